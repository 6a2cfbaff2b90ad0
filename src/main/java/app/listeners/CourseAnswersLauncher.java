/*
 * Runnable that moves from a CourseQuiz to the Answers screen with a slide transition. It hands
 * over the transcripts, score and set details as intent extras, then finishes the quiz.
 */
package app.listeners;

import android.content.Intent;

import com.dalvivel.learnlanguagesluvlingua.Answers;
import com.dalvivel.learnlanguagesluvlingua.CourseQuiz;
import com.silvermoonapps.luvlingualearnfunspanish.R;

public class CourseAnswersLauncher implements Runnable {
    public final CourseQuiz quiz;

    public CourseAnswersLauncher(CourseQuiz quiz) {
        this.quiz = quiz;
    }

    @Override
    public void run() {
        Intent in = new Intent(quiz,
                Answers.class);
        // The transcripts are paired crosswise: C goes under the questions key, B under corrects
        // and A under answers.
        in.putExtra(quiz.getString(R.string.intent_key_questions), quiz.transcriptC);
        in.putExtra(quiz.getString(R.string.intent_key_corrects), quiz.transcriptB);
        in.putExtra(quiz.getString(R.string.intent_key_answers), quiz.transcriptA);

        in.putExtra(quiz.getString(R.string.intent_key_quiz_type), "course");
        in.putExtra(quiz.scoreKey, quiz.points);
        in.putExtra(quiz.setNameKey, quiz.setName);
        in.putExtra(quiz.setNoKey, quiz.setIndex);
        in.putExtra(quiz.getString(R.string.intent_key_xml_file), "no_file");
        // The quiz is finished after Answers starts, so back navigation does not return to it.
        quiz.startActivity(in);
        quiz.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
        quiz.finish();
    }
}
