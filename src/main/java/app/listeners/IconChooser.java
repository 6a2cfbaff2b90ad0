/*
 * Picks a prize icon name from a score string by testing ascending thresholds in turn; the other
 * fields only hold text.
 */
package app.listeners;

public class IconChooser {
    public String title, description, icon, footer, subtitle;

    public void setScoreIcon(String test) {
        int x = 0;
        // Input that is not an integer leaves x at 0, which gives the arrow.
        try {
            x = Integer.parseInt(test);
        } catch (NumberFormatException e) {

        }
        // The arrow stays for scores above 100, and negative scores get grapes. For example, "40"
        // fails x < 37 but passes x < 50, so it gives silvercup.
        icon = "a_icon_arrow";

        if (x == 0) {
            icon = "a_icon_arrow";
            return;
        }
        if (x < 25) {
            icon = "a_prize_grapes";
            return;
        }
        if (x < 37) {
            icon = "a_prize_strawberry";
            return;
        }
        if (x < 50) {
            icon = "a_prize_silvercup";
            return;
        }
        if (x < 62) {
            icon = "a_prize_goldcup";
            return;
        }
        if (x < 75) {
            icon = "a_prize_gemred";
            return;
        }
        if (x < 87) {
            icon = "a_prize_gemgreen";
            return;
        }
        if (x < 100) {
            icon = "a_prize_gempink";
            return;
        }
        if (x == 100) {
            icon = "a_prize_gemturq";
            return;
        }
    }
}
