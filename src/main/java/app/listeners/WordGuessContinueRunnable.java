/*
 * Runnable run between word-guess rounds. It rebuilds the trophy progress state from the saved
 * trophy count, then decides whether the next round starts now. Beating bestLevel sends
 * non-premium users to a purchaser-info check when online, or to a localized connect-to-internet
 * toast when offline, while premium users go straight on. Otherwise, every eighth level may show
 * an interstitial ad to users marked "no", and nextRound runs whenever no ad is shown.
 */
package app.listeners;

import android.widget.Toast;

import com.dalvivel.learnlanguagesluvlingua.WordGuess;
import com.revenuecat.purchases.Purchases;
import com.silvermoonapps.luvlingualearnfunspanish.R;

import app.ui.util.AppUtilsKt;
import app.util.AppHelper;

public class WordGuessContinueRunnable implements Runnable {

    public final WordGuess guess;
    public WordGuessContinueRunnable(WordGuess guess) {
        this.guess = guess;
    }

    @Override
    public void run() {
        // The saved trophy count times 100 gives the starting points, so 3 trophies give 300; that
        // value fills the first two QuizItemState arguments, with a step of 100.
        int current_trophy = guess.prefs.getInt(guess.getString(R.string.sp_keypgw), 0);
        int trophy_y = (current_trophy * 100);
        guess.trophyStep = 100;
        guess.achievement = new QuizItemState(trophy_y, trophy_y, guess.trophyStep, guess.getResources().getStringArray(R.array.achievement_wg), guess.getResources().getStringArray(R.array.achievement_images_wg), guess.getResources().getIntArray(R.array.achievement_pt_req_wg), false, 0);

        if (guess.level > guess.bestLevel) {

            // Any status other than "yes" counts as free here, while the ad branch below checks
            // for "no" exactly.
            if (!guess.premiumStatus.equals("yes")) { // only for free users

                if (AppUtilsKt.isNetworkConnected(guess)) {
                    // nextRound is not called on this path; whether play continues is left to
                    // PremiumStatusListener.
                    Purchases.getSharedInstance().getPurchaserInfo(new PremiumStatusListener(guess));
                } else {
                    // Each listed code maps to itself and any other appLanguage falls back to
                    // "en"; this offline path shows only the toast and does not start a round.
                    String language = "en";

                    if (guess.appLanguage.equals("chs")){
                        language = "chs";
                    } else if (guess.appLanguage.equals("cht")) {
                        language = "cht";
                    } else if (guess.appLanguage.equals("ja")) {
                        language = "ja";
                    } else if (guess.appLanguage.equals("ko")) {
                        language = "ko";

                    } else if (guess.appLanguage.equals("es")) {
                        language = "es";
                    } else if (guess.appLanguage.equals("fr")) {
                        language = "fr";
                    } else if (guess.appLanguage.equals("ru")) {
                        language = "ru";
                    } else if (guess.appLanguage.equals("pt")) {
                        language = "pt";
                    } else if (guess.appLanguage.equals("de")) {
                        language = "de";
                    } else if (guess.appLanguage.equals("it")) {
                        language = "it";
                    } else if (guess.appLanguage.equals("in")) {
                        language = "in";
                    } else if (guess.appLanguage.equals("th")){
                        language = "th";
                    } else if (guess.appLanguage.equals("tr")){
                        language = "tr";
                    } else if (guess.appLanguage.equals("vi")){
                        language = "vi";
                    } else if (guess.appLanguage.equals("ar")) {
                        language = "ar";
                    } else if (guess.appLanguage.equals("pl")){
                        language = "pl";
                    }
                    String message = AppHelper.getStringResource(guess, guess.getResources(), AppHelper.localizedKey("connect_internet", language), "string");
                    Toast.makeText(guess.getApplicationContext(), message, Toast.LENGTH_LONG).show();
                }

            } else {
                guess.nextRound();
            }


        } else {
            // Level 0 is excluded because 0 % 8 is 0; levels 8, 16 and 24 qualify.
            if (guess.level != 0 && guess.level % 8 == 0) {
                if (guess.premiumStatus.equals("no")) { // only display ads for users without Premium

                    if (guess.interstitialAd != null) {

                        if (!guess.adBlocked) {
                            // An ad that has not loaded does not hold up play, since the round
                            // proceeds without it; when the ad does show, nextRound is not called
                            // here.
                            if (guess.interstitialAd.isLoaded()) {
                                guess.interstitialAd.show();
                            } else {
                                guess.nextRound();
                            }
                        } else {
                            guess.nextRound();
                        }

                    } else {
                        guess.nextRound();
                    }

                } else {
                    guess.nextRound();
                }

            } else {
                guess.nextRound();
            }
        }
    }
}
