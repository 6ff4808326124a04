/*
 * Checks the problems screen with Robolectric: clicking a question shows its answer and hides the
 * other five, with the question's arrow pointing up and the rest down. It also checks that the
 * bark view leads to MyInfoActivity and that the call button dials only while CALL_PHONE is
 * granted.
 */
package com.galtedex.jlccmcc.city59_v2810;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProblemTest {
    static final int[] Q = {R.id.q1, R.id.q2, R.id.q3, R.id.q4, R.id.q5, R.id.q6};
    static final int[] A = {R.id.a1, R.id.a2, R.id.a3, R.id.textView126, R.id.a5, R.id.a6};
    static final int[] I = {R.id.i1, R.id.i2, R.id.i3, R.id.i4, R.id.i5, R.id.i6};

    @Test
    public void aQuestionOpensItsAnswerAndClosesTheOthers() {
        MyProblemActivity problems = Ui.open(MyProblemActivity.class);
        for (int open = 0; open < 6; open++) {
            Ui.click(problems, Q[open]);
            for (int i = 0; i < 6; i++) {
                // Each question is clicked in turn with no click to close the last one, so opening
                // a question must also close whichever was open before.
                assertEquals(i == open ? View.VISIBLE : View.GONE, problems.findViewById(A[i]).getVisibility());
                // getCreatedFromResId gives the resource the icon's drawable was loaded from,
                // which tells the up arrow from the down one.
                int arrow = shadowOf(((ImageView) problems.findViewById(I[i])).getDrawable()).getCreatedFromResId();
                assertEquals(i == open ? R.mipmap.icon_arrow_up : R.mipmap.icon_arrow_down, arrow);
            }
        }
        Ui.click(problems, R.id.bark);
        Ui.started(problems, MyInfoActivity.class);
    }

    @Test
    public void theCallButtonCallsOnlyWithThePermission() {
        MyProblemActivity problems = Ui.open(MyProblemActivity.class);
        // The permission is denied first, so the click must start nothing. Granting it later on
        // the same screen shows that the permission is checked when the button is clicked, not
        // when the screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        Ui.click(problems, R.id.imageButton5);
        assertNull(shadowOf(problems).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Ui.click(problems, R.id.imageButton5);
        Intent call = shadowOf(problems).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:000-0000-0000", call.getDataString());
    }
}
