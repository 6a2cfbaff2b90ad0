package helpers;

import android.view.View;
import android.widget.AdapterView;

import com.dalvivel.luvlingualanguages.VCMenuAlphabet;

/**
 * A tap on a cell of the alphabet grid opens that letter's dialog. VCMenuAlphabet passes one code
 * per app language (0 ko, 1 th, 2 vi, 3 other, 4 the prepared Latin lists, 5 en, 6 fa, 7 ja);
 * every grid shows the tapped position.
 */
public class GridItemClickListener implements AdapterView.OnItemClickListener {

    public final Object host;
    public final int code;

    public GridItemClickListener(Object host, int code) {
        this.host = host;
        this.code = code;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (host instanceof VCMenuAlphabet) {
            VCMenuAlphabet.showAlphabetDialog((VCMenuAlphabet) host, position);
        }
    }
}
