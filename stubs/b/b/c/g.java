// Stand-in for AppCompat's AlertDialog under its obfuscated name (AppCompat is not served here):
// the same dialog as androidx.appcompat.app.AlertDialog, with its controller as field d and its
// builder under the two obfuscated names a and a_2, whose a() is create().
package b.b.c;

import android.content.Context;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

public class g extends AlertDialog {
    public final AlertController d = mAlert;

    public g(Context context) {
        super(context);
    }

    public static class a {
        private final Context context;

        public a(Context context) {
            this.context = context;
        }

        public g a() {
            return new g(context);
        }
    }

    public static class a_2 {
        private final Context context;

        public a_2(Context context) {
            this.context = context;
        }

        public g a() {
            return new g(context);
        }
    }
}
