/*
 * Checks the start screen: its twenty-row shop list, the city shown once a location arrives and
 * the session values that location sets, where each tile and footer button leads, and that a row
 * click only prints. Every click test opens a new StartActivity, because any move away finishes
 * the home screen.
 */
package com.galtedex.jlccmcc.city59_v2810;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void theHomeListShowsTwentyShopsWithTheirValues() {
        StartActivity home = Ui.open(StartActivity.class);
        ListView list = home.findViewById(R.id.startlistView);
        // The twenty rows build their name and offer text from the row index, so row 7 ends in 7;
        // price and sales are only matched against a pattern of one to three digits, so their
        // exact values may vary.
        assertEquals(20, list.getAdapter().getCount());
        View row = list.getAdapter().getView(7, null, list);
        assertEquals("比尔森烤肉7", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("十元代金券,可叠加使用7", ((TextView) row.findViewById(R.id.game)).getText().toString());
        assertEquals(">100", ((TextView) row.findViewById(R.id.distance)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.price)).getText().toString().matches("¥:\\d{1,3}"));
        assertTrue(((TextView) row.findViewById(R.id.salesvolume)).getText().toString().matches("已售:\\d{1,3}"));
    }

    @Test
    public void aFixAtACityShowsItAndStoresItInTheSession() {
        // Permission is granted before the location is delivered and before the home screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Coordinates in central Shanghai must select 上海市, with city code 310101 and the
        // district-level address, and all three must be written into the session.
        AppHost.deliverFix(31.2304, 121.4737);
        StartActivity home = Ui.open(StartActivity.class);
        assertEquals("上海市", Ui.text(home, R.id.head_index_cityselecta));
        assertEquals("310101", Ui.session().getCityCode());
        assertEquals("上海市", Ui.session().getCityName());
        assertEquals("上海市黄浦区", Ui.session().getUserAddess());
        // a later fix far from every city of the server falls back to 北京市
        AppHost.deliverFix(0, 0);
        assertEquals("北京市", Ui.text(home, R.id.head_index_cityselecta));
        assertEquals("北京市", Ui.session().getCityName());
        // The fallback city comes with an empty city code, unlike a matched city.
        assertEquals("", Ui.session().getCityCode());
    }

    @Test
    public void theTilesFooterAndErrandButtonOpenTheirScreens() {
        // Each row holds a home control and the screen it must open; every such click also
        // finishes the home screen.
        Object[][] targets = {
                {R.id.foot_order_btn, OrderActivity.class}, {R.id.foot_my_btn, MyInfoActivity.class},
                {R.id.index_run_imp, RunIndexActivity.class}, {R.id.microBlogImg, MicroBlogActivity.class},
                {R.id.homeMaintenanceImg, HomeMaintenanceActivity.class}, {R.id.washShoesImg, WashShoesActivity.class},
                {R.id.manicureBeautyImg, ManicureBeautyActivity.class}, {R.id.carWashImg, CarWashActivity.class},
                {R.id.foodTakeawayImg, FoodTakeawayActivity.class}, {R.id.supermarketImg, SupermarketActivity.class},
                {R.id.flowerCakeImg, FlowerCakeActivity.class}};
        for (Object[] t : targets) {
            StartActivity home = Ui.open(StartActivity.class);
            Ui.click(home, (Integer) t[0]);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> target = (Class<? extends Activity>) t[1];
            Ui.started(home, target);
            assertTrue(home.isFinishing());
        }
        StartActivity home = Ui.open(StartActivity.class);
        // The home footer button on the home screen itself starts nothing.
        Ui.click(home, R.id.foot_index_btn);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aListItemClickOnlyPrintsTheShop() {
        StartActivity home = Ui.open(StartActivity.class);
        ListView list = home.findViewById(R.id.startlistView);
        // System.out is swapped for a buffer to capture what the click prints, and the finally
        // block restores it so a failure cannot leave later tests printing into the buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            // performItemClick takes the row view, the position and the id; row 3 must print its
            // shop name 比尔森烤肉3 and start no screen.
            list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("position:比尔森烤肉3"));
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
