package shared;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.dalvivel.luvlingualanguages.VCAlphabetZH;
import com.dalvivel.luvlingualanguages.VCMenuAlphabetZH;
import com.silvermoonapps.luvlingualearnfunspanish.R;

import java.util.HashMap;

/**
 * A row tap of a list screen; code names it (2 VCMenuAlphabetZH). The Chinese alphabet list keeps
 * its scroll place under "MENU_POS_ALP_ZH" and opens the tapped item in VCAlphabetZH: the row whose
 * sound is "tonesall" as the five-tones page, any other as one letter (GAME_TYPE), with the item's
 * letter (a), example (x), its reading (xr), meaning (e), sound (s) and picture (p).
 */
public class ListRowClickListener implements AdapterView.OnItemClickListener {

    public final Object host;
    public final int code;

    public ListRowClickListener(Object host, int code) {
        this.host = host;
        this.code = code;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (host instanceof VCMenuAlphabetZH) {
            onMenuAlphabetZH((VCMenuAlphabetZH) host, position);
        }
    }

    private static void onMenuAlphabetZH(VCMenuAlphabetZH menu, int position) {
        HashMap item = (HashMap) menu.items.get(position);
        SharedPreferences.Editor editor = menu.prefs.edit();
        editor.putInt("MENU_POS_ALP_ZH", menu.listView.getFirstVisiblePosition());
        editor.putString("GAME_TYPE", "tonesall".equals(item.get("s")) ? "ZH_TONES" : "ZH_PINYIN");
        editor.commit();

        Intent intent = new Intent(menu, VCAlphabetZH.class);
        intent.putExtra("ALPHABET", (String) item.get("a"));
        intent.putExtra("CHINESE", (String) item.get("x"));
        intent.putExtra("PHONETIC", (String) item.get("xr"));
        intent.putExtra("ENGLISH", (String) item.get("e"));
        intent.putExtra("SOUND", (String) item.get("s"));
        intent.putExtra("IMAGE", (String) item.get("p"));
        menu.startActivity(intent);
        menu.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
    }
}
