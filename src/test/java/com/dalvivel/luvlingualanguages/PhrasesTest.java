/*
 * Tests the phrase section: the set menu, the phrase screen in its phrasebook and flash-card
 * modes, the multiple-choice and listening quiz, and the results screen. The mode comes from
 * KEY_CT and KEY_QT in preferences, so section() writes them before each screen is built. Each
 * mode stores its progress as "set:percent" under its own SCORES_ key, which the assertions read
 * back.
 */
package com.dalvivel.luvlingualanguages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import helpers.FavoritesStore;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import i2.MenuItem;

import quiz.QuizItem2;

@RunWith(RobolectricTestRunner.class)
public class PhrasesTest {

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
    }

    /** The section the main menu chose, as it stores it. */
    private static void section(String contentType, String quizKey) {
        prefs().edit().putString("KEY_CT", contentType).putString("KEY_QT", quizKey).commit();
    }

    private static Intent set(Class<? extends Activity> screen, String set, int number) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("SETNAME", set).putExtra("SET_NO", number);
    }

    /**
     * Looks up the raw sound by name and asks the shadow SoundPool whether it was played; an
     * unknown name gives id 0.
     */
    private static boolean played(Activity a, android.media.SoundPool pool, String name) {
        return shadowOf(pool).wasResourcePlayed(a.getResources().getIdentifier(name, "raw", a.getPackageName()));
    }

    private static void idle(long ms) {
        // idle(0) still runs tasks already posted to the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void theSetMenuShowsEachSetWithItsScoreAndOpensTheChosenModeAndItsButtonsTheirScreens() {
        section("FlashCards", "FC");
        prefs().edit().putString("SCORES_FC", "cou1:80").commit();
        VCMenuPhrases menu = Robolectric.buildActivity(VCMenuPhrases.class).setup().get();
        ListView list = menu.findViewById(R.id.listView);
        // Eight set rows; row 2 is cou1 with its stored 80 shown as "80%".
        assertEquals(8, list.getCount());
        assertEquals("Flash cards", ((TextView) menu.findViewById(R.id.tTitle)).getText().toString());
        assertEquals("80%", ((MenuItem) menu.menuItems.get(2)).scoreText);

        list.performItemClick(null, 2, 2);
        Intent opened = shadowOf(menu).getNextStartedActivity();
        assertEquals(VCPhrasesView.class.getName(), opened.getComponent().getClassName());
        assertEquals("cou1", opened.getStringExtra("SETNAME"));

        // This button switches the menu's mode, so the next row click opens the quiz and sets
        // KEY_QT to MQ.
        menu.multiQuizButton.performClick();
        list.performItemClick(null, 0, 0);
        opened = shadowOf(menu).getNextStartedActivity();
        assertEquals(VCMultiQuiz.class.getName(), opened.getComponent().getClassName());
        assertEquals("MQ", prefs().getString("KEY_QT", ""));

        menu.settingsButton.performClick();
        assertEquals(com.dalvivel.dalvivel.VCSettings.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.favoritesButton.performClick();
        assertEquals(VCFavorites.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLockedSetShowsTheOfferToAnUnpaidCustomerAndOpensNothing() {
        VCMenuPhrases menu = Robolectric.buildActivity(VCMenuPhrases.class).setup().get();
        ((ListView) menu.findViewById(R.id.listView)).performItemClick(null, 7, 7);
        idle(0);
        assertNull(shadowOf(menu).getNextStartedActivity());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertNotNull(offer.findViewById(R.id.bMonthly));
        offer.findViewById(R.id.bMonthly).performClick();
        idle(0);
        // Pressing monthly does not by itself set DALVIVEL.
        assertFalse(prefs().getBoolean("DALVIVEL", false));
    }

    @Test
    public void thePhraseBookListsTranslationsPlaysAnOpenedPhraseAndKeepsTheShareSeen() {
        VCPhrasesView book = Robolectric.buildActivity(VCPhrasesView.class, set(VCPhrasesView.class, "gre1", 0))
                .setup().get();
        ExpandableListView list = book.findViewById(R.id.lvExp);
        // Five groups, each an English phrase with its Spanish phrase as child.
        assertEquals(5, list.getExpandableListAdapter().getGroupCount());
        assertEquals("hello", list.getExpandableListAdapter().getGroup(0));
        assertEquals("hola", list.getExpandableListAdapter().getChild(0, 0));

        list.expandGroup(1);
        // Expanding a group plays that phrase's sound.
        assertTrue(played(book, book.soundPool, "s_buenos_dias"));
        book.onBackPressed();
        // 20 is one of five phrases as a percentage.
        assertEquals("gre1:20", prefs().getString("SCORES_PB", ""));
    }

    @Test
    public void flashCardsFlipStepSaveAFavouriteAndKeepTheFurthestCard() {
        section("FlashCards", "FC");
        VCPhrasesView cards = Robolectric.buildActivity(VCPhrasesView.class, set(VCPhrasesView.class, "gre1", 0))
                .setup().get();
        // Cards start on the Spanish side, and flipping shows the English side.
        assertEquals("hola", cards.cardText.getText().toString());
        cards.flipIcon.performClick();
        assertEquals("hello", cards.cardText.getText().toString());
        cards.nextIcon.performClick();
        cards.nextIcon.performClick();
        cards.backIcon.performClick();
        // Next, next and back leaves the second card showing.
        assertEquals("buenos días", cards.cardText.getText().toString());
        cards.saveIcon.performClick();
        // Opened against the activity's context and closed after reading.
        FavoritesStore favorites = new FavoritesStore(cards);
        favorites.open();
        assertEquals("buenos días", favorites.getFavorites().get(0).baseText);
        favorites.close();

        // Reaching card 3 of 5 gives 3 / 5 × 100 = 60; stepping back does not lower it.
        cards.onBackPressed();
        // The furthest card reached is the third of five.
        assertEquals("gre1:60", prefs().getString("SCORES_FC", ""));
    }

    @Test
    public void theQuizChecksAnswersCountsTheScoreAndStoresItWhenTheRoundEndsAndReplaysTheSet() {
        section("MultiQuiz", "MQ");
        VCMultiQuiz quiz = Robolectric.buildActivity(VCMultiQuiz.class, set(VCMultiQuiz.class, "gre1", 0)).setup().get();
        // Closes the instructions dialog before the first question.
        ShadowDialog.getLatestDialog().findViewById(R.id.bDismissI).performClick();
        Button[] options = {quiz.optionAButton, quiz.optionBButton, quiz.optionCButton, quiz.optionDButton};
        for (int q = 0; q < 16; q++) {
            QuizItem2 item = (QuizItem2) quiz.items.get(quiz.currentIndex);
            // The first two answers are right, the others wrong.
            int pick = q < 2 ? item.correctOption - 1 : item.correctOption % 4;
            // The first eight questions show the question text and the last eight the target text.
            assertEquals(q < 8 ? item.questionText : item.targetText, quiz.questionView.getText().toString());
            options[pick].performClick();
            // The score stops at 2 once the answers turn wrong.
            assertEquals(Math.min(q + 1, 2), quiz.score);
            idle(1200);
            // Each answer opens a dialog after a delay, and it must be dismissed before the next
            // question.
            ShadowDialog.getLatestDialog().findViewById(R.id.bDismissD).performClick();
        }
        // A back press while the results are on their way changes neither the score nor the end.
        quiz.onBackPressed();
        idle(1200);
        assertTrue(quiz.isFinishing());
        // The round ends on the results screen, which lists the answers and stores the score.
        Intent results = shadowOf(quiz).getNextStartedActivity();
        assertEquals(VCAnswers.class.getName(), results.getComponent().getClassName());
        VCAnswers answers = Robolectric.buildActivity(VCAnswers.class, results).setup().get();
        assertEquals(16, ((ListView) answers.findViewById(R.id.listView)).getAdapter().getCount());
        // 2 right of 16 is 12.5 percent, stored as 12.
        assertEquals("gre1:12", prefs().getString("SCORES_MQ", ""));
        // The quiz started the results only once, even with the back press.
        assertNull(shadowOf(quiz).getNextStartedActivity());
        answers.findViewById(R.id.bReplay).performClick();
        Intent replay = shadowOf(answers).getNextStartedActivity();
        assertEquals(VCMultiQuiz.class.getName(), replay.getComponent().getClassName());
        assertEquals("gre1", replay.getStringExtra("SETNAME"));
    }

    @Test
    public void theListeningQuizPlaysTheQuestionsPhrase() {
        section("ListenQuiz", "LQ");
        VCMultiQuiz quiz = Robolectric.buildActivity(VCMultiQuiz.class, set(VCMultiQuiz.class, "gre1", 3)).setup().get();
        // The listening mode has no question text view.
        assertNull(quiz.findViewById(R.id.tQuestion));
        quiz.listenButton.performClick();
        // Before any sound is reported loaded, pressing listen plays nothing.
        assertFalse(played(quiz, quiz.soundPool, ((QuizItem2) quiz.items.get(0)).audioName));
        // Once the shadow pool reports this sound loaded, the next listen press plays the
        // question's audio.
        shadowOf(quiz.soundPool).notifyResourceLoaded(R.raw.a_correct, true);
        quiz.listenButton.performClick();
        assertTrue(played(quiz, quiz.soundPool, ((QuizItem2) quiz.items.get(0)).audioName));
    }

    @Test
    public void aSettingToggledDuringTheQuizShowsItsToastThatClosesSoTheBackMenuCanOpen() {
        VCMultiQuiz quiz = Robolectric.buildActivity(VCMultiQuiz.class, set(VCMultiQuiz.class, "gre1", 3)).setup().get();
        // Toggling sounds shows a toast dialog and stores SOUNDS_OFF as false.
        quiz.soundsIcon.performClick();
        assertTrue(quiz.toastDialog.isShowing());
        assertFalse(prefs().getBoolean("SOUNDS_OFF", true));
        idle(1000);
        // After 1 s the toast has closed, so the back press can show the back menu.
        assertFalse(quiz.toastDialog.isShowing());
        quiz.onBackPressed();
        assertTrue(quiz.backDialog.isShowing());
    }
}
