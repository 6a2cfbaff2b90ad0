package common;

import android.content.Intent;
import android.view.View;

import com.dalvivel.luvlingualanguages.VCAnswersV3;
import com.dalvivel.luvlingualanguages.VCChooseImage;
import com.dalvivel.luvlingualanguages.VCCourseV3;
import com.dalvivel.luvlingualanguages.VCSkyWords;
import com.silvermoonapps.luvlingualearnfunspanish.R;

import quiz.AnswersClickListener;

/**
 * A button of VCAnswersV3; code says which: 0 menu, 1 replay, 2 the close of the achievement
 * dialog, 3 the exit and 4 the rate button of the rate dialog. On sets 2 and 29, menu and replay
 * first ask for a rating while the app is not rated yet.
 */
public class MenuClickListener implements View.OnClickListener {

    public final Object host;
    public final int code;

    public MenuClickListener(Object host, int code) {
        this.host = host;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        if (host instanceof VCAnswersV3) {
            onAnswersV3((VCAnswersV3) host, code);
        }
    }

    private static void onAnswersV3(VCAnswersV3 a, int code) {
        switch (code) {
            case 0:
            case 1:
                if ((a.setNo == 2 || a.setNo == 29) && !a.rated) {
                    a.showRateAppDialog();
                } else if (code == 1 && game(a.contentType) != null) {
                    AnswersClickListener.replay(a, setExtras(a, new Intent(a, game(a.contentType))));
                } else {
                    a.onBackPressed();
                }
                break;
            case 2:
                a.achievementDialog.dismiss();
                break;
            case 3:
                a.rateDialog.dismiss();
                a.onBackPressed();
                break;
            case 4:
                a.rateDialog.dismiss();
                AnswersClickListener.openStorePage(a);
                break;
            default:
                break;
        }
    }

    /** The game of a content type that ends on these results, or null. */
    private static Class<?> game(String contentType) {
        switch (contentType) {
            case "CourseV3": return VCCourseV3.class;
            case "ChooseImage": return VCChooseImage.class;
            case "SkyWords": return VCSkyWords.class;
            default: return null;
        }
    }

    /** The extras the set screen starts a game with. */
    private static Intent setExtras(VCAnswersV3 a, Intent game) {
        return game.putExtra(a.getString(R.string.setname), a.setName).putExtra(a.getString(R.string.set_no), a.setNo)
                .putExtra(a.getString(R.string.grand_total), a.grandTotal).putExtra(a.getString(R.string.levelno), a.levelNo)
                .putExtra(a.getString(R.string.wordtype), a.wordType);
    }
}
