package common;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.dalvivel.luvlingualanguages.VCBatWordsX;
import com.silvermoonapps.luvlingualearnfunspanish.R;

import java.util.Arrays;
import java.util.HashMap;

/**
 * The bat words game. Its state lives in the host's public fields; this view runs the frame loop
 * (a task posted every host.frameDelay ms on the main thread), flies the bat, moves the
 * obstacles, checks what the bat hits, draws it all and turns taps into wing beats.
 *
 * host.state: 0 waiting for the first tap, 1 flying, 2 a word is spelled (shown a moment),
 * 3 game over (shown a moment; then the results go to prefs and the screen closes, and the intro
 * shows them and keeps the high score). The bat rises on a tap and sinks otherwise. Obstacles come
 * in from the right in a fixed round of lanes taken from the host's offset tables: every second
 * one carries the next letter of the word, the others are blocks, with a star or a spare life now
 * and then. Only the next letter is caught; a block costs a life. During play the right-hand
 * button on the ground pauses, and a tap on the square that then shows goes on.
 */
public class BatGameView extends View implements Runnable {

    // Frames a wing beat lifts the bat, a crash lasts, and a spelled word or the end stays shown.
    private static final int FLAP_FRAMES = 5, CRASH_FRAMES = 25, SHOW_FRAMES = 50;

    public final VCBatWordsX host;
    public boolean running;
    private final Rect drawRect = new Rect();

    public BatGameView(Context context, VCBatWordsX host) {
        super(context);
        this.host = host;
    }

    /** Called by the delayed start-up: lays out the screen, takes the first word, starts the loop. */
    public void start() {
        VCBatWordsX h = host;
        h.skyImage = BitmapFactory.decodeResource(getResources(),
                getResources().getIdentifier(h.currentBackground, "drawable", getContext().getPackageName()));
        h.highScore = h.prefs.getInt(getContext().getString(R.string.sp_keybq), 0);
        h.lives = h.startLives;
        h.levelName = h.gameType == 3 ? "HARD" : h.gameType == 2 ? "NORMAL" : "EASY";
        // Letters on the tiles, and the step between the letters of the word at the top
        h.blackPaint.setTextSize(h.unitX);
        h.letterX = h.textSize * 3 / 4;
        // Top row: the picture, the word beside it, the score on the right. Ground row: lives,
        // stars, level, pause button.
        h.wordRect.set(10, 10, 10 + h.cellSize, 10 + h.cellSize);
        h.wordDisplayX = h.wordRect.right + 10;
        h.hudOffset = h.wordRect.centerY() + h.textSize / 3;
        h.scoreRect = new Rect(h.screenWidth / 2, 10, h.screenWidth - 10, 10 + h.cellSize);
        h.hudY = h.bottomY - h.textSize / 5;
        h.lifeX = h.leftButtonRect.right + 10;
        h.starsRect = new Rect(h.screenWidth / 4, h.leftButtonRect.top, h.screenWidth / 4 + h.textSize, h.leftButtonRect.bottom);
        h.centerTextX = h.screenWidth / 2;
        h.feedbackText = "TAP TO START";
        nextWord();
        running = true;
        removeCallbacks(this);
        postDelayed(this, h.frameDelay);
    }

    @Override
    public void run() {
        if (!running) {
            return;
        }
        update();
        setContentDescription(status());
        invalidate();
        if (running) {
            postDelayed(this, host.frameDelay);
        }
    }

