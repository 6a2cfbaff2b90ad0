package helpers;

import android.content.Context;
import android.graphics.drawable.Drawable;

import common.AppUtils;

/**
 * The helper names only the V screens use, on top of common.AppUtils.
 *
 * Names built here (resources the data must hold): toggle icons a_square_o (setting off) and
 * a_square_p (on); on/off strings is_off_&lt;ui&gt; / is_on_&lt;ui&gt;; instruction dialogs of a game
 * or quiz code (CI, SW, SQ, MC, BP, WP, ALPQ, ...): shown-count pref INST_COUNT_&lt;code&gt;, picture
 * a_inst_&lt;code in lower case&gt;_&lt;app language&gt;, text string inst_&lt;code in lower case&gt;_&lt;ui&gt;.
 * The flags passed to the toggle and on/off names are the "off" settings (sounds_off,
 * answers_off, roman_off ...), as the screens keep them.
 */
public class AppHelpers extends AppUtils {

    // Flags of yes/no string resources.

    public static boolean isTrue(String value) { return parseFlag(value); }
    public static boolean hasPhonetics(String value) { return parseFlag(value); }
    public static boolean isEnabledFlag(String value) { return parseFlag(value); }
    public static boolean isFlagSet(String value) { return parseFlag(value); }
    public static boolean toBoolean(String value) { return parseFlag(value); }
    public static boolean parsePhoneticsFlag(String value) { return parseFlag(value); }

    /**
     * Whether the app language's course has 21 words rather than 20. Not es: this build's course
     * (VCCourseV1) asks 20 questions, 8 + 4 + 4 + 4, and VCAnswers reads that many.
     */
    public static boolean isExtendedLanguage(String language) {
        return language.equals("en") || language.equals("chs") || language.equals("fr") || language.equals("de")
                || language.equals("it") || language.equals("ja") || language.equals("ko");
    }

    public static boolean applyLanguage(String language) { return isExtendedLanguage(language); }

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
    public static String toggleDrawableName(boolean off) { return toggleDrawable(off); }
    public static String toggleIcon(boolean off) { return toggleDrawable(off); }
    public static String toggleIconName(boolean off) { return toggleDrawable(off); }
    public static String iconName(boolean off) { return toggleDrawable(off); }
    public static String iconNameFor(boolean off) { return toggleDrawable(off); }
    public static String getRomanIconName(boolean off) { return toggleDrawable(off); }

    public static String onOffStringName(String language, boolean off) { return (off ? "is_off_" : "is_on_") + language; }
    public static String onOffName(String language, boolean off) { return onOffStringName(language, off); }
    public static String onOffLabelKey(String language, boolean off) { return onOffStringName(language, off); }
    public static String onOffText(String language, boolean off) { return onOffStringName(language, off); }
    public static String keyFor(String language, boolean off) { return onOffStringName(language, off); }
    public static String stateName(String language, boolean off) { return onOffStringName(language, off); }
    public static String yesNoKey(String language, boolean off) { return onOffStringName(language, off); }
    public static String toggleMessageKey(String language, boolean off) { return onOffStringName(language, off); }
    public static String getRomanLabelKey(String language, boolean off) { return onOffStringName(language, off); }

    // Instruction dialogs.

    public static String instructionCountKey(String code) { return "INST_COUNT_" + code; }
    public static String instCountKey(String code) { return instructionCountKey(code); }
    public static String instructionPrefKey(String code) { return instructionCountKey(code); }
    public static String getCounterKey(String code) { return instructionCountKey(code); }

    public static String instructionImageName(String code, String appLanguage) { return "a_inst_" + code.toLowerCase() + "_" + appLanguage; }
    public static String instImageName(String code, String appLanguage) { return instructionImageName(code, appLanguage); }
    public static String instructionDrawableName(String code, String appLanguage) { return instructionImageName(code, appLanguage); }
    public static String instructionImage(String code, String appLanguage) { return instructionImageName(code, appLanguage); }
    public static String getImageName(String code, String appLanguage) { return instructionImageName(code, appLanguage); }

