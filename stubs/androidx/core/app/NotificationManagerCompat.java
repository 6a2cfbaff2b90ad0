// Stand-in for AndroidX Core's NotificationManagerCompat (AndroidX Core is not served here): posts
// through the framework NotificationManager.
package androidx.core.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public class NotificationManagerCompat {
    private final NotificationManager manager;

    private NotificationManagerCompat(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationManagerCompat from(Context context) {
        return new NotificationManagerCompat(context);
    }

    /** Posts the notification under the given id. */
    public void notify(int id, Notification notification) {
        manager.notify(id, notification);
    }
}
