/*
 * Mutable holder for one tile's bitmap, card id, position, width, bounds and text. The full
 * constructor always starts it unflagged, while the empty constructor leaves every field at its
 * Java default.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class ImageTile
{
    public Bitmap image;
    public boolean flagged;
    public int cardId, left, top, width;
    public Rect bounds;
    public String text;

    public ImageTile(){}

    public ImageTile(Bitmap image,int cardId,int left,int top,int width,Rect bounds,String text) {
        this.image=image;
        this.flagged=false;
        this.cardId=cardId;
        this.left=left;
        this.top=top;
        this.width=width;
        this.bounds=bounds;
        this.text = text;
    }
}
