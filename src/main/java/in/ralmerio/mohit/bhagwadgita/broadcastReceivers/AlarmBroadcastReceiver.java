/*
 * Posts a notification with a random shloka when an alarm broadcast arrives and saves that shloka
 * as the shloka of the day. If the store has no shlokas for the chosen chapter, the receiver
 * registers itself with ShlokaLoadService and starts it; the service later calls onChapterLoaded,
 * which posts the notification. The chapterNum field carries the zero-based chapter between these
 * calls, and the store is queried with chapterNum+1.
 */
package in.ralmerio.mohit.bhagwadgita.broadcastReceivers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import in.ralmerio.mohit.bhagwadgita.activities.MainActivity;
import in.ralmerio.mohit.bhagwadgita.data.AppPreferences;
import in.ralmerio.mohit.bhagwadgita.data.ShlokaDatabase;
import in.ralmerio.mohit.bhagwadgita.data.ShlokaSource;
import in.ralmerio.mohit.bhagwadgita.gujarati.R;
import in.ralmerio.mohit.bhagwadgita.listeners.ChapterLoadListener;
import in.ralmerio.mohit.bhagwadgita.models.Shloka;
import in.ralmerio.mohit.bhagwadgita.services.ShlokaLoadService;
import in.ralmerio.mohit.bhagwadgita.util.ContextProvider;

import java.util.List;

public class AlarmBroadcastReceiver extends BroadcastReceiver implements ChapterLoadListener {
    /**
     * Zero-based chapter index from 0 to 17, set to -1 once the notification is shown so that
     * later load callbacks are ignored.
     */
    private int chapterNum;
    ShlokaSource store;
    AppPreferences preferences;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Math.random() is in [0,1), so the cast gives 0..17; for example 0.5 gives 9, which is
        // chapter 10 in the store.
        chapterNum=(int) (Math.random()*18);
        store=new ShlokaDatabase();
        preferences=new AppPreferences(context);

        // Chapter not stored yet: load it in the background and notify once it is loaded
        if(store.getShlokasByChapter(chapterNum+1).size()==0) {
            ShlokaLoadService.addListener(this);
            Intent i = new Intent(ContextProvider.getContext(), ShlokaLoadService.class);
            i.putExtra(ShlokaLoadService.EXTRA_CHAPTER_NUM, chapterNum);
            ContextProvider.getContext().startService(i);
        }
        else {
            showNotification();
        }

    }

    @Override
    public void onChapterLoaded(int chapterNum) {
        // The service calls every registered listener for each chapter it loads, so only the
        // chapter this receiver asked for posts the notification.
        if(chapterNum==this.chapterNum) {
            ShlokaLoadService.removeListener(this);
            showNotification();
            this.chapterNum=-1;
        }
    }

    private void showNotification() {
        Context context= ContextProvider.getContext();
        List<Shloka> shlokas=store.getShlokasByChapter(chapterNum+1);
        // Empty when the asset could not be read or parsed; then no notification is posted and the
        // preference is left unchanged.
        if(shlokas.isEmpty()) return;
        Shloka shloka=shlokas.get((int) (Math.random()*shlokas.size()));
        String shlokaId=shloka.getId();
        preferences.setShlokaOfTheDay(shlokaId);
        String text=shloka.getText();

        Intent intent=new Intent(context,MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("shlokaId", shlokaId);
        // Setting the id as the action makes each shloka's intent distinct, because PendingIntent
        // matching ignores extras; with request code 0 and no flags, an earlier intent carrying
        // another id could otherwise be reused.
        intent.setAction(shlokaId);
        PendingIntent pendingIntent=PendingIntent.getActivity(context,0,intent,0);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.mipmap.ic_launcher);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),R.mipmap.ic_launcher);
        if(bitmap!=null) mBuilder.setLargeIcon(bitmap);
        mBuilder.setContentTitle(context.getResources().getString(R.string.shloka_of_the_day))
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_LIGHTS);
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A fixed tag and id make each new shloka replace the previous notification.
        mNotificationManager.notify("tag",1,mBuilder.build());
    }
}
