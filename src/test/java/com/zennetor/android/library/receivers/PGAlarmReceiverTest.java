/*
 * Fires PGAlarmReceiver directly with a reminder intent and follows what it does: posts a
 * notification under the given id, removes the reminder's entry from AlarmCache, starts
 * SavePGAlarmsService, and sets a content intent. That content intent leads through
 * PGAlarmHandleActivity to a video screen. Each step reads Robolectric's record of what the step
 * before it did, so the steps must run in this order.
 */
package com.zennetor.android.library.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.zennetor.android.library.activities.shared.PGAlarmHandleActivity;
import com.zennetor.android.library.models.programguide.TVProgram;
import com.zennetor.android.library.services.SavePGAlarmsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cookie2.CookieHelper;
import intents.ProductVideoIntentBuilder;
import service.alarm.AlarmCache;

/** A program reminder firing: its notification, the alarm dropped and saved, and a tap opening live video. */
@RunWith(RobolectricTestRunner.class)
public class PGAlarmReceiverTest {
    @Test
    public void reminderNotifiesDropsItsAlarmAndTapOpensLiveVideo() {
        Application app = RuntimeEnvironment.getApplication();
        // The cache is seeded under the same start time the intent carries, so the removal checked
        // below can be seen.
        AlarmCache.getCache().put("2026-12-16T20:00:00", new TVProgram());
        // NOTIFYID sets the notification id that is read back below.
        Intent alarm = new Intent(app, PGAlarmReceiver.class)
                .putExtra("ALARM:PG::TITLE", "Style Hour")
                .putExtra("ALARM:PG::SHOWRANGE", "8-9 PM")
                .putExtra("ALARM:PG::STARTTIME", "2026-12-16T20:00:00")
                .putExtra("ALARM:PG::NOTIFYID", 7);
        new PGAlarmReceiver().onReceive(app, alarm);

        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(7);
        // The content text joins the title and the show range.
        assertEquals("Reminder: Watch Style Hour 8-9 PM", shadowOf(shown).getContentText());
        assertFalse(AlarmCache.getCache().containsKey("2026-12-16T20:00:00"));
        // The next started service, read off the app's shadow, shows that the receiver asked for
        // the remaining alarms to be saved.
        assertEquals(SavePGAlarmsService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // getSavedIntent gives the intent wrapped in the PendingIntent without sending it.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(PGAlarmHandleActivity.class.getName(), tap.getComponent().getClassName());
        Robolectric.buildActivity(PGAlarmHandleActivity.class, tap).setup();
        Intent video = shadowOf(app).getNextStartedActivity();
        // The expected class comes from the app config for this very intent, so the check holds
        // whichever video activity the config picks.
        assertEquals(CookieHelper.getAppConfig().getVideoActivity(video).getName(), video.getComponent().getClassName());
        // The reminder opens the live stream, the started-video link.
        assertEquals("1", new ProductVideoIntentBuilder(video).getVideoId());
    }
}
