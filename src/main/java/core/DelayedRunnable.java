package core;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ui.DialogBuilder;

import com.dalvivel.luvlingualanguages.VCAlphabetQuiz;
import com.silvermoonapps.luvlingualearnfunspanish.R;

import shared.ActionClickListener;

/**
 * Delayed steps of the alphabet quiz; the code says which: 0 and 1 the next question when the
 * answer dialog is skipped, 2 show the prepared answer dialog, 3 the result (score, prize and
 * sound, with menu and replay), 4 close the toast.
 */
public class DelayedRunnable implements Runnable {

    public final Object host;
    public final int code;

    public DelayedRunnable(Object host, int code) {
        this.host = host;
        this.code = code;
    }

    @Override
    public void run() {
        if (host instanceof VCAlphabetQuiz) {
            onAlphabetQuiz((VCAlphabetQuiz) host, code);
        }
    }

    private static void onAlphabetQuiz(VCAlphabetQuiz a, int code) {
        switch (code) {
            case 0:
            case 1:
                VCAlphabetQuiz.nextQuestion(a);
                break;
            case 2:
                a.answerDialog.show();
                break;
            case 3:
                showResult(a);
                break;
            case 4:
                if (a.toastDialog != null && a.toastDialog.isShowing()) {
                    a.toastDialog.dismiss();
                }
                a.dialogShowing = false;
                break;
        }
    }

    // 50 and more is a win: the win sound and the smiling bunny.
    private static void showResult(VCAlphabetQuiz a) {
        boolean won = a.score >= 50;
        if (!a.soundsMuted && a.soundPool != null) {
            a.soundPool.play(won ? a.winSoundId : a.loseSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
        }
        View view = a.getLayoutInflater().inflate(R.layout.d_mquiz2, null);
        ImageView bunny = view.findViewById(R.id.iBunny);
        TextView cup = view.findViewById(R.id.tCup);
        TextView scoreText = view.findViewById(R.id.tScore);
        ImageView menu = view.findViewById(R.id.bMenu);
        ImageView replay = view.findViewById(R.id.bReplay);
        // The quiz sets are chosen in the menu, so there is no next-set button.
        view.findViewById(R.id.bNextSet).setVisibility(View.GONE);
        if (a.darkMode) {
            view.setBackgroundResource(R.drawable.a_rt_r16_g75);
            scoreText.setTextColor(a.getResources().getColor(R.color.grey_3));
        }
        bunny.setImageResource(won ? R.drawable.a_bunnysml : R.drawable.a_bunnysad);
        cup.setBackgroundResource(a.getResources().getIdentifier(a.resultName, "drawable", a.getPackageName()));
        scoreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, a.largeLayout ? 42 : 36);
        scoreText.setText(a.score + "%");

        a.extraDialog = new DialogBuilder(a).create();
        a.extraDialog.setCancelable(false);
        a.extraDialog.setView(view);
        a.extraDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        a.extraDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        a.extraDialog.show();
        menu.setOnClickListener(new ActionClickListener(a, 4));
        replay.setOnClickListener(new ActionClickListener(a, 5));
    }
}
