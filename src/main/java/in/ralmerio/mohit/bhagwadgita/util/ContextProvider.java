package in.ralmerio.mohit.bhagwadgita.util;

import android.app.Application;
import android.content.Context;

/** The application class; it keeps the application context for code that has none. */
public class ContextProvider extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
