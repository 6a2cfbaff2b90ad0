package app.listeners;

import android.content.Intent;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.Answers;
import com.dalvivel.learnlanguagesluvlingua.MemoryGame;
import com.dalvivel.learnlanguagesluvlingua.MultiQuiz;
import com.dalvivel.learnlanguagesluvlingua.PicQuiz;
import com.dalvivel.learnlanguagesluvlingua.TargetGame;
import com.dalvivel.learnlanguagesluvlingua.WriteQuiz;
import com.silvermoonapps.luvlingualearnfunspanish.R;

public class AnswersStartActivity implements View.OnClickListener {
    public final Answers answers;
    public AnswersStartActivity(Answers target) {
        answers = target;
    }
    @Override
    public void onClick(View view) {
        // Course mode returns via goToCourse with the current setIndex and 1, unlike back, which
        // passes 0, 0.
        if (answers.mode.equals("course")){
            Answers.goToCourse(answers, answers.setIndex, 1);
        } else {
            Intent i;
            // ListenQuiz and WriteQuiz2 also open MultiQuiz; any unrecognised name falls back to
            // PicQuiz.
            if (answers.quizName.equals("MemoryGame")) i = new Intent(answers, MemoryGame.class);
            else if (answers.quizName.equals("TargetGame")) i = new Intent(answers, TargetGame.class);
            else if (answers.quizName.equals("WriteQuiz")) i = new Intent(answers, WriteQuiz.class);
            else if (answers.quizName.equals("PicQuiz")) i = new Intent(answers, PicQuiz.class);
            else if (answers.quizName.equals("MultiQuiz")) i = new Intent(answers, MultiQuiz.class);
            else if (answers.quizName.equals("ListenQuiz")) i = new Intent(answers, MultiQuiz.class);
            else if (answers.quizName.equals("WriteQuiz2")) i = new Intent(answers, MultiQuiz.class);
            else i = new Intent(answers, PicQuiz.class);

            // no_extras sends no extras at all; every other file name sends at least the set index
            // or set name.
            if (!answers.fileName.equals("no_extras")) {
                if (answers.fileName.equals("no_file") || answers.fileName.equals("no_file_ex")) {
                    // For no_file and no_file_ex only the set index is passed.
                    i.putExtra(answers.keySetIndex, answers.setIndex);
                } else if (answers.fileName.equals("other")) {
                    i.putExtra(answers.keySetIndex, answers.setIndex);
                    i.putExtra(answers.keySetName, answers.setName);
                } else if (answers.fileName.equals("kana") || answers.fileName.equals("Hiragana") || answers.fileName.equals("Katakana")) {
                    // For kana the set name travels as KANA_TYPE; Hiragana and Katakana send the
                    // file name as KANA_TYPE plus the set name.
                    i.putExtra(answers.keySetIndex, answers.setIndex);
                    if (answers.fileName.equals("kana")) i.putExtra("KANA_TYPE", answers.setName);
                    else {
                        i.putExtra("KANA_TYPE", answers.fileName);
                        i.putExtra(answers.keySetName, answers.setName);
                    }
                } else {
                    // Any other file name is passed on as a file, with set name and set index.
                    i.putExtra(answers.keySetName, answers.setName);
                    i.putExtra(answers.keyFileName, answers.fileName);
                    i.putExtra(answers.keySetIndex, answers.setIndex);
                }
            }
            answers.startActivity(i);
            answers.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
            // Finishing drops the results screen, so back from the new quiz skips it.
            answers.finish();
        }
    }
}
