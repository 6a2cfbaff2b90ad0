/*
 * Starts the next round from the answers screen. In course mode it hands back to
 * Answers.launchQuiz. Otherwise it picks the quiz activity from courseType, copies set data into
 * the intent as xmlFile requires, starts it with a right-to-left slide and finishes the answers
 * screen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.Answers;
import com.dalvivel.learnlanguagesluvlingua.MemoryGame;
import com.dalvivel.learnlanguagesluvlingua.PicQuiz;
import com.dalvivel.learnlanguagesluvlingua.SpeedQuiz;
import com.dalvivel.learnlanguagesluvlingua.TargetGame;
import com.dalvivel.learnlanguagesluvlingua.WriteQuiz;
import com.dalvivel.luvlingualanguages.VCMultiQuiz;
import com.silvermoonapps.luvlingualearnfunspanish.R;

public class AnswersStartActivity implements View.OnClickListener {
    public final Answers answers;
    public AnswersStartActivity(Answers target) {
        answers = target;
    }
    @Override
    public void onClick(View view) {
        // Course mode returns via launchQuiz with the current set number and 1, unlike back, which
        // passes 0, 0.
        if (answers.quizType.equals("course")){
            Answers.launchQuiz(answers, answers.setNo, 1);
        } else {
            // Any courseType not matched below falls back to PicQuiz; MultiQuiz, ListenQuiz and
            // WriteQuiz2 all open VCMultiQuiz, and courseType must be non-null.
            Intent i;
            if (answers.courseType.equals("MemoryGame")) i = new Intent(answers, MemoryGame.class);
            else if (answers.courseType.equals("TargetGame")) i = new Intent(answers, TargetGame.class);
            else if (answers.courseType.equals("WriteQuiz")) i = new Intent(answers, WriteQuiz.class);
            else if (answers.courseType.equals("PicQuiz")) i = new Intent(answers, PicQuiz.class);
            else if (answers.courseType.equals("SpeedQuiz")) i = new Intent(answers, SpeedQuiz.class);
            else if (answers.courseType.equals("MultiQuiz")) i = new Intent(answers, VCMultiQuiz.class);
            else if (answers.courseType.equals("ListenQuiz")) i = new Intent(answers, VCMultiQuiz.class);
            else if (answers.courseType.equals("WriteQuiz2")) i = new Intent(answers, VCMultiQuiz.class);
            else i = new Intent(answers, PicQuiz.class);

            // When xmlFile is no_extras, the intent carries no extras at all.
            if (!answers.xmlFile.equals("no_extras")) {
                if (answers.xmlFile.equals("no_file") || answers.xmlFile.equals("no_file_ex")) {
                    i.putExtra(answers.setNoKey, answers.setNo);
                } else if (answers.xmlFile.equals("other")) {
                    i.putExtra(answers.setNoKey, answers.setNo);
                    i.putExtra(answers.setNameKey, answers.setName);
                } else if (answers.xmlFile.equals("kana") || answers.xmlFile.equals("Hiragana") || answers.xmlFile.equals("Katakana")) {
                    i.putExtra(answers.setNoKey, answers.setNo);
                    // For kana, setName is sent as KANA_TYPE and no set name extra is sent; for
                    // Hiragana or Katakana, the xmlFile value itself becomes KANA_TYPE and setName
                    // is sent under setNameKey.
                    if (answers.xmlFile.equals("kana")) i.putExtra("KANA_TYPE", answers.setName);
                    else {
                        i.putExtra("KANA_TYPE", answers.xmlFile);
                        i.putExtra(answers.setNameKey, answers.setName);
                    }
                } else {
                    // Any other xmlFile is treated as a file name and passed on together with the
                    // set name and set number.
                    i.putExtra(answers.setNameKey, answers.setName);
                    i.putExtra(answers.xmlFileKey, answers.xmlFile);
                    i.putExtra(answers.setNoKey, answers.setNo);
                }
            }
            answers.startActivity(i);
            answers.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
            // Finishing removes the answers screen, so pressing back in the new quiz skips it.
            answers.finish();
        }
    }
}
