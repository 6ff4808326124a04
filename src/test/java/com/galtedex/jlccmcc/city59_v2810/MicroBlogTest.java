/*
 * Walks the post list: twenty posts with masked phone numbers, a row click that opens the details
 * screen, two publish controls that open the publish screen, and back buttons that return to the
 * list or, from the list, to the home screen.
 */
package com.galtedex.jlccmcc.city59_v2810;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MicroBlogTest {

    @Test
    public void twentyPostsOpenTheirDetailsAndThePublishScreenAndBacksReturn() {
        MicroBlogActivity blog = Ui.open(MicroBlogActivity.class);
        ListView list = blog.findViewById(R.id.microBloglistView);
        assertEquals(20, list.getAdapter().getCount());
        // The phone text for row 5 must show the masked form, with its middle four digits replaced
        // by asterisks.
        assertEquals("138 **** 0000", ((TextView) list.getAdapter().getView(5, null, list).findViewById(R.id.phoneTextView)).getText().toString());
        list.performItemClick(list.getAdapter().getView(5, null, list), 5, 5);
        MicroBlogDetailsActivity details = Ui.follow(blog, MicroBlogDetailsActivity.class);
        Ui.click(details, R.id.bark);
        Ui.started(details, MicroBlogActivity.class);
        // The image and the text publish controls are each tried on a fresh list screen, because
        // the click may finish the list.
        for (int id : new int[]{R.id.pushImg, R.id.pushTextView}) {
            blog = Ui.clicked(Ui.open(MicroBlogActivity.class), id);
            MicroBlogPushActivity push = Ui.follow(blog, MicroBlogPushActivity.class);
            Ui.click(push, R.id.bark);
            Ui.started(push, MicroBlogActivity.class);
        }
        Ui.started(Ui.clicked(Ui.open(MicroBlogActivity.class), R.id.bark), StartActivity.class);
    }
}
