/*
 * Submits errand orders and checks the order screens. Shared helpers fill the work, give and pay
 * forms and carry an order through the payment screen to the order list; ErrandTest reuses GIVE,
 * PAY, RUN_VALUES, filled and filledWork. The tests cover submissions that reach the server and
 * appear as three rows, the detour through login that keeps every form value in the payment
 * extras, server refusals and failing servers, the empty and logged-out order list, the
 * in-progress sample list and the moves between order tabs.
 */
package com.galtedex.jlccmcc.city59_v2810;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    // orders carry the user's address, phone and token: they go over https only
    @Rule
    public final Ui.HttpsOnly httpsOnly = new Ui.HttpsOnly();

    /**
     * Ids of the give form, in the same order as RUN_VALUES and the bundle keys checked later;
     * index 7, the note, is the only field that may be empty.
     */
    static final int[] GIVE = {R.id.editText13, R.id.editText12, R.id.editText14, R.id.editText15, R.id.editText16,
            R.id.editText17, R.id.editText18, R.id.editText19};
    /**
     * The pay form has the same layout; both arrays must stay eight long and aligned with
     * RUN_VALUES.
     */
    static final int[] PAY = {R.id.editText63, R.id.editText64, R.id.editText65, R.id.editText66, R.id.editText67,
            R.id.editText68, R.id.editText69, R.id.editText70};
    /**
     * The time uses the dashed form with seconds that the forms accept, and the note is left
     * empty.
     */
    static final String[] RUN_VALUES = {"取货路1号", "送货路2号", "张三", "13700000000", "2026-12-20 10:00:00", "2公斤", "文件", ""};

    /**
     * Opens a fresh work form and fills all five fields, with the valid amount 12.5 that the order
     * list later shows as the price.
     */
    static RunWorkActivity filledWork() {
        RunWorkActivity work = Ui.open(RunWorkActivity.class);
        Ui.type(work, R.id.editText6, "帮我取快递");
        Ui.type(work, R.id.editText8, "幸福路8号");
        Ui.type(work, R.id.editText9, "李四");
        Ui.type(work, R.id.editText10, "13600000000");
        Ui.type(work, R.id.editText11, "12.5");
        return work;
    }

    /**
     * A fresh form is opened on each call; values must be at least as long as ids, or the loop
     * throws ArrayIndexOutOfBoundsException.
     */
    static <T extends Activity> T filled(Class<T> c, int[] ids, String... values) {
        T form = Ui.open(c);
        for (int i = 0; i < ids.length; i++) {
            Ui.type(form, ids[i], values[i]);
        }
        return form;
    }

    /** Pays the form's order in GoToPaySuccessActivity and returns the order screen it opens. */
    static Intent pay(Activity form) {
        // Needs a logged-in session user; without one, the form goes to login rather than to the
        // payment screen, as the next test shows.
        Ui.click(form, R.id.pay);
        GoToPaySuccessActivity pay = Ui.follow(form, GoToPaySuccessActivity.class);
        Ui.click(pay, R.id.pay);
        return Ui.started(pay, OrderActivity.class);
    }

    @Test
    public void errandOrdersGoToTheServerAndShowInTheOrderList() {
        // The registered phone is set as the session user, which is what lets pay() reach the
        // payment screen for each form.
        String phone = Ui.registered("pw");
        Ui.session().setUsernumber(phone);
        pay(filledWork());
        pay(filled(RunGiveActivity.class, GIVE, RUN_VALUES));
        Intent orders = pay(filled(RunPayActivity.class, PAY, RUN_VALUES));
        // The intent returned by the last pay() is used to build the list after all three
        // submissions.
        OrderActivity list = Ui.open(OrderActivity.class, orders);
        // allorderlist is hidden when orders exist; with none it is visible, as a later test
        // checks.
        assertEquals(View.INVISIBLE, list.findViewById(R.id.allorderlist).getVisibility());
        ListView rows = list.findViewById(R.id.orderall);
        assertEquals(3, rows.getAdapter().getCount());
        // Rows come in submission order: the work order shows its own address and 12.5, while give
        // and pay show the delivery address and a price of 30 that does not depend on the input.
        String[][] expected = {{"跑腿办", "幸福路8号", "12.5"}, {"跑腿送", "送货路2号", "30"}, {"跑腿买", "送货路2号", "30"}};
        for (int i = 0; i < 3; i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            assertEquals(expected[i][0], ((TextView) row.findViewById(R.id.name)).getText().toString());
            assertEquals("待付款", ((TextView) row.findViewById(R.id.state)).getText().toString());
            assertEquals(expected[i][1], ((TextView) row.findViewById(R.id.address)).getText().toString());
            // Only the format of the time is checked, because its value is set when the order is
            // made.
            assertTrue(((TextView) row.findViewById(R.id.times)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
            assertEquals(expected[i][2], ((TextView) row.findViewById(R.id.price)).getText().toString());
        }
    }

    @Test
    public void notLoggedInTheFormGoesThroughLoginToPaymentWithItsValues() {
        String phone = Ui.registered("pw");
        // All three forms are filled before any click; the session user is cleared after each
        // round so the next form has to log in too.
        Activity[] forms = {filledWork(), filled(RunGiveActivity.class, GIVE, RUN_VALUES), filled(RunPayActivity.class, PAY, RUN_VALUES)};
        String[] tags = {"runwork", "rungive", "runpay"};
        for (int f = 0; f < forms.length; f++) {
            Ui.click(forms[f], R.id.pay);
            assertEquals("请先登录!", Ui.toast());
            LogoActivity login = Ui.follow(forms[f], LogoActivity.class);
            // After login, the payment screen must receive logoAddess naming the form it came from
            // and yhm holding the logged-in phone.
            Ui.logIn(login, phone, "pw");
            Intent pay = Ui.started(login, GoToPaySuccessActivity.class);
            assertEquals(tags[f], Ui.bundle(pay, "logoAddess"));
            assertEquals(phone, Ui.bundle(pay, "yhm"));
            if (f == 0) {
                assertEquals("帮我取快递", Ui.bundle(pay, "runMgs"));
                assertEquals("幸福路8号", Ui.bundle(pay, "addess"));
                assertEquals("12.5", Ui.bundle(pay, "money"));
            } else {
                // The keys follow the order of RUN_VALUES, so index i pairs a value with its key;
                // the key is passed as the assertion message to name the field that fails.
                String[] keys = {"shdz", "nhdz", "sjr", "phone", "shsj", "wpzhl", "wptype", "bz"};
                for (int i = 0; i < keys.length; i++) {
                    assertEquals(keys[i], RUN_VALUES[i], Ui.bundle(pay, keys[i]));
                }
                assertEquals("30", Ui.bundle(pay, "money"));
            }
            Ui.session().setUsernumber(null);
        }
    }

    @Test
    public void anOrderTheServerRefusesShowsItsMessageAndStays() {
        // Extras are given as key and value pairs; an empty yhm must make the submission fail as
        // incomplete, and the screen must stay without starting another.
        GoToPaySuccessActivity pay = Ui.open(GoToPaySuccessActivity.class, "logoAddess", "runwork", "yhm", "",
                "runMgs", "x", "addess", "y", "user", "z", "phone", "1", "money", "9");
        Ui.click(pay, R.id.pay);
        assertEquals("表单提交失败!订单信息不完整", Ui.toast());
        assertNull(org.robolectric.Shadows.shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void payingAndTheOrderListDoNotWaitForAServerThatFails() throws Exception {
        GoToPaySuccessActivity pay = Ui.open(GoToPaySuccessActivity.class, "logoAddess", "runwork", "yhm", "13900004444",
                "runMgs", "x", "addess", "y", "user", "z", "phone", "1", "money", "9");
        // Ui.withSlowServer runs the click against a server that fails; payment must end with the
        // failure toast rather than wait.
        Ui.withSlowServer(() -> pay.findViewById(R.id.pay).performClick());
        assertEquals("表单提交失败!", Ui.toast());
        assertNull(org.robolectric.Shadows.shadowOf(pay).getNextStartedActivity());

        Ui.open(OrderActivity.class); // not logged in: no request, only loads the screen once before it is timed
        Ui.session().setUsernumber("13900004444");
        OrderActivity[] orders = new OrderActivity[1];
        // Built inside the slow-server block while logged in, the list must still finish setup and
        // show zero rows.
        Ui.withSlowServer(() -> orders[0] = Robolectric.buildActivity(OrderActivity.class).setup().get());
        assertEquals(0, ((ListView) orders[0].findViewById(R.id.orderall)).getAdapter().getCount());
    }

    @Test
    public void aUserWithoutOrdersSeesTheEmptyViewAndNoUserIsSentToLogin() {
        Ui.session().setUsernumber(Ui.registered("pw"));
        OrderActivity orders = Ui.open(OrderActivity.class);
        // For a user with no orders, the empty view is shown and no adapter is set, so getAdapter
        // returns null.
        assertEquals(View.VISIBLE, orders.findViewById(R.id.allorderlist).getVisibility());
        assertNull(((ListView) orders.findViewById(R.id.orderall)).getAdapter());

        Ui.session().setUsernumber(null);
        // With no session user, the order screen sends the user to login with logoAddess "order"
        // and finishes itself.
        orders = Ui.open(OrderActivity.class);
        assertEquals("order", Ui.bundle(Ui.started(orders, LogoActivity.class), "logoAddess"));
        assertTrue(orders.isFinishing());
    }

    @Test
    public void theInProgressTabShowsTwentySampleRows() {
        OrderLodingActivity loding = Ui.open(OrderLodingActivity.class);
        ListView rows = loding.findViewById(R.id.orderlodinglistview);
        // The in-progress tab shows twenty fixed sample rows whose address ends in the row index,
        // so row 3 ends in 3.
        assertEquals(20, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(3, null, rows);
        assertEquals("示例餐厅", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("正在进行中", ((TextView) row.findViewById(R.id.state)).getText().toString());
        assertEquals("示例区示例路100号3", ((TextView) row.findViewById(R.id.address)).getText().toString());
    }

    @Test
    public void theOrderTabsMoveBetweenEachOther() {
        // A session user is set so that OrderActivity stays open instead of sending the user to
        // login.
        Ui.session().setUsernumber("13900002222");
        // Each row holds a source screen, a control id and the expected target; in this table only
        // the OrderWaitActivity rows lead to StartActivity.
        Object[][] moves = {
                {OrderActivity.class, R.id.oredr_bead_success_tv, OrderSuccessActivity.class},
                {OrderActivity.class, R.id.oredr_loding_all_tv, OrderLodingActivity.class},
                {OrderActivity.class, R.id.oredr_wait_all_tv, OrderWaitActivity.class},
                {OrderActivity.class, R.id.order_foot_my_btn, MyInfoActivity.class},
                {OrderLodingActivity.class, R.id.oredr_bead_all_tv, OrderActivity.class},
                {OrderLodingActivity.class, R.id.oredr_bead_success_tv, OrderSuccessActivity.class},
                {OrderLodingActivity.class, R.id.oredr_wait_all_tv, OrderWaitActivity.class},
                {OrderLodingActivity.class, R.id.order_foot_my_btn, MyInfoActivity.class},
                {OrderSuccessActivity.class, R.id.oredr_bead_all_tv, OrderActivity.class},
                {OrderSuccessActivity.class, R.id.oredr_loding_all_tv, OrderLodingActivity.class},
                {OrderSuccessActivity.class, R.id.oredr_wait_all_tv, OrderWaitActivity.class},
                {OrderSuccessActivity.class, R.id.order_foot_my_btn, MyInfoActivity.class},
                {OrderWaitActivity.class, R.id.oredr_bead_all_tv, OrderActivity.class},
                {OrderWaitActivity.class, R.id.oredr_bead_success_tv, OrderSuccessActivity.class},
                {OrderWaitActivity.class, R.id.oredr_loding_all_tv, OrderLodingActivity.class},
                {OrderWaitActivity.class, R.id.order_foot_index_btn, StartActivity.class},
                {OrderWaitActivity.class, R.id.oredr_btn_orderpay_iv, StartActivity.class}};
        for (Object[] m : moves) {
            @SuppressWarnings("unchecked")
            Activity from = Ui.open((Class<? extends Activity>) m[0]);
            Ui.click(from, (Integer) m[1]);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> to = (Class<? extends Activity>) m[2];
            Ui.started(from, to);
        }
    }
}
