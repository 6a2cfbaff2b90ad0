package util;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

/**
 * Small shared helpers the screens call (sound pool set-up, preference flags, string building,
 * dialog show, fades, resource arrays, word-search directions).
 */
public class StringUtils {

    // Audio attributes for the sound pools: callers pass (1, 1) = USAGE_MEDIA, CONTENT_TYPE_SPEECH.
    public static AudioAttributes audioAttributes(int usage, int contentType) {
        return new AudioAttributes.Builder().setUsage(usage).setContentType(contentType).build();
    }

    // A sound pool playing at most maxStreams sounds at once.
    public static SoundPool createSoundPool(AudioAttributes attributes, int maxStreams) {
        return new SoundPool.Builder().setAudioAttributes(attributes).setMaxStreams(maxStreams).build();
    }

    // Stores a boolean preference at once.
    public static void putBoolean(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    // A builder holding s, for the caller to append to.
    public static StringBuilder builder(String s) {
        return new StringBuilder().append(s);
    }

    // a followed by b, e.g. a label and ": ", or a list and ",".
    public static String concat(String a, String b) {
        return a + b;
    }

    // The builder's text with s and the separator added, e.g. a log entry and ",,".
    public static String concat(StringBuilder sb, String s, String separator) {
        return sb.append(s).append(separator).toString();
    }

    public static void setTypedText(StringBuilder sb, String s, TextView view) {
        view.setText(sb.append(s).toString());
    }

    // Shows the dialog and gives a main-thread handler, on which the caller posts its closing.
    public static Handler showDialog(Dialog dialog) {
        dialog.show();
        return new Handler(Looper.getMainLooper());
    }

    // Shows the dialog and gives its window's view, on which the caller posts its closing.
    public static View showAndGetDecorView(Dialog dialog) {
        dialog.show();
        return dialog.getWindow().getDecorView();
    }

    // Fades the view to alpha over ms; the caller sets the listener.
    public static ViewPropertyAnimator fadeTo(View view, float alpha, long ms) {
        return view.animate().alpha(alpha).setDuration(ms);
    }

    public static void fadeButton(View view, float alpha, long ms, Animator.AnimatorListener listener) {
        fadeTo(view, alpha, ms).setListener(listener);
    }

    // The string array named name (of type defType) in the app's package.
    public static String[] getStringArray(Context context, Resources res, String name, String defType, Resources arrays) {
        return arrays.getStringArray(res.getIdentifier(name, defType, context.getPackageName()));
    }

    // Word-search directions, 1 to 8 clockwise from up: N, NE, E, SE, S, SW, W, NW.
    public static int[] _values() {
        return new int[]{1, 2, 3, 4, 5, 6, 7, 8};
    }

    public static boolean movesUp(int dir) {
        return dir == 1 || dir == 2 || dir == 8;
    }

    public static boolean movesDown(int dir) {
        return dir >= 4 && dir <= 6;
    }

    public static boolean movesLeft(int dir) {
        return dir >= 6;
    }

    public static boolean movesRight(int dir) {
        return dir >= 2 && dir <= 4;
    }
}
