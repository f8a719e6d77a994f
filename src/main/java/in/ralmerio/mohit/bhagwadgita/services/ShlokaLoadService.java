/*
 * Parses a chapter's shlokas from a bundled JSON asset on the IntentService worker thread, saves
 * them to ShlokaDatabase, and then tells registered listeners which chapter finished. Listeners
 * live in a static queue shared by all instances, and callers such as the alarm receiver add and
 * remove themselves. The queue is created on the first addListener call. Listeners are called even
 * when loading failed, and they get the same zero-based chapter number.
 */
package in.ralmerio.mohit.bhagwadgita.services;

import android.app.IntentService;
import android.content.Intent;

import in.ralmerio.mohit.bhagwadgita.data.ShlokaDatabase;
import in.ralmerio.mohit.bhagwadgita.data.ShlokaSource;
import in.ralmerio.mohit.bhagwadgita.listeners.ChapterLoadListener;
import in.ralmerio.mohit.bhagwadgita.models.Shloka;
import in.ralmerio.mohit.bhagwadgita.util.ContextProvider;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShlokaLoadService extends IntentService {

    public static final String EXTRA_CHAPTER_NUM = "in.ralmerio.mohit.bhagwadgita.services.extra.CHAPTER_NUM";

    private static ConcurrentLinkedQueue<ChapterLoadListener> listeners;

    public static void addListener(ChapterLoadListener listener) {
        if(listeners == null) {
            listeners = new ConcurrentLinkedQueue<>();
        }
        listeners.add(listener);
    }

    public static void removeListener(ChapterLoadListener listener) {
        if(listeners != null)
            listeners.remove(listener);
    }

    public ShlokaLoadService() {
        super("ShlokaLoadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            // Zero-based index; a missing extra means 0, which reads chapter_1.json.
            int chapterNum=intent.getIntExtra(EXTRA_CHAPTER_NUM,0);
            loadChapter(chapterNum);

            if(listeners != null) {
                // A listener may remove itself inside onChapterLoaded; the ConcurrentLinkedQueue
                // iterator is weakly consistent, so this does not throw
                // ConcurrentModificationException.
                for (ChapterLoadListener l : listeners) {
                    if(l != null)
                        l.onChapterLoaded(chapterNum);
                }
            }
        }
    }

    private void loadChapter(int num) {
        try {
            // An unreadable asset yields an empty string, which makes this constructor throw
            // JSONException; the catch then skips addShlokas, so nothing is stored.
            JSONArray array = new JSONArray(readChapterJson(num));
            ShlokaSource store = new ShlokaDatabase();
            List<Shloka> shlokaList = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                int shlokaNum=obj.getInt("s_n");
                int chapterNum=obj.getInt("a_n");
                // Ids join the chapter and verse numbers from the JSON, so a_n 2 and s_n 47 give
                // "2_47".
                shlokaList.add(new Shloka(chapterNum + "_" + shlokaNum, chapterNum, shlokaNum, obj.getString("s"), obj.getString("t"), obj.getString("d"), 0, 0));
            }
            store.addShlokas(shlokaList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String readChapterJson(int chapterNum) {
        String json="";

        try {
            String fileName="chapter_"+(chapterNum+1)+".json";

            InputStream is = ContextProvider.getContext().getAssets().open(fileName);

            // The whole asset is read into one buffer sized by available().
            int size = is.available();

            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json=new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Empty when the asset could not be read.
        return json;
    }

}
