/*
 * Runs one deferred step of the course screen, chosen by code, by reading and changing that
 * screen's public fields and calling its methods. The host is held as Object, and nothing happens
 * unless it is a VCCourseV1, so another host or a code outside 0 to 9 is ignored. Steps 2 and 3
 * pair up, as do 4 and 5: the first of each pair hides the old stage's views, and the second sets
 * the stage number and starts the new stage.
 */
package course;

import android.content.Intent;
import android.view.View;

import com.dalvivel.luvlingualanguages.VCAnswers;
import com.dalvivel.luvlingualanguages.VCCourseV1;
import com.silvermoonapps.luvlingualearnfunspanish.R;

/**
 * A delayed step of VCCourseV1; code says which: 0 the answer sound, 1 the next question (answers
 * hidden), 2 and 3 the picture stage ends and the text stage starts, 4 and 5 the text stage ends
 * and the word stages start, 6 the answer dialog shows, 7 the results open, 8 the word is spoken,
 * 9 the toast closes.
 */
public class DelayedStep implements Runnable {

    public final Object host;
    public final int code;

    public DelayedStep(Object host, int code) {
        this.host = host;
        this.code = code;
    }

    @Override
    public void run() {
        if (host instanceof VCCourseV1) {
            onCourseV1((VCCourseV1) host, code);
        }
    }

    private static void onCourseV1(VCCourseV1 a, int code) {
        switch (code) {
            case 0:
                // The sound pool may be null, and then the sound is skipped; play uses full left
                // and right volume, priority 0, no loop and normal rate.
                if (a.soundPool != null) {
                    a.soundPool.play(a.wasCorrect ? a.correctSoundId : a.wrongSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                }
                break;
            case 1:
                VCCourseV1.advanceStage(a);
                break;
            case 2:
                setVisibility(View.GONE, a.backButton, a.scoreBar, a.soundsToggle, a.answersToggle, a.romanToggle,
                        a.picture2A, a.picture2B, a.picture2C, a.picture2D, a.answerImage2A, a.answerImage2B,
                        a.answerImage2C, a.answerImage2D, a.listenButton2, a.questionText2);
                break;
            case 3:
                a.stage = 3;
                a.showIntro();
                break;
            case 4:
                setVisibility(View.GONE, a.picture3, a.listenButton3, a.buttonA3, a.buttonB3, a.buttonC3);
                break;
            case 5:
                // The word stages have no instructions: their views fade in with the first question.
                a.stage = 4;
                for (View view : new View[]{a.questionText4, a.listenButton4, a.buttonA4, a.buttonB4, a.buttonC4}) {
                    // Alpha goes to zero before the view is made visible, so the view never shows
                    // at full opacity before its fade-in starts.
                    view.setAlpha(0.0f);
                    view.setVisibility(View.VISIBLE);
                    // Passing null clears any listener an earlier animate() call left on this
                    // view, so the end of this fade-in runs no leftover end action.
                    view.animate().alpha(1.0f).setDuration(a.fadeInDuration).setListener(null);
                }
                a.showSetQuestion();
                break;
            case 6:
                a.feedbackDialog.show();
                break;
            case 7:
                Intent intent = new Intent(a, VCAnswers.class);
                // The results screen must read these extras under the same string-resource keys.
                intent.putExtra(a.getString(R.string.all_questions), a.audioLog);
                intent.putExtra(a.getString(R.string.all_corrects), a.imageLog);
                intent.putExtra(a.getString(R.string.all_answers), a.answerLog);
                intent.putExtra(a.getString(R.string.score), a.bunnyScore);
                intent.putExtra(a.setNameKey, a.setId);
                intent.putExtra(a.setNumberKey, a.level);
                a.startActivity(intent);
                a.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                // Finishing the screen after the results open keeps Back from returning to a
                // finished course.
                a.finish();
                break;
            case 8:
                a.playCurrentSound();
                break;
            case 9:
                // The toast may be null or already gone; the flag is reset either way.
                if (a.toastDialog != null && a.toastDialog.isShowing()) {
                    a.toastDialog.dismiss();
                }
                a.toastShowing = false;
                break;
            default:
                break;
        }
    }

    private static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            view.setVisibility(visibility);
        }
    }
}
