/*
 * Robolectric tests for the screen that adds a group. A spinner picks the category, two fields
 * take the name and the link, and a save button writes them. The save helper fills both fields and
 * taps save. The tests then check the toast, the fields, and what LinkDetail lists for that
 * category. The middle test follows one group from NewGroup through the AllGroups row to the link
 * its card opens.
 */
package com.group.whats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewGroupTest {

    private static void save(NewGroup activity, String name, String url) {
        ((EditText) activity.findViewById(R.id.nameEditText)).setText(name);
        ((EditText) activity.findViewById(R.id.editText11)).setText(url);
        activity.findViewById(R.id.saveBtn).performClick();
    }

    @Test
    public void choosingCategorySetsLabelAndCloseEnds() {
        NewGroup activity = Robolectric.setupActivity(NewGroup.class);
        Spinner spinner = activity.findViewById(R.id.choose_catagory_spinner);
        // The spinner has one entry more than AllGroups has rows, matching the categories[i + 1]
        // mapping AllGroupsTest checks.
        assertEquals(15, spinner.getAdapter().getCount());
        spinner.setSelection(3);
        // Idling the main looper lets the spinner deliver its selection before the label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Buy & Sell items", ((TextView) activity.findViewById(R.id.list_name)).getText().toString());

        activity.findViewById(R.id.closeBtn).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Groups saved here show, newest first, in LinkDetail opened from the matching AllGroups row. */
    @Test
    public void savedGroupsShowNewestFirstInLinkDetail() {
        NewGroup newGroup = Robolectric.setupActivity(NewGroup.class);
        ((Spinner) newGroup.findViewById(R.id.choose_catagory_spinner)).setSelection(5);
        save(newGroup, "وصفات", "https://chat.whatsapp.com/first");
        assertEquals("تم إضافة المجموعة", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) newGroup.findViewById(R.id.nameEditText)).getText().toString());
        assertEquals("", ((EditText) newGroup.findViewById(R.id.editText11)).getText().toString());
        // The spinner stays at position 5, so the second group goes to the same category.
        save(newGroup, "حلويات", "https://chat.whatsapp.com/second");

        AllGroups allGroups = Robolectric.setupActivity(AllGroups.class);
        ListView list = allGroups.findViewById(R.id.list);
        list.performItemClick(list.getAdapter().getView(4, null, list), 4, 0);
        Intent intent = shadowOf(allGroups).getNextStartedActivity();
        // Building LinkDetail from the intent AllGroups actually started keeps the extras exactly
        // as the tap set them.
        LinkDetail linkDetail = Robolectric.buildActivity(LinkDetail.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView groups = linkDetail.findViewById(R.id.recyclerGroups);
        assertEquals(2, groups.getAdapter().getItemCount());
        // Adapter positions follow push keys, so position 0 holds the first save and position 1
        // the newest. The top check below shows the list drawn in reverse order.
        LinkDetail.BlogViewHolder first = (LinkDetail.BlogViewHolder) groups.findViewHolderForAdapterPosition(0);
        LinkDetail.BlogViewHolder newest = (LinkDetail.BlogViewHolder) groups.findViewHolderForAdapterPosition(1);
        assertEquals("حلويات", newest.title_text.getText().toString());
        assertEquals("مأكولات ومشروبات", newest.group_name.getText().toString());
        assertEquals("وصفات", first.title_text.getText().toString());
        assertTrue(newest.itemView.getTop() < first.itemView.getTop());

        // Activity checking is off here, so Robolectric records the view intent without any app to
        // open the link.
        newest.cardView.performClick();
        Intent view = shadowOf(linkDetail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://chat.whatsapp.com/second", view.getDataString());
    }

    @Test
    public void invalidEntriesShowTheirToastAndStoreNothing() {
        NewGroup activity = Robolectric.setupActivity(NewGroup.class);
        ((Spinner) activity.findViewById(R.id.choose_catagory_spinner)).setSelection(8);
        save(activity, "", "https://chat.whatsapp.com/abc");
        assertEquals("أدخل إسم المجموعة", ShadowToast.getTextOfLatestToast());
        // The two rejected links differ from accepted ones only by a shortened host or by http in
        // place of https.
        save(activity, "أخبار", "https://chat.whatsapp.co");
        assertEquals("هذا الرابط غير صالح", ShadowToast.getTextOfLatestToast());
        save(activity, "أخبار", "http://chat.whatsapp.com/abc");
        assertEquals("هذا الرابط غير صالح", ShadowToast.getTextOfLatestToast());
        // A rejected save keeps the typed name, whereas a successful save clears both fields.
        assertEquals("أخبار", ((EditText) activity.findViewById(R.id.nameEditText)).getText().toString());

        // The test expects an empty list for categories[8] after the three rejected saves.
        LinkDetail linkDetail = LinkDetailTest.linkDetail(activity.categories[8]).get();
        assertEquals(0, ((RecyclerView) linkDetail.findViewById(R.id.recyclerGroups)).getAdapter().getItemCount());
    }
}
