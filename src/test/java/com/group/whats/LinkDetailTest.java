package com.group.whats;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LinkDetailTest {

    @Test
    public void offlineHidesListAndShowsConnectionText() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LinkDetail activity = Robolectric.buildActivity(LinkDetail.class,
                new Intent().putExtra("group", "الرياضة").putExtra("myname", "الرياضة")).setup().get();
        assertEquals("الرياضة", activity.getSupportActionBar().getTitle());
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerGroups).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar1).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_connection).getVisibility());
    }
}
