package i2;

import android.content.Context;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import java.util.ArrayList;

/** The Easy sets' grid of VCMenuGame: GridMenuAdapter's cells without a score (cell_easy). */
public class EasyMenuAdapter extends GridMenuAdapter {

    public EasyMenuAdapter(Context context, ArrayList<MenuItem> items, int colWidth, int langChar, boolean unlocked,
                           boolean large, boolean dark) {
        super(context, items, colWidth, langChar, unlocked, large, dark, R.layout.cell_easy);
    }
}
