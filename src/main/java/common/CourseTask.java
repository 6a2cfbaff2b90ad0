/*
 * Runs one delayed step of the easy course, chosen by code, against the VCEasyCourse host that
 * posted it; other host types do nothing. Each step reads and writes the host's public fields
 * directly: its dialogs, views, sound pool, stageMode and dialogShowing. The results step stores
 * its dialog in primaryDialog and wires the exit button to CourseClickListener code 0, which
 * dismisses primaryDialog, so the field must hold this dialog when the button is tapped.
 */
package common;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ui.DialogBuilder;

import com.dalvivel.luvlingualanguages.VCEasyCourse;
import com.silvermoonapps.luvlingualearnfunspanish.R;

/**
 * A delayed step of VCEasyCourse; code says which: 0 the results show, 1 the word is spoken, 2 the
 * next question, 3 the toast closes, 4 and 5 the drag stage ends and the picture stage starts.
 */
public class CourseTask implements Runnable {

    public final Object host;
    public final int code;

    public CourseTask(Object host, int code) {
        this.host = host;
        this.code = code;
    }

    @Override
    public void run() {
        if (host instanceof VCEasyCourse) {
            onEasyCourse((VCEasyCourse) host, code);
        }
    }

    private static void onEasyCourse(VCEasyCourse a, int code) {
        switch (code) {
            case 0:
                showResults(a);
                break;
            case 1:
                a.playTargetSound();
                break;
            case 2:
                VCEasyCourse.advanceState(a);
                break;
            case 3:
                // The toast may never have been made or may already be closed, so both are checked
                // before dismissing, and dialogShowing is cleared in either case.
                if (a.toastDialog != null && a.toastDialog.isShowing()) {
                    a.toastDialog.dismiss();
                }
                a.dialogShowing = false;
                break;
            case 4:
                // Any of these six views still null would throw here, so all must be bound before
                // this step runs.
                for (View view : new View[]{a.targetImage, a.answerImage, a.optionView1, a.optionView2, a.textView1, a.listenButton1}) {
                    view.setVisibility(View.GONE);
                }
                break;
            case 5:
                // The order is stage mode, then the views shown, then the instructions, then the
                // round load.
                a.stageMode = 2;
                for (View view : new View[]{a.pictureA, a.pictureB, a.answerA, a.answerB, a.listenButton2, a.textView2}) {
                    view.setVisibility(View.VISIBLE);
                }
                a.showInstructions();
                a.loadDragRound();
                break;
            default:
                break;
        }
    }

    /**
     * The win or defeat sound and the results, in the results screens' dialog: the achievement
     * reached, the stars of the score, its percentage and the points gained.
     */
    private static void showResults(VCEasyCourse a) {
        if (!a.soundsOff && a.soundPool != null) {
            // Scores under 50 percent play the defeat sound: 49 plays defeat, 50 plays win.
            // Nothing plays when sounds are off or there is no pool.
            a.soundPool.play(a.starPercent < 50 ? a.defeatSoundId : a.winSoundId, 1, 1, 0, 0, 1);
        }
        View layout = a.getLayoutInflater().inflate(R.layout.d_achievement, null);
        TextView title = (TextView) layout.findViewById(R.id.tAchievementText);
        // Only a newly reached achievement replaces the title with the congratulation and
        // new-achievement strings, one per line; otherwise the layout's own title stays.
        if (a.achievementView.isNew) {
            title.setText(a.getString(stringId(a, "is_cg_")) + "\n" + a.getString(stringId(a, "is_na_")));
        }
        ((ImageView) layout.findViewById(R.id.iAchievement)).setBackgroundResource(
                a.getResources().getIdentifier(a.achievementView.image, "drawable", a.getPackageName()));
        TextView label = (TextView) layout.findViewById(R.id.tAchievementLabel);
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        label.setText(a.achievementView.label);
        ((TextView) layout.findViewById(R.id.tLevel)).setText("" + a.achievementView.level);
        ((TextView) layout.findViewById(R.id.tPoints)).setText("" + a.achievementView.points);
        // The gain line is set only for a positive gain, so a gain of zero leaves the layout's
        // default text.
        if (a.points > 0) {
            ((TextView) layout.findViewById(R.id.tPointsInc)).setText("+" + a.points);
        }
        ((TextView) layout.findViewById(R.id.tScore)).setText(a.starPercent + "%");
        ((ImageView) layout.findViewById(R.id.iScorePrize)).setBackgroundResource(
                a.getResources().getIdentifier(a.starImageName, "drawable", a.getPackageName()));
        // Only the results screens draw the last five scores.
        layout.findViewById(R.id.rGraph).setVisibility(View.GONE);
        if (a.darkMode) {
            layout.findViewById(R.id.rAchievement).setBackgroundResource(R.drawable.a_rt_r16_g75);
        }
        // A new dialog is built on each call and replaces whatever primaryDialog held.
        a.primaryDialog = new DialogBuilder(a).create();
        // Back cannot close it, so the exit button is the only way out.
        a.primaryDialog.setCancelable(false);
        a.primaryDialog.setView(layout);
        // The transparent window lets only the inflated layout's own background show.
        a.primaryDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        a.primaryDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        a.primaryDialog.show();
        layout.findViewById(R.id.bExit).setOnClickListener(new CourseClickListener(a, 0));
    }

    /**
     * Looks up a string resource by name, prefix plus keyLanguage; for example "is_cg_" with
     * keyLanguage "en" names is_cg_en. getIdentifier returns 0 when no such string exists, and
     * getString(0) then throws Resources.NotFoundException.
     */
    private static int stringId(VCEasyCourse a, String prefix) {
        return a.getResources().getIdentifier(prefix + a.keyLanguage, "string", a.getPackageName());
    }
}
