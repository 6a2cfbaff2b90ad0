package com.dalvivel.dalvivel;

import ui.DialogBuilder;

import android.animation.Animator;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import dialog.DialogHandle;

import game.ItemInfo;
import game.ItemGroup;
import game.WindowInsetsHelper;
import game.SoundLoadListener;
import game.DialogClickListener;
import game.DelayedAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import data.DataLoader;

import helpers.StringUtils;

import util.AppUtils;

public class VCChooseImage extends Activity implements View.OnClickListener {

    /**
     * View references that stay null until onCreate has called setContentView and looked each one
     * up by id.
     */
    public ImageView leftCheckImage, rightCheckImage, replayButton, hintImage;
    public Button choiceOne, choiceTwo, choiceThree, hintButton, skipButton;
    public RelativeLayout hintLayer, secondPanel, thirdPanel, fourthPanel;
    public TextView headerText, titleText, promptText, progressText, hiddenText, progressFill;
    public TextView labelOne, labelTwo;
    public ImageView bannerImage, backButton, guideToggle, translateToggle, voiceToggle;
    public ImageView slotOne, slotTwo, slotThree, slotFour;
    public ImageView tileOne, tileTwo, tileThree, tileFour;
    public ScrollView scrollArea;

    public String languageCode;
    /**
     * showTranslation comes from a string resource and the other display flags from
     * SharedPreferences in onCreate; dialogShowing is set by showMessageDialog and onBackPressed
     * so that neither opens a second dialog, and finished makes onBackPressed skip its confirm
     * dialog.
     */
    public boolean showTranslation, voiceOn, guideOn, largeText, romanized, darkTheme, dialogShowing, finished;
    public SharedPreferences prefs;

    public String gameFileName;
    /**
     * phase selects what refreshImages and setChoicesEnabled touch: 1 is two image slots, 2 is
     * four image slots, 3 is three text buttons under the banner, and 4 is the check images and
     * button grid used in mode 3.
     */
    public int margin, layoutType, mode, phase = 1;
    public SoundPool soundPool;
    /**
     * Parallel to items: index i holds the SoundPool id loaded for the "a" entry of items[i], or 0
     * when nothing was loaded, which is always the case outside modes 2 and 4.
     */
    public int[] soundIds;
    public int soundOkId, soundFailId;

    /**
     * items holds the shuffled raw maps and itemKeys the "i" value of each map in the same order,
     * so itemKeys.indexOf(currentAnswer) gives the matching index into soundIds.
     */
    public ArrayList items, itemKeys;

    public boolean soundPlayable, correctPick;
    public String currentAnswer, feedbackSoundName;
    /**
     * stepCount indexes gridItems; correctCount starts from an intent extra and grows on each
     * right pick; tapCount is only counted in mode 3.
     */
    public int stepCount, correctCount, tapCount;
    public ArrayList gridItems;
    public ItemGroup currentGroup;
    /**
     * Pixel sizes worked out once in onCreate from the display metrics and reused for layout
     * params and the progress bar.
     */
    public int gridColumns, progressCount, gridUnit, rowHeight,
            cellSize, smallHeight, bigCellSize, buttonHeight, promptHeight,
            spareCount, cellWidth, itemSizePx, extraCount;

    public DialogHandle infoDialog, correctDialog, exitDialog, tutorialDialog;
    /**
     * answerText, detailText and resultText start as empty strings and grow by one entry per
     * answered round.
     */
    public String animationName, answerText, detailText, resultText, localeCode, screenCode;

    /**
     * Delays in milliseconds for posted actions and the hint fade.
     */
    public final long longDelay = 1200, shortDelay = 500;

    // Button grid IDs and references
    public final int[] buttonIds = {2131296423, 2131296427, 2131296428, 2131296432, 2131296436, 2131296437, 2131296438,
            2131296439, 2131296440, 2131296424, 2131296425, 2131296426};
    /**
     * Filled in onCreate in the same order as buttonIds; one loop walks buttonList.length and
     * another buttonIds.length while indexing the other array, so the two must keep the same
     * length.
     */
    public final Button[] buttonList = new Button[12];


