/*
 * Feeds a RecyclerView with two view types: type 9 items become headers with a label and an icon,
 * and all other items become set cells filled by GridMenuAdapter.bind. Sizes and lock state are
 * fixed at construction. Each bind records the item's position on its holder so that a tap can
 * report it through d.
 */
package i2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import java.util.ArrayList;

/**
 * The set grid of VCMenuGameV3: a header (cell_header) for each level row (type 9), then its sets
 * as GridMenuAdapter draws them, locked from the 21st row on without full access. A tap is told to
 * d, the listener the menu puts in.
 */
public class RecyclerMenuAdapter extends RecyclerView.Adapter<RecyclerMenuAdapter.Holder> {

    public final Context context;
    public final ArrayList<MenuItem> items;
    public final int iconSize, textSize;
    public final boolean unlocked, dark;
    public ItemClickListener d;

    public RecyclerMenuAdapter(int colWidth, int langChar, int menuMode, Context context, ArrayList<MenuItem> items,
                               boolean unlocked, boolean large, boolean dark) {
        this.context = context;
        this.items = items;
        this.iconSize = colWidth * 2 / 3;
        // Same sizing as GridMenuAdapter: for example, large text with langChar 1 is 26, and with
        // any other langChar it is 28.
        this.textSize = (large ? 26 : 18) + (langChar == 1 ? 0 : 2);
        this.unlocked = unlocked;
        this.dark = dark;
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 picks cell_header in onCreateViewHolder, and 0 picks cell_course.
        return items.get(position).h == 9 ? 1 : 0;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(viewType == 1 ? R.layout.cell_header : R.layout.cell_course,
                parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        MenuItem item = items.get(position);
        // The position is stored here because the holder is reused; a click then reports the
        // position of its latest bind.
        holder.position = position;
        if (item.h == 9) {
            TextView title = holder.itemView.findViewById(R.id.tSetName);
            title.setText(item.g);
            title.setTextColor(context.getResources().getColor(dark ? R.color.grey_3 : R.color.grey_60));
            ((ImageView) holder.itemView.findViewById(R.id.iIcon)).setImageResource(GridMenuAdapter.drawable(context, item.a));
        } else {
            // The index counts header rows too, so position 20 is locked whatever mix of headers
            // and sets comes before it.
            GridMenuAdapter.bind(holder.itemView, item, !unlocked && position >= 20, iconSize, textSize, dark);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public int position;

        public Holder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // d must be set before the first tap; while it is null, this call throws a
            // NullPointerException.
            d.onItemClick(view, position);
        }
    }
}
