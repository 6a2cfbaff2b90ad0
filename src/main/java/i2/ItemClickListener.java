package i2;

import android.view.View;

/** Told by RecyclerMenuAdapter which cell was tapped (VCMenuGameV3). */
public interface ItemClickListener {

    void onItemClick(View view, int position);
}
