package listeners;

import android.app.Activity;
import android.view.View;

import com.dalvivel.luvlingualanguages.VCMainActivity;

/**
 * Click listener shared by several screens; the code says which button it serves. The go-back
 * buttons (Chinese alphabet list 4, privacy 5, grammar view 7, nouns/verbs 8, other grammar 9) leave the screen the way the
 * system back action does, so the screen's own exit transition runs. The main menu's hint bubble
 * (3) closes on its exit button.
 */
public class ClickActionListener implements View.OnClickListener {

    public final int code;
    public final Object host;

    public ClickActionListener(int code, Object host) {
        this.code = code;
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host instanceof VCMainActivity) {
            ((VCMainActivity) host).instructionsBubble.setVisibility(View.INVISIBLE);
        } else {
            ((Activity) host).onBackPressed();
        }
    }
}
