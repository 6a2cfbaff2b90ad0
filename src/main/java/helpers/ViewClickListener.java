package helpers;

import android.view.View;

import com.dalvivel.luvlingualanguages.VCMenuAlphabet;

/**
 * Click listener of the alphabet menu; the code says which button it serves: 0 the letter
 * dialog's speaker, 1 its exit icon, 6 the go-back arrow, 14 the instructions' OK, 15 and 17 the
 * quiz buttons (ja/ko, th), 16 and 18 the tones buttons (th, vi).
 */
public class ViewClickListener implements View.OnClickListener {

    public final Object host;
    public final int code;

    public ViewClickListener(Object host, int code) {
        this.host = host;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        if (host instanceof VCMenuAlphabet) {
            onMenuAlphabet((VCMenuAlphabet) host, code);
        }
    }

    private static void onMenuAlphabet(VCMenuAlphabet a, int code) {
        switch (code) {
            case 0:
                VCMenuAlphabet.playSound(a);
                break;
            case 1:
                a.alphabetDialog.dismiss();
                break;
            case 6:
                a.onBackPressed();
                break;
            case 14:
                a.instructionDialog.dismiss();
                break;
            case 15:
            case 17:
                VCMenuAlphabet.checkSubscriptionAndQuiz(a);
                break;
            default:
                // 16, 18: the tones screens of Thai and Vietnamese are not in this tree.
                break;
        }
    }
}
