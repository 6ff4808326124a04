/*
 * Exercises the errand flow: the errand home opening its three forms, the two pickers of the
 * delivery form, the link from the amount to the total on the work form, and the field checks on
 * the delivery and purchase forms. Form ids and values come from OrdersTest's GIVE, PAY,
 * RUN_VALUES, filled and filledWork, so any change to those fields has to be made there as well. A
 * refused submission is detected by a toast together with the absence of any started activity.
 */
package com.galtedex.jlccmcc.city59_v2810;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ErrandTest {

    @Test
    public void theErrandHomeKeepsItsMapThroughTheLifecycleAndOpensTheThreeForms() {
        // Kept as a controller so that the same instance can later be paused, stopped and
        // destroyed; a fresh errand home then opened and sent back must still work after that
        // teardown.
        ActivityController<RunIndexActivity> controller = Robolectric.buildActivity(RunIndexActivity.class).setup();
        RunIndexActivity index = controller.get();
        Ui.click(index, R.id.IndexRunGiveImg);
        Ui.started(index, RunGiveActivity.class);
        // Opening a form leaves the errand home running, unlike the home tiles, which finish the
        // start screen.
        assertFalse(index.isFinishing());
        Ui.click(index, R.id.IndexRunWork);
        Ui.started(index, RunWorkActivity.class);
        Ui.click(index, R.id.IndexRunPay);
        Ui.started(index, RunPayActivity.class);
        controller.pause().stop().destroy();
        Ui.click(Ui.open(RunIndexActivity.class), R.id.bark);
    }

    @Test
    public void thePickersCloseOnEitherButtonAndOnATouchOutside() {
        RunGiveActivity form = Ui.open(RunGiveActivity.class);
        Ui.click(form, R.id.runGiveTypeSelectImg);
        Ui.started(form, RunGiveTypeSlectActivity.class);
        Ui.click(form, R.id.runGiveWeightSelectImg);
        Ui.started(form, RunGiveWeightSelectActivity.class);
        // Each row holds a picker class, its two buttons and its content layout.
        Object[][] pickers = {
                {RunGiveTypeSlectActivity.class, R.id.runGiveTypeSelectTrue, R.id.runGiveTypeSelectFalse, R.id.runTypeSelectLayout},
                {RunGiveWeightSelectActivity.class, R.id.runGiveWeightSelectTrue, R.id.runGiveWeightSelectFalse, R.id.runWeightSelectLayout}};
        for (Object[] p : pickers) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> c = (Class<? extends Activity>) p[0];
            // Each button is tried on its own freshly opened picker, because the first click
            // finishes it.
            for (int button : new int[]{(Integer) p[1], (Integer) p[2]}) {
                assertTrue(Ui.clicked(Ui.open(c), button).isFinishing());
            }
            Activity picker = Ui.open(c);
            // A click inside the content layout must keep the picker open.
            Ui.click(picker, (Integer) p[3]);
            assertFalse(picker.isFinishing());
            // MotionEvent.obtain takes down time, event time, action, x, y and meta state; the
            // negative coordinates -40, -40 put the touch outside the window, and that alone must
            // close the picker.
            picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, -40, -40, 0));
            assertTrue(picker.isFinishing());
        }
        // Checked once after the loop, so this hint is expected to be the last toast shown by the
        // pickers.
        assertEquals("提示：点击窗口外部关闭窗口！", Ui.toast());
    }

    @Test
    public void theWorkTotalFollowsTheAmountAndABadAmountIsRefused() {
        RunWorkActivity work = Ui.open(RunWorkActivity.class);
        // The total starts as the integer text "0"; after a valid amount it shows that amount as a
        // double, so typing 5 gives 5.0.
        assertEquals("0", Ui.text(work, R.id.textView243));
        Ui.type(work, R.id.editText11, "5");
        assertEquals("5.0", Ui.text(work, R.id.textView243));
        // A non-numeric amount raises a toast and leaves the earlier total of 5.0 unchanged.
        Ui.type(work, R.id.editText11, "abc");
        assertEquals("请输入正确的金额", Ui.toast());
        assertEquals("5.0", Ui.text(work, R.id.textView243));
        work = OrdersTest.filledWork();
        // A comma decimal such as 12,5, in place of the 12.5 that filledWork types, must block the
        // submit with a toast and start nothing.
        Ui.type(work, R.id.editText11, "12,5");
        Ui.click(work, R.id.pay);
        assertEquals("请检验当前输入信息是否正确,然后重新提交", Ui.toast());
        assertNull(shadowOf(work).getNextStartedActivity());
        work = OrdersTest.filledWork();
        // Replacing the editText9 value on an otherwise valid form must also start nothing; no
        // toast is asserted here.
        Ui.type(work, R.id.editText9, "收货人");
        Ui.click(work, R.id.pay);
        assertNull(shadowOf(work).getNextStartedActivity());
    }

    @Test
    public void giveAndPayFormsRefuseAnEmptyFieldAndABadTimeAndAcceptAnEmptyNote() {
        Object[][] forms = {{RunGiveActivity.class, OrdersTest.GIVE}, {RunPayActivity.class, OrdersTest.PAY}};
        for (Object[] f : forms) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> c = (Class<? extends Activity>) f[0];
            int[] ids = (int[]) f[1];
            // Empties indexes 0 to 6 one at a time on a newly filled form; index 7 is the note,
            // which may stay empty.
            for (int empty = 0; empty < 7; empty++) {
                Activity form = OrdersTest.filled(c, ids, OrdersTest.RUN_VALUES);
                Ui.type(form, ids[empty], "");
                Ui.click(form, R.id.pay);
                assertEquals("请按照正确的格式输入表单,且任何项(除备注)不允许为空", Ui.toast());
                assertNull(shadowOf(form).getNextStartedActivity());
            }
            Activity form = OrdersTest.filled(c, ids, OrdersTest.RUN_VALUES);
            // A slash-separated time without seconds, unlike the dashed form with seconds in
            // RUN_VALUES, must be refused.
            Ui.type(form, ids[4], "2026/12/20 10:00");
            Ui.click(form, R.id.pay);
            assertNull(shadowOf(form).getNextStartedActivity());
            form = OrdersTest.filled(c, ids, OrdersTest.RUN_VALUES);
            Ui.click(form, R.id.pay);
            // With no user logged in, a valid form goes to LogoActivity, and the empty note
            // arrives there as the bz extra "".
            assertEquals("", Ui.bundle(Ui.started(form, LogoActivity.class), "bz"));
        }
    }
}
