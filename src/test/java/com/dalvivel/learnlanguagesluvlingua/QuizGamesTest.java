/*
 * Plays the quiz games under Robolectric and follows each to the Answers screen it opens. start()
 * leaves the preferences the quiz menu would (content type, quiz key, six zeroed set scores) and
 * builds the game's intent. Each game is played with one wrong answer, results() takes the Answers
 * intent it started, and entries() splits its ,,-joined lists. Answers is then built from that
 * intent to check the shown percentage, the stored score list, and its replay, next-set and menu
 * buttons.
 */
package com.dalvivel.learnlanguagesluvlingua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.DragEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvivel.luvlingualanguages.VCAchievements;
import com.dalvivel.luvlingualanguages.VCDemo;
import com.dalvivel.luvlingualanguages.VCMenuGameV3;
import com.dalvivel.luvlingualanguages.VCSkyWords;
import com.silvermoonapps.luvlingualearnfunspanish.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;

/**
 * The quiz intro, the games it starts, each played to its end with a right and a wrong answer, and
 * the results screen they open.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizGamesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences("prefs_string", Context.MODE_PRIVATE);

    /**
     * Moves the main looper's clock by ms so the games' posted delays and dialogs run.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Taps a button of the latest dialog, then runs what the tap posted for now.
     */
    private static void tapInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle(0);
    }

    /** The game on set setNo, as the quiz menu leaves it (content type, quiz key). */
    private Intent start(Class<?> game, String contentType, String quizKey, int setNo) {
        // Leaves KEY_CT and KEY_QT as the menu would, with six zeroed entries in scores_ + quizKey
        // for Answers to update, e.g. 87 on set 0 of tg gives 87,0,0,0,0,0.
        prefs.edit().putString("KEY_CT", contentType).putString("KEY_QT", quizKey)
                .putString("scores_" + quizKey, "0,0,0,0,0,0").commit();
        // The set number rides as INTENT_KEY_SET_NO, as it also does in the replay and next-set
        // intents.
        return new Intent(context, game).putExtra("INTENT_KEY_SET_NO", setNo);
    }

    /** The Answers screen the game opened. */
    private static Intent results(Activity game) {
        // The game must have started Answers and finished itself.
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(Answers.class.getName(), next.getComponent().getClassName());
        assertTrue(game.isFinishing());
        return next;
    }

    private static String[] entries(Intent results, String key) {
        // Lists are joined by ,, and String.split drops trailing empty strings, so a closing ,,
        // adds no entry.
        return results.getStringExtra(key).split(",,");
    }

    @Test
    public void theIntroShowsTheSetsWordsAndStartsTheGameOfTheMenu() {
        QuizIntro intro = Robolectric.buildActivity(QuizIntro.class, start(QuizIntro.class, "WriteQuiz", "wq1", 1)).setup().get();
        // Row r2 of set 1 shows two lines, leche over milk.
        assertEquals("leche\nmilk", ((TextView) intro.findViewById(R.id.r2).findViewById(R.id.tWord)).getText().toString());
        intro.findViewById(R.id.bStart).performClick();
        Intent game = shadowOf(intro).getNextStartedActivity();
        // The game comes from KEY_CT and keeps the set number; the intro finishes.
        assertEquals(WriteQuiz.class.getName(), game.getComponent().getClassName());
        assertEquals(1, game.getIntExtra("INTENT_KEY_SET_NO", 0));
        assertTrue(intro.isFinishing());
    }

    @Test
    public void theDropGameOfTheIntroIsSkyWordsOnTheSameSetNamedAsTheSetScreenNamesIt() {
        QuizIntro intro = Robolectric.buildActivity(QuizIntro.class, start(QuizIntro.class, "DropPop", "SW", 2)).setup().get();
        intro.findViewById(R.id.bStart).performClick();
        Intent game = shadowOf(intro).getNextStartedActivity();
        // DropPop turns into VCSkyWords with the set named fam1, word type 4 and a total of 8, and
        // KEY_CT is rewritten to SkyWords for later screens.
        assertEquals(VCSkyWords.class.getName(), game.getComponent().getClassName());
        assertEquals("fam1", game.getStringExtra("SETNAME"));
        assertEquals(4, game.getIntExtra("WORDTYPE", 0));
        assertEquals(8, game.getIntExtra("GRAND_TOTAL", 0));
        assertEquals("SkyWords", prefs.getString("KEY_CT", ""));
    }

    @Test
    public void targetGameScoresEachDropAndItsResultsListThemReplayAndOfferTheNextSet() {
        TargetGame game = Robolectric.buildActivity(TargetGame.class, start(TargetGame.class, "TargetGame", "tg", 0)).setup().get();
        // 70 after seven right drops of eight.
        Intent results = playTarget(game);
        assertEquals(70, results.getIntExtra("INTENT_KEY_SCORE", 0));
        String[] corrects = entries(results, "INTENT_KEY_CORRECTS"), answers = entries(results, "INTENT_KEY_ANSWERS");
        assertEquals(8, answers.length);
        // Entry 1 differs, being the wrong drop; entry 2 matches.
        assertNotEquals(corrects[1], answers[1]);
        assertEquals(corrects[2], answers[2]);

        Answers screen = Robolectric.buildActivity(Answers.class, results).setup().get();
        assertEquals(8, ((ListView) screen.findViewById(R.id.listView1)).getCount());
        // Seven of eight right is 87.5%, shown and stored as 87 with the fraction dropped.
        assertEquals("87%", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tScore)).getText().toString());
        assertEquals("87,0,0,0,0,0", prefs.getString("scores_tg", ""));
        screen.findViewById(R.id.bReplay).performClick();
        Intent replay = shadowOf(screen).getNextStartedActivity();
        assertEquals(TargetGame.class.getName(), replay.getComponent().getClassName());
        assertEquals(0, replay.getIntExtra("INTENT_KEY_SET_NO", -1));

        // A fresh Answers on the same results intent checks the next-set button apart from replay.
        Answers again = Robolectric.buildActivity(Answers.class, results).setup().get();
        again.findViewById(R.id.bNextSet).performClick();
        Intent intro = shadowOf(again).getNextStartedActivity();
        assertEquals(QuizIntro.class.getName(), intro.getComponent().getClassName());
        // The next set goes through QuizIntro with set 0 + 1.
        assertEquals(1, intro.getIntExtra("INTENT_KEY_SET_NO", -1));
    }

    /** Plays the eight drops, right except the second, and returns the results it opened. */
    private static Intent playTarget(TargetGame game) {
        // iDismiss closes the dialog the game shows before play.
        tapInDialog(R.id.iDismiss);
        for (int q = 0; q < 8; q++) {
            // For sides 1 and 2, 3 - correctSide is the other side, so only the second drop is
            // wrong.
            int slot = q == 1 ? 3 - game.correctSide : game.correctSide;
            ClipDescription clip = new ClipDescription(String.valueOf(slot), new String[] {ClipDescription.MIMETYPE_TEXT_PLAIN});
            for (int action : new int[] {DragEvent.ACTION_DRAG_ENTERED, DragEvent.ACTION_DROP}) {
                game.targetImage.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action).setClipDescription(clip).build());
            }
            // 1800 ms brings up the answer dialog, whose bNext moves on.
            idle(1800);
            tapInDialog(R.id.bNext);
        }
        // 1300 ms after the last answer lets the game open Answers and finish.
        idle(1300);
        return results(game);
    }

    @Test
    public void aTargetGameFromTheSetScreenKeepsItsScoreWhereTheSetMenuAndTheAchievementsReadIt() {
        prefs.edit().putString("KEY_CT", "TargetGame").putString("KEY_QT", "tg").commit();
        // The set-screen route: VCDemo carries the set name ani1 and its numbers, and
        // openCourseScreen starts the game.
        VCDemo demo = Robolectric.buildActivity(VCDemo.class, new Intent(context, VCDemo.class).putExtra("SETNAME", "ani1")
                .putExtra("SET_NO", 1).putExtra("GRAND_TOTAL", 10).putExtra("LEVELNO", 1).putExtra("WORDTYPE", 4)).setup().get();
        VCDemo.openCourseScreen(demo);
        TargetGame game = Robolectric.buildActivity(TargetGame.class, shadowOf(demo).getNextStartedActivity()).setup().get();
        Answers answers = Robolectric.buildActivity(Answers.class, playTarget(game)).setup().get();
        // From this route the score goes to SCORES_TG_V3 as set name and percent, ani1:87.
        assertEquals("ani1:87", prefs.getString("SCORES_TG_V3", ""));
        // The next set goes through the quiz intro, which names the set by its number alone.
        answers.findViewById(R.id.bNextSet).performClick();
        QuizIntro intro = Robolectric.buildActivity(QuizIntro.class, shadowOf(answers).getNextStartedActivity()).setup().get();
        intro.findViewById(R.id.bStart).performClick();
        // The second set is played the same way, seven right of eight.
        game = Robolectric.buildActivity(TargetGame.class, shadowOf(intro).getNextStartedActivity()).setup().get();
        Robolectric.buildActivity(Answers.class, playTarget(game)).setup();

        VCMenuGameV3 menu = Robolectric.buildActivity(VCMenuGameV3.class).setup().get();
        // Items 1 and 2 of the set menu both show 87%, and the achievements total is 1740, that is
        // (87 + 87) × 10.
        assertEquals("87%", menu.items.get(1).e);
        assertEquals("87%", menu.items.get(2).e);
        VCAchievements achievements = Robolectric.buildActivity(VCAchievements.class).setup().get();
        assertEquals("1740", ((TextView) achievements.totalRow.findViewById(R.id.tPoints)).getText().toString());
    }

    @Test
    public void picQuizPlaysItsEightPicturesThroughTheAnswerDialog() {
        PicQuiz quiz = Robolectric.buildActivity(PicQuiz.class, start(PicQuiz.class, "PicQuiz", "pq1", 0)).setup().get();
        tapInDialog(R.id.iDismiss);
        View[] pictures = {quiz.pic1, quiz.pic2, quiz.pic3, quiz.pic4};
        for (int q = 0; q < 8; q++) {
            // correctOption % 4 is the next picture, e.g. option 4 gives index 0, so the second
            // answer is wrong.
            pictures[q == 1 ? quiz.correctOption % 4 : quiz.correctOption - 1].performClick();
            idle(1300);
            tapInDialog(R.id.bNext);
        }
        idle(1300);
        Intent results = results(quiz);
        assertEquals(70, results.getIntExtra("INTENT_KEY_SCORE", 0));
        // Eight questions are listed, one per picture.
        assertEquals(8, entries(results, "INTENT_KEY_QUESTIONS").length);
    }

    @Test
    public void speedQuizTakesItsQuestionKindFromTheQuizKeyOfThePictureQuizzes() {
        SpeedQuiz quiz = Robolectric.buildActivity(SpeedQuiz.class, start(SpeedQuiz.class, "SpeedQuiz", "pq2", 0)).setup().get();
        // Quiz key pq2 turns on type2, and the results carry quiz type pic2.
        assertTrue(quiz.type2);
        tapInDialog(R.id.iButton);
        View[] options = {quiz.optionA, quiz.optionB, quiz.optionC, quiz.optionD};
        // No dialog is closed between taps, so each answer moves straight on to the next question.
        for (int q = 0; q < 8; q++) {
            options[q == 1 ? quiz.correctChoice % 4 : quiz.correctChoice - 1].performClick();
        }
        idle(1300);
        Intent results = results(quiz);
        assertEquals(70, results.getIntExtra("INTENT_KEY_SCORE", 0));
        assertEquals("pic2", results.getStringExtra("INTENT_KEY_QUIZ_TYPE"));
        // A text question lists its picture, the word chosen and the right word.
        assertTrue(entries(results, "INTENT_KEY_QUESTIONS")[0].startsWith("w_"));
    }

    @Test
    public void memoryGameCostsATryForCardsThatDoNotMatchAndEndsWhenEveryPairIsFound() {
        MemoryGame game = Robolectric.buildActivity(MemoryGame.class, start(MemoryGame.class, "MemoryGame", "mg", 0)).setup().get();
        tapInDialog(R.id.iDismiss);
        // Finds a card whose word w differs from card 0's, so the first turn is a mismatch.
        int other = 1;
        while (game.cards.get(other).get("w").equals(game.cards.get(0).get("w"))) other++;
        game.grid.performItemClick(null, 0, 0);
        game.grid.performItemClick(null, other, other);
        // The mismatch leaves 5 tries.
        assertEquals(5, game.triesLeft);
        idle(1300);
        tapInDialog(R.id.bNext);
        // Once its dialog closes, card 0 shows the back image again.
        assertEquals(game.back, game.items.get(0));
        // Each unmatched card is then paired with the later card of its word; matched skips cards
        // found earlier in the loop.
        for (int first = 0; first < game.cards.size(); first++) {
            if (game.matched[first]) continue;
            int pair = first + 1;
            while (!game.cards.get(pair).get("w").equals(game.cards.get(first).get("w"))) pair++;
            game.grid.performItemClick(null, first, first);
            game.grid.performItemClick(null, pair, pair);
            idle(1300);
        }
        Intent results = results(game);
        // Four pairs found in five turns.
        assertEquals(80, results.getIntExtra("INTENT_KEY_SCORE", 0));
        String[] corrects = entries(results, "INTENT_KEY_CORRECTS"), answers = entries(results, "INTENT_KEY_ANSWERS");
        // Five entries, one per turn: turn 0, the mismatch, differs; turn 1 matches.
        assertEquals(5, answers.length);
        assertNotEquals(corrects[0], answers[0]);
        assertEquals(corrects[1], answers[1]);

        Answers screen = Robolectric.buildActivity(Answers.class, results).setup().get();
        assertEquals(5, ((ListView) screen.findViewById(R.id.listView1)).getCount());
        // For this game the percent shown equals the sent score, 80.
        assertEquals("80%", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tScore)).getText().toString());
        screen.findViewById(R.id.bReplay).performClick();
        assertEquals(MemoryGame.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void writeQuizChecksTheTypedWordsAndSendsItsScoreToAnswers() {
        WriteQuiz quiz = Robolectric.buildActivity(WriteQuiz.class, start(WriteQuiz.class, "WriteQuiz", "wq1", 0)).setup().get();
        idle(300);
        tapInDialog(R.id.iDismiss);
        for (int q = 0; q < 8; q++) {
            // The right word in capitals passes, so case is ignored; gatito is the one wrong
            // answer.
            quiz.answerField.setText(q == 1 ? "gatito" : quiz.word.toUpperCase());
            // Each check opens a dialog, closed through bNext.
            quiz.checkButton.performClick();
            tapInDialog(R.id.bNext);
        }
        idle(300);
        Intent results = results(quiz);
        assertEquals(70, results.getIntExtra("INTENT_KEY_SCORE", 0));
        // The answer list keeps the text as typed.
        assertEquals("gatito", entries(results, "INTENT_KEY_ANSWERS")[1]);

        Answers screen = Robolectric.buildActivity(Answers.class, results).setup().get();
        assertEquals("87%", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tScore)).getText().toString());
        screen.findViewById(R.id.bReplay).performClick();
        assertEquals(WriteQuiz.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void answersBelowHalfOfferNoNextSetAndMenuLeaves() {
        prefs.edit().putString("KEY_CT", "PicQuiz").putString("KEY_QT", "pq1").putString("scores_pq1", "0,0,0,0,0,0").commit();
        // A hand-made results intent: two questions, one wrong, score 10, set 3.
        Intent results = new Intent(context, Answers.class).putExtra("INTENT_KEY_QUESTIONS", "perro,,gato,,")
                .putExtra("INTENT_KEY_CORRECTS", "w_perro,,w_gato,,").putExtra("INTENT_KEY_ANSWERS", "w_perro,,w_vaca,,")
                .putExtra("INTENT_KEY_SCORE", 10).putExtra("INTENT_KEY_SET_NO", 3).putExtra("INTENT_KEY_XML_FILE", "no_file");
        Answers screen = Robolectric.buildActivity(Answers.class, results).setup().get();
        // Below half, bNextSet is hidden, and set 3's entry becomes 12.
        assertEquals(View.GONE, screen.findViewById(R.id.bNextSet).getVisibility());
        assertEquals("0,0,0,12,0,0", prefs.getString("scores_pq1", ""));
        // Menu closes the screen.
        screen.findViewById(R.id.bMenu).performClick();
        assertTrue(screen.isFinishing());
    }
}
