package i2;

import androidx.recyclerview.widget.GridLayoutManager;

import com.dalvivel.luvlingualanguages.VCMenuGameV3;

/** VCMenuGameV3's grid: a header row (type 9) takes the whole width, 4 columns or 5 on large layouts. */
public class GridSpanLookup extends GridLayoutManager.SpanSizeLookup {

    public final VCMenuGameV3 menu;

    public GridSpanLookup(VCMenuGameV3 menu) {
        this.menu = menu;
    }

    @Override
    public int getSpanSize(int position) {
        return menu.items.get(position).h == 9 ? (menu.lgeLayout ? 5 : 4) : 1;
    }
}
