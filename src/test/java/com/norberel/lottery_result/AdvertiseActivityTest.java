/*
 * Checks the ad screen against a local image file and the in-memory database. setUp points
 * MainActivity.url at a fresh 20 by 10 PNG and stores a first link at the path the tests expect
 * the ad button to read. Each test then builds Advertise_activity through Robolectric and clicks
 * or waits. Together they pin down that the image is the one at that url, that the button follows
 * whatever link is stored at click time and opens nothing without one, and that close finishes the
 * screen.
 */
package com.norberel.lottery_result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvertiseActivityTest {
    /**
     * getInstance always returns the one shared in-memory tree, so this reference sees the same
     * data as any other reference to this path.
     */
    private final DatabaseReference link = FirebaseDatabase.getInstance()
            .getReference("Ad_Controller_Norberel/Ad_Controller_Child/Advertise_Button_Link");

    @Before
    public void setUp() throws Exception {
        File image = File.createTempFile("advertise", ".png");
        image.deleteOnExit();
        // An all-black 20 by 10 image; those two sizes are what the image test checks to tell that
        // this file was the one displayed.
        ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "png", image);
        // Set before any activity is built, so the file URI is already in place whenever the ad
        // screen loads its image.
        MainActivity.url = Uri.fromFile(image).toString();
        // Overwrites whatever an earlier write left here, so each test starts from this known
        // link.
        link.setValue("https://example.org/first");
    }

    @Test
    public void showsTheImageAtMainActivityUrl() throws Exception {
        Advertise_activity activity = Robolectric.buildActivity(Advertise_activity.class).setup().get();
        // Polls up to 100 times, sleeping 20 ms of real time and advancing the main looper by 20
        // ms, about two seconds in all, so both background work and posted callbacks can run
        // before the drawable is checked.
        for (int i = 0; i < 100 && activity.advertise.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertNotNull(activity.advertise.getDrawable());
        Bitmap shown = ((BitmapDrawable) activity.advertise.getDrawable()).getBitmap();
        assertEquals(20, shown.getWidth());
        assertEquals(10, shown.getHeight());
        // Also ties the advertise field to the my_image view from the layout.
        assertEquals(activity.findViewById(R.id.my_image), activity.advertise);
    }

    @Test
    public void adButtonFollowsTheLatestStoredLink() {
        Advertise_activity activity = Robolectric.buildActivity(Advertise_activity.class).setup().get();
        activity.findViewById(R.id.ad_button).performClick();
        // getNextStartedActivity removes the intent it returns, so the read after the second click
        // sees only the second intent.
        Intent first = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, first.getAction());
        assertEquals(Uri.parse("https://example.org/first"), first.getData());

        // Changing the link after the activity is built shows that the button reads the current
        // value, not one captured at startup.
        link.setValue("https://example.org/second");
        activity.findViewById(R.id.ad_button).performClick();
        assertEquals(Uri.parse("https://example.org/second"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void adButtonOpensNothingWhileNoLinkIsStored() {
        // Writing null removes the node, so no link exists when the activity starts.
        link.setValue(null);
        Advertise_activity activity = Robolectric.buildActivity(Advertise_activity.class).setup().get();
        activity.findViewById(R.id.ad_button).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void closeFinishesTheAdScreen() {
        Advertise_activity activity = Robolectric.buildActivity(Advertise_activity.class).setup().get();
        activity.findViewById(R.id.close_ad).performClick();
        assertTrue(activity.isFinishing());
    }
}
