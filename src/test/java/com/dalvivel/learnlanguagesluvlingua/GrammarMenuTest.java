/*
 * Checks that XMenuGrammar and XMenuGrammarX each list thirteen topics. The first eight open
 * XGrammarPlain with the topic index, and the last five open a further grammar menu with a type
 * and a title.
 */
package com.dalvivel.learnlanguagesluvlingua;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.dalvivel.luvlingualanguages.XGrammarPlain;
import com.dalvivel.luvlingualanguages.XMenuGrammarNouns;
import com.dalvivel.luvlingualanguages.XMenuGrammarOther;
import com.silvermoonapps.luvlingualearnfunspanish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GrammarMenuTest {

    /**
     * A null view is enough to fire the list's item listener; the intent it started is read from
     * the shadow.
     */
    private static Intent open(XMenuGrammar menu, int position) {
        ListView list = (ListView) menu.findViewById(R.id.lvList);
        list.performItemClick(null, position, position);
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void everyTopicOpensItsScreenFromBothMenus() {
        // XMenuGrammarX is built as an XMenuGrammar, so the same checks run on both.
        for (Class<? extends XMenuGrammar> type : new Class[] {XMenuGrammar.class, XMenuGrammarX.class}) {
            XMenuGrammar menu = Robolectric.buildActivity(type).setup().get();
            assertEquals(13, ((ListView) menu.findViewById(R.id.lvList)).getAdapter().getCount());
            for (int topic = 0; topic < 8; topic++) {
                Intent plain = open(menu, topic);
                assertEquals(XGrammarPlain.class.getName(), plain.getComponent().getClassName());
                // The index rides under the extra named by the set_no string.
                assertEquals(topic, plain.getIntExtra(menu.getString(R.string.set_no), -1));
            }
            String[][] pages = {{"nouns", "Nouns"}, {"verbs", "Verbs"}, {"phrasalverbs", "Phrasal Verbs"},
                    {"comparatives", "Comparatives"}, {"superlatives", "Superlatives"}};
            for (int n = 0; n < pages.length; n++) {
                Intent page = open(menu, 8 + n);
                // Positions 8 and 9, nouns and verbs, open XMenuGrammarNouns; 10 to 12 open
                // XMenuGrammarOther.
                assertEquals((n < 2 ? XMenuGrammarNouns.class : XMenuGrammarOther.class).getName(), page.getComponent().getClassName());
                assertEquals(pages[n][0], page.getStringExtra("GRAMMAR_TYPE"));
                assertEquals(pages[n][1], page.getStringExtra("GRAMMAR_TITLE"));
            }
        }
    }
}