    // Takes the next word of the shuffled list (from the top again after the last) and speeds up.
    private void nextWord() {
        VCBatWordsX h = host;
        HashMap<?, ?> row = (HashMap<?, ?>) h.wordList.get(h.wordIndex % h.wordList.size());
        h.currentWordText = (String) row.get("b");
        h.wordChoice = Arrays.asList(h.wordsArray).indexOf(h.currentWordText);
        h.letterIndex = 0;
        h.level = h.wordIndex + 1;
        h.slideSpeed = h.screenWidth * (9 + h.level) / 1200;
        h.spawnInterval = h.screenWidth / 4 / h.slideSpeed;
        h.wordsRect = new Rect(h.wordDisplayX, h.wordRect.top,
                h.wordDisplayX + 20 + h.letterX * h.currentWordText.length(), h.wordRect.bottom);
        for (Object item : h.obstacleList) {
            ((Obstacle) item).active = false;
        }
    }

    private void update() {
        VCBatWordsX h = host;
        h.wingUp = h.batCounter > 0;
        h.animCounter++;
        if (h.wingUp || h.animCounter % h.batStep == 0) {
            h.batFrame = 1 - h.batFrame;
        }
        if (h.state >= 2) {
            if (++h.frames < SHOW_FRAMES) {
                return;
            }
            if (h.state == 3) {
                endGame();
                return;
            }
            nextWord();
            h.state = 1;
            h.wordGained = false;
            h.feedbackText = "";
        }
        if (h.state == 0 || h.paused) {
            return;
        }
        h.elapsedTime += h.frameDelay;
        moveBat();
        for (Object item : h.obstacleList) {
            Obstacle o = (Obstacle) item;
            if (!o.active) {
                continue;
            }
            o.left -= h.slideSpeed;
            o.right -= h.slideSpeed;
            o.rect.set(o.left, o.top, o.right, o.top + o.size);
            if (o.right < 0) {
                o.active = false;
            } else if (Rect.intersects(o.rect, h.hitRect)) {
                hit(o);
                if (h.state != 1) {
                    return;
                }
            }
        }
        if (++h.spawnTimer >= h.spawnInterval) {
            h.spawnTimer = 0;
            spawn();
        }
    }

    private void moveBat() {
        VCBatWordsX h = host;
        if (h.batCounter > 0) {
            h.batY -= h.scrollSpeed * 2;
            h.batCounter--;
        } else {
            h.batY += h.scrollSpeed;
        }
        h.batY = Math.max(0, Math.min(h.batY, h.lowerLimit - h.cellSize));
        h.batRight = h.batX + h.cellSize;
        h.batBottom = h.batY + h.cellSize;
        // The bat's wing tips don't count
        int inset = h.cellSize / 6;
        h.hitRect.set(h.batX + inset, h.batY + inset, h.batRight - inset, h.batBottom - inset);
        if (h.hitCounter > 0 && --h.hitCounter == 0) {
            h.hasCollided = false;
            h.lifeLost = false;
        }
        if (h.starCounter > 0 && --h.starCounter == 0) {
            h.starGained = false;
        }
    }

    // Puts the next obstacle of the round at the right edge, in the next lane.
    private void spawn() {
        VCBatWordsX h = host;
        Obstacle o = (Obstacle) h.obstacleList.get(h.nextObstacle);
        h.nextObstacle = (h.nextObstacle + 1) % h.obstacleCount;
        h.spawnCounter++;
        h.obstacleIndex = (h.obstacleIndex + 8) % h.obstacleYOffsetsTable.length;
        if (h.spawnCounter % 11 == 0 && h.lives < h.startLives) {
            o.kind = Obstacle.LIFE;
            o.image = h.lifeImage;
        } else if (h.spawnCounter % 7 == 0) {
            o.kind = Obstacle.STAR;
            o.image = h.starImage;
        } else if (h.spawnCounter % 2 == 0) {
            o.kind = Obstacle.LETTER;
            o.image = h.letterImage;
            o.letter = h.currentWordText.charAt(h.letterIndex);
        } else {
            o.kind = Obstacle.BLOCK;
            o.image = h.obstacleImage;
        }
        o.size = h.unitX;
        o.left = h.obstacleEndX + h.obstacleXOffsetsTable[h.obstacleIndex] * h.screenWidth / 1920;
        o.right = o.left + o.size;
        o.top = (h.lowerLimit - o.size) * h.obstacleYOffsetsTable[h.obstacleIndex]
                / h.obstacleYOffsetsTable[h.obstacleYOffsetsTable.length - 1];
        o.rect.set(o.left, o.top, o.right, o.top + o.size);
        o.active = true;
    }

