package game;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ui.DialogBuilder;

import com.dalvivel.luvlingualanguages.VCWordPuzzle;
import com.silvermoonapps.luvlingualearnfunspanish.R;

/** A delayed step with a value: code, host and the value. 8: VCWordPuzzle shows its prize. */
public class PrizeDialogTask implements Runnable {

    public final int code;
    public final Object host;
    public final Object value;

    public PrizeDialogTask(int code, Object host, Object value) {
        this.code = code;
        this.host = host;
        this.value = value;
    }

    @Override
    public void run() {
        if (code == 8 && host instanceof VCWordPuzzle) {
            showPrize((VCWordPuzzle) host, (String) value);
        }
    }

    /**
     * The puzzle's end: the prize picture and the time left as the clock shows it, with the win
     * sound, or the defeat sound for the grapes of no time left; its button leaves the puzzle.
     */
    private static void showPrize(VCWordPuzzle a, String prizeName) {
        if (!a.soundsOff && a.soundPool != null) {
            a.soundPool.play(prizeName.equals("a_prize_grapes") ? a.defeatSoundId : a.winSoundId, 1, 1, 0, 0, 1);
        }
        View view = a.getLayoutInflater().inflate(R.layout.d_answer_image_text, null);
        if (a.darkMode) {
            view.findViewById(R.id.rLayoutD).setBackgroundResource(R.drawable.a_rt_r16_g75);
        }
        ((ImageView) view.findViewById(R.id.iDisplayD)).setImageResource(R.drawable.a_bunnysml);
        ((ImageView) view.findViewById(R.id.iImageD)).setBackgroundResource(
                a.getResources().getIdentifier(prizeName, "drawable", a.getPackageName()));
        ((TextView) view.findViewById(R.id.tTextD)).setText(a.timeText.getText());
        view.findViewById(R.id.bDismissD).setOnClickListener(new ClickAction(a, 3));
        a.extraDialog = new DialogBuilder(a).create();
        a.extraDialog.setCancelable(false);
        a.extraDialog.setView(view);
        a.extraDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        a.extraDialog.show();
    }
}
