/*
 * Opens the message inbox through LinkHelper and checks it right after setup. Its list has no
 * items, so the list's empty view shows the no-messages text.
 */
package com.zennetor.android.library.activities.shared;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zennetor.android.library.enumerator.LinkType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.link.LinkHelper;
import resources.ViewIds;

/** The message inbox as the menu opens it; no Localytics message can arrive here, so it shows its empty state. */
@RunWith(RobolectricTestRunner.class)
public class InboxActivityTest {
    @Test
    public void emptyInboxShowsItsEmptyMessage() {
        Activity menuHost = Robolectric.buildActivity(Activity.class).setup().get();
        LinkHelper.openLink(menuHost, LinkType.MessageInbox, false, new Intent());
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InboxActivity.class.getName(), open.getComponent().getClassName());

        InboxActivity inbox = Robolectric.buildActivity(InboxActivity.class, open).setup().get();
        ListView list = inbox.findViewById(ViewIds.inbox_list);
        // No items, so the list shows its empty view.
        assertEquals(0, list.getAdapter().getCount());
        TextView empty = (TextView) list.getEmptyView();
        assertEquals("You have no messages.", empty.getText().toString());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
