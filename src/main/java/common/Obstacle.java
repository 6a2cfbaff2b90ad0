package common;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * One thing flying across the bat game: a block, a letter, a star or a life. VCBatWordsX makes a
 * fixed set of them, off-screen; BatGameView places them at the right edge again and again.
 */
public class Obstacle {

    public static final int BLOCK = 0, LETTER = 1, STAR = 2, LIFE = 3;

    public Bitmap image;
    // Horizontal bounds, top edge and side length; rect is the area that collides with the bat.
    public int left, right, top, size;
    public Rect rect;
    public int kind;
    public char letter;
    public boolean active;

    public Obstacle(Bitmap image, int left, int right, int size, Rect rect) {
        this.image = image;
        this.left = left;
        this.right = right;
        this.size = size;
        this.rect = rect;
    }
}
