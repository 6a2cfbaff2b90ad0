package app.listeners;

import android.media.SoundPool;

import com.dalvivel.luvlingualanguages.VCPhrasesView;

// Counts the sounds loaded into the SoundPool. When loadCount hits 2, we set soundsReady to true
// and enable the next button.

public class FlashCardsSoundListener implements SoundPool.OnLoadCompleteListener {

    private final VCPhrasesView cards;

    public FlashCardsSoundListener(VCPhrasesView cards) {
        this.cards = cards;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        cards.loadCount++;
        // Exactly the second callback sets the flag and enables next; status is not checked, so
        // any load outcome counts.
        if (cards.loadCount == 2) {
            cards.soundsReady = true;
            cards.nextButton.setEnabled(true);
        }
    }
}
