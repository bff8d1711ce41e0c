/*
 * Robolectric tests for the category list screen. Each test builds AllGroups through its full
 * startup, then checks its rows, the intent each tap starts, and its banner and Up arrow. The tap
 * test uses NewGroup's categories array to tie each row to the database key NewGroup saves under.
 * The last test runs LinkDetail and NewGroup through the same purchase check and Up arrow.
 */
package com.group.whats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class AllGroupsTest {

    @Test
    public void showsEachCategoryWithItsIcon() {
        // setupActivity runs create, start and resume and shows the window, so the list adapter is
        // in place before rows are read.
        AllGroups activity = Robolectric.setupActivity(AllGroups.class);
        ListView list = activity.findViewById(R.id.list);
        assertEquals("فئات المجموعات", activity.getSupportActionBar().getTitle());
        assertEquals(14, list.getAdapter().getCount());
        for (int i = 0; i < 14; i++) {
            // A null recycled view makes the adapter build a fresh row for each position.
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(activity.values[i], ((TextView) row.findViewById(R.id.textView1)).getText().toString());
            assertNotNull(((ImageView) row.findViewById(R.id.imageView1)).getDrawable());
        }
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
    }

    /** Each row opens LinkDetail on the database key that NewGroup saves that category under. */
    @Test
    public void tapOnRowOpensLinkDetailOnItsCategory() {
        AllGroups activity = Robolectric.setupActivity(AllGroups.class);
        ListView list = activity.findViewById(R.id.list);
        // NewGroup's spinner has 15 entries against 14 rows here, so row i maps to categories[i +
        // 1]: row 4 expects categories[5], the entry NewGroupTest selects.
        String[] categories = Robolectric.setupActivity(NewGroup.class).categories;
        for (int i = 0; i < 14; i++) {
            list.performItemClick(list.getAdapter().getView(i, null, list), i, 0);
            // getNextStartedActivity removes the intent it returns, so each pass reads only its
            // own click's intent.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(LinkDetail.class.getName(), intent.getComponent().getClassName());
            assertEquals(categories[i + 1], intent.getStringExtra("group"));
            assertTrue(intent.getStringExtra("myname").contains(intent.getStringExtra("group")));
        }
    }

    @Test
    public void checkIsPurchasedHidesBannerAndUpArrowEndsEachScreen() {
        AllGroups allGroups = Robolectric.setupActivity(AllGroups.class);
        LinkDetail linkDetail = LinkDetailTest.linkDetail("الصحة").get();
        NewGroup newGroup = Robolectric.setupActivity(NewGroup.class);
        View[] banners = {allGroups.findViewById(R.id.adView), linkDetail.findViewById(R.id.adView),
                newGroup.findViewById(R.id.adViewNew)};
        // Forcing the banners visible first means the GONE checks below can only pass if
        // checkIsPurchased hid them.
        for (View banner : banners) {
            banner.setVisibility(View.VISIBLE);
        }
        allGroups.checkIsPurchased();
        linkDetail.checkIsPurchased();
        newGroup.checkIsPurchased();
        for (View banner : banners) {
            assertEquals(View.GONE, banner.getVisibility());
        }

        for (AppCompatActivity screen : new AppCompatActivity[]{allGroups, linkDetail, newGroup}) {
            screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
            assertTrue(screen.isFinishing());
        }
    }
}
