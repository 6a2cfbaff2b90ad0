package app.listeners;

import com.dalvivel.learnlanguagesluvlingua.BatWIntro;

import app.util.AppHelper;

public class BatWIntroCallback extends c.b.b.a.a.b_2 {
    public final BatWIntro batWIntro;

    public BatWIntroCallback(BatWIntro batWIntro) {
        this.batWIntro = batWIntro;
    }

    @Override
    public void a() {
        AppHelper.loadAd(batWIntro.adHelper);
        batWIntro.startGame();
    }

    @Override
    public void b(int i) {
        // Requests again only while extraCount is below 2, so this path makes at most two extra
        // requests.
        if(batWIntro.extraCount < 2) {
            batWIntro.extraCount +=1;
            batWIntro.adShown = true;
            AppHelper.loadAd(batWIntro.adHelper);
        }
    }
}
