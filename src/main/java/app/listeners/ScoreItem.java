/*
 * A ScoreItem is one row of a score list. buildList pairs each title with the score at the same
 * position, formats it as a percent and gets a prize icon name from setPrize.
 */
package app.listeners;

import java.util.ArrayList;

public class ScoreItem {
    public String title;
    public String percentText;
    public String prizeIcon;
    public String subtitle;

    public String rawScore;

    public static ArrayList<ScoreItem> buildList(String[] items, ArrayList<String> scores) {
        ArrayList<ScoreItem> scoreItems = new ArrayList<>();

        int scoreCount = scores.size();

        for (int i = 0; i < items.length; i++) {
            ScoreItem scoreItem = new ScoreItem();
            scoreItem.title = items[i];
            String score;
            // Titles past the end of scores get "0%". Scores beyond the last title are ignored.
            if (scoreCount <= i) {
                scoreItem.percentText = "0%";
                score = "0";
            } else {
                scoreItem.percentText = scores.get(i) + "%";
                score = scores.get(i);
            }
            scoreItem.setPrize(score);
            scoreItems.add(scoreItem);
        }

        return scoreItems;
    }

    public void setPrize(String scoreStr) {
        int score = 0;
        // Text that is not an integer leaves score at 0, which gives the arrow icon.
        try {
            score = Integer.parseInt(scoreStr);
        } catch (NumberFormatException e) {
            // empty
        }

        prizeIcon = "a_icon_arrow";
        // The bands are 1-24 grapes, 25-36 strawberry, 37-49 silver cup, 50-61 gold cup, 62-74 red
        // gem, 75-86 green gem, 87-99 pink gem and 100 turquoise gem. For example, 37 fails score
        // < 37 and lands on the silver cup. Negative scores fall into the grapes band, and scores
        // over 100 keep the arrow.
        if (score == 0) {
            this.prizeIcon = "a_icon_arrow";
        } else if (score < 25) {
            this.prizeIcon = "a_prize_grapes";
        } else if (score < 37) {
            this.prizeIcon = "a_prize_strawberry";
        } else if (score < 50) {
            this.prizeIcon = "a_prize_silvercup";
        } else if (score < 62) {
            this.prizeIcon = "a_prize_goldcup";
        } else if (score < 75) {
            this.prizeIcon = "a_prize_gemred";
        } else if (score < 87) {
            this.prizeIcon = "a_prize_gemgreen";
        } else if (score < 100) {
            this.prizeIcon = "a_prize_gempink";
        } else if (score == 100) {
            this.prizeIcon = "a_prize_gemturq";
        }
    }
}
