/*
 * When clicked, closes the XQuizAlphabetKanji result dialog and then calls restartQuiz to begin
 * the quiz again.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XQuizAlphabetKanji;

public class XQuizKanjiDismissListener implements View.OnClickListener
{
	public final XQuizAlphabetKanji kanji;
	
	public XQuizKanjiDismissListener(XQuizAlphabetKanji kanji) {
		this.kanji = kanji;
	}

	@Override
	public void onClick(View v) {
		kanji.resultDialog.dismiss();
		kanji.restartQuiz();
	}
}
