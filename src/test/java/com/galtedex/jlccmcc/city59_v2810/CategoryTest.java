/*
 * Drives the service category screens. A home tile opens a category, the category's pay button
 * opens its checkout, and the checkout starts the payment screen with extras naming the service
 * and an amount of 100. The first test follows one full path into payment and then the order list.
 * The second repeats the category, checkout and back-button routes for all seven categories,
 * opening every screen fresh so no step depends on the state left by the step before.
 */
package com.galtedex.jlccmcc.city59_v2810;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    @Test
    public void aHomeTileLeadsThroughItsCategoryAndPayScreensToPayment() {
        // Each Ui.follow is handed the screen that was just clicked, so these calls only work in
        // this order.
        StartActivity home = Ui.open(StartActivity.class);
        Ui.click(home, R.id.supermarketImg);
        SupermarketActivity category = Ui.follow(home, SupermarketActivity.class);
        Ui.click(category, R.id.pay);
        SupermarketPayActivity checkout = Ui.follow(category, SupermarketPayActivity.class);
        Ui.click(checkout, R.id.pay);
        Intent intent = Ui.started(checkout, GoToPaySuccessActivity.class);
        assertEquals("other", Ui.bundle(intent, "logoAddess"));
        assertEquals("进口超市", Ui.bundle(intent, "serverType"));
        assertEquals("100", Ui.bundle(intent, "money"));
        // The payment screen is built from the exact intent the checkout sent, so the values it
        // shows come from that intent's extras, such as money 100.
        GoToPaySuccessActivity pay = org.robolectric.Robolectric.buildActivity(GoToPaySuccessActivity.class, intent).setup().get();
        // Two texts show the amount of 100 as a double and one shows 0.0, and the member panel
        // hyktsxx must be visible.
        assertEquals("0.0", Ui.text(pay, R.id.textView441));
        assertEquals("100.0", Ui.text(pay, R.id.textView450));
        assertEquals("100.0", Ui.text(pay, R.id.textView444));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.hyktsxx).getVisibility());
        // Tapping imageView196 must only raise the low-balance toast; after that, the pay button
        // still opens the order list and finishes the payment screen.
        Ui.click(pay, R.id.imageView196);
        assertEquals("您的会员卡余额不足!", Ui.toast());
        Ui.click(pay, R.id.pay);
        Ui.started(pay, OrderActivity.class);
        assertTrue(pay.isFinishing());
    }

    @Test
    public void eachCategoryOpensItsOwnPayScreenAndBothGoBack() {
        // each checkout names its own service
        Object[][] pairs = {
                {HomeMaintenanceActivity.class, HomeMaintenancePayActivity.class, "家政维修"}, {WashShoesActivity.class, WashShoesPayActivity.class, "鞋来鞋去"},
                {ManicureBeautyActivity.class, ManicureBeautyPayActivity.class, "丽人美甲"}, {CarWashActivity.class, CarWashPayActivity.class, "洗车保养"},
                {FoodTakeawayActivity.class, FoodTakeawayPayActivity.class, "美食外卖"}, {SupermarketActivity.class, SupermarketPayActivity.class, "进口超市"},
                {FlowerCakeActivity.class, FlowerCakePayActivity.class, "鲜花蛋糕"}};
        // Each row holds a category screen, its checkout screen and the serverType extra that this
        // checkout must send; p[2] is compared as it stands with the bundle value.
        for (Object[] p : pairs) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> category = (Class<? extends Activity>) p[0];
            @SuppressWarnings("unchecked")
            Class<? extends Activity> checkout = (Class<? extends Activity>) p[1];
            // A new category screen is opened for each click, because the back button finishes the
            // screen, as the assertion below shows.
            Activity screen = Ui.clicked(Ui.open(category), R.id.pay);
            Ui.started(screen, checkout);
            screen = Ui.clicked(Ui.open(category), R.id.bark);
            Ui.started(screen, StartActivity.class);
            assertTrue(screen.isFinishing());
            // Back from a checkout returns to its own category class, not to the home screen, so
            // the classes in each row must stay matched.
            screen = Ui.clicked(Ui.open(checkout), R.id.bark);
            Ui.started(screen, category);
            screen = Ui.clicked(Ui.open(checkout), R.id.pay);
            Intent pay = Ui.started(screen, GoToPaySuccessActivity.class);
            assertEquals("100", Ui.bundle(pay, "money"));
            assertEquals(p[2], Ui.bundle(pay, "serverType"));
        }
    }
}
