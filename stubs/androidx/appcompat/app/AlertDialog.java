// Stand-in for AppCompat's AlertDialog (AppCompat is not served here), built on the framework
// AlertDialog. Callers set the custom view by writing mAlert's fields directly; onCreate hands
// that view to the framework dialog before its content is built.
package androidx.appcompat.app;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import b.b.c.g;

public class AlertDialog extends android.app.AlertDialog {
    public final AlertController mAlert = new AlertController();

    protected AlertDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View view = mAlert.customView();
        if (view != null) {
            setView(view);
        }
        super.onCreate(savedInstanceState);
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public g create() {
            return new g(context);
        }
    }
}
