package app.listeners;

import android.media.SoundPool;

import com.dalvivel.luvlingualanguages.VCPhrasesView;

// Counts the sounds loaded into the SoundPool. When loadCount hits 2, we set soundsReady to true
// and enable the next button.

public class FlashCardsSoundLoadListener implements SoundPool.OnLoadCompleteListener {

    private final VCPhrasesView cards;

    public FlashCardsSoundLoadListener(VCPhrasesView cards) {
        this.cards = cards;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        cards.loadCount++;
        // Fires once, on exactly the second callback; status is not checked, so every callback
        // counts whatever its outcome.
        if (cards.loadCount == 2) {
            cards.soundsReady = true;
            cards.nextButton.setEnabled(true);
        }
    }
}
