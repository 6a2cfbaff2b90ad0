// Stand-in for AppCompat's ContextThemeWrapper under its obfuscated name (AppCompat is not served
// here): the framework wrapper, with the theme resource id readable as field a.
package b.b.g;

import android.content.Context;
import android.view.ContextThemeWrapper;

public class c_2 extends ContextThemeWrapper {
    public final int a;

    public c_2(Context base, int themeResId) {
        super(base, themeResId);
        this.a = themeResId;
    }
}
