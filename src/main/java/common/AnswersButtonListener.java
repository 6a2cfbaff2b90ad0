package common;

import android.content.Intent;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XMenuGrammar;
import com.dalvivel.learnlanguagesluvlingua.XMenuGrammarX;
import com.dalvivel.luvlingualanguages.VCAnswersGrammar;
import com.silvermoonapps.luvlingualearnfunspanish.R;

/**
 * Click listener of a results screen's buttons; the code says which button it serves.
 */
public class AnswersButtonListener implements View.OnClickListener {

    public final Object host;
    public final int code;

    public AnswersButtonListener(Object host, int code) {
        this.host = host;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        if (host instanceof VCAnswersGrammar) {
            onVCAnswersGrammar((VCAnswersGrammar) host, code);
        }
    }

    // 0 menu: the grammar menu of the language taught (the one the main menu opens), the screens
    // above it closed; 1 replay: back to the quiz below, to play it again.
    private static void onVCAnswersGrammar(VCAnswersGrammar answers, int code) {
        if (code == 0) {
            String language = answers.getString(R.string.app_language);
            Intent menu = new Intent(answers, language.equals("en") || language.equals("ja") ? XMenuGrammarX.class : XMenuGrammar.class);
            menu.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            answers.startActivity(menu);
            answers.finish();
            answers.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
        } else if (code == 1) {
            answers.finish();
            answers.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
        }
    }
}
