// Stand-in for AndroidX Core's NotificationManagerCompat under its obfuscated name (AndroidX Core
// is not served here): posts through the framework NotificationManager.
package b.h.b;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public class l {
    private final NotificationManager manager;

    public l(Context context) {
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Posts the notification under the given id. */
    public void a(int id, Notification notification) {
        manager.notify(id, notification);
    }
}
