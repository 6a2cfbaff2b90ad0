package shared;

import android.content.Intent;
import android.view.View;

import helpers.AppHelpers;

import com.dalvivel.luvlingualanguages.VCAlphabetQuiz;
import com.dalvivel.luvlingualanguages.VCDemo;
import com.silvermoonapps.luvlingualearnfunspanish.R;

/**
 * Click listener of the quiz screens' dialog buttons; the code says which one. VCAlphabetQuiz: 0 the
 * back dialog's menu (leave the quiz), 1 its close (stay), 2 the instructions' OK (the answers
 * fade in), 3 the answer dialog's close (next question), 4 and 5 the result dialog's menu and
 * replay (the same set again). VCDemo (the set screen): 0 the list's next button (the game), 2 back,
 * 3 the gloss on or off, 4 the romanisation on or off, 5 card or list view, and the card's
 * buttons 6 previous, 7 favourite, 8 listen, 9 next (after the last card, the game).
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
        if (host instanceof VCDemo) {
            onDemo((VCDemo) host, code);
        }
    }

    private static void onAlphabetQuiz(VCAlphabetQuiz a, int code) {
        switch (code) {
            case 0:
                a.backDialog.dismiss();
                a.dialogShowing = false;
                VCAlphabetQuiz.goBack(a);
                a.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
                break;
            case 1:
                a.backDialog.dismiss();
                a.dialogShowing = false;
                break;
            case 2:
                a.instructionDialog.dismiss();
                a.animateAnswersIn();
                break;
            case 3:
                a.answerDialog.dismiss();
                VCAlphabetQuiz.nextQuestion(a);
                break;
            case 4:
                a.extraDialog.dismiss();
                a.onBackPressed();
                break;
            case 5:
                a.extraDialog.dismiss();
                a.finish();
                a.startActivity(new Intent(a.getIntent()));
                a.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                break;
        }
    }

    private static void onDemo(VCDemo a, int code) {
        switch (code) {
            case 0:
                VCDemo.openCourseScreen(a);
                break;
            case 2:
                a.onBackPressed();
                break;
            case 3:
                a.userLangOff = !a.userLangOff;
                a.savePreference(a.getString(R.string.userlang_off), a.userLangOff);
                a.flipCardIcon.setBackgroundResource(drawable(a, AppHelpers.toggleDrawable(a.userLangOff)));
                showTexts(a);
                break;
            case 4:
                a.romanizationOff = !a.romanizationOff;
                a.savePreference(a.getString(R.string.roman_off), a.romanizationOff);
                a.textFormatIcon.setBackgroundResource(drawable(a, AppHelpers.toggleDrawable(a.romanizationOff)));
                showTexts(a);
                break;
            case 5:
                // The list shows the rows the card view hid, and the other way round.
                a.demoOff = !a.demoOff;
                a.savePreference("DEMO_OFF", a.demoOff);
                a.switchViewIcon.setBackgroundResource(drawable(a, AppHelpers.toggleDrawable(!a.demoOff)));
                if (a.demoOff) {
                    a.hideControls();
                    a.nextButton.setVisibility(View.VISIBLE);
                    for (int i = 0; i < a.cardCount; i++) {
                        for (View v : new View[]{a.rows[i], a.pictureViews[i], a.wordViews[i], a.speakerButtons[i], a.favoriteButtons[i]}) {
                            v.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    a.hideRows();
                    for (View v : new View[]{a.cardImage, a.textLayout, a.backIcon, a.favoritesIcon, a.listenIcon, a.nextIcon}) {
                        v.setVisibility(View.VISIBLE);
                    }
                    a.updateCard();
                }
                a.updateFavoriteIcons();
                break;
            case 6:
                if (a.currentIndex > 0) {
                    a.currentIndex--;
                    a.updateCard();
                }
                break;
            case 7:
                VCDemo.toggleFavorite(a, a.currentIndex);
                break;
            case 8:
                VCDemo.playSound(a, a.currentIndex);
                break;
            case 9:
                if (a.currentIndex < a.cardCount - 1) {
                    a.currentIndex++;
                    a.updateCard();
                } else {
                    VCDemo.openCourseScreen(a);
                }
                break;
        }
    }

    // The card and every row show the word again with the gloss and romanisation settings.
    private static void showTexts(VCDemo a) {
        a.updateCard();
        for (int i = 0; i < a.cardCount; i++) {
            a.setWordText(i);
        }
    }

    private static int drawable(VCDemo a, String name) {
        return a.getResources().getIdentifier(name, "drawable", a.getPackageName());
    }
}
