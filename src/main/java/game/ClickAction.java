package game;

import android.view.View;
import android.widget.ImageView;

import com.dalvivel.luvlingualanguages.VCCourseV3;
import com.dalvivel.luvlingualanguages.VCWordPuzzle;
import com.silvermoonapps.luvlingualearnfunspanish.R;

import helpers.AppHelpers;

import util.StringUtils;

/**
 * A dialog button of a game screen; host is the screen, code the button. VCCourseV3: 0 closes the
 * instructions, 1 the sounds hint, 3 "menu" and 4 "continue" of the back menu, 5 and 6 "next" of
 * the answer dialog (choice and fill-in rounds). VCWordPuzzle: 0 "menu" and 1 "continue" of the back
 * menu, 2 OK of the instructions, 3 the back arrow, 4 the sounds and 5 the answers switch, 6 the
 * answer dialog's close.
 */
public class ClickAction implements View.OnClickListener {

    public final Object host;
    public final int code;

    public ClickAction(Object host, int code) {
        this.host = host;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        if (host instanceof VCCourseV3) {
            onCourseV3((VCCourseV3) host, code);
        }
        if (host instanceof VCWordPuzzle) {
            onWordPuzzle((VCWordPuzzle) host, code);
        }
    }

    private static void onCourseV3(VCCourseV3 a, int code) {
        switch (code) {
            case 0:
                a.instructionDialog.dismiss();
                break;
            case 1:
                a.instructionLayout1.setVisibility(View.INVISIBLE);
                break;
            case 3:
                a.backMenuDialog.dismiss();
                VCCourseV3.callSuperBackPressed(a);
                a.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
                break;
            case 4:
                a.backMenuDialog.dismiss();
                a.dialogShowing = false;
                break;
            case 5:
            case 6:
                a.answerDialog.dismiss();
                VCCourseV3.advanceRound(a);
                break;
            default:
                break;
        }
    }

    private static void onWordPuzzle(VCWordPuzzle a, int code) {
        switch (code) {
            case 0:
                // The puzzle is left unsolved: its clock stops.
                a.menuDialog.dismiss();
                if (a.timer != null) {
                    a.timer.cancel();
                }
                a.handler.removeCallbacks(a.timerRunnable);
                VCWordPuzzle.callSuperOnBackPressed(a);
                a.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
                break;
            case 1:
                a.menuDialog.dismiss();
                a.dialogShowing = false;
                break;
            case 2:
                a.instructionDialog.dismiss();
                break;
            case 3:
                a.onBackPressed();
                break;
            case 4:
                a.soundsOff = !a.soundsOff;
                showSwitch(a, a.soundsButton, R.string.sounds_off, a.soundsOff, "is_gs_");
                break;
            case 5:
                a.answersOff = !a.answersOff;
                showSwitch(a, a.answersButton, R.string.answers_off, a.answersOff, "is_sa_");
                break;
            case 6:
                a.answerDialog.dismiss();
                break;
            default:
                break;
        }
    }

    /** A switch of the puzzle flipped: stored under key, shown on its icon and told in a toast (label + UI code). */
    private static void showSwitch(VCWordPuzzle a, ImageView icon, int key, boolean off, String label) {
        StringUtils.putBoolean(a.prefs, a.getString(key), off);
        icon.setBackgroundResource(a.getResources().getIdentifier(AppHelpers.toggleDrawable(off), "drawable",
                a.getPackageName()));
        a.showToast(a.toggleMessage(a.getString(a.getResources().getIdentifier(label + a.keyLanguage, "string",
                a.getPackageName())), off));
    }
}
