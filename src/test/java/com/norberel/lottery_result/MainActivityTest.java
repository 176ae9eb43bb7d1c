/*
 * Launches MainActivity twice in one test to show that the ad gate holds across launches. The
 * first launch starts two activities and finishes; the second only opens the feedback page.
 */
package com.norberel.lottery_result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchOpensFeedbackPageAndShowsTheAdOnlyOnce() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(first);
        // The latest started activity comes first: the ad, shown over the feedback page.
        assertEquals(Advertise_activity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(Feedback_page.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());

        // adshown, left true by the first launch, is static, so this launch starts Feedback_page
        // alone. Both launches must stay in one test, since nothing in this file resets the flag.
        ShadowActivity second = shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals(Feedback_page.class.getName(), second.getNextStartedActivity().getComponent().getClassName());
        assertNull(second.getNextStartedActivity());
    }
}