    private void hit(Obstacle o) {
        VCBatWordsX h = host;
        switch (o.kind) {
            case Obstacle.BLOCK:
                // A crashed bat flies through blocks until it has recovered
                if (h.hasCollided) {
                    return;
                }
                o.active = false;
                h.hasCollided = true;
                h.lifeLost = true;
                h.hitCounter = CRASH_FRAMES;
                h.lives--;
                if (h.lives > 0) {
                    play(2);
                } else {
                    h.gameOver = true;
                    h.state = 3;
                    h.frames = 0;
                    h.feedbackText = "GAME OVER";
                    play(0);
                }
                break;
            case Obstacle.LETTER:
                // Only the next letter of the word is caught; others fly past
                if (o.letter != h.currentWordText.charAt(h.letterIndex)) {
                    return;
                }
                o.active = false;
                h.letterIndex++;
                h.score += 10;
                if (h.letterIndex < h.currentWordText.length()) {
                    play(6);
                } else {
                    h.wordGained = true;
                    h.wordIndex++;
                    h.score += 50;
                    h.state = 2;
                    h.frames = 0;
                    h.feedbackText = h.currentWordText;
                    play(5);
                }
                break;
            case Obstacle.STAR:
                o.active = false;
                h.starCount++;
                h.score += 5;
                h.starGained = true;
                h.starCounter = CRASH_FRAMES;
                play(3);
                break;
            default:
                o.active = false;
                h.lives = Math.min(h.lives + 1, h.startLives);
                h.lifeCount++;
                play(1);
                break;
        }
    }

    // Hands the results to the intro, which shows them and keeps the high score.
    private void endGame() {
        VCBatWordsX h = host;
        running = false;
        SharedPreferences.Editor editor = h.prefs.edit();
        editor.putInt("GAME_SCORE", h.score);
        editor.putInt("GAME_WORDS", h.wordIndex);
        editor.putInt("GAME_STARS", h.starCount);
        editor.putBoolean("FINISHED", true);
        editor.commit();
        h.finish();
    }

    private void play(int sound) {
        if (host.soundOn && host.soundPool != null) {
            host.soundPool.play(host.soundIds[sound], 1, 1, 0, 0, 1);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            tap((int) event.getX(), (int) event.getY());
        }
        return true;
    }

    private void tap(int x, int y) {
        VCBatWordsX h = host;
        if (!h.started || h.state >= 2) {
            return;
        }
        if (h.paused) {
            if (h.batRect.contains(x, y)) {
                h.paused = false;
                h.feedbackText = "";
            }
            return;
        }
        if (h.state == 1 && h.rightButtonRect.contains(x, y)) {
            h.paused = true;
            h.feedbackText = "PAUSED";
            setContentDescription(status());
            return;
        }
        h.state = 1;
        h.feedbackText = "";
        h.batCounter = FLAP_FRAMES;
        play(4);
        setContentDescription(status());
    }

    // What the screen shows, in words (read out by accessibility services).
    private String status() {
        VCBatWordsX h = host;
        StringBuilder word = new StringBuilder();
        for (int i = 0; i < h.currentWordText.length(); i++) {
            char c = h.currentWordText.charAt(i);
            word.append(i < h.letterIndex ? Character.toUpperCase(c) : h.gameType == 3 ? '?' : c);
        }
        return (h.feedbackText.isEmpty() ? "" : h.feedbackText + " · ") + h.levelName + " " + h.level
                + " · word " + word + " · score " + h.score + " · high " + Math.max(h.highScore, h.score)
                + " · lives " + h.lives + " · stars " + h.starCount + (h.hasCollided ? " · crashed" : "");
    }

