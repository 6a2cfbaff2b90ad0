package i2;

import android.view.View;

import com.dalvivel.luvlingualanguages.VCAchievements;
import com.silvermoonapps.luvlingualearnfunspanish.R;

/**
 * The achievements screen's icons: 6 back, 7 the achievements tab, 8 the statistics tab (prizes
 * and graph); the previous/next squares of a row step its level within 0..29 and show it again:
 * 9/10 course, 11/12 the drag row (sky words), 13/14 memory, 0/1 word game, 2/3 total, 4/5 easy.
 */
public class AchievementClickListener implements View.OnClickListener {

    public final Object host;
    public final int code;

    public AchievementClickListener(Object host, int code) {
        this.host = host;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        if (host instanceof VCAchievements) {
            onAchievements((VCAchievements) host, code);
        }
    }

    private static void onAchievements(VCAchievements a, int code) {
        switch (code) {
            case 0: a.wgIndex = step(a.wgIndex, -1); a.bindWordGame(); break;
            case 1: a.wgIndex = step(a.wgIndex, 1); a.bindWordGame(); break;
            case 2: a.totalIndex = step(a.totalIndex, -1); a.bindTotal(); break;
            case 3: a.totalIndex = step(a.totalIndex, 1); a.bindTotal(); break;
            case 4: a.easyIndex = step(a.easyIndex, -1); a.bindEasy(); break;
            case 5: a.easyIndex = step(a.easyIndex, 1); a.bindEasy(); break;
            case 6: a.onBackPressed(); break;
            case 7: a.setInitialVisibility(); break;
            case 8: showStats(a); break;
            case 9: a.courseIndex = step(a.courseIndex, -1); a.bindCourse(); break;
            case 10: a.courseIndex = step(a.courseIndex, 1); a.bindCourse(); break;
            case 11: a.skywordsIndex = step(a.skywordsIndex, -1); a.bindSkywords(); break;
            case 12: a.skywordsIndex = step(a.skywordsIndex, 1); a.bindSkywords(); break;
            case 13: a.memoryIndex = step(a.memoryIndex, -1); a.bindMemory(); break;
            case 14: a.memoryIndex = step(a.memoryIndex, 1); a.bindMemory(); break;
            default: break;
        }
    }

    /** The level one step on, kept within the 30 levels. */
    private static int step(int index, int by) {
        return Math.max(0, Math.min(29, index + by));
    }

    /** The statistics tab: prize counts and the score graph instead of the achievement rows. */
    private static void showStats(VCAchievements a) {
        View[] prizes = {a.sapphiresRow, a.pinkGemsRow, a.emeraldsRow, a.rubiesRow, a.goldCupsRow, a.silverCupsRow, a.graphRow};
        View[] rows = {a.courseRow, a.dragRow, a.memoryRow, a.wgRow, a.totalRow, a.easyRow};
        for (View v : prizes) {
            v.setVisibility(View.VISIBLE);
        }
        for (View v : rows) {
            v.setVisibility(View.INVISIBLE);
        }
        a.statsIcon.setBackgroundResource(R.drawable.a_square_p);
        a.achievementsIcon.setBackgroundResource(R.drawable.a_square_o);
    }
}
