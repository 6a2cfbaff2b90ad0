/*
 * Shows the views of an XQuizGrammarVerbs screen, each fading over fadeDuration, with all fades
 * started together.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XQuizGrammarVerbs;

// Fades the question views and option views in, then starts the question.
public class VerbsFadeInRunnable implements Runnable {
    public final XQuizGrammarVerbs verbsQuiz;
    public VerbsFadeInRunnable(XQuizGrammarVerbs verbsQuiz) {
        this.verbsQuiz = verbsQuiz;
    }

    @Override
    public void run() {
        // Alpha is set to 0 before the views become VISIBLE, so they do not flash at full opacity
        // before the fade starts.
        verbsQuiz.questionView.setAlpha(0f);
        verbsQuiz.promptView.setAlpha(0f);
        verbsQuiz.progressView.setAlpha(0f);
        verbsQuiz.questionView.setVisibility(View.VISIBLE);
        verbsQuiz.promptView.setVisibility(View.VISIBLE);
        verbsQuiz.progressView.setVisibility(View.VISIBLE);
        // setListener(null) clears any listener left on the view's reused ViewPropertyAnimator,
        // such as a hide listener that would set the view to GONE when it ends.
        verbsQuiz.questionView.animate().alpha(1f).setDuration(verbsQuiz.fadeDuration).setListener(null);
        verbsQuiz.promptView.animate().alpha(1f).setDuration(verbsQuiz.fadeDuration).setListener(null);
        verbsQuiz.progressView.animate().alpha(1f).setDuration(verbsQuiz.fadeDuration).setListener(null);
        // The loop runs over options.length, so optionViews must have at least as many entries as
        // options.
        for (int i = 0; i < verbsQuiz.options.length; i++) {
            verbsQuiz.optionViews[i].setAlpha(0f);
            verbsQuiz.optionViews[i].setVisibility(View.VISIBLE);
            verbsQuiz.optionViews[i].animate().alpha(1f).setDuration(verbsQuiz.fadeDuration).setListener(null);
        }
        // beginQuestion runs at once, because the fades run on their own and do not hold it back.
        verbsQuiz.beginQuestion();
    }
}
