package com.dalvivel.learnlanguagesluvlingua;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.listeners.MatchCardAdapter;
import app.listeners.MemoryGameAdListener;
import app.listeners.MemoryGameClickListener;
import app.listeners.MemoryGameDismissClickListener;
import app.listeners.MemoryGameResetTask;
import app.listeners.MemoryGameSoundLoadListener;
import app.listeners.MemoryGameSoundLoadListener2;
import app.listeners.MemoryGameSoundRunnable;
import app.ui.util.AppUtilsKt;
import app.util.AppHelper;
import com.google.android.gms.ads.InterstitialAd;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Memory game on a set of the quiz menu: each word of the set lies on the grid twice, face down,
 * as its picture and as its word. A turn turns two cards over. A pair stays face up; two cards
 * that do not match cost a try and turn back after the answer dialog. The round ends when every
 * pair is found or no try is left, and Answers lists the turns.
 */
public class MemoryGame extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

    // Pairs on the grid, and tries allowed for cards that do not match.
    public int totalPairs = 4, triesLeft = 6;
    public int matchedPairs, remainingPairs, flipCount, firstCard, setNo, turns;
    public int soundsLoaded, loadedSoundCount, soundId, correctSoundId, wrongSoundId, adRetryCount;
    public boolean soundsReady, skipSound, locked, finished, retryAd, largeText;
    public String appLanguage, uiLanguage, premiumStatus;
    public String questions = "", corrects = "", answers = "";

    // cards: the faces, in grid order; items: what the grid shows (a face, or back while face down).
    public ArrayList<HashMap<String, String>> words, cards, items;
    public HashMap<String, String> back;
    public boolean[] matched;
    public int[] wordSoundIds;

    public GridView grid;
    public BaseAdapter adapter;
    public ImageView cardImage, goBackButton;
    public TextView progressText;
    public AlertDialog dialog, backDialog;
    public SoundPool soundPool;
    public SharedPreferences prefs;
    public InterstitialAd adHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        skipSound = prefs.getBoolean(getString(R.string.sp_key_sound_off), false);
        uiLanguage = prefs.getString(getString(R.string.sp_keylang), "en");
        largeText = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
        appLanguage = getString(R.string.app_language);
        premiumStatus = getString(R.string.is_premium);
        if (premiumStatus.equals("no")) premiumStatus = prefs.getString(getString(R.string.i_premium), "no");

        Bundle extras = getIntent().getExtras();
        if (extras != null) setNo = extras.getInt(getString(R.string.intent_key_set_no), 0);
        words = AppUtilsKt.parseXmlElements(this, AppUtilsKt.getGameResourceName(setNo, AppUtilsKt.getLanguageScriptType(uiLanguage)),
                getResources().getStringArray(R.array.quiz_x)[setNo]);
        Collections.shuffle(words);

        // Two cards per word: its picture and its word ("ro" true shows "lan"; false shows "ph"
        // in phrase mode, "lan" otherwise). The back is the grey card.
        cards = new ArrayList<>();
        for (int w = 0; w < totalPairs; w++) {
            cards.add(card(w, "", "true", words.get(w).get("pc")));
            cards.add(card(w, words.get(w).get(appLanguage), "false", "a_rt_r8p8_w98"));
        }
        Collections.shuffle(cards);
        back = card(0, "", "true", "0");
        items = new ArrayList<>();
        for (int c = 0; c < cards.size(); c++) items.add(back);
        matched = new boolean[cards.size()];
        remainingPairs = totalPairs;

        if (setNo > 2 && premiumStatus.equals("no")) {
            adHolder = new InterstitialAd(this);
            adHolder.setAdUnitId("ca-app-pub-" + getString(getString(R.string.dev_mode).equals("no") ? R.string.i_quiz : R.string.i_test));
            adHolder.setAdListener(new MemoryGameAdListener(this));
            AppHelper.loadAd(adHolder);
        }

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        setContentView(R.layout.quiz_memory);
        goBackButton = findViewById(R.id.iGoBack);
        cardImage = findViewById(R.id.iCard);
        progressText = findViewById(R.id.tProgress);
        grid = findViewById(R.id.gridView);
        adapter = new MatchCardAdapter(this, items, getString(R.string.uses_phonetics).equals("yes"), largeText, metrics.widthPixels / 5);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        goBackButton.setOnClickListener(this);
        updateProgress();

        // The instructions, in the first two sets.
        if (setNo < 2) {
            View instView = getLayoutInflater().inflate(R.layout.d_inst_text, null);
            ((ImageView) instView.findViewById(R.id.iInst)).setBackgroundResource(R.drawable.bcard4_sml);
            ((TextView) instView.findViewById(R.id.tInst)).setText(getString(getResources().getIdentifier("inst_memorygame_" + uiLanguage, "string", getPackageName())));
            dialog = AppHelper.dialogOf(this, instView, false);
            dialog.show();
            instView.findViewById(R.id.iDismiss).setOnClickListener(new MemoryGameDismissClickListener(this));
        }
    }

    /** A card of word w (its map, w, and what MatchCardAdapter draws: "lan", "ro", "bkd"). */
    public final HashMap<String, String> card(int w, String text, String ro, String face) {
        HashMap<String, String> card = new HashMap<>(words.get(w));
        card.put("w", String.valueOf(w));
        card.put("lan", text);
        card.put("ro", ro);
        card.put("bkd", face);
        return card;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT < 21) {
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            soundPool.setOnLoadCompleteListener(new MemoryGameSoundLoadListener(this));
        } else {
            soundPool = AppHelper.createSoundPool(AppHelper.audioAttributes(1, 1), 1);
            soundPool.setOnLoadCompleteListener(new MemoryGameSoundLoadListener2(this));
        }
        correctSoundId = soundPool.load(this, R.raw.a_correct, 1);
        wrongSoundId = soundPool.load(this, R.raw.a_wrong, 1);
        wordSoundIds = new int[totalPairs];
        for (int w = 0; w < totalPairs; w++) {
            int raw = getResources().getIdentifier(words.get(w).get("sf"), "raw", getPackageName());
            if (raw != 0) wordSoundIds[w] = soundPool.load(this, raw, 1);
        }
    }

    /** A tap turns a face-down card over; the second card of a turn decides the pair. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (locked || items.get(position) != back) return;
        items.set(position, cards.get(position));
        adapter.notifyDataSetChanged();
        int w = Integer.parseInt(cards.get(position).get("w"));
        if (!skipSound && soundsReady && soundPool != null && wordSoundIds[w] != 0) soundPool.play(wordSoundIds[w], 1, 1, 0, 0, 1);
        flipCount++;
        if (flipCount == 1) {
            firstCard = position;
            return;
        }
        locked = true;
        turns++;
        HashMap<String, String> first = cards.get(firstCard), second = cards.get(position);
        questions = questions + first.get(appLanguage) + ",,";
        corrects = corrects + first.get(appLanguage) + ",,";
        answers = answers + second.get(appLanguage) + ",,";
        if (first.get("w").equals(second.get("w"))) {
            // A pair: it stays face up, its picture shows in cardImage until the board is free again.
            matchedPairs++;
            remainingPairs--;
            matched[firstCard] = true;
            matched[position] = true;
            cardImage.setImageResource(getResources().getIdentifier(first.get("pc"), "drawable", getPackageName()));
            if (!skipSound && soundsReady && soundPool != null) soundPool.play(correctSoundId, 1, 1, 0, 0, 1);
            new Handler().postDelayed(new MemoryGameResetTask(this), 1200);
        } else {
            // No pair: a try is lost, and the answer dialog shows the first card's pair.
            triesLeft--;
            soundId = wrongSoundId;
            View answerView = getLayoutInflater().inflate(R.layout.d_answer, null);
            ((ImageView) answerView.findViewById(R.id.iBunny)).setImageResource(R.drawable.i_bunnysad);
            answerView.findViewById(R.id.iPic).setBackgroundResource(getResources().getIdentifier(first.get("pc"), "drawable", getPackageName()));
            ((TextView) answerView.findViewById(R.id.tAnswer)).setText(first.get(appLanguage));
            dialog = AppHelper.dialogOf(this, answerView, false);
            answerView.findViewById(R.id.bNext).setOnClickListener(new MemoryGameClickListener(this));
            new Handler().postDelayed(new MemoryGameSoundRunnable(this), 1200);
        }
        updateProgress();
    }

    /** Shows the pairs found and the tries left. */
    public final void updateProgress() {
        progressText.setText(matchedPairs + " / " + totalPairs + "   \u2764 " + triesLeft);
    }

    /** The board takes taps again (true): the cards not matched turn face down. False locks it. */
    public static void setClickEnabled(MemoryGame game, boolean enabled) {
        if (enabled) {
            for (int c = 0; c < game.items.size(); c++) if (!game.matched[c]) game.items.set(c, game.back);
        }
        game.locked = !enabled;
    }

    /** The round is over: back leaves to the results. */
    public static void finishGame(MemoryGame game) {
        game.finished = true;
        game.onBackPressed();
    }

    /** Opens Answers with the turns: the first card's word, and the word of the card turned with it. */
    public void continueGame() {
        Intent intent = new Intent(this, Answers.class);
        intent.putExtra(getString(R.string.intent_key_questions), questions);
        intent.putExtra(getString(R.string.intent_key_corrects), corrects);
        intent.putExtra(getString(R.string.intent_key_answers), answers);
        // A percentage: the pairs found of the turns played.
        intent.putExtra(getString(R.string.intent_key_score), matchedPairs * 100 / Math.max(turns, 1));
        intent.putExtra(getString(R.string.intent_key_set_name), "no_setname");
        intent.putExtra(getString(R.string.intent_key_set_no), setNo);
        intent.putExtra(getString(R.string.intent_key_xml_file), "no_file");
        startActivity(intent);
        overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iGoBack) onBackPressed();
    }

    /** During the round, back asks first; at its end the ad shows once (sets past 2, free), then the results. */
    @Override
    public void onBackPressed() {
        if (!finished) {
            backDialog = AppHelper.askToLeave(this);
        } else if (setNo > 2 && !retryAd && premiumStatus.equals("no")) {
            retryAd = true;
            if (adHolder != null && adHolder.isLoaded()) adHolder.show();
            else onBackPressed();
        } else {
            continueGame();
        }
    }

    @Override
    public void onPause() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        if (backDialog != null && backDialog.isShowing()) backDialog.dismiss();
        super.onDestroy();
    }
}
