/*
 * Runs the intro and results screen of the bat word game, using the values stored in the
 * "prefs_string" preferences. Each onResume reloads those values and then shows either the last
 * game's results, when the stored FINISHED flag is true, or the start screen. Taps on the normal
 * button move through the instruction pages. Once the instructions are done, that button, the easy
 * button or the hard button calls launchGameMode. launchGameMode starts VCBatWordsX with a
 * GAME_TYPE extra of 1, 2 or 3, or runs a purchase check instead.
 */
package com.dalvivel.luvlingualanguages;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.revenuecat.purchases.Purchases;
import com.silvermoonapps.luvlingualearnfunspanish.R;

import app.ui.util.AppUtilsKt;

import common.AppUtils;
import helpers.PurchaseCallback;

public class VCBatWordsIntro extends Activity implements View.OnClickListener {

    public SharedPreferences prefs;
    public ImageView buttonEasy, buttonHard, buttonNormal, batImage;
    public String scoreLine, wordsLine, starsLine, resultMessage, language;
    /**
     * finished is a copy of the stored FINISHED flag. onClick clears it in memory so that the next
     * tap on the normal button leaves the results view.
     */
    public boolean dalvivelAccess, finished;
    public static final int DEFAULT_INT = 0;
    /**
     * instructionStep is 0 on the first page and 1 to 3 on the following pages. It is 4 when the
     * instructions are skipped; any value above 3 makes the next normal tap start the game.
     */
    public int score, words, stars, playCount, instructionStep, highScore;
    public TextView instructionsText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window feature must be requested before setContentView, so these calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window w = getWindow();
        w.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        w.setNavigationBarColor(getResources().getColor(R.color.grey_75));
        // The preferences are read here so the fields hold values before any view exists. onResume
        // reads them again, because a finished game changes them.
        loadPreferences();
        int quarterHeight = getResources().getDisplayMetrics().heightPixels / 4;
        setContentView(R.layout.vc_batintro);

        buttonEasy = findViewById(R.id.bEasy);
        buttonHard = findViewById(R.id.bHard);
        buttonNormal = findViewById(R.id.bNormal);
        batImage = findViewById(R.id.iBat);
        instructionsText = findViewById(R.id.tInstructions);
        // All three buttons share onClick, which tells them apart by view id.
        buttonNormal.setOnClickListener(this);
        buttonEasy.setOnClickListener(this);
        buttonHard.setOnClickListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        loadPreferences();
        // Hide the easy and hard buttons

        setButtonsVisible(false);
        // launchGameMode and launchEasyGame disable the button that started a game. Enabling them
        // all here lets a player who comes back start another game.
        buttonEasy.setEnabled(true);
        buttonNormal.setEnabled(true);
        buttonHard.setEnabled(true);

        // The step is reset on every resume. showStartScreen may then move it straight to 4.
        instructionStep = 0;

