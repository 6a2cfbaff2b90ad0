package app.listeners;

import com.dalvivel.learnlanguagesluvlingua.EasyCourse;

import app.util.AppHelper;
import com.google.android.gms.ads.AdListener;

public class EasyCourseBackHandler extends AdListener {

    public final EasyCourse course;

    public EasyCourseBackHandler(EasyCourse course) {
        this.course = course;
    }

    @Override
    public void onAdClosed() {
        // Shows the interstitial, then the result dialog instead of leaving the screen.
        AppHelper.loadAd(course.mInterstitialAd);
        course.showResultDialog();
    }

    @Override
    public void onAdFailedToLoad(int triesBeforeHint) {
        // Retries at most twice.
        if (course.hintCount < 2) {
            course.hintCount++;
            // Marks the ad as shown, so the result dialog does not wait for it.
            course.adShown = true;
            AppHelper.loadAd(course.mInterstitialAd);
        }
    }
}
