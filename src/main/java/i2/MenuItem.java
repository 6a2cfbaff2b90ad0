package i2;

import app.ui.util.AppUtilsKt;

/**
 * One row of a set menu; each menu fills the names it uses. The phrase menu: setName the set's key
 * (s), subtitle its icon (p), extra its label in the UI language (u), background the row's drawable.
 * The alphabet quiz menu: title, iconName, backgroundName. The word set menus (VCMenuGame,
 * VCMenuGameV3) use the short names: a the cell's circle, b the set's icon, c its level (l), e the
 * score shown, f the set (s), g its label (u), h its word type (t; 9 a header row). All: prize the
 * picture of the score.
 */
public class MenuItem {

    public String setName, subtitle, extra, background, scoreText, prize;
    public String title, iconName, backgroundName;
    public String a, b, e, f, g;
    public int c, h;

    /** Sets prize from a stored percentage ("0" when the set has none); type is the menu's content type. */
    public void setScore(String score, String type) {
        prize = AppUtilsKt.getPrizeImageName(Integer.parseInt(score));
    }

    /**
     * setScore of the word set menus, which also list the timed games: a WordPuzzle score is the
     * seconds left, banded every 40 s as the puzzle's own prize is, and a SpeedQuiz score the
     * answers given in time, banded every 5; any other type a percentage.
     */
    public void a(String score, String type) {
        int step = type.equals("WordPuzzle") ? 40 : type.equals("SpeedQuiz") ? 5 : 0;
        if (step == 0) {
            setScore(score, type);
            return;
        }
        int value = Integer.parseInt(score);
        String[] bands = {"a_prize_empty100", "a_prize_silvercup", "a_prize_goldcup", "a_prize_gemred",
                "a_prize_gemgreen", "a_prize_gempink", "a_prize_gemturq"};
        prize = bands[value <= 0 ? 0 : Math.min(bands.length - 1, (value - 1) / step + 1)];
    }
}
