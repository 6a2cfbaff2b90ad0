package helpers;

import android.content.Context;
import android.graphics.drawable.Drawable;

import common.AppUtils;

/**
 * The helpers only the V screens use, on top of common.AppUtils.
 *
 * Names built here (resources the data must hold): toggle icons a_square_o (setting off) and
 * a_square_p (on); on/off strings is_off_&lt;ui&gt; / is_on_&lt;ui&gt;; instruction dialogs of a game
 * or quiz code (CI, SW, SQ, MC, BP, WP, ALPQ, ...): shown-count pref INST_COUNT_&lt;code&gt;, picture
 * a_inst_&lt;code in lower case&gt;_&lt;app language&gt;, text string inst_&lt;code in lower case&gt;_&lt;ui&gt;.
 * The flags passed to the toggle and on/off names are the "off" settings (sounds_off,
 * answers_off, roman_off ...), as the screens keep them.
 */
public class AppHelpers extends AppUtils {

    /**
     * Whether the app language's course has 21 words rather than 20. Not es: this build's course
     * (VCCourseV1) asks 20 questions, 8 + 4 + 4 + 4, and VCAnswers reads that many.
     */
    public static boolean isExtendedLanguage(String language) {
        return language.equals("en") || language.equals("chs") || language.equals("fr") || language.equals("de")
                || language.equals("it") || language.equals("ja") || language.equals("ko");
    }

    /** Menu mode of the set menu: 3 for "ma", 0 for most languages, else 1 for Easy and 2 otherwise. */
    public static int B(String appLanguage, String contentType) {
        if (appLanguage.equals("ma")) {
            return 3;
        }
        if (!appLanguage.equals("ar") && !appLanguage.equals("hi") && !appLanguage.equals("pl")
                && !appLanguage.equals("ru") && !appLanguage.equals("tr") && !appLanguage.equals("uk")) {
            return 0;
        }
        return contentType.equals("Easy") ? 1 : 2;
    }

    // Toggle icons and on/off labels of an "off" setting.

    public static String toggleDrawable(boolean off) { return off ? "a_square_o" : "a_square_p"; }

    public static String onOffStringName(String language, boolean off) { return (off ? "is_off_" : "is_on_") + language; }

    // Instruction dialogs.

    public static String instructionCountKey(String code) { return "INST_COUNT_" + code; }

    public static String instructionImageName(String code, String appLanguage) { return "a_inst_" + code.toLowerCase() + "_" + appLanguage; }

    public static String instructionTextName(String code, String language) { return "inst_" + code.toLowerCase() + "_" + language; }

    /** A drawable by name. */
    public static Drawable loadDrawable(Context context, String name) {
        return context.getDrawable(context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
    }

    // Timing and sizes.

    /** Wait before the next step: short while answers are hidden. */
    public static long answerDelay(boolean answersOff) { return answersOff ? 200L : 1200L; }

    /** Padding added to a score bar on a screen of that width. */
    public static int barPadding(int screenWidth) { return screenWidth < 800 ? 40 : 80; }

    /** Width of a score bar's filled part: none, the fill plus the padding, or the whole bar. */
    public static int progressWidth(int filled, int fullWidth, int padding) {
        return filled == 0 ? 0 : (filled != fullWidth ? filled + padding : fullWidth);
    }

    /** Text size in dp of the word asked; smaller when a roman line goes under it. */
    public static int wordTextSize(boolean large, boolean phonetics, boolean romanOff) {
        if (phonetics && !romanOff) {
            return large ? 36 : 26;
        }
        return large ? 42 : 30;
    }

    /** Text size in dp of the answer buttons: two thirds of the word's. */
    public static int buttonTextSize(boolean large, boolean phonetics, boolean romanOff) {
        return wordTextSize(large, phonetics, romanOff) * 2 / 3;
    }

    // Texts shown.

    /** The roman form when the language uses phonetics and roman is not switched off, else the word. */
    public static String displayText(boolean phonetics, boolean romanOff, String target, String roman) {
        return phonetics && !romanOff ? roman : target;
    }

    /** A question as listed with the answers: the word shown, then its gloss. */
    public static String questionText(boolean phonetics, boolean romanOff, String target, String gloss, String roman) {
        return displayText(phonetics, romanOff, target, roman) + "\n" + gloss;
    }
}
