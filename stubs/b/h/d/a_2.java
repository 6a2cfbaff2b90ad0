// Stand-in for AndroidX Core's ColorUtils under its obfuscated name (AndroidX Core is not served
// here): the two colour operations app.ui.util.AppUtilsKt calls.
package b.h.d;

import android.graphics.Color;

public final class a_2 {
    private a_2() {
    }

    /** Draws foreground over background with the usual "over" alpha blend. */
    public static int a(int foreground, int background) {
        int fa = Color.alpha(foreground);
        int ba = Color.alpha(background);
        int alpha = 0xFF - (0xFF - ba) * (0xFF - fa) / 0xFF;
        if (alpha == 0) {
            return 0;
        }
        int red = blend(Color.red(foreground), fa, Color.red(background), ba, alpha);
        int green = blend(Color.green(foreground), fa, Color.green(background), ba, alpha);
        int blue = blend(Color.blue(foreground), fa, Color.blue(background), ba, alpha);
        return Color.argb(alpha, red, green, blue);
    }

    private static int blend(int fg, int fa, int bg, int ba, int alpha) {
        return (0xFF * fg * fa + bg * ba * (0xFF - fa)) / (alpha * 0xFF);
    }

    /** The colour with its alpha replaced. */
    public static int c(int color, int alpha) {
        return (color & 0x00FFFFFF) | (alpha << 24);
    }
}
