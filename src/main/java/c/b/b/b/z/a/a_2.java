package c.b.b.b.z.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import b.b.g.c_2;

import com.revenuecat.purchases.api.R;

public class a_2 {
    /**
     * Order matters: index 0 is android:theme and index 1 the theme attribute, and the method
     * reads them by those positions.
     */
    public static final int[] a = {android.R.attr.theme, R.attr.theme};
    public static final int[] b = {com.silvermoonapps.luvlingualearnfunspanish.R.attr.materialThemeOverlay};

    /**
     * Wraps the context in a c_2 that carries the materialThemeOverlay set for the view, unless the
     * context already carries that overlay. The theme given on the view is applied on top of the overlay.
     *
     * @param originalContext The original context from the View's constructor
     * @param attrs The attributes from the View's constructor
     * @param defStyleAttr The style attributes from the View's constructor
     * @param defStyleRes The style resource specified in the View's constructor
     * @return The wrapping context, or the original context when no overlay has to be applied.
     */
    public static Context a(Context originalContext, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        Context wrapper = originalContext;
        TypedArray ta;
        // Get the materialThemeOverlay
        ta = originalContext.obtainStyledAttributes(attrs, b, defStyleAttr, defStyleRes);
        // A result of 0 means no overlay was set, so the original context is returned as it is.
        int materialThemeOverlayResId = ta.getResourceId(0, 0);
        ta.recycle();
        // Skip contexts that are already wrapped in this overlay
        boolean freshThemes = !(originalContext instanceof c_2) || ((c_2) originalContext).a != materialThemeOverlayResId;
        if (materialThemeOverlayResId != 0 && freshThemes) {
            // Create the wrapper with the overlay and apply the view's own theme on top of it.
            wrapper  = new c_2(originalContext, materialThemeOverlayResId);
            // android:theme takes precedence over the theme attribute.
            ta = originalContext.obtainStyledAttributes(attrs, a);
            int actId = ta.getResourceId(0, 0);
            int apwId = ta.getResourceId(1, 0);
            ta.recycle();
            int id = actId != 0 ? actId : apwId;
            if (id != 0) {
                // With force set to true, the view's own theme replaces values the overlay already
                // set.
                wrapper.getTheme().applyStyle(id, true);
            }
        }
        return wrapper;

    }

}
