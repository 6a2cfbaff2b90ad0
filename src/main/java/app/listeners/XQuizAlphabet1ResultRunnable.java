/*
 * Runnable that ends a round on the XQuizAlphabet1 it holds. It picks one of two sounds by the
 * quiz's percent. It then builds a non-cancelable AlertDialog from the d_mquiz2 layout, showing
 * the score, one of two images and a cup drawable looked up by name. The dialog is stored in the
 * quiz's dialog field, which both button handlers read to close it. The replay handler resets the
 * quiz's counters and buttons in place.
 */
package app.listeners;

import android.content.res.Resources;
import android.media.SoundPool;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalvivel.learnlanguagesluvlingua.XQuizAlphabet1;
import com.silvermoonapps.luvlingualearnfunspanish.R;

import java.util.Collections;

// Plays the result sound and shows a dialog with the results of the quiz. The menu button closes
// this dialog and leaves the round, while the replay button closes the dialog and resets the quiz.

public class XQuizAlphabet1ResultRunnable implements Runnable {

    private final XQuizAlphabet1 alphabet;

    public XQuizAlphabet1ResultRunnable(XQuizAlphabet1 alphabet) {
        this.alphabet = alphabet;
    }

    @Override
    public void run() {
        // No sound plays when muted, when there is no pool, or when the chosen id is 0; e.g.
        // percent 49 picks lowSoundId and 50 picks highSoundId.
        if (!alphabet.muted) {
            SoundPool soundPool = alphabet.soundPool;
            if (soundPool != null) {
                if (alphabet.percent < 50) {
                    if (alphabet.lowSoundId != 0) {
                        soundPool.play(alphabet.lowSoundId, 1, 1, 0, 0, 1);
                    }
                } else {
                    if (alphabet.highSoundId != 0) {
                        soundPool.play(alphabet.highSoundId, 1, 1, 0, 0, 1);
                    }
                }
            }
        }
        LayoutInflater inflater = alphabet.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.d_mquiz2, null);
        ImageView bunny = dialogView.findViewById(R.id.iBunny);
        TextView cup = dialogView.findViewById(R.id.tCup);
        TextView score = dialogView.findViewById(R.id.tScore);
        ImageView menuButton = dialogView.findViewById(R.id.bMenu);
        ImageView replayButton = dialogView.findViewById(R.id.bReplay);
        Button nextLevelButton = dialogView.findViewById(R.id.bNextSet);
        replayButton.setImageResource(R.drawable.mi_replay);
        // Both image buttons get square iconSize dimensions written into their layout params,
        // which take effect when the dialog view is laid out.
        menuButton.requestLayout();
        menuButton.getLayoutParams().height = alphabet.iconSize;
        menuButton.getLayoutParams().width = alphabet.iconSize;
        replayButton.requestLayout();
        replayButton.getLayoutParams().height = alphabet.iconSize;
        replayButton.getLayoutParams().width = alphabet.iconSize;
        nextLevelButton.setVisibility(View.GONE);
        if (alphabet.largeText) {
            score.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 42);
        } else {
            score.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
        }
        // replace image on bunny depending on whether quiz was good or bad...
        int bunnyImage;
        // percent > 49 matches the sound's 50 split, so a score of 50 gets the high sound and
        // i_bunnysml, and 49 gets the low sound and i_bunnysad.
        if (alphabet.percent > 49) {
            bunnyImage = R.drawable.i_bunnysml;
        } else {
            bunnyImage = R.drawable.i_bunnysad;
        }
        bunny.setImageResource(bunnyImage);
        // fill in percentage...
        score.setText(alphabet.percent + "%");
        // show new cup...
        Resources res = alphabet.getResources();
        // Look up the cup drawable resource ID by its name
        int myImage = res.getIdentifier(alphabet.iconName, "drawable", alphabet.getPackageName());
        // getIdentifier returns 0 when iconName names no drawable in this package, and
        // setBackgroundResource(0) then leaves the cup with no background.
        cup.setBackgroundResource(myImage);
        menuButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The dialog is closed before finishRound runs, and the slide-from-left transition
                // then replaces the default animation.
                alphabet.dialog.dismiss();
                XQuizAlphabet1.finishRound(alphabet);
                // override back transition...
                alphabet.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
            }
        });
        replayButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alphabet.dialog.dismiss();
                // restart quiz...
                alphabet.roundOver = false;
                alphabet.lastChoice = 0;
                alphabet.mistakes = 0;
                alphabet.percent = 0;
                alphabet.correctCount = 0;
                alphabet.resetRound();
                Collections.shuffle(alphabet.items);
                alphabet.refreshItem();
                // start questions...
                if (alphabet.setKey.equals("hiragana3") || alphabet.setKey.equals("katakana3")
                        || alphabet.setKey.equals("hangul3") || alphabet.setKey.equals("thai3")) {
                    // Reached only for the keys hiragana3, katakana3, hangul3 and thai3; for any
                    // other set, extraButton keeps its current state.
                    alphabet.extraButton.setBackgroundResource(R.drawable.a_circle_o_sel);
                    alphabet.extraButton.setEnabled(true);
                }
                // Each of the four answer buttons is re-enabled and given the a_square_b
                // background before answered is cleared.
                alphabet.button1.setEnabled(true);
                alphabet.button2.setEnabled(true);
                alphabet.button3.setEnabled(true);
                alphabet.button4.setEnabled(true);
                alphabet.button1.setBackgroundResource(R.drawable.a_square_b);
                alphabet.button2.setBackgroundResource(R.drawable.a_square_b);
                alphabet.button3.setBackgroundResource(R.drawable.a_square_b);
                alphabet.button4.setBackgroundResource(R.drawable.a_square_b);
                alphabet.answered = false;
            }
        });
        // The new dialog replaces the quiz's dialog field, which the handlers above read when
        // clicked, so they close this dialog. Because it is not cancelable, back or an outside
        // touch cannot close it; only the two buttons do here.
        alphabet.dialog = new AlertDialog.Builder(alphabet).create();
        alphabet.dialog.setCancelable(false);
        alphabet.dialog.setView(dialogView);
        // A transparent window background lets the layout's own shapes show without the default
        // frame, and the animation style is set before show() so it applies on opening.
        alphabet.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alphabet.dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        alphabet.dialog.show();
    }
}
