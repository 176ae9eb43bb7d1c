/*
 * Drives Feedback_page through Robolectric in two groups. The submit tests fill the four form
 * fields, click submit and read back what landed under the feedback node of the in-memory
 * database. The drawer tests open the navigation drawer, pick a menu item and inspect the intent
 * it started. setUp clears the feedback node and builds a fresh activity for every test; stored()
 * reads the node through a one-shot listener, and settleDrawer advances time so drawer slides
 * finish before any assertion.
 */
package com.norberel.lottery_result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackPageTest {
    private final DatabaseReference feedbacks = FirebaseDatabase.getInstance().getReference("Customer's Feedback from Norberel");
    private Feedback_page activity;
    private DrawerLayout drawer;

    @Before
    public void setUp() {
        // Writing null deletes the whole node, so feedback written by earlier tests cannot change
        // the record count checked below.
        feedbacks.setValue(null);
        activity = Robolectric.buildActivity(Feedback_page.class).setup().get();
        drawer = activity.findViewById(R.id.drawer_layout_feedback);
    }

    private EditText field(int id, String text) {
        EditText field = activity.findViewById(id);
        field.setText(text);
        return field;
    }

    private Object stored() {
        Object[] value = new Object[1];
        // The in-memory database calls the listener with the current value inside
        // addValueEventListener, so value[0] is filled before the listener is removed and the
        // method returns. Removing it at once keeps later writes from calling it.
        feedbacks.removeEventListener(feedbacks.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        }));
        // Null means nothing is stored under the node.
        return value[0];
    }

    private void settleDrawer() {
        // Runs 40 steps of 16 ms, about 640 ms, calling computeScroll by hand each step to move
        // the drawer's slide forward.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    @Test
    public void submitStoresTheFeedbackAndClearsTheForm() {
        EditText[] fields = {field(R.id.edit_name, "Ann"), field(R.id.edit_gmail, "ann@gmail.com"),
                field(R.id.edit_mobile, "555 0100"), field(R.id.edit_feed, "Works well")};
        activity.findViewById(R.id.submit).performClick();

        // The node must hold exactly one child under a pushed key, and that record's customers_id
        // must equal the key itself.
        Map<?, ?> records = (Map<?, ?>) stored();
        assertEquals(1, records.size());
        Object key = records.keySet().iterator().next();
        Map<?, ?> record = (Map<?, ?>) records.get(key);
        assertEquals(Map.of("customers_id", key, "customer_name", "Ann", "customer_gmail", "ann@gmail.com",
                "customer_phonenumber", "555 0100", "customer_feedback", "Works well"), record);
        for (EditText field : fields) {
            assertEquals("", field.getText().toString());
        }
        assertEquals("Thanks for Your feedback Ann we will reconnect you within 3 or 4 wroking days",
                ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void submitShowsTheFirstEmptyFieldsErrorAndWritesNothing() {
        EditText name = field(R.id.edit_name, "Ann");
        EditText gmail = field(R.id.edit_gmail, "");
        EditText phone = field(R.id.edit_mobile, "");
        activity.findViewById(R.id.submit).performClick();

        // Only gmail, the first empty field in form order, gets an error. Phone is also empty but
        // stays unmarked, and nothing is stored or toasted.
        assertNull(name.getError());
        assertEquals("Enter your gmail ", gmail.getError().toString());
        assertNull(phone.getError());
        assertNull(stored());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void drawerToggleOpensTheMenu() {
        // The toggle is found as an ImageButton child of the toolbar rather than by id; each such
        // child is clicked.
        ViewGroup toolbar = activity.findViewById(R.id.toolbar_feedback);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                child.performClick();
            }
        }
        settleDrawer();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        assertEquals("Rate us", menu.findItem(R.id.nav_rating).getTitle().toString());
        assertEquals("Share", menu.findItem(R.id.nav_share).getTitle().toString());
        assertEquals("More apps", menu.findItem(R.id.nav_more).getTitle().toString());
    }

    /** Picks a drawer item as a user does, checks that the drawer closed, and returns the started intent. */
    private Intent select(int item) {
        // Opening first means the closed state checked after the pick can only come from the item
        // handler.
        drawer.openDrawer(GravityCompat.START);
        settleDrawer();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // Lets the closing slide finish before the drawer state is checked.
        settleDrawer();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rateOpensTheStorePage() {
        Intent intent = select(R.id.nav_rating);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.app&hl=en"), intent.getData());
    }

    @Test
    public void shareOffersAChooser() {
        Intent chooser = select(R.id.nav_share);
        // Intent.createChooser wraps the send intent: the chooser carries it in EXTRA_INTENT and
        // the title in EXTRA_TITLE.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Share the app", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only the end of the shared text is fixed, so any lead-in before the store link may
        // change.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.example.app&hl=en"));
    }

    @Test
    public void moreAppsOpensTheDevelopersPage() {
        Intent intent = select(R.id.nav_more);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio&hl=en"), intent.getData());
    }
}
