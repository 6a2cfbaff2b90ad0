package i2;

import app.ui.util.AppUtilsKt;

/**
 * One row of a set menu; each menu fills the names it uses. The phrase menu: setName the set's key
 * (s), subtitle its icon (p), extra its label in the UI language (u), background the row's drawable.
 * The alphabet quiz menu: title, iconName, backgroundName. Both: scoreText the score shown and prize
 * the picture of that score.
 */
public class MenuItem {

    public String setName, subtitle, extra, background, scoreText, prize;
    public String title, iconName, backgroundName;

    /** Sets prize from a stored percentage ("0" when the set has none); type is the menu's content type. */
    public void setScore(String score, String type) {
        prize = AppUtilsKt.getPrizeImageName(Integer.parseInt(score));
    }
}
