/*
 * Click handler on QuizIntro that opens the game named by countValue. It passes the set index
 * under the intro's intentKey, then finishes the intro with a slide transition.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.MemoryGame;
import com.dalvivel.learnlanguagesluvlingua.PicQuiz;
import com.dalvivel.learnlanguagesluvlingua.QuizIntro;
import com.dalvivel.learnlanguagesluvlingua.SpeedQuiz;
import com.dalvivel.learnlanguagesluvlingua.TargetGame;
import com.dalvivel.learnlanguagesluvlingua.WriteQuiz;
import com.dalvivel.luvlingualanguages.VCSkyWords;
import com.silvermoonapps.luvlingualearnfunspanish.R;

public class QuizIntroStarter implements View.OnClickListener {
    public final QuizIntro quizIntro;

    public QuizIntroStarter(QuizIntro quizIntro) {
        this.quizIntro = quizIntro;
    }

    @Override
    public void onClick(View v) {
        Intent in;

        // An unmatched countValue falls back to PicQuiz, the same screen "PicQuiz" opens. A null
        // countValue throws here.
        if (quizIntro.countValue.equals("SpeedQuiz")) {
            in = new Intent(quizIntro, SpeedQuiz.class);
        } else if (quizIntro.countValue.equals("DropPop")) {
            in = new Intent(quizIntro, VCSkyWords.class);
            // VCSkyWords reads the set screen's extras and the content type by its V name: the set by its
            // name, as many questions as the intro shows words.
            quizIntro.prefs.edit().putString(quizIntro.getString(R.string.key_ct), "SkyWords").commit();
            // The set name is the quiz_x entry at setIndex, so setIndex must be within that
            // array's bounds.
            in.putExtra(quizIntro.getString(R.string.setname), quizIntro.getResources().getStringArray(R.array.quiz_x)[quizIntro.setIndex]);
            // The word type is a fixed 4 for this game, and the total is the intro's rowCount.
            in.putExtra(quizIntro.getString(R.string.wordtype), 4);
            in.putExtra(quizIntro.getString(R.string.grand_total), quizIntro.rowCount);
        } else if (quizIntro.countValue.equals("TargetGame")) {
            in = new Intent(quizIntro, TargetGame.class);
        } else if (quizIntro.countValue.equals("MemoryGame")) {
            in = new Intent(quizIntro, MemoryGame.class);
        } else if (quizIntro.countValue.equals("WriteQuiz")) {
            in = new Intent(quizIntro, WriteQuiz.class);
        } else if (quizIntro.countValue.equals("PicQuiz")) {
            in = new Intent(quizIntro, PicQuiz.class);
        } else {
            in = new Intent(quizIntro, PicQuiz.class);
        }
        // Every branch, DropPop included, receives the set index under quizIntro.intentKey.
        in.putExtra(quizIntro.intentKey, quizIntro.setIndex);
        quizIntro.startActivity(in);
        quizIntro.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
        quizIntro.finish();
    }
}
