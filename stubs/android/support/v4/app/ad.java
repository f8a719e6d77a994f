/*
 * Stand-in for the support library's notification builder under the short names (ad.d) that a
 * shrunk build gave it, which no registry serves; it hands on to Notification.Builder.
 */
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public class ad {
    public static class d extends Notification.Builder {
        public d(Context context) {
            super(context);
        }

        public d a(int icon) {
            setSmallIcon(icon);
            return this;
        }

        public d a(Bitmap icon) {
            setLargeIcon(icon);
            return this;
        }

        public d a(CharSequence title) {
            setContentTitle(title);
            return this;
        }

        public d b(CharSequence text) {
            setContentText(text);
            return this;
        }

        public d a(PendingIntent intent) {
            setContentIntent(intent);
            return this;
        }

        public d a(boolean autoCancel) {
            setAutoCancel(autoCancel);
            return this;
        }

        public d b(int defaults) {
            setDefaults(defaults);
            return this;
        }

        public Notification a() {
            return build();
        }
    }
}
