/*
 * Wraps the private app_preferences file, where the shloka-of-the-day id is written. NAME and the
 * key are public, so other code can read the same value directly.
 */
package in.ralmerio.mohit.bhagwadgita.data;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
    public static final String NAME = "app_preferences";
    public static final String KEY_SHLOKA_OF_THE_DAY = "shloka_of_the_day";

    private final SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public void setShlokaOfTheDay(String shlokaId) {
        // apply() makes the value visible in memory at once and writes it to disk in the
        // background.
        preferences.edit().putString(KEY_SHLOKA_OF_THE_DAY, shlokaId).apply();
    }
}
