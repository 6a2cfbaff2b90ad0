package shared;

import android.text.Editable;
import android.text.TextWatcher;

import com.dalvivel.luvlingualanguages.VCSearchWord;

/**
 * A search box's text watcher: each change filters the screen's word list with the whole text.
 * host is the screen; code names it (2 VCSearchWord).
 */
public class SearchTextWatcher implements TextWatcher {

    public final Object host;
    public final int code;

    public SearchTextWatcher(Object host, int code) {
        this.host = host;
        this.code = code;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (host instanceof VCSearchWord) {
            onSearchWord((VCSearchWord) host, s);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    private static void onSearchWord(VCSearchWord a, CharSequence s) {
        a.wordAdapter.getFilter().filter(s);
    }
}
