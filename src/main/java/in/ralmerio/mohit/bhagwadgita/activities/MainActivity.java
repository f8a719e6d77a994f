/*
 * Shows one stored shloka's text in a bare TextView, chosen by the shlokaId extra. Every time the
 * activity is created, it also schedules the daily alarm that wakes AlarmBroadcastReceiver.
 */
package in.ralmerio.mohit.bhagwadgita.activities;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import in.ralmerio.mohit.bhagwadgita.broadcastReceivers.AlarmBroadcastReceiver;
import in.ralmerio.mohit.bhagwadgita.data.ShlokaDatabase;

/** The launcher activity, and what a tap on the shloka-of-the-day notification opens. */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        setContentView(textView);

        // Request code 0 and an identical intent give the same PendingIntent each time, so
        // AlarmManager replaces the earlier alarm rather than adding one. The first firing is
        // about a day from now, and later firings are inexact.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, AlarmBroadcastReceiver.class), 0);
        ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).setInexactRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, alarmIntent);

        String shlokaId = getIntent().getStringExtra("shlokaId");
        // A plain launch has no extra and leaves the view empty. getShloka throws if the id is not
        // stored.
        if (shlokaId != null) {
            textView.setText(new ShlokaDatabase().getShloka(shlokaId).getText());
        }
    }
}
