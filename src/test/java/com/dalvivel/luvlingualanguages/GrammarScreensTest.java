/*
 * Checks that the grammar screens fill their title, rule, example and lists from the intent,
 * either a set number or a GRAMMAR_TYPE and GRAMMAR_TITLE pair, and that the go-back image
 * finishes each screen. Without extras, the nouns screen shows nouns and the other-topics screen
 * shows phrasal verbs, whose example view is hidden.
 */
package com.dalvivel.luvlingualanguages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GrammarScreensTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Builds the row fresh from the adapter with a null convertView and reads its tText view.
     */
    private static String row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.tText)).getText().toString();
    }

    @Test
    public void plainTopicShowsTheRuleAndExampleOfTheIndexAndGoesBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XGrammarPlain.class)
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string.set_no), 4);
        XGrammarPlain a = Robolectric.buildActivity(XGrammarPlain.class, intent).setup().get();
        assertEquals("Ser and estar", text(a, R.id.tTitle));
        assertTrue(text(a, R.id.tInfo).startsWith("Rule:\nSer is used"));
        assertTrue(text(a, R.id.tExample).startsWith("Example:\nSoy de México."));
        a.findViewById(R.id.iGoBack).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void nounsAndVerbsListTheirExplanationsAndItems() {
        // Built with no extras, so the screen falls back to nouns.
        XMenuGrammarNouns nouns = Robolectric.buildActivity(XMenuGrammarNouns.class).setup().get();
        assertEquals("Nouns", text(nouns, R.id.tTitle));
        ListView exp = nouns.findViewById(R.id.lvList), items = nouns.findViewById(R.id.lvList2);
        // The explanations list has three rows. The items list is checked separately below, at row
        // 1 of lvList2.
        assertEquals(3, exp.getAdapter().getCount());
        assertTrue(row(exp, 0).startsWith("Nouns are masculine or feminine"));
        assertEquals("la casa – the house – las casas", row(items, 1));

        Intent verbs = new Intent(RuntimeEnvironment.getApplication(), XMenuGrammarNouns.class)
                .putExtra("GRAMMAR_TYPE", "verbs").putExtra("GRAMMAR_TITLE", "Verbs");
        XMenuGrammarNouns v = Robolectric.buildActivity(XMenuGrammarNouns.class, verbs).setup().get();
        assertEquals("Verbs", text(v, R.id.tTitle));
        assertTrue(row(v.findViewById(R.id.lvList2), 0).startsWith("hablar – to speak"));
        v.findViewById(R.id.iGoBack).performClick();
        assertTrue(v.isFinishing());
    }

    @Test
    public void otherTopicsShowTheirExampleExceptPhrasalVerbs() {
        Intent comparatives = new Intent(RuntimeEnvironment.getApplication(), XMenuGrammarOther.class)
                .putExtra("GRAMMAR_TYPE", "comparatives").putExtra("GRAMMAR_TITLE", "Comparatives");
        XMenuGrammarOther c = Robolectric.buildActivity(XMenuGrammarOther.class, comparatives).setup().get();
        // The example view is shown for comparatives but hidden for phrasal verbs below.
        assertEquals(View.VISIBLE, c.findViewById(R.id.tExample).getVisibility());
        assertTrue(text(c, R.id.tExample).startsWith("Madrid es más grande"));
        assertTrue(row(c.findViewById(R.id.lvList), 0).startsWith("más … que"));

        // With no extras, the screen shows phrasal verbs.
        XMenuGrammarOther p = Robolectric.buildActivity(XMenuGrammarOther.class).setup().get();
        assertEquals("Phrasal Verbs", text(p, R.id.tTitle));
        assertEquals(View.GONE, p.findViewById(R.id.tExample).getVisibility());
        // Phrasal verbs list six rows.
        assertEquals(6, ((ListView) p.findViewById(R.id.lvList)).getAdapter().getCount());
    }
}
