package shared;

import android.view.View;

import com.dalvivel.luvlingualanguages.VCDemo;

/**
 * The buttons of one row of the set screen's word list: index is the row, code the button
 * (0 its favourite mark, 1 its speaker).
 */
public class IndexedClickListener implements View.OnClickListener {

    public final int index;
    public final int code;
    public final Object host;

    public IndexedClickListener(int index, int code, Object host) {
        this.index = index;
        this.code = code;
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        if (host instanceof VCDemo) {
            if (code == 0) {
                VCDemo.toggleFavorite((VCDemo) host, index);
            } else {
                VCDemo.playSound((VCDemo) host, index);
            }
        }
    }
}
