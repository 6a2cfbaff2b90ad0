package game;

import android.media.SoundPool;

import app.listeners.DropPopSoundCounter;
import app.listeners.FavsSoundLoadListener;

import com.dalvivel.luvlingualanguages.VCBatWordsX;
import com.dalvivel.luvlingualanguages.VCChooseImage;
import com.dalvivel.luvlingualanguages.VCCourseV1;
import com.dalvivel.luvlingualanguages.VCCourseV3;
import com.dalvivel.luvlingualanguages.VCDemo;
import com.dalvivel.luvlingualanguages.VCEasyCourse;
import com.dalvivel.luvlingualanguages.VCFavorites;
import com.dalvivel.luvlingualanguages.VCMultiQuiz;
import com.dalvivel.luvlingualanguages.VCPhrasesView;
import com.dalvivel.luvlingualanguages.VCMenuAlphabet;
import com.dalvivel.luvlingualanguages.VCSearchWord;
import com.dalvivel.luvlingualanguages.VCSkyWords;
import com.dalvivel.luvlingualanguages.VCSpeedQuiz;
import com.silvermoonapps.luvlingualearnfunspanish.R;

/**
 * A screen's sound pool reports a loaded sample: the screen marks its sound as ready and enables
 * its play button. host is the screen; code names it (1 bat words game, 2 VCChooseImage (listen
 * plays), 3 VCCourseV1, 4 VCCourseV3, 5 VCDemo (a row's speaker plays), 6 VCEasyCourse, 7 VCFavorites, 10 VCMenuAlphabet,
 * 11 VCMultiQuiz, 12 VCPhrasesView, 13 VCSearchWord, 14 VCSkyWords, 15 VCSpeedQuiz (answer sounds play, its clock
 * starts); 0 VCAlphabetQuiz and 19 XQuizGrammarJA play their sounds by id and need nothing).
 */
public class SoundLoadListener implements SoundPool.OnLoadCompleteListener {

    public final Object host;
    public final int code;

    public SoundLoadListener(Object host, int code) {
        this.host = host;
        this.code = code;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        if (host instanceof VCBatWordsX) {
            onBatWordsX((VCBatWordsX) host, status);
        }
        if (host instanceof VCFavorites) {
            onFavorites((VCFavorites) host, soundPool, sampleId, status);
        }
        if (host instanceof VCSearchWord) {
            onSearchWord((VCSearchWord) host);
        }
        if (host instanceof VCMultiQuiz) {
            onMultiQuiz((VCMultiQuiz) host);
        }
        if (host instanceof VCPhrasesView) {
            onPhrasesView((VCPhrasesView) host);
        }
        if (host instanceof VCCourseV1) {
            onCourseV1((VCCourseV1) host);
        }
        if (host instanceof VCCourseV3) {
            ((VCCourseV3) host).listenEnabled = true;
        }
        if (host instanceof VCEasyCourse) {
            ((VCEasyCourse) host).listenEnabled = true;
        }
        if (host instanceof VCMenuAlphabet) {
            onMenuAlphabet((VCMenuAlphabet) host);
        }
        if (host instanceof VCChooseImage) {
            ((VCChooseImage) host).audioReady = true;
        }
        if (host instanceof VCSpeedQuiz) {
            onSpeedQuiz((VCSpeedQuiz) host);
        }
        if (host instanceof VCDemo) {
            onDemo((VCDemo) host, sampleId, status);
        }
        if (host instanceof VCSkyWords) {
            new DropPopSoundCounter((VCSkyWords) host).onLoadComplete(soundPool, sampleId, status);
        }
    }

    // The game plays its sounds once a sample has loaded.
    private static void onBatWordsX(VCBatWordsX game, int status) {
        if (status == 0) {
            game.soundOn = true;
        }
    }

    /** The favourites screen's own listener does it. */
    private static void onFavorites(VCFavorites a, SoundPool soundPool, int sampleId, int status) {
        new FavsSoundLoadListener(a).onLoadComplete(soundPool, sampleId, status);
    }

    /** Listen may play now: its selectable background, enabled. */
    private static void onSearchWord(VCSearchWord a) {
        a.canPlay = true;
        a.listenButton.setBackgroundResource(R.drawable.a_circle_o_sel);
        a.listenButton.setEnabled(true);
    }

    /** The listen button may play the question's phrase now. */
    private static void onMultiQuiz(VCMultiQuiz a) {
        a.hasAudio = true;
    }

    /** The flash cards' listen button may play now. */
    private static void onPhrasesView(VCPhrasesView a) {
        a.audioEnabled = true;
    }

    /** The words may be heard: the listen button of the stage shown is enabled. */
    private static void onCourseV1(VCCourseV1 a) {
        a.soundReady = true;
        (a.stage == 2 ? a.listenButton2 : a.stage == 3 ? a.listenButton3 : a.listenButton4).setEnabled(true);
    }
    /** The word of the row whose sample loaded may be heard: its speaker is enabled. */
    private static void onDemo(VCDemo a, int sampleId, int status) {
        for (int i = 0; i < a.cardCount; i++) {
            if (status == 0 && a.soundIds[i] == sampleId) {
                a.speakerButtons[i].setEnabled(true);
            }
        }
    }

    /** The letter's sound is loaded: its dialog's speaker may play it now. */
    private static void onMenuAlphabet(VCMenuAlphabet a) {
        a.soundEnabled = true;
    }

    /**
     * The quiz plays its answer sounds now, and its 45-second clock starts with the first sound
     * loaded (a pool rebuilt on resume does not start it again).
     */
    private static void onSpeedQuiz(VCSpeedQuiz a) {
        a.soundEnabled = true;
        if (a.timer == null) {
            a.timer = new CountdownTimer(a, 45000, 15);
            a.timer.start();
        }
    }
}
