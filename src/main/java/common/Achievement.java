package common;

import app.listeners.QuizItemState;

/**
 * One level of an achievement family, worked out as the older screens' app.listeners.QuizItemState
 * does: with fixedLevel the level at levelIndex, achieved when points reach its required points.
 * level is the thousands of points (at least 1). The results screens read the name as label, the
 * newly reached flag as isNew / newAchievement and a level gained by the bonus as levelUp /
 * levelIncreased.
 */
public class Achievement {

    public String name, label, image;
    public int points, pointsRequired, level;
    public boolean achieved, isNew, newAchievement, levelUp, levelIncreased;

    public Achievement(int points, int points2, int bonus, String[] names, String[] images, int[] pointsRequired,
                       boolean fixedLevel, int levelIndex) {
        QuizItemState state = new QuizItemState(points, points2, bonus, names, images, pointsRequired, fixedLevel, levelIndex);
        this.points = points;
        name = state.name;
        label = state.name;
        image = state.subtitle;
        this.pointsRequired = state.threshold;
        achieved = state.completed;
        level = state.count;
        isNew = state.unlocked;
        newAchievement = state.unlocked;
        levelUp = state.hasGap;
        levelIncreased = state.hasGap;
    }
}
