/*
 * Works out, in its constructor, a quiz item's unlocked and completed flags, its title and
 * subtitle, and a thousands count with a gap flag.
 */
package app.listeners;

public class QuizItemState {
    public boolean unlocked;
    public boolean completed;
    public boolean hasGap;

    public String subtitle;
    public String name;
    public int threshold;
    public int count;
    public int level;
    public int position;

    public QuizItemState(int i, int scorebasic, int filesdownloaded, String[] titlesArray, String[] subtitlesArray, int[] statsArray, boolean infreq, int cc) {
        int k = 0;

        level = i;
        position = cc;

        // In infreq mode, statsArray[cc] is the threshold, and both flags follow scorebasic >=
        // threshold.
        if(infreq) {
            int threshold2 = statsArray[cc];
            if(scorebasic>=threshold2){
                unlocked=true;
                completed=true;
            } else {
                unlocked=false;
                completed=false;
            }
            threshold=threshold2;
            k = cc;
        } else {
            int n = 0;
            int h = 0;
            // Finds the last entry below i. With statsArray {100,300,600} and i 400, the loop ends
            // with h 300 and n 1.
            for (k = 0; k < statsArray.length; k++) {
                if (i > statsArray[k]) {
                    h = statsArray[k];
                    n = k;
                } else break;
            }

            if (scorebasic == 0) {
                unlocked = true;
                completed = true;
            }

            if (scorebasic-filesdownloaded < h) unlocked = true;
            else unlocked = false;

            if (scorebasic >= h) completed = true;
            else completed = false;

            k = n;
        }

        int count3 = 1;
        if (i >= 1000) {
            count3 = i / 1000;
        }

        // Example: i 2500 and filesdownloaded 600 give count3 2 and count2 1, so hasGap is true.
        int count2 = (i - filesdownloaded) / 1000;
        if (count3 == count2)  hasGap = false;
        else hasGap = true;

        count=count3;

        // k indexes both titlesArray and subtitlesArray, so each needs an entry at that index.
        name = titlesArray[k];
        subtitle = subtitlesArray[k];

    }
}
