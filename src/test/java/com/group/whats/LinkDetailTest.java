/*
 * Robolectric tests for the screen that lists one category's groups from the database. The
 * linkDetail helper opens it with the category in both intent extras and returns the controller,
 * so a test can drive its lifecycle further. The tests write to the process-wide stub database,
 * whose listeners run at once on the writing thread. Where layout must run before view holders are
 * read, the tests idle the main looper.
 */
package com.group.whats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static com.group.whats.m_FireBase.FirebaseHelperTest.group;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.group.whats.m_FireBase.FirebaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LinkDetailTest {

    /**
     * setup() takes the activity through create, start and resume before it returns.
     */
    static ActivityController<LinkDetail> linkDetail(String category) {
        return Robolectric.buildActivity(LinkDetail.class,
                new Intent().putExtra("group", category).putExtra("myname", category)).setup();
    }

    /** A stopped screen's list no longer follows the database; started again, it shows the changes. */
    @Test
    public void stopDetachesListAndRestartFollowsAgain() {
        ActivityController<LinkDetail> controller = linkDetail("الضحك");
        RecyclerView groups = controller.get().findViewById(R.id.recyclerGroups);
        controller.pause().stop();
        // The stub database calls listeners synchronously, so an adapter still attached would
        // count 1 here at once, without idling.
        new FirebaseHelper(FirebaseDatabase.getInstance().getReference())
                .save(group("نكت", "https://chat.whatsapp.com/jokes"), "الضحك");
        assertEquals(0, groups.getAdapter().getItemCount());

        // A listener added again gets every stored child replayed by the stub's
        // addChildEventListener, so the group saved while stopped shows up.
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, groups.getAdapter().getItemCount());
    }

    /** A card whose link is missing, or that no installed app opens, shows a toast and keeps the screen. */
    @Test
    public void cardWithoutUsableLinkShowsToast() {
        DatabaseReference games = FirebaseDatabase.getInstance().getReference("ألعاب");
        // The stub stores only non-null properties, so this card's model comes back with a null
        // url.
        games.push().setValue(group("بلا رابط", null));
        games.push().setValue(group("بلا تطبيق", "https://chat.whatsapp.com/games"));
        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent
        // that nothing resolves, so the second, well-formed link cannot open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        LinkDetail activity = linkDetail("ألعاب").get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView groups = activity.findViewById(R.id.recyclerGroups);
        // Push keys sort in write order: position 0 is the card without a link and position 1 is
        // the card no app opens.
        for (int i = 0; i < 2; i++) {
            ((LinkDetail.BlogViewHolder) groups.findViewHolderForAdapterPosition(i)).cardView.performClick();
            assertEquals(i + 1, ShadowToast.shownToastCount());
            assertEquals("هذا الرابط غير صالح", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(activity.isFinishing());
    }

    @Test
    public void offlineHidesListAndShowsConnectionText() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LinkDetail activity = linkDetail("الرياضة").get();
        assertEquals("الرياضة", activity.getSupportActionBar().getTitle());
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerGroups).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar1).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_connection).getVisibility());
    }
}
