// Stand-in for AndroidX Core's NotificationCompat.Builder under its obfuscated name (AndroidX Core
// is not served here), built on android.app.Notification.Builder. Callers write the small icon
// into l.icon, the priority into g_3 and the content intent into f; a() builds the notification.
// The channel itself is created by the callers.
package b.h.b;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

public class j {
    private final Context context;
    private final String channelId;
    private CharSequence title;
    private CharSequence text;
    private boolean autoCancel;

    /** Holds the small icon (l.icon). */
    public Notification l = new Notification();
    /** Priority. */
    public int g_3;
    /** Content intent. */
    public PendingIntent f;

    public j(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    /** Sets the content title. */
    public j d(CharSequence title) {
        this.title = title;
        return this;
    }

    /** Sets the content text. */
    public j c(CharSequence text) {
        this.text = text;
        return this;
    }

    /** Sets whether a tap on the notification removes it. */
    public j b(boolean autoCancel) {
        this.autoCancel = autoCancel;
        return this;
    }

    /** Builds the notification. */
    @SuppressWarnings("deprecation")
    public Notification a() {
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, channelId)
                : new Notification.Builder(context);
        builder.setSmallIcon(l.icon)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(f)
                .setAutoCancel(autoCancel)
                .setPriority(g_3);
        return builder.build();
    }
}