    public static String instructionTextName(String code, String language) { return "inst_" + code.toLowerCase() + "_" + language; }
    public static String instTextName(String code, String language) { return instructionTextName(code, language); }
    public static String instructionStringName(String code, String language) { return instructionTextName(code, language); }
    public static String instructionText(String code, String language) { return instructionTextName(code, language); }
    public static String instructionTextKey(String code, String language) { return instructionTextName(code, language); }
    public static String getTextName(String code, String language) { return instructionTextName(code, language); }

    /** A drawable by name. */
    public static Drawable loadDrawable(Context context, String name) {
        return context.getDrawable(context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
    }

    public static Drawable getImageDrawable(Context context, String name) { return loadDrawable(context, name); }

    // Timing and sizes.

    /** Wait before the next step: short while answers are hidden. */
    public static long answerDelay(boolean answersOff) { return answersOff ? 200L : 1200L; }
    public static long answerDelayFor(boolean answersOff) { return answerDelay(answersOff); }
    public static long answerSoundDelay(boolean answersOff) { return answerDelay(answersOff); }
    public static long delay(boolean answersOff) { return answerDelay(answersOff); }
    public static long soundDelay(boolean answersOff) { return answerDelay(answersOff); }

    /** Padding added to a score bar on a screen of that width. */
    public static int barPadding(int screenWidth) { return screenWidth < 800 ? 40 : 80; }
    public static int barMarginFor(int screenWidth) { return barPadding(screenWidth); }
    public static int progressPadding(int screenWidth) { return barPadding(screenWidth); }
    public static int scoreBarMargin(int screenWidth) { return barPadding(screenWidth); }
    public static int scoreBarPadding(int screenWidth) { return barPadding(screenWidth); }
    public static int sideMarginFor(int screenWidth) { return barPadding(screenWidth); }
    public static int spareEdge(int screenWidth) { return barPadding(screenWidth); }

    /** Width of a score bar's filled part: none, the fill plus the padding, or the whole bar. */
    public static int progressWidth(int filled, int fullWidth, int padding) {
        return filled == 0 ? 0 : (filled != fullWidth ? filled + padding : fullWidth);
    }

    public static int barWidth(int filled, int fullWidth, int padding) { return progressWidth(filled, fullWidth, padding); }
    public static int progressWidthFor(int filled, int fullWidth, int padding) { return progressWidth(filled, fullWidth, padding); }
    public static int scoreBarWidth(int filled, int fullWidth, int padding) { return progressWidth(filled, fullWidth, padding); }

    /** Text size in dp of the word asked; smaller when a roman line goes under it. */
    public static int wordTextSize(boolean large, boolean phonetics, boolean romanOff) {
        if (phonetics && !romanOff) {
            return large ? 36 : 26;
        }
        return large ? 42 : 30;
    }

    public static int textSize(boolean large, boolean phonetics, boolean romanOff) { return wordTextSize(large, phonetics, romanOff); }
    public static int titleTextSize(boolean large, boolean phonetics, boolean romanOff) { return wordTextSize(large, phonetics, romanOff); }

    /** Text size in dp of the answer buttons: two thirds of the word's. */
    public static int buttonTextSize(boolean large, boolean phonetics, boolean romanOff) {
        return wordTextSize(large, phonetics, romanOff) * 2 / 3;
    }

    public static int textSizeFor(boolean large, boolean phonetics, boolean romanOff) { return buttonTextSize(large, phonetics, romanOff); }

    // Texts shown.

    /** The roman form when the language uses phonetics and roman is not switched off, else the word. */
    public static String displayText(boolean phonetics, boolean romanOff, String target, String roman) {
        return phonetics && !romanOff ? roman : target;
    }

    /** A question as listed with the answers: the word shown, then its gloss. */
    public static String questionText(boolean phonetics, boolean romanOff, String target, String gloss, String roman) {
        return displayText(phonetics, romanOff, target, roman) + "\n" + gloss;
    }

    public static String spokenText(boolean phonetics, boolean romanOff, String target, String gloss, String roman) {
        return questionText(phonetics, romanOff, target, gloss, roman);
    }
}
