// Stand-in for AppCompat's AlertController (AppCompat is not served here): only the custom-view
// fields that callers write. h/i/n are the obfuscated names of mView/mViewLayoutResId/
// mViewSpacingSpecified; both families exist because callers use both. AlertDialog.onCreate puts
// mView, or else h, into the dialog. Callers always write layout id 0 and no spacing, so i,
// mViewLayoutResId, n and mViewSpacingSpecified are kept but not read.
package androidx.appcompat.app;

import android.view.View;

public class AlertController {
    public View h;
    public int i;
    public boolean n;

    public View mView;
    public int mViewLayoutResId;
    public boolean mViewSpacingSpecified;

    AlertController() {
    }

    /** The custom view callers assigned, under either field name, or null. */
    View customView() {
        return mView != null ? mView : h;
    }
}