    private Bitmap picture() {
        return host.wordChoice >= 0 ? host.wordImages[host.wordChoice] : host.firstWordImage;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        VCBatWordsX h = host;
        if (!h.started) {
            canvas.drawColor(Color.BLACK);
            return;
        }
        canvas.drawBitmap(h.skyImage, null, h.skyRect, null);
        canvas.drawRect(h.groundRect, h.blackPaint);
        for (Object item : h.obstacleList) {
            Obstacle o = (Obstacle) item;
            if (o.active) {
                canvas.drawBitmap(o.image, null, o.rect, null);
                if (o.kind == Obstacle.LETTER) {
                    drawCentred(canvas, String.valueOf(o.letter), o.rect.centerX(), o.rect.bottom - o.size / 5, h.blackPaint);
                }
            }
        }
        drawRect.set(h.batX, h.batY, h.batRight, h.batBottom);
        canvas.drawBitmap(h.hasCollided ? h.batCrashedImage : h.batFrame == 0 ? h.batUpImage : h.batDownImage,
                null, drawRect, null);

        // Top row: the picture, the word (caught letters yellow; in the hard game the others
        // hidden), the score and high score
        canvas.drawBitmap(picture(), null, h.wordRect, null);
        canvas.drawRect(h.wordsRect, h.blackPaint);
        for (int i = 0; i < h.currentWordText.length(); i++) {
            int x = h.wordDisplayX + 10 + i * h.letterX;
            if (h.gameType == 3 && i >= h.letterIndex) {
                drawRect.set(x, h.hudOffset - h.textSize * 2 / 3, x + h.letterX - 4, h.hudOffset);
                canvas.drawBitmap(h.questionImage, null, drawRect, null);
            } else {
                canvas.drawText(String.valueOf(h.currentWordText.charAt(i)), x, h.hudOffset,
                        i < h.letterIndex ? h.yellowPaint : h.whitePaint);
            }
        }
        canvas.drawRect(h.scoreRect, h.blackPaint);
        canvas.drawText("SCORE " + h.score + "  HI " + Math.max(h.highScore, h.score), h.scoreRect.left + 10, h.hudOffset, h.whitePaint);

        // Ground row: lives, stars, level, pause button
        canvas.drawBitmap(h.lifeIconImage, null, h.leftButtonRect, null);
        canvas.drawText("x" + h.lives, h.lifeX, h.hudY, h.lifeLost ? h.yellowPaint : h.whitePaint);
        canvas.drawBitmap(h.starImage, null, h.starsRect, null);
        canvas.drawText("x" + h.starCount, h.starsRect.right + 10, h.hudY, h.starGained ? h.yellowPaint : h.whitePaint);
        canvas.drawText(h.levelName + " " + h.level, h.centerTextX, h.hudY, h.whitePaint);
        Rect p = h.rightButtonRect;
        canvas.drawRect(p.left, p.top, p.left + p.width() / 3, p.bottom, h.whitePaint);
        canvas.drawRect(p.right - p.width() / 3, p.top, p.right, p.bottom, h.whitePaint);

        if (h.paused) {
            canvas.drawRect(h.batRect, h.blackPaint);
            Rect r = h.pauseRect;
            Path play = new Path();
            play.moveTo(r.left, r.top);
            play.lineTo(r.right, r.centerY());
            play.lineTo(r.left, r.bottom);
            play.close();
            canvas.drawPath(play, h.whitePaint);
        }
        if (!h.feedbackText.isEmpty()) {
            drawCentred(canvas, h.feedbackText, h.screenWidth / 2, h.halfGroundY, h.yellowPaint);
        }
    }

    private static void drawCentred(Canvas canvas, String text, int x, int y, Paint paint) {
        canvas.drawText(text, x - paint.measureText(text) / 2, y, paint);
    }
}
