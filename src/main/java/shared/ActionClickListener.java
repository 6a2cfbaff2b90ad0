package shared;

import android.content.Intent;
import android.view.View;

import com.dalvivel.luvlingualanguages.VCAlphabetQuiz;
import com.silvermoonapps.luvlingualearnfunspanish.R;

/**
 * Click listener of the quiz screens' dialog buttons; the code says which one. VCAlphabetQuiz: 0 the
 * back dialog's menu (leave the quiz), 1 its close (stay), 2 the instructions' OK (the answers
 * fade in), 3 the answer dialog's close (next question), 4 and 5 the result dialog's menu and
 * replay (the same set again).
 */
public class ActionClickListener implements View.OnClickListener {

    public final Object host;
    public final int code;

    public ActionClickListener(Object host, int code) {
        this.host = host;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        if (host instanceof VCAlphabetQuiz) {
            onAlphabetQuiz((VCAlphabetQuiz) host, code);
        }
    }

    private static void onAlphabetQuiz(VCAlphabetQuiz a, int code) {
        switch (code) {
            case 0:
                a.backDialog.dismissDialog();
                a.dialogShowing = false;
                VCAlphabetQuiz.goBack(a);
                a.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
                break;
            case 1:
                a.backDialog.dismissDialog();
                a.dialogShowing = false;
                break;
            case 2:
                a.instructionDialog.dismissDialog();
                a.animateAnswersIn();
                break;
            case 3:
                a.answerDialog.dismissDialog();
                VCAlphabetQuiz.nextQuestion(a);
                break;
            case 4:
                a.extraDialog.dismissDialog();
                a.onBackPressed();
                break;
            case 5:
                a.extraDialog.dismissDialog();
                a.finish();
                a.startActivity(new Intent(a.getIntent()));
                a.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                break;
        }
    }
}