    /**
     * Moves to the next round and switches layout at fixed counts: mode 2 goes to phase 2 at 4,
     * phase 3 at 12 and ends at 20; mode 4 does the same at 3, 7 and 10. These are the running
     * sums of the first arguments passed to ItemGroup.build in onCreate (4, 4+8, 4+8+8 and 3, 3+4,
     * 3+4+3), so the two places must change together. Any mode other than 2, 3 and 4 returns
     * without refreshing.
     */
    public static void advanceStep(VCChooseImage screen)
    {
        ++screen.stepCount;
        switch (screen.mode) {
            case 2:
                if(screen.stepCount == 20) {
                    // Setting finished before onBackPressed makes it post the delayed exit action
                    // instead of opening the confirm dialog.
                    screen.finished = true; screen.onBackPressed();
                    return;
                } else if(screen.stepCount == 12) {
                    // Hiding slotOne and slotTwo here plus hideSlots removes all four slots, the
                    // prompt and the replay button; phase is set to 3 first so the refreshImages
                    // call at the end fills the text buttons and enables them.
                    screen.phase = 3; screen.slotOne.setVisibility(View.GONE); screen.slotTwo.setVisibility(View.GONE);
                    screen.hideSlots(); screen.showStageTwo();
                } else if(screen.stepCount == 4) {
                    // Phase 2 must be set before refreshImages so the next group's four choice
                    // images are loaded into all four slots shown here.
                    screen.phase = 2; setTextHeight(screen.titleText, screen.promptHeight);
                    screen.slotThree.setVisibility(View.VISIBLE); screen.slotFour.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                // Mode 3 ends on its own tap counter at 12; stepCount still grows here and
                // refreshImages runs while stepCount indexes a built group. In phase 4 the
                // check images are re-enabled either way.
                int tapCount = ++screen.tapCount;
                if(tapCount == 12) {screen.finished = true; screen.onBackPressed(); return;}
                if(screen.stepCount >= screen.gridItems.size()) {screen.setChoicesEnabled(true); return;}
                break;
            case 4:
                if(screen.stepCount == 10) {
                    screen.finished = true; screen.onBackPressed();
                    return;
                } else if(screen.stepCount == 7) {
                    screen.phase = 3; screen.slotOne.setVisibility(View.GONE); screen.slotTwo.setVisibility(View.GONE); screen.hideSlots(); screen.showStageTwo();
                } else if(screen.stepCount == 3) {
                    screen.phase = 2; setTextHeight(screen.titleText, screen.promptHeight);
                    screen.slotThree.setVisibility(View.VISIBLE); screen.slotFour.setVisibility(View.VISIBLE);
                }
                break;
            default:
                // Modes outside 2, 3 and 4, including the default 0 when no extra is given, never
                // advance.
                return;
        }
        screen.refreshImages();
    }

    // Runs the Activity's own back handling, which closes the screen
    public static void exitScreen(VCChooseImage screen) {
        screen.superOnBackPressed();
    }

    /**
     * Builds "<localeName>: <state>" where the state text is the string resource named by
     * AppUtils.onOffLabelKey for localeCode and isOn; if no such resource exists getIdentifier
     * returns 0 and getString throws Resources.NotFoundException.
     */
    public final String buildLabel(String localeName, boolean isOn) {
        return StringUtils.toBuilder(StringUtils.join(localeName, ": ")).append(getString(getResources().getIdentifier(AppUtils.onOffLabelKey(localeCode, isOn), "string", getPackageName()))).toString();
    }

    /**
     * Applies dp sizes from DataLoader that depend on largeText, showTranslation and romanized, so
     * it runs once at startup and again whenever romanized is toggled.
     */
    public final void updateTextSizes() {
        promptText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DataLoader.promptTextSize(largeText, showTranslation, romanized));
        int sz = DataLoader.buttonTextSize(largeText, showTranslation, romanized);
        choiceOne.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sz);
        choiceTwo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sz);
        choiceThree.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sz);
    }

    /**
     * Writes height then width into the view's existing LayoutParams; calling requestLayout first
     * still works because the layout pass runs later on the UI thread. The view must already have
     * LayoutParams, as inflated views do.
     */
    public static void setSquareSize(ImageView view, int height, int width)
    {
        view.requestLayout();
        view.getLayoutParams().height = height;
        view.getLayoutParams().width = width;
    }

    /**
     * Same as setSquareSize but only the height changes, leaving the width from the layout.
     */
    public static void setTextHeight(TextView view, int height)
    {
        view.requestLayout();
        view.getLayoutParams().height = height;
    }

    /**
     * Turns on or off only the controls of the current phase, so callers need not know which views
     * are showing; answer handlers disable before processing to block a second tap, and
     * refreshImages enables again for the new round.
     */
    public final void setChoicesEnabled(boolean enabled) {
        switch (phase) {
            case 3:
                choiceOne.setEnabled(enabled);
                choiceTwo.setEnabled(enabled);
                choiceThree.setEnabled(enabled);
                break;
            case 4:
                leftCheckImage.setEnabled(enabled);
                rightCheckImage.setEnabled(enabled);
                break;
            case 1:
            case 2:
                slotOne.setEnabled(enabled);
                slotTwo.setEnabled(enabled);
                slotThree.setEnabled(enabled);
                slotFour.setEnabled(enabled);
                replayButton.setEnabled(enabled);
                break;
        }
    }

    /**
     * Handles taps on the four image slots (choiceIndex 0 to 3). The tile over the right slot
     * always gets one background; on a wrong pick the tile over the tapped slot gets a second one.
     * Example: answerIndex 2 and a tap on slot 0 shows tileThree and tileOne, sets
     * feedbackSoundName to "a_bunnysad" and leaves correctCount unchanged. Any index of 3 or more
     * is treated as slot four.
     */
    public final void onCorrectChoice(int choiceIndex) {
        setChoicesEnabled(false);
        // Reset before comparing so the previous round's result cannot carry over into this
        // round's feedback.
        correctPick = false;
        ItemGroup gameRecord = currentGroup;

        int correctIndex = gameRecord.answerIndex;
        if(choiceIndex == correctIndex) {
            correctPick = true; feedbackSoundName = "a_bunnysml"; ++correctCount;
        } else {
            feedbackSoundName = "a_bunnysad";
        }

        if(correctIndex == 0) {
            tileOne.setBackgroundResource(2131230973); tileOne.setVisibility(View.VISIBLE);
        } else if(correctIndex == 1) {
            tileTwo.setBackgroundResource(2131230973); tileTwo.setVisibility(View.VISIBLE);
        } else if(correctIndex == 2) {
            tileThree.setBackgroundResource(2131230973); tileThree.setVisibility(View.VISIBLE);
        } else {
            tileFour.setBackgroundResource(2131230973); tileFour.setVisibility(View.VISIBLE);
        }

        if(!correctPick) {
            if(choiceIndex == 0) {
                tileOne.setBackgroundResource(2131230975);
                tileOne.setVisibility(View.VISIBLE);
            } else if(choiceIndex == 1) {
                tileTwo.setBackgroundResource(2131230975);
                tileTwo.setVisibility(View.VISIBLE);
            } else if(choiceIndex == 2) {
                tileThree.setBackgroundResource(2131230975);
                tileThree.setVisibility(View.VISIBLE);
            } else {
                tileFour.setBackgroundResource(2131230975);
                tileFour.setVisibility(View.VISIBLE);
            }
        }

        // This handler adds the answer text to resultText and images to the other two, while
        // onChoiceClicked adds the answer image to resultText and text to the others, so the three
        // strings hold different fields depending on phase.
        resultText = StringUtils.appendAll(new StringBuilder().append(resultText), gameRecord.answer.text, "xz");
        detailText = StringUtils.appendAll(new StringBuilder().append(detailText), gameRecord.answer.image, "xz");
        answerText = StringUtils.appendAll(new StringBuilder().append(answerText), ((ItemInfo) gameRecord.choices.get(choiceIndex)).image, "xz");
        showFeedbackDialog();
    }

    /**
     * Handles the three text buttons of phase 3. A right pick colours the tapped button with one
     * background; a wrong pick colours it with another and marks the right button with the first,
     * so both stay visible until refreshImages resets them. An answerIndex above 2 marks no
     * button.
     */
    public final void onChoiceClicked(int choiceIndex, Button choiceButton) {
        setChoicesEnabled(false);
        correctPick = false;
        ItemGroup gameRecord = currentGroup;

        if (choiceIndex == gameRecord.answerIndex) {
            correctPick = true; feedbackSoundName = "a_bunnysml";
            choiceButton.setBackgroundResource(2131230953);
            ++correctCount;
        } else {
            feedbackSoundName = "a_bunnysad";
            choiceButton.setBackgroundResource(2131230955);
            int correctIndex = gameRecord.answerIndex;
            if (correctIndex == 0) {
                choiceOne.setBackgroundResource(2131230953);
            } else if (correctIndex == 1) {
                choiceTwo.setBackgroundResource(2131230953);
            } else if (correctIndex == 2) {
                choiceThree.setBackgroundResource(2131230953);
            }
        }

        resultText = StringUtils.appendAll(new StringBuilder().append(resultText), gameRecord.answer.image, "xz");
        // With translations shown and romanization off, each entry is the text, a newline and the
        // subText; otherwise only the text is appended.
        if (showTranslation && !romanized) {
            detailText = StringUtils.appendAll(new StringBuilder().append(detailText).append(gameRecord.answer.text).append("\n"), gameRecord.answer.subText, "xz");
            answerText = StringUtils.appendAll(new StringBuilder()
                    .append(answerText).append(((ItemInfo) gameRecord.choices.get(choiceIndex)).text).append("\n"),
                    ((ItemInfo) gameRecord.choices.get(choiceIndex)).subText, "xz");
        } else {
            detailText = StringUtils.appendAll(new StringBuilder().append(detailText), gameRecord.answer.text, "xz");
            answerText = StringUtils.appendAll(new StringBuilder().append(answerText), ((ItemInfo) gameRecord.choices.get(choiceIndex)).text, "xz");
        }
        showFeedbackDialog();
    }

    /**
     * Shows a short, non-cancelable message only when no other dialog is flagged; otherwise the
     * text is dropped. StringUtils.showWithHandler displays the dialog and returns the Handler
     * used to post DelayedAction code 4 one second later.
     */
    public final void showMessageDialog(String text) {
        if(!dialogShowing) {
            dialogShowing = true;
            LayoutInflater inflater = getLayoutInflater();
            View view = inflater.inflate(2131492915, null);

            TextView txt = view.findViewById(2131297016);
            txt.setText(text);
            infoDialog = new DialogBuilder(this).create();
            infoDialog.setCancelable(false);
            infoDialog.setView(view);
            infoDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            Handler mHandler = StringUtils.showWithHandler(infoDialog);
            mHandler.postDelayed(new DelayedAction(this, 4), 1000);
        }
    }

    /**
     * INVISIBLE keeps each tile's layout space, so the slot grid does not shift when the right and
     * wrong marks are cleared.
     */
    public final void hideTiles() {
        tileOne.setVisibility(View.INVISIBLE); tileTwo.setVisibility(View.INVISIBLE);
        tileThree.setVisibility(View.INVISIBLE); tileFour.setVisibility(View.INVISIBLE);
    }

    /**
     * GONE frees the layout space of these views; slotOne and slotTwo are not touched here, so
     * callers hide those separately when leaving the image phases.
     */
    public final void hideSlots() {
        promptText.setVisibility(View.GONE);
        slotThree.setVisibility(View.GONE); slotFour.setVisibility(View.GONE); replayButton.setVisibility(View.GONE);
    }

    /**
     * Loads the group at stepCount into currentGroup and currentAnswer, which the replay sound and
     * the answer handlers read; stepCount must be below gridItems.size() or ArrayList.get throws.
     * Drawable names are resolved with getIdentifier, and a missing name gives 0, which
     * setBackgroundResource treats as no background. Phase 4 updates no views and only re-enables
     * its controls.
     */
    public final void refreshImages() {
        ItemGroup group = (ItemGroup) gridItems.get(stepCount);
        currentGroup = group;
        ItemInfo answer = group.answer;
        currentAnswer = answer.id;

        switch (phase) {
            case 3:
                // The banner shows the answer image and the buttons show the choice words, so
                // phase 3 groups need at least three choices.
                bannerImage.setBackgroundResource(getResources().getIdentifier(currentGroup.answer.image, "drawable", getPackageName()));
                updateButtonLabels();
                // Resets the right and wrong colouring left on the buttons by onChoiceClicked in
                // the previous round.
                choiceOne.setBackgroundResource(2131230948);
                choiceTwo.setBackgroundResource(2131230948);
                choiceThree.setBackgroundResource(2131230948);
                break;
            case 2:
                // Clears the previous round's tile marks before loading the new images.
                hideTiles();
                updateHeaderText();
                // Phase 2 reads choices 0 to 3, so groups used in this phase need four choices.
                slotOne.setBackgroundResource(getResources().getIdentifier(((ItemInfo) currentGroup.choices.get(0)).image, "drawable", getPackageName()));
                slotTwo.setBackgroundResource(getResources().getIdentifier(((ItemInfo) currentGroup.choices.get(1)).image, "drawable", getPackageName()));
                slotThree.setBackgroundResource(getResources().getIdentifier(((ItemInfo) currentGroup.choices.get(2)).image, "drawable", getPackageName()));
                slotFour.setBackgroundResource(getResources().getIdentifier(((ItemInfo) currentGroup.choices.get(3)).image, "drawable", getPackageName()));
                break;
            // Phase 1 reads only choices 0 and 1, matching the two slots visible in that phase.
            case 1:
                hideTiles();
                updateHeaderText();
                int firstImageId = getResources().getIdentifier(((ItemInfo) currentGroup.choices.get(0)).image, "drawable", getPackageName());
                slotOne.setBackgroundResource(firstImageId);
                ImageView secondSlot = slotTwo;
                Resources resources = getResources();
                int secondImageId = resources.getIdentifier(((ItemInfo) currentGroup.choices.get(1)).image, "drawable", getPackageName());
                secondSlot.setBackgroundResource(secondImageId);
                break;
        }

        setChoicesEnabled(true);
    }

    /**
     * Re-reads the shared prefs file before writing the flag through StringUtils.putBoolean.
     */
    public final void savePreference(String key, boolean value) {
        prefs = getSharedPreferences("prefs_string", Activity.MODE_PRIVATE);
        StringUtils.putBoolean(prefs, key, value);
    }

    /**
     * Labels the three buttons from choices 0 to 2; with translations shown and romanization off
     * each label becomes two lines, the text over the subText.
     */
    public final void updateButtonLabels() {
        TextView lastButton;
        String lastLabel;
        if(showTranslation && !romanized) {
            choiceOne.setText(((ItemInfo) currentGroup.choices.get(0)).text + "\n" + ((ItemInfo) currentGroup.choices.get(0)).subText);
            choiceTwo.setText(((ItemInfo) currentGroup.choices.get(1)).text + "\n" + ((ItemInfo) currentGroup.choices.get(1)).subText);
            lastButton = choiceThree;
            lastLabel = ((ItemInfo) currentGroup.choices.get(2)).text + "\n" + ((ItemInfo) currentGroup.choices.get(2)).subText;
        } else {
            choiceOne.setText(((ItemInfo) currentGroup.choices.get(0)).text);
            choiceTwo.setText(((ItemInfo) currentGroup.choices.get(1)).text);
            lastButton = choiceThree;
            lastLabel = ((ItemInfo) currentGroup.choices.get(2)).text;
        }

        lastButton.setText(lastLabel);
    }

    /**
     * Sets the prompt to the answer word, adding the subText on a second line under the same
     * condition as updateButtonLabels.
     */
    public final void updateHeaderText() {
        if (showTranslation && !romanized) {
            TextView header = promptText;
            StringUtils.setTextAppended(new StringBuilder().append(currentGroup.answer.text).append("\n"), currentGroup.answer.subText, header);
        } else {
            promptText.setText(currentGroup.answer.text);
        }
    }

    /**
     * Acts only in mode 4. The count stored under the screenCode key decides: at 0 or 1 the count
     * is raised and committed before the tutorial dialog opens, so stored 1 becomes 2 and the
     * dialog shows; on a later call 2 is read and showHintOverlay runs instead. onCreate calls it
     * with "CI" and showStageTwo with "MC".
     */
    public final void showTutorialIfNeeded() {
        String tutorialImage, tutorialText;

        if (mode == 4) {
            prefs = getSharedPreferences("prefs_string", Activity.MODE_PRIVATE);
            String tutorialKey = AppUtils.tutorialCountKey(screenCode);
            int tutorialCount = prefs.getInt(tutorialKey, 0);
            if (tutorialCount < 2) {
                SharedPreferences.Editor editor;

                tutorialImage = AppUtils.tutorialImageName(screenCode, languageCode);
                tutorialText = AppUtils.tutorialTextName(screenCode, localeCode);

                editor = prefs.edit();
                ++tutorialCount;
                editor.putInt(tutorialKey, tutorialCount);
                // commit writes synchronously, so the raised count is stored before the dialog
                // appears.
                editor.commit();

                LayoutInflater layoutInflater = getLayoutInflater();
                View view = layoutInflater.inflate(2131492907, null);
                RelativeLayout mainBackground = view.findViewById(2131296802);
                final ImageView tutorialPicture = (ImageView) view.findViewById(2131296592);
                TextView tutorialMessage = view.findViewById(2131296904);
                final ImageView btnOK = (ImageView) view.findViewById(2131296368);

                // Dark theme swaps the background, text panel and text colour of the inflated
                // tutorial layout.
                if (darkTheme) {
                    mainBackground.setBackgroundResource(2131230984);
                    tutorialMessage.setBackgroundResource(2131230989);
                    tutorialMessage.setTextColor(getResources().getColor(2131099771));
                }

                if (largeText) tutorialMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);

                int tutorialImageId = getResources().getIdentifier(tutorialImage, "drawable", getPackageName());
                tutorialPicture.setBackgroundResource(tutorialImageId);
                int tutorialTextId = getResources().getIdentifier(tutorialText, "string", getPackageName());
                tutorialMessage.setText(getString(tutorialTextId));

                tutorialDialog = new DialogBuilder(this).create();
                tutorialDialog.setCancelable(false);
                tutorialDialog.setView(view);
                tutorialDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                DialogHandle alertDialogObj = tutorialDialog;
                // The window animation has to be set on the attributes before show for it to apply
                // to this dialog.
                alertDialogObj.getWindow().getAttributes().windowAnimations = 2131821251;
                tutorialDialog.show();

                // The OK image is wired after show; DialogClickListener code 4 handles it.
                btnOK.setOnClickListener(new DialogClickListener(this, 4));
            } else {
                showHintOverlay();
            }
        }
    }

    /**
     * Switches the layout to the text-button round: shrinks titleText, clears tiles, shows the
     * banner and three buttons, and marks the screen as "MC" so the tutorial check uses that key.
     */
    public final void showStageTwo() {
        setTextHeight(titleText, promptHeight);
        hideTiles();
        bannerImage.setVisibility(View.VISIBLE);
        choiceOne.setVisibility(View.VISIBLE); choiceTwo.setVisibility(View.VISIBLE); choiceThree.setVisibility(View.VISIBLE);
        screenCode = "MC";
        showTutorialIfNeeded();
    }

    /**
     * Uses one counter, "BUTTON_INST_CTX", shared across screens: the stored value is raised by
     * one and committed on every call, and the overlay appears only when the new value is below 2,
     * that is on the first call ever (0 becomes 1).
     */
    public final void showHintOverlay() {
        int shownCount = prefs.getInt("BUTTON_INST_CTX", 0);
        int newCount = shownCount + 1;
        prefs = getSharedPreferences("prefs_string", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("BUTTON_INST_CTX", newCount);
        editor.commit();
        if(newCount < 2) {
            StringBuilder hintBuilder = (new StringBuilder()).append(getString(getResources().getIdentifier("is_gs_" + localeCode, "string", getPackageName())));
            char newline = 10;
            // Message is the localized "is_gs_" string, a line break, then the "is_on_" and
            // "is_off_" strings joined by a slash, all picked by localeCode.
            String hintString = hintBuilder.append(newline).append(getString(getResources().getIdentifier("is_on_" + localeCode, "string", getPackageName()))).append("/").append(getString(getResources().getIdentifier("is_off_" + localeCode, "string", getPackageName()))).toString();
            // Starting at alpha 0 and animating to 1 over shortDelay fades the overlay in;
            // bringToFront keeps it drawn above the other panels.
            hintLayer.setAlpha(0.0F);
            hintLayer.setVisibility(View.VISIBLE);
            hintLayer.setBackgroundResource(2131230810);
            TextView hintMessage = (TextView)hintLayer.findViewById(2131296904);
            hintMessage.setText(hintString);
            ImageView hintClose = (ImageView)hintLayer.findViewById(2131296370);
            hintLayer.bringToFront();
            hintLayer.animate().alpha(1.0F).setDuration(shortDelay).setListener((Animator.AnimatorListener)null);
            // The close image uses DialogClickListener code 5.
            hintClose.setOnClickListener(new DialogClickListener(this, 5));
        }
    }


    /**
     * The delay comes from AppUtils.nextDelay(voiceOn); when guideOn is off, DelayedAction code 3
     * is posted after it. The progress bar always moves one step. With voiceOn off a feedback
     * dialog is built and DelayedAction code 2 is posted after longDelay; with voiceOn on only
     * DelayedAction code 1 is posted after longDelay.
     */
    public final void showFeedbackDialog() {

        long delayMs = AppUtils.nextDelay(voiceOn);

        if (!guideOn) {
            Handler endHandler = new Handler();
            endHandler.postDelayed(new DelayedAction(this, 3), delayMs);
        }

        // Progress is progressCount cells of cellWidth each, passed with itemSizePx and margin to
        // AppUtils.progressWidth; with cellWidth 60, the third answer passes 180.
        ++progressCount;
        progressText.setWidth(itemSizePx);
        progressFill.setWidth(AppUtils.progressWidth(progressCount * cellWidth, itemSizePx, margin));

        if (!voiceOn) {
            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(2131492901, null);
            RelativeLayout mainBackground = layout.findViewById(2131296799);
            ImageView feedbackImage = (ImageView) layout.findViewById(2131296569);
            ImageView closeButton = (ImageView) layout.findViewById(2131296590);
            TextView feedbackText = (TextView) layout.findViewById(2131296947);
            final ImageView btnOK = (ImageView) layout.findViewById(2131296367);

            if (darkTheme) {
                mainBackground.setBackgroundResource(2131230984);
                feedbackImage.setBackgroundResource(2131230993);
                feedbackText.setBackgroundResource(2131230989);
                feedbackText.setTextColor(getResources().getColor(2131099771));
            }

            if (largeText) feedbackText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
            // The answer picture sits in a square of rowHeight pixels on each side.
            setSquareSize(closeButton, rowHeight, rowHeight);

            // feedbackSoundName doubles as a drawable name here, so "a_bunnysml" and "a_bunnysad"
            // must exist as drawables too.
            int resId = getResources().getIdentifier(feedbackSoundName, "drawable", getPackageName());
            feedbackImage.setImageResource(resId);
            resId = getResources().getIdentifier(currentGroup.answer.image, "drawable", getPackageName());
            closeButton.setBackgroundResource(resId);
            // This local detailText shadows the field of the same name, which this method leaves
            // unchanged; it wraps the answer note in a grey font tag.
            String detailText = StringUtils.appendAll(new StringBuilder("<br><font color='#999999'>"), currentGroup.answer.note, "</font>");
            String feedbackString = currentGroup.answer.text;
            if (showTranslation && !romanized) {
                feedbackString = new StringBuilder().append(feedbackString).append("<br>").append(currentGroup.answer.subText).toString();
            }

            // Html.fromHtml turns the br and font tags into line breaks and colour spans.
            feedbackText.setText(Html.fromHtml(new StringBuilder().append(feedbackString).append(detailText).toString()), TextView.BufferType.SPANNABLE);

            // The dialog is created and wired here but not shown in this method; the posted
            // DelayedAction code 2 runs after longDelay.
            correctDialog = new DialogBuilder(this).create();
            correctDialog.setCancelable(false);
            correctDialog.setView(layout);
            correctDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            Handler sxmH = new Handler();
            sxmH.postDelayed(new DelayedAction(this, 2), longDelay);

            btnOK.setOnClickListener(new DialogClickListener(this, 3));
        } else {
            Handler revH = new Handler();
            revH.postDelayed(new DelayedAction(this, 1), longDelay);
        }
    }

    /**
     * Starting these at "" keeps the first StringBuilder.append from writing the text "null" into
     * the summary strings.
     */
    public VCChooseImage() {
        answerText = "";
        detailText = "";
        resultText = "";
    }

    /**
     * Until finished is set, back opens one confirm dialog (guarded by dialogShowing) whose cancel
     * and OK images use DialogClickListener codes 1 and 2; super.onBackPressed is not called here,
     * so closing goes through exitScreen. Once finished, DelayedAction code 0 is posted after
     * longDelay.
     */
    @Override
    public final void onBackPressed() {
        if (!finished) {
            if (!dialogShowing) {
                dialogShowing = true;
                View.OnClickListener exitClick;
                View view = getLayoutInflater().inflate(2131492903, null);
                final RelativeLayout mainBackground = view.findViewById(2131296798);
                final ImageView btnCancel = view.findViewById(2131296380);
                final ImageView btnOK = view.findViewById(2131296366);

                if (darkTheme) mainBackground.setBackgroundResource(2131230984);
                exitDialog = new DialogBuilder(this).create();
                exitDialog.setCancelable(false);
                exitDialog.setView(view);
                exitDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                exitDialog.getWindow().getAttributes().windowAnimations = 2131821251;
                exitDialog.show();

                exitClick = new DialogClickListener(this, 1);
                btnCancel.setOnClickListener(exitClick);
                exitClick = new DialogClickListener(this, 2);
                btnOK.setOnClickListener(exitClick);
            }
        } else {
            new Handler().postDelayed(new DelayedAction(this, 0), longDelay);
        }
    }


    /**
     * Dispatches on view id; the cases use the same ids onCreate looks up for replayButton,
     * voiceToggle, guideToggle, translateToggle, slotOne to slotFour, backButton and choiceOne to
     * choiceThree.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case 2131296377:
                // Plays the current answer's sound only while soundPlayable is set and a pool
                // exists; soundPool is null between onPause and onResume. A stored id of 0, which
                // every item has outside modes 2 and 4, shows a toast instead.
                if(soundPlayable && soundPool != null) {
                    int idx = itemKeys.indexOf(currentAnswer);
                    int soundId = soundIds[idx];
                    if(soundId == 0) Toast.makeText(getApplicationContext(), getString(2131755134), Toast.LENGTH_LONG).show();
                    else soundPool.play(soundId, 1, 1, 0, 0, 1);
                }
                break;
            case 2131296547:
                // Each toggle flips its flag, saves it under its preference key, swaps the toggle
                // icon through AppUtils.toggleDrawable and shows the new state through
                // showMessageDialog.
                this.voiceOn = !this.voiceOn;
                this.savePreference(this.getString(2131755040), this.voiceOn);
                int id = this.getResources().getIdentifier(AppUtils.toggleDrawable(this.voiceOn), "drawable", this.getPackageName());
                this.voiceToggle.setBackgroundResource(id);
                id = this.getResources().getIdentifier("is_sa_" + localeCode, "string", this.getPackageName());
                this.showMessageDialog(this.buildLabel(this.getString(id), this.voiceOn));
                break;
            case 2131296633:
                this.guideOn = !this.guideOn;
                this.savePreference(this.getString(2131756535), this.guideOn);
                id = this.getResources().getIdentifier(AppUtils.toggleDrawable(this.guideOn), "drawable", this.getPackageName());
                this.guideToggle.setBackgroundResource(id);
                id = this.getResources().getIdentifier("is_gs_" + localeCode, "string", this.getPackageName());
                this.showMessageDialog(this.buildLabel(this.getString(id), this.guideOn));
                break;
            case 2131296639:
                this.romanized = !this.romanized;
                this.savePreference(this.getString(2131756471), this.romanized);
                id = this.getResources().getIdentifier(AppUtils.toggleDrawable(this.romanized), "drawable", this.getPackageName());
                this.translateToggle.setBackgroundResource(id);
                id = this.getResources().getIdentifier("is_rom_" + localeCode, "string", this.getPackageName());
                this.showMessageDialog(this.buildLabel(this.getString(id), this.romanized));
                // Romanization changes both text sizes and label content, so the visible text is
                // rebuilt: the buttons in phase 3, otherwise the prompt.
                this.updateTextSizes();
                if (phase == 3) this.updateButtonLabels();
                else this.updateHeaderText();
                break;
            // Image slot taps map to choice indexes 0 to 3.
            case 2131296665:
                onCorrectChoice(0);
                break;
            case 2131296666:
                onCorrectChoice(1);
                break;
            case 2131296667:
                onCorrectChoice(2);
                break;
            case 2131296668:
                onCorrectChoice(3);
                break;
            case 2131296583:
                this.onBackPressed();
                break;
            // Text button taps pass the button itself so onChoiceClicked can colour it.
            case 2131296441:
                this.onChoiceClicked(0, this.choiceOne);
                break;
            case 2131296442:
                this.onChoiceClicked(1, this.choiceTwo);
                break;
            case 2131296443:
                this.onChoiceClicked(2, this.choiceThree);
        }
    }


    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Window features must be requested before setContentView further down.
        requestWindowFeature(1);

        ArrayList gl, ls;
        Bundle extras;
        DisplayMetrics metrics;
        int scrnHeight, scrnWidth;

        languageCode = getString(2131755043);
        showTranslation = AppUtils.parseFlag(getString(2131756563));

        prefs = getSharedPreferences("prefs_string", Activity.MODE_PRIVATE);
        voiceOn = prefs.getBoolean(getString(2131755040), false);
        largeText = prefs.getBoolean(getString(2131756560), false);
        guideOn = prefs.getBoolean(getString(2131756535), true);
        localeCode = prefs.getString(getString(2131756543), "en");
        romanized = prefs.getBoolean(getString(2131756471), false);
        darkTheme = prefs.getBoolean(getString(2131755164), false);
        prefs.getBoolean("DALVIVEL", false);
        prefs.getString(getString(2131756363), "CourseV3");

        gameFileName = "z_games_v3";
        screenCode = "CI";

        // Without extras these fields keep their defaults, so mode stays 0.
        extras = getIntent().getExtras();
        if(extras != null) {
            gridColumns = extras.getInt(getString(2131755178), 0);
            layoutType = extras.getInt(getString(2131756396), 1);
            correctCount = extras.getInt(getString(2131756472), 0);
            animationName = extras.getString(getString(2131756505), "ani1");
            mode = extras.getInt(getString(2131756564), 0);
            extraCount = extras.getInt(getString(2131756504), 0);
        }

        // Language "ma" reads its rounds from a separate data file.
        if(languageCode.equals("ma")) {
            gameFileName = "z_games_v3b";
        }

        // Mode 4 loads the items for one animationName; other modes load a whole category by
        // layoutType.
        if(mode == 4) {
            gl = DataLoader.loadByName(this, gameFileName, animationName);
        } else {
            gl = DataLoader.loadByCategory(layoutType, this, gameFileName);
        }

        ls = DataLoader.localize(this, gl, localeCode, showTranslation);

        // Shuffles a copy so each visit gets a new order; itemKeys is built after the shuffle so
        // its indexes line up with soundIds, which onResume fills over the same items list.
        items = new ArrayList(ls);
        Collections.shuffle(items);
        itemKeys = new ArrayList();

        for(int idx = 0; idx < items.size(); ++idx) {
            itemKeys.add(((HashMap)items.get(idx)).get("i"));
        }

        gl = ItemInfo.fromMaps(items, showTranslation);

        int mode2 = mode;

        ArrayList activeItems = new ArrayList();
        ArrayList otherItems = new ArrayList();

        // Only items whose category is "0" go into the rounds.
        for(int idx = 0; idx < gl.size(); ++idx) {
            if(((ItemInfo)gl.get(idx)).category.equals("0")) {
                activeItems.add(gl.get(idx));
            } else {
                otherItems.add(gl.get(idx));
            }
        }

        gl = new ArrayList();

        // Three blocks of rounds, one per phase in the order advanceStep moves through them; the
        // second arguments 2, 4 and 3 match the number of choices refreshImages reads in phases 1,
        // 2 and 3.
        if(mode2 == 2) {
            gl.addAll(ItemGroup.build(activeItems, 4, 2));
            gl.addAll(ItemGroup.build(activeItems, 8, 4));
            gl.addAll(ItemGroup.build(activeItems, 8, 3));
        } else {
            gl.addAll(ItemGroup.build(activeItems, 3, 2));
            gl.addAll(ItemGroup.build(activeItems, 4, 4));
            gl.addAll(ItemGroup.build(activeItems, 3, 3));
        }

        gridItems = gl;
        setContentView(2131493030);

        metrics = getResources().getDisplayMetrics();
        scrnHeight = metrics.heightPixels;
        scrnWidth = metrics.widthPixels;

        // Sizes are integer fractions of the screen; for 1080 by 1920 pixels: gridUnit 135,
        // rowHeight 384, cellSize 480, smallHeight 192, bigCellSize 230, buttonHeight 288,
        // promptHeight 57, and with gridColumns 6 cellWidth is 1080/3/6 = 60.
        gridUnit = scrnWidth / 8;
        rowHeight = scrnHeight / 5;
        cellSize = scrnHeight / 4;
        smallHeight = scrnHeight / 10;
        bigCellSize = scrnHeight * 12 / 100;
        buttonHeight = scrnHeight * 15 / 100;
        promptHeight = scrnHeight * 3 / 100;
        cellWidth = scrnWidth / 3 / gridColumns;
        margin = AppUtils.progressMargin(scrnWidth);
        // Full progress width is all columns plus the margin; the container is set 4 pixels wider
        // further down.
        itemSizePx = cellWidth * gridColumns + margin;

        scrollArea = findViewById(2131296834);
        backButton = findViewById(2131296583);
        guideToggle = findViewById(2131296633);
        translateToggle = findViewById(2131296639);
        voiceToggle = findViewById(2131296547);
        headerText = findViewById(2131296905);
        hintLayer = findViewById(2131296791);
        secondPanel = findViewById(2131296792);
        thirdPanel = findViewById(2131296793);
        fourthPanel = findViewById(2131296794);
        titleText = findViewById(2131296963);
        slotOne = findViewById(2131296665);
        slotTwo = findViewById(2131296666);
        slotThree = findViewById(2131296667);
        slotFour = findViewById(2131296668);
        tileOne = findViewById(2131296535);
        tileTwo = findViewById(2131296536);
        tileThree = findViewById(2131296541);
        tileFour = findViewById(2131296542);
        replayButton = findViewById(2131296377);
        hintImage = findViewById(2131296378);
        promptText = findViewById(2131296967);
        bannerImage = findViewById(2131296621);
        choiceOne = findViewById(2131296441);
        choiceTwo = findViewById(2131296442);
        choiceThree = findViewById(2131296443);
        hintButton = findViewById(2131296444);
        skipButton = findViewById(2131296374);
        labelOne = findViewById(2131296939);
        labelTwo = findViewById(2131296924);
        leftCheckImage = findViewById(2131296363);
        rightCheckImage = findViewById(2131296362);

        int i;

        for(i = 0; i < buttonList.length; ++i) {
            buttonList[i] = findViewById(buttonIds[i]);
        }

        int textColorId;
        int labelBackground;

        TextView textView;

        // Picks system bar, scroll and label colours for the theme; labelBackground and
        // textColorId are kept so labelOne matches promptText.
        if(darkTheme) {
            getWindow().setNavigationBarColor(getResources().getColor(2131099778));
            getWindow().setStatusBarColor(getResources().getColor(2131099778));
            scrollArea.setBackgroundColor(getResources().getColor(2131099778));
            labelBackground = 2131231010;
            promptText.setBackgroundResource(labelBackground);
            textView = promptText;
            Resources darkResources = getResources();
            textColorId = 2131099771;
            textView.setTextColor(darkResources.getColor(textColorId));
        } else {
            getWindow().setNavigationBarColor(getResources().getColor(2131099770));
            getWindow().setStatusBarColor(getResources().getColor(2131099770));
            scrollArea.setBackgroundColor(getResources().getColor(2131099775));
            labelBackground = 2131231045;
            promptText.setBackgroundResource(labelBackground);
            textView = promptText;
            Resources lightResources = getResources();
            textColorId = 2131099776;
            textView.setTextColor(lightResources.getColor(textColorId));
        }

        labelOne.setBackgroundResource(labelBackground);
        labelOne.setTextColor(getResources().getColor(textColorId));
        int resId = this.getResources().getIdentifier(AppUtils.toggleDrawable(this.guideOn), "drawable", this.getPackageName());
        guideToggle.setBackgroundResource(resId);
        resId = this.getResources().getIdentifier(AppUtils.toggleDrawable(this.voiceOn), "drawable", this.getPackageName());
        voiceToggle.setBackgroundResource(resId);

        if (this.showTranslation) {
            ImageView toggle;
            Resources toggleResources;
            String iconName;

            // "ar" and "hi" share the "mi_changelanguage_chs" icon; every other language uses its
            // own code in the icon name.
            if (this.languageCode.equals("ar") || this.languageCode.equals("hi")) {
                toggle = this.translateToggle;
                toggleResources = this.getResources();
                iconName = "mi_changelanguage_chs";
            } else {
                toggle = this.translateToggle;
                toggleResources = this.getResources();
                iconName = "mi_changelanguage_" + this.languageCode;
            }

            resId = toggleResources.getIdentifier(iconName, "drawable", this.getPackageName());
            toggle.setImageResource(resId);
            resId = this.getResources().getIdentifier(AppUtils.toggleDrawable(this.romanized), "drawable", this.getPackageName());
            this.translateToggle.setBackgroundResource(resId);
            // The translate toggle is only clickable when translations exist; otherwise it stays
            // INVISIBLE and gets no listener.
            this.translateToggle.setOnClickListener(this);
        } else {
            this.translateToggle.setVisibility(View.INVISIBLE);
        }

        View progressBar = (RelativeLayout)this.findViewById(2131296813);
        hiddenText = (TextView)progressBar.findViewById(2131296938);
        progressFill = (TextView)progressBar.findViewById(2131296965);
        progressText = (TextView)progressBar.findViewById(2131296886);
        progressBar.getLayoutParams().width = itemSizePx + 4;
        hiddenText.setVisibility(View.INVISIBLE);
        progressText.setWidth(itemSizePx);
        // progressCount is still 0 here, so this gives the starting fill width.
        int fillWidth = AppUtils.progressWidth(progressCount * cellWidth, itemSizePx, margin);
        progressFill.setWidth(fillWidth);
        setTextHeight(headerText, gridUnit * 3 / 4);
        headerText.setVisibility(View.INVISIBLE);
        hintLayer.setVisibility(View.INVISIBLE);
        secondPanel.setVisibility(View.INVISIBLE);
        thirdPanel.setVisibility(View.INVISIBLE);
        fourthPanel.setVisibility(View.INVISIBLE);
        setTextHeight(titleText, smallHeight);
        setTextHeight(promptText, rowHeight);
        setSquareSize(bannerImage, cellSize, cellSize);
        setSquareSize(replayButton, bigCellSize, bigCellSize);
        setSquareSize(slotOne, rowHeight, rowHeight);
        setSquareSize(slotTwo, rowHeight, rowHeight);
        setSquareSize(slotThree, rowHeight, rowHeight);
        setSquareSize(slotFour, rowHeight, rowHeight);
        setSquareSize(tileOne, rowHeight, rowHeight);
        setSquareSize(tileTwo, rowHeight, rowHeight);
        setSquareSize(tileThree, rowHeight, rowHeight);
        setSquareSize(tileFour, rowHeight, rowHeight);
        choiceOne.requestLayout();
        choiceOne.getLayoutParams().height = buttonHeight;
        choiceTwo.requestLayout();
        choiceTwo.getLayoutParams().height = buttonHeight;
        choiceThree.requestLayout();
        choiceThree.getLayoutParams().height = buttonHeight;
        choiceOne.setGravity(17);
        choiceTwo.setGravity(17);
        choiceThree.setGravity(17);
        skipButton.setVisibility(View.GONE);
        labelOne.setVisibility(View.GONE);
        labelTwo.setVisibility(View.GONE);
        leftCheckImage.setVisibility(View.GONE);
        rightCheckImage.setVisibility(View.GONE);
        hintImage.setVisibility(View.GONE);

        // All grid buttons start GONE; only the mode 3 layout shows them.
        for(i = 0; i < buttonIds.length; ++i) {
            buttonList[i].setVisibility(View.GONE);
        }

        this.updateTextSizes();

        int index;
        // Mode 3 switches to phase 4 with the check images, skip button and button grid and
        // screenCode "BP"; modes 2 and 4 keep phase 1 with the prompt, two slots and replay
        // button; any other mode keeps the views set above.
        if(this.mode != 4 && this.mode != 2) {
            if(this.mode == 3) {
                this.phase = 4;
                this.slotOne.setVisibility(View.GONE);
                this.slotTwo.setVisibility(View.GONE);
                this.hideSlots();
                this.bannerImage.setVisibility(View.GONE);
                this.choiceOne.setVisibility(View.GONE);
                this.choiceTwo.setVisibility(View.GONE);
                this.choiceThree.setVisibility(View.GONE);
                this.hintButton.setVisibility(View.GONE);
                this.hideTiles();
                setTextHeight(this.titleText, 0);
                this.skipButton.setVisibility(View.VISIBLE);
                this.labelOne.setVisibility(View.VISIBLE);
                this.leftCheckImage.setVisibility(View.VISIBLE);
                this.rightCheckImage.setVisibility(View.VISIBLE);

                for(index = 0; index < this.buttonList.length; ++index) {
                    this.buttonList[index].setVisibility(View.VISIBLE);
                }

                this.screenCode = "BP";
                this.showTutorialIfNeeded();
            }
        } else {
            this.hideSlots();
            this.bannerImage.setVisibility(View.GONE);
            this.choiceOne.setVisibility(View.GONE);
            this.choiceTwo.setVisibility(View.GONE);
            this.choiceThree.setVisibility(View.GONE);
            this.hintButton.setVisibility(View.GONE);
            this.skipButton.setVisibility(View.GONE);
            this.labelOne.setVisibility(View.GONE);
            this.leftCheckImage.setVisibility(View.GONE);
            this.rightCheckImage.setVisibility(View.GONE);

            for(index = 0; index < this.buttonList.length; ++index) {
                this.buttonList[index].setVisibility(View.GONE);
            }

            this.promptText.setVisibility(View.VISIBLE);
            this.slotOne.setVisibility(View.VISIBLE);
            this.slotTwo.setVisibility(View.VISIBLE);
            this.replayButton.setVisibility(View.VISIBLE);
        }

        // Runs after the layout is chosen so phase decides which views get the first group;
        // gridItems must hold at least one group.
        this.refreshImages();
        // Listeners are attached only after the first group is loaded, so no tap can reach a
        // handler with a null currentGroup.
        this.backButton.setOnClickListener(this);
        this.guideToggle.setOnClickListener(this);
        this.voiceToggle.setOnClickListener(this);
        this.replayButton.setOnClickListener(this);
        this.slotOne.setOnClickListener(this);
        this.slotTwo.setOnClickListener(this);
        this.slotThree.setOnClickListener(this);
        this.slotFour.setOnClickListener(this);
        this.choiceOne.setOnClickListener(this);
        this.choiceTwo.setOnClickListener(this);
        this.choiceThree.setOnClickListener(this);
        // For mode 4 this shows the "CI" tutorial or the hint overlay; other modes do nothing
        // here.
        this.showTutorialIfNeeded();
    }

    /**
     * Releasing and nulling the pool frees its sounds while paused and makes onClick's null check
     * skip playback.
     */
    @Override
    public final void onPause() {
        if(soundPool != null) {
            soundPool.release();
            soundPool = null;
        }

        super.onPause();
    }

    /**
     * Builds a fresh one-stream pool on every resume, since onPause released the last one, and
     * reloads the two fixed sounds. soundIds is sized to items, and per-item audio named by each
     * map's "a" entry is loaded only in modes 2 and 4; a missing raw resource leaves 0. Loading
     * finishes asynchronously and SoundLoadListener code 2 receives the completions.
     */
    @Override
    public final void onResume() {
        super.onResume();
        SoundPool sPool = StringUtils.newSoundPool(StringUtils.audioAttributes(1, 1), 1);

        soundPool = sPool;
        sPool.setOnLoadCompleteListener(new SoundLoadListener(this, 2));
        soundOkId = soundPool.load(this, 2131689472, 1);
        soundFailId = soundPool.load(this, 2131689481, 1);
        soundIds = new int[items.size()];
        if(mode == 4 || mode == 2) {
            for(int index = 0; index < items.size(); ++index) {
                if(items.size() > 0) {
                    Resources resources = this.getResources();
                    String audioKey = (String)((HashMap)items.get(index)).get("a");
                    int soundResId = resources.getIdentifier(audioKey, "raw", this.getPackageName());
                    if(soundResId != 0) {
                        soundIds[index] = soundPool.load(this, soundResId, 1);
                    }
                }
            }
        }

        if (Build.VERSION.SDK_INT >= 34) WindowInsetsHelper.apply(this);  // For Android 14
    }

    /**
     * Gives exitScreen a path to the Activity's own back handling that bypasses the confirm dialog
     * in the override.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }

}