        // Returned from a finished game - show the results
        if (finished) {
            // The stored best score is replaced only when strictly beaten. The highScore field
            // itself is not changed here; loadPreferences refreshes it on the next resume.
            if (score > highScore) {
                resultMessage = "Congratulations!\n\nYou got a new HighScore!!!\n\n";
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt(getString(R.string.sp_keybq), score);
                editor.commit();
            }
            else resultMessage = "Great Game!\n\n";

            // Align values
            if (String.valueOf(score).length() == 1) {
                scoreLine = String.format("%-16s%s", "SCORE:", score);
            }
            else if (String.valueOf(score).length() == 2) {
                scoreLine = String.format("%-13s%s", "SCORE:", score);
            }
            else if (String.valueOf(score).length() == 3) {
                scoreLine = String.format("%-11s%s", "SCORE:", score);
            }
            else if (String.valueOf(score).length() == 4) {
                scoreLine = String.format("%-9s%s", "SCORE:", score);
            }
            else if (String.valueOf(score).length() == 5) {
                scoreLine = String.format("%-5s%s", "SCORE:", score);
            }

            // Word counts above three digits match no branch here, and the same holds for stars
            // below.
            if (String.valueOf(words).length() == 1) {
                wordsLine = String.format("%-15s%s", "WORDS:", words);
            }
            else if (String.valueOf(words).length() == 2) {
                wordsLine = String.format("%-12s%s", "WORDS:", words);
            }
            else if (String.valueOf(words).length() == 3) {
                wordsLine = String.format("%-10s%s", "WORDS:", words);
            }

            if (String.valueOf(stars).length() == 1) {
                starsLine = String.format("%-16s%s", "STARS:", stars);
            }
            else if (String.valueOf(stars).length() == 2) {
                starsLine = String.format("%-13s%s", "STARS:", stars);
            }
            else if (String.valueOf(stars).length() == 3) {
                starsLine = String.format("%-11s%s", "STARS:", stars);
            }

            // The normal button turns into an arrow. The next tap on it goes to the finished
            // branch of onClick and returns to the start screen.
            buttonNormal.setImageResource(R.drawable.a_arrow);
            instructionsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            instructionsText.setText(resultMessage + scoreLine + "\n" + wordsLine + "\n" + starsLine);
            // The background is set before getBackground is cast. The cast assumes a_bat_animation
            // is an animation drawable.
            batImage.setBackgroundResource(R.drawable.a_bat_animation);
            ((AnimationDrawable) batImage.getBackground()).start();

            // playCount goes up once for each finished game that is shown. FINISHED is cleared so
            // that later resumes show the start screen instead of these results again.
            playCount++;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("FINISHED", false);
            editor.putInt("PLAY_COUNT", playCount);
            editor.commit();

        } else {
            showStartScreen();

        }
    }

    /**
     * Only the easy and hard buttons are toggled, because the normal button always stays shown.
     * INVISIBLE keeps their layout space, so the other views do not move.
     */
    public final void setButtonsVisible(boolean isvisible) {
        if (isvisible) {
            buttonEasy.setVisibility(View.VISIBLE);
            buttonHard.setVisibility(View.VISIBLE);

        } else {
            buttonEasy.setVisibility(View.INVISIBLE);
            buttonHard.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * These keys carry the game's results back to this screen. A missing int key reads as 0, and a
     * missing flag reads as false.
     */
    public final void loadPreferences() {
        // Load settings and the last game results from SharedPreferences
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        language = getString(R.string.app_language);
        language = prefs.getString(getString(R.string.sp_keylang), "en");
        dalvivelAccess = prefs.getBoolean("DALVIVEL", false);
        highScore = prefs.getInt(getString(R.string.sp_keybq), DEFAULT_INT);
        score = prefs.getInt("GAME_SCORE", DEFAULT_INT);
        words = prefs.getInt("GAME_WORDS", DEFAULT_INT);
        stars = prefs.getInt("GAME_STARS", DEFAULT_INT);
        finished = prefs.getBoolean("FINISHED", false);
        playCount = prefs.getInt("PLAY_COUNT", DEFAULT_INT);
        //LGE Sizing
        prefs.getBoolean(getString(R.string.sp_lgelayout), false);
        //Dark Mode
        prefs.getBoolean(getString(R.string.dark_mode), false);
    }

    /**
     * A new player sees the first instruction page at step 0. After more than one finished game,
     * the screen jumps to the last page with all buttons showing and the step set to 4. For
     * example, with playCount 2 a single normal tap raises the step to 5, which is above 3, and
     * starts mode 2.
     */
    public final void showStartScreen() {
        instructionsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
        batImage.setBackgroundResource(R.drawable.a_tapscreen);
        instructionsText.setText(getString(R.string.game_instruction1));

        if (playCount > 1) {
            batImage.setBackgroundResource(R.drawable.a_lookatword);
            instructionsText.setText(getString(R.string.game_instruction4));
            setButtonsVisible(true);
            buttonNormal.setImageResource(R.drawable.a_stars2);
            instructionStep = 4;

        }

    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // The slide animation is applied to the exit that super.onBackPressed starts.
        overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bNormal) {
            // After results, the first tap only brings back the start screen and does not launch a
            // game.
            if (finished) {
                finished = false;
                showStartScreen();
            }
            // Step through the instructions
            else {
                // The step is raised before the checks, so the first tap from 0 shows page 1.
                instructionStep++;
                if (instructionStep == 1) {
                    batImage.setBackgroundResource(R.drawable.a_lookatpic);
                    instructionsText.setText(getString(R.string.game_instruction2));
                }
                else if (instructionStep == 2) {
                    batImage.setBackgroundResource(R.drawable.a_batgetletter);
                    instructionsText.setText(getString(R.string.game_instruction3));
                }
                // Last instruction - show the difficulty buttons
                else if (instructionStep == 3) {
                    batImage.setBackgroundResource(R.drawable.a_lookatword);
                    instructionsText.setText(getString(R.string.game_instruction4));
                    setButtonsVisible(true);
                    buttonNormal.setImageResource(R.drawable.a_stars2);

                }
                // Instructions done - start the normal game
                else if (instructionStep > 3) {
                    launchGameMode(2);
                }
            }
        }
        else if (id == R.id.bEasy) {
            launchGameMode(1);
        }
        else if (id == R.id.bHard) {
            launchGameMode(3);
        }

    }

    /**
     * Mode 1 always runs the easy game. Modes 2 and 3 need a non-emulator device, a Play Store
     * installer and no AppUtils restriction, and otherwise fall through to the easy game. If those
     * are met but DALVIVEL access is false, the purchase check runs and nothing launches.
     */
    public final void launchGameMode(int gameMode) {
        // The emulator test is an exact match of either MODEL or DEVICE against four fixed names.
        String model = Build.MODEL;
        String device = Build.DEVICE;
        boolean isEmulator = model.equals("virtual") || model.equals("virtual machine") || model.equals("generic") || model.equals("sdk")
                || device.equals("virtual") || device.equals("virtual machine") || device.equals("generic") || device.equals("sdk");
        // Normal and hard games only on real devices installed from the Play Store
        if (!isEmulator) {
            // getInstallerPackageName returns null when no installer is recorded. In that case the
            // code falls through to the easy game.
            String installer = getPackageManager().getInstallerPackageName(getPackageName());
            // Debuggable builds also skip this block and get the easy game.
            if (installer != null && installer.startsWith("com.android.vending") && !AppUtilsKt.isDebuggable(this)) {
                if (gameMode == 2) {
                    if (dalvivelAccess) {
                        // The button stays disabled until onResume enables it again, which blocks
                        // a second launch from a double tap.
                        buttonNormal.setEnabled(false);
                        Intent intent = new Intent(this, VCBatWordsX.class);
                        intent.putExtra("GAME_TYPE", 2);
                        startActivity(intent);
                    }
                    else checkConnectionAndPurchase();
                    // The return keeps the easy game from starting after the paid path has been
                    // handled.
                    return;
                }
                if (gameMode == 3) {
                    if (dalvivelAccess) {
                        buttonHard.setEnabled(false);
                        Intent intent = new Intent(this, VCBatWordsX.class);
                        intent.putExtra("GAME_TYPE", 3);
                        startActivity(intent);
                    }
                    else checkConnectionAndPurchase();
                    return;
                }
            }
        }
        // This line is reached for mode 1, and for modes 2 and 3 on an emulator, with another
        // installer or on a debuggable build.
        launchEasyGame();
    }

    public final void launchEasyGame() {
        buttonEasy.setEnabled(false);
        Intent intent = new Intent(this, VCBatWordsX.class);
        intent.putExtra("GAME_TYPE", 1);
        startActivity(intent);
    }

    /**
     * When a network is available, this asks the Purchases shared instance for customer info and
     * passes the result to PurchaseCallback with mode 1. Offline, it shows a toast whose text
     * resource name is built from the language. For example, the language "en" reads the string
     * named is_con_int_en.
     */
    public final void checkConnectionAndPurchase() {
        // Get mobile network connection status
        if (AppUtilsKt.isNetworkConnected(this)) {
            Purchases.getSharedInstance().getCustomerInfo(new PurchaseCallback(this, 1));
        }
        else {
            // Show toast if no connection
            int con_int = getResources().getIdentifier("is_con_int_" + language, "string", getPackageName());
            Toast.makeText(getApplicationContext(), getString(con_int), Toast.LENGTH_LONG).show();
        }
    }
}
