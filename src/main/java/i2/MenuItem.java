package i2;

import common.AppUtils;

/**
 * One row of a set menu: its title, icon and background drawables, the score text and the prize
 * drawable the score earns.
 */
public class MenuItem {
    public String title, iconName, backgroundName, scoreText;
    public String prizeName;

    /** The prize of a percentage score (as AppUtils.getPrizeImage); text that is no number counts as 0. */
    public void setScore(String score, String type) {
        int percent = 0;
        try {
            percent = Integer.parseInt(score);
        } catch (NumberFormatException e) {
        }
        prizeName = AppUtils.getPrizeImage(percent);
    }
}
