/*
 * Plays set 2 of CourseQuiz from its word cards to its results under Robolectric: six cards,
 * twenty option questions with the second answered wrong, then one sentence built from word
 * buttons. It then checks the intent the quiz sends to Answers, the list and stored score that
 * screen shows, and its replay intent.
 */
package com.dalvivel.learnlanguagesluvlingua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The course quiz taken through its six modes, and its results. */
@RunWith(RobolectricTestRunner.class)
public class CourseQuizTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences("prefs_string", Context.MODE_PRIVATE);

    /**
     * Advances the main looper's clock so the quiz's posted steps run.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void aCourseSetGoesThroughItsSixModesAndItsResultsListTheTwentyOneAnswers() {
        // The answer dialogs off: each answer moves on by itself (the sentence still shows its answer).
        prefs.edit().putString("KEY_CT", "Course").putString("KEY_QT", "course").putBoolean("SP_KEY_ANSWERS_OFF", true)
                .putString("scores_course", "0,0,0").putBoolean("SP_APPRATED", true).commit();
        // The set number comes in as INTENT_KEY_SET_NO, the same extra replay sends back.
        CourseQuiz quiz = Robolectric.buildActivity(CourseQuiz.class,
                new Intent(context, CourseQuiz.class).putExtra("INTENT_KEY_SET_NO", 2)).setup().get();
        // Six taps on next go through the set's words before the questions begin.
        for (int word = 0; word < 6; word++) {
            quiz.nextButton.performClick();
            idle(300);
        }
        idle(800);
        int answered = 0;
        // Each pass idles 200 ms and taps only when a question is shown, enabled and not yet
        // answered, so the delays between questions are waited out.
        while (quiz.mode < 6) {
            // Mode 2 uses the four pictures, mode 3 the button3 views, and any other mode the
            // button4 views.
            View[] options = quiz.mode == 2 ? new View[] {quiz.pic2A, quiz.pic2B, quiz.pic2C, quiz.pic2D}
                    : quiz.mode == 3 ? new View[] {quiz.button3A, quiz.button3B, quiz.button3C}
                    : new View[] {quiz.button4A, quiz.button4B, quiz.button4C};
            // Right except the second answer; taps only on a question shown and open.
            View option = options[answered == 1 ? quiz.correctOption % options.length : quiz.correctOption - 1];
            if (option.isShown() && option.isEnabled() && !quiz.answered) {
                option.performClick();
                answered++;
            }
            idle(200);
        }
        // Twenty taps in all across the option modes.
        assertEquals(20, answered);
        // Mode 6: wordSource lists the sentence's words in order, and each is tapped on the first
        // enabled choice with that text.
        for (String word : quiz.wordSource.split(",")) {
            for (Button choice : quiz.choiceButtons) {
                if (choice.isEnabled() && choice.getText().toString().equals(word)) {
                    choice.performClick();
                    break;
                }
            }
        }
        assertEquals("mi madre es alta", quiz.typedAnswer);
        quiz.okButton.performClick();
        idle(1300);
        ShadowDialog.getLatestDialog().findViewById(R.id.bNext).performClick();
        idle(1300);

        Intent results = shadowOf(quiz).getNextStartedActivity();
        assertEquals(Answers.class.getName(), results.getComponent().getClassName());
        assertEquals(200, results.getIntExtra("INTENT_KEY_SCORE", 0));
        String[] corrects = results.getStringExtra("INTENT_KEY_CORRECTS").split(",,");
        String[] answers = results.getStringExtra("INTENT_KEY_ANSWERS").split(",,");
        // 21 answers: the twenty option questions plus the sentence; entry 1 is the wrong one.
        assertEquals(21, answers.length);
        assertNotEquals(corrects[1], answers[1]);

        Answers screen = Robolectric.buildActivity(Answers.class, results).setup().get();
        assertEquals(21, ((ListView) screen.findViewById(R.id.listView1)).getCount());
        // Set 2's entry becomes 95: twenty right of 21 is 95.2%, kept as a whole number.
        assertEquals("0,0,95", prefs.getString("scores_course", ""));
        screen.findViewById(R.id.bReplay).performClick();
        Intent replay = shadowOf(screen).getNextStartedActivity();
        assertEquals(CourseQuiz.class.getName(), replay.getComponent().getClassName());
        assertEquals(2, replay.getIntExtra("INTENT_KEY_SET_NO", -1));
    }
}
