/*
 * Robolectric tests of the shloka-of-the-day flow. They check that ShlokaLoadService stores
 * chapters and tells listeners, that AlarmBroadcastReceiver either posts at once or starts the
 * service and waits, and that MainActivity shows the tapped shloka and sets the alarm. Each test
 * drives the service synchronously through load, so storage and notifications can be checked
 * straight afterwards.
 */
package in.ralmerio.mohit.bhagwadgita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static in.ralmerio.mohit.bhagwadgita.services.ShlokaLoadService.EXTRA_CHAPTER_NUM;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.TextView;

import in.ralmerio.mohit.bhagwadgita.activities.MainActivity;
import in.ralmerio.mohit.bhagwadgita.broadcastReceivers.AlarmBroadcastReceiver;
import in.ralmerio.mohit.bhagwadgita.data.AppPreferences;
import in.ralmerio.mohit.bhagwadgita.data.ShlokaDatabase;
import in.ralmerio.mohit.bhagwadgita.gujarati.R;
import in.ralmerio.mohit.bhagwadgita.listeners.ChapterLoadListener;
import in.ralmerio.mohit.bhagwadgita.models.Shloka;
import in.ralmerio.mohit.bhagwadgita.services.ShlokaLoadService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShlokaOfTheDayTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * handleIntent runs the service's intent handling on the calling thread, so the chapter is
     * stored before load returns.
     */
    private static void load(Intent intent) {
        Robolectric.buildIntentService(ShlokaLoadService.class, intent).handleIntent();
    }

    /**
     * Extra values are zero-based chapter numbers, and the tests below expect the stored
     * chapter_num to be one higher.
     */
    private static Intent chapter(int chapterNum) {
        return new Intent().putExtra(EXTRA_CHAPTER_NUM, chapterNum);
    }

    @Test
    public void serviceStoresTheChapterOnceAndCallsListeners() {
        List<Integer> loaded = new ArrayList<>();
        ChapterLoadListener listener = loaded::add;
        ShlokaLoadService.addListener(listener);
        for (Intent intent : Arrays.asList(new Intent(), chapter(1), chapter(1), chapter(18))) load(intent);
        ShlokaLoadService.removeListener(listener);

        // The listener hears every handled intent: a missing extra arrives as 0, and the repeated
        // chapter is reported twice.
        assertEquals(Arrays.asList(0, 1, 1, 18), loaded);
        // Extra 1 fills chapter_num 2, and the second load adds no duplicates because of INSERT OR
        // IGNORE.
        assertEquals(2, new ShlokaDatabase().getShlokasByChapter(2).size());
    }

    @Test
    public void receiverLoadsAMissingChapterAndNotifiesOnceItIsLoaded() {
        new AlarmBroadcastReceiver().onReceive(app, new Intent());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ShlokaLoadService.class.getName(), started.getComponent().getClassName());
        // The -1 default would only show up if the started intent carried no chapter.
        int chapterNum = started.getIntExtra(EXTRA_CHAPTER_NUM, -1);

        // A different chapter, for example 5 giving 6 or 17 wrapping to 0, must not trigger the
        // notification.
        load(chapter((chapterNum + 1) % 18));
        assertEquals(0, notifications().size());

        load(started);
        // The posted shloka belongs to the requested chapter, which is stored one higher than the
        // extra.
        assertEquals(chapterNum + 1, assertShlokaOfTheDayPosted());
    }

    @Test
    public void receiverPostsNothingWhenItsChapterFailsToLoad() {
        var receiver = new AlarmBroadcastReceiver();
        receiver.onReceive(app, new Intent());
        // Reports the requested chapter as loaded without storing it, so the receiver finds
        // nothing to post.
        receiver.onChapterLoaded(shadowOf(app).getNextStartedService().getIntExtra(EXTRA_CHAPTER_NUM, -1));
        assertEquals(0, notifications().size());
    }

    @Test
    public void receiverNotifiesAtOnceWhenTheChapterIsStored() {
        // Stores chapters 0 to 17, so whichever chapter the receiver picks is already present.
        for (int i = 0; i < 18; i++) load(chapter(i));
        new AlarmBroadcastReceiver().onReceive(app, new Intent());
        // No service is started when the chapter is already stored.
        assertNull(shadowOf(app).getNextStartedService());
        assertShlokaOfTheDayPosted();
    }

    @Test
    public void mainActivityShowsTheShlokaAndSetsTheDailyAlarm() {
        load(chapter(1));
        // Loading chapter extra 1 stores the shloka with id 2_47, which the activity is then asked
        // to show.
        Intent intent = new Intent(app, MainActivity.class).putExtra("shlokaId", "2_47");
        var activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals("karmany evadhikaras te", ((TextView) shadowOf(activity).getContentView()).getText().toString());

        var alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(AlarmBroadcastReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    private List<Notification> notifications() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    /**
     * Checks the single posted notification against the id saved in preferences, and returns that
     * shloka's chapter_num so callers can compare it.
     */
    private int assertShlokaOfTheDayPosted() {
        assertEquals(1, notifications().size());
        Notification notification = notifications().get(0);
        // Mode 0 is MODE_PRIVATE, the same file that AppPreferences writes.
        String id = app.getSharedPreferences(AppPreferences.NAME, 0).getString(AppPreferences.KEY_SHLOKA_OF_THE_DAY, null);
        Shloka shloka = new ShlokaDatabase().getShloka(id);
        assertEquals(app.getString(R.string.shloka_of_the_day), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(shloka.getText(), notification.extras.getString(Notification.EXTRA_TEXT));
        // Masking leaves only the auto-cancel bit to compare.
        assertEquals(Notification.FLAG_AUTO_CANCEL, notification.flags & Notification.FLAG_AUTO_CANCEL);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(id, tap.getStringExtra("shlokaId"));
        return shloka.getChapterNum();
    }
}
