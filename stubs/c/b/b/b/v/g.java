// Stand-in for Material's MaterialShapeDrawable under its obfuscated name (Material is not served
// here): a drawable carrying its state, of which only the fields app.ui.util.AppUtilsKt reads.
package c.b.b.b.v;

import android.graphics.drawable.Drawable;

public abstract class g extends Drawable {
    /** The drawable's state. */
    public b_2 d = new b_2();

    /** Redraws after a state change. */
    public void w() {
        invalidateSelf();
    }

    /** The state: o = interpolation, n = summed elevation of the parents, b = overlay provider. */
    public static class b_2 {
        public float o;
        public float n;
        public c.b.b.b.n.a_2 b;
    }
}
