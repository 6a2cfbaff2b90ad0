package common;

import android.content.Context;
import android.content.res.XmlResourceParser;

import app.ui.util.AppUtilsKt;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The app's static helpers: licence and device gates, score strings, resource names and the
 * loaders of the word, set and phrase data. helpers.AppHelpers adds the helpers only the V screens use.
 *
 * Data formats (res/xml files; only attributes are read, as plain strings):
 * - Word tables, one {@code <item>} per word, joined on the id {@code i}:
 *   z_app_language {@code <item i="12" b="perro" d="perro" r="" a="s_perro" t="0" x="" xr=""/>}
 *   (b word, d detail or other script, r romanisation, a raw sound, t "0" word / "1" conversation,
 *   x and xr an example and its romanisation); z_wordsp {@code <item i="12" p="w_perro"/>} (p picture);
 *   z_words_&lt;ui&gt; {@code <item i="12" en="dog"/>}, one file per UI code, the gloss under that code.
 * - Set tables (z_games_v1, z_games_v1m, z_games_v3, z_games_v3b, z_games_v3x, z_course_v1,
 *   z_course_v3): one element per word, with its id i. A row belongs to set S when its element is
 *   named S or its attribute s is S, and to level N when its element is named lN or its attribute
 *   l is N. z_games_*: {@code <ani1 i="12" l="1"/>} (z_games_v3x holds i alone: VCWordPuzzle takes
 *   every attribute value as an id). z_course_v3: {@code <l1 s="ani1" t="0" i="12"/>} (t "0" word,
 *   "1" sentence item). z_course_v1: {@code <l1 s="pla1" o="0" i="12"/>} (o the place, 0 to 7).
 * - Joining a set (localizeWords and the other word builders): each row (or bare id) becomes the
 *   z_app_language row with its id, p from z_wordsp and u from the UI-code column of z_words_&lt;ui&gt;
 *   (the first match wins, no match leaves the key unset), then the set row's own attributes. When
 *   the phonetics flag is false, r and xr are blank.
 * - Phrase books (z_phrasebook, z_phrasebook3b, z_phrasebook_v1a, z_phrasebook_v3a): one element per
 *   phrase, named after its set: {@code <gre1 i="p1" d="hola" r="" a="p_hola" es="hola" en="hello"/>};
 *   b is the column of the app language and u the column of the UI language.
 * - Set lists, {@code <item>} rows: a_course_setsv1, a_course_setsv3, a_game_setsv1, a_game_setsv3,
 *   a_game_setsv3b, a_game_setsv3x, a_pbook_setsv3, a_pbook_setsv3b, a_pbook_setsv1a:
 *   {@code <item s="ani1" l="1" t="4" f="0" p="mi_animals" en="Animals 1"/>}, u = the UI-code
 *   column, t "9" a header row. a_easy_setsv1 and a_game_setsv1m rows carry s, p, f (and tn, a
 *   three-letter topic key plus a number) and a_set_topics {@code <item s="ani" en="Animals"/>}
 *   names the topic keys.
 * - Menu: a_menu_sets {@code <item ct="CourseV3" qt="course" ic="mi_coursev3" en="Course"/>} (the
 *   UI-code column is kept as the section title) and a_menu_translations
 *   {@code <item ct="CourseV3" en="Course"/>}; a content type's title is its UI-code column there.
 * - Other {@code <item>} lists read whole: alphabet ({@code a x p s}), game_bw1..3 (bat game words,
 *   {@code <item b="gato"/>}: b an entry of the array batwords_a, whose picture is that of batwords_l).
 * - Scores: positional "s0,s1,..." (quiz keys) and keyed "set:score,..." (SCORES_* keys).
 * - Names: D toggle icons toggleon_t / toggleoff_t and on/off strings is_on_&lt;ui&gt; / is_off_&lt;ui&gt;.
 */
public class AppUtils {

    // Flags, names and languages.

    /** A yes/no string resource as a boolean. */
    public static boolean parseFlag(String value) {
        return "yes".equals(value);
    }

    /** D toggle icon of a setting that is off when the flag is set (the grammar quiz's sounds_off-like flags). */
    public static String toggleIconName(boolean off) {
        return off ? "toggleoff_t" : "toggleon_t";
    }

    /** The on/off string name of a setting that is off when the flag is set. */
    public static String localizedKey(String language, boolean off) {
        return (off ? "is_off_" : "is_on_") + language;
    }

    /** The translation table of a UI language. */
    public static String languageTable(String language) {
        return "z_words_" + language;
    }

    /**
     * The count of answers of a round, which a game takes as its grand total: 20 for word type 2
     * (the level's words), 12 for type 3 (sentences) and for a CourseV3 set (its 9 word and 3
     * sentence rounds), else 10. Also the count a game takes when it starts without extras.
     */
    public static int questionTotal(int wordType, int difficulty, String gameCode) {
        return wordType == 2 ? 20 : wordType == 3 || (wordType == 4 && gameCode.equals("CourseV3")) ? 12 : 10;
    }

    // Scores.

    /** Sum of a positional score list. */
    public static int sumScores(String scores) {
        int sum = 0;
        for (String score : scores.split(",")) {
            sum += toInt(score);
        }
        return sum;
    }

    /** Sum of the scores of a keyed "set:score" list. */
    public static int sumScoresV3(String scores) {
        int sum = 0;
        for (String entry : scores.split(",")) {
            int colon = entry.indexOf(':');
            if (colon >= 0) {
                sum += toInt(entry.substring(colon + 1));
            }
        }
        return sum;
    }

    /** The score kept for set among "set:score" entries, or 0. */
    public static int getSetScore(String set, String[] entries) {
        for (String entry : entries) {
            int colon = entry.indexOf(':');
            if (colon >= 0 && entry.substring(0, colon).equals(set)) {
                return toInt(entry.substring(colon + 1));
            }
        }
        return 0;
    }

    /**
     * The entries joined again with set's score replaced, or added at the end. Entries without a
     * ':' (the "0" of an empty store) are dropped.
     */
    public static String updateSetScore(String set, String[] entries, int score) {
        StringBuilder joined = new StringBuilder();
        boolean found = false;
        for (String entry : entries) {
            int colon = entry.indexOf(':');
            if (colon < 0) {
                continue;
            }
            if (entry.substring(0, colon).equals(set)) {
                entry = set + ":" + score;
                found = true;
            }
            joined.append(joined.length() > 0 ? "," : "").append(entry);
        }
        if (!found) {
            joined.append(joined.length() > 0 ? "," : "").append(set).append(':').append(score);
        }
        return joined.toString();
    }

    /** One "set:score" entry per row of sets, in their order, with the scores kept in scores. */
    public static String mergeScores(String scores, ArrayList sets) {
        String[] entries = scores.split(",");
        StringBuilder joined = new StringBuilder();
        for (int j = 0; j < sets.size(); j++) {
            String set = ((Map<String, String>) sets.get(j)).get("s");
            joined.append(j > 0 ? "," : "").append(set).append(':').append(getSetScore(set, entries));
        }
        return joined.toString();
    }

    private static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // Lists of <item> rows read whole.

    /** The rows of a set list, each with u = its label in the UI language. */
    public static ArrayList<HashMap<String, String>> O(Context context, String file, String language) {
        ArrayList<HashMap<String, String>> sets = AppUtilsKt.parseXmlItems(context, file);
        for (HashMap<String, String> set : sets) {
            set.put("u", set.get(language));
        }
        return sets;
    }

    /** The topic keys of the easy and "ma" sets with their labels. */
    public static ArrayList<HashMap<String, String>> Q(Context context, String language) {
        return O(context, "a_set_topics", language);
    }

    /** The title of a content type in the UI language, from a_menu_translations ("" if none). */
    public static String Y(Context context, String contentType, String language) {
        for (HashMap<String, String> row : AppUtilsKt.parseXmlItems(context, "a_menu_translations")) {
            if (contentType.equals(row.get("ct"))) {
                return row.get(language);
            }
        }
        return "";
    }

    // Rows of a set or a level of a set table or phrase book.

    /** Every element of file that is named name or whose attribute key is value. */
    private static ArrayList<HashMap<String, String>> rowsOf(Context context, String file, String name,
                                                             String key, String value) {
        XmlResourceParser xml = context.getResources()
                .getXml(context.getResources().getIdentifier(file, "xml", context.getPackageName()));
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        try {
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event == XmlPullParser.START_TAG) {
                    HashMap<String, String> row = new HashMap<>();
                    for (int a = 0; a < xml.getAttributeCount(); a++) {
                        row.put(xml.getAttributeName(a), xml.getAttributeValue(a));
                    }
                    if (xml.getName().equals(name) || value.equals(row.get(key))) {
                        rows.add(row);
                    }
                }
            }
        } catch (IOException | XmlPullParserException e) {
            // Keep the rows read so far.
        } finally {
            xml.close();
        }
        return rows;
    }

    /** The rows of set, element named set or attribute s = set. */
    public static ArrayList<HashMap<String, String>> querySetWords(Context context, String file, String set) {
        return rowsOf(context, file, set, "s", set);
    }

    /** The rows of level, element named l + level or attribute l = level. */
    public static ArrayList<HashMap<String, String>> loadLevel(Context context, String file, int level) {
        return rowsOf(context, file, "l" + level, "l", String.valueOf(level));
    }

    /** The table and set that VCCourseV1 reads, as one "table/set" path. */
    public static String courseFilePath(Context context, String table, String set) {
        return table + "/" + set;
    }

    public static ArrayList<HashMap<String, String>> loadCourseRows(Context context, String path, String language,
                                                                    boolean phonetics) {
        int slash = path.lastIndexOf('/');
        return localizeWords(context, querySetWords(context, path.substring(0, slash), path.substring(slash + 1)),
                language, phonetics);
    }

    // Joins on the word id.

    /** The id of a set row: the row itself when it is an id, else its "i". */
    private static String idOf(Object row) {
        return row instanceof Map ? ((Map<String, String>) row).get("i") : (String) row;
    }

    private static HashMap<String, String> firstWithId(ArrayList<HashMap<String, String>> table, String id) {
        for (HashMap<String, String> row : table) {
            if (id != null && id.equals(row.get("i"))) {
                return row;
            }
        }
        return null;
    }

    /** For each row, the first row of table with its id; rows without one are left out. */
    public static ArrayList<HashMap<String, String>> lookupRows(Context context, ArrayList<?> rows, String table) {
        ArrayList<HashMap<String, String>> tableRows = AppUtilsKt.parseXmlItems(context, table);
        ArrayList<HashMap<String, String>> found = new ArrayList<>();
        for (Object row : rows) {
            HashMap<String, String> match = firstWithId(tableRows, idOf(row));
            if (match != null) {
                found.add(match);
            }
        }
        return found;
    }

    /** The words of the rows: target-language data, picture and gloss joined on "i" (see above). */
    public static ArrayList<HashMap<String, String>> localizeWords(Context context, ArrayList<?> rows, String language,
                                                                   boolean phonetics) {
        ArrayList<HashMap<String, String>> words = AppUtilsKt.parseXmlItems(context, "z_app_language");
        ArrayList<HashMap<String, String>> pictures = AppUtilsKt.parseXmlItems(context, "z_wordsp");
        ArrayList<HashMap<String, String>> glosses = AppUtilsKt.parseXmlItems(context, languageTable(language));
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        for (Object row : rows) {
            String id = idOf(row);
            HashMap<String, String> word = new HashMap<>();
            HashMap<String, String> match = firstWithId(words, id);
            if (match != null) {
                word.putAll(match);
            }
            match = firstWithId(pictures, id);
            if (match != null) {
                word.put("p", match.get("p"));
            }
            match = firstWithId(glosses, id);
            if (match != null) {
                word.put("u", match.get(language));
            }
            if (row instanceof Map) {
                word.putAll((Map<String, String>) row);
            }
            word.put("i", id);
            if (!phonetics) {
                word.put("r", "");
                word.put("xr", "");
            }
            list.add(word);
        }
        return list;
    }

    public static ArrayList<HashMap<String, String>> addTranslations(Context context, ArrayList<?> rows, String language) { return localizeWords(context, rows, language, true); }
    public static ArrayList<HashMap<String, String>> loadItems(Context context, ArrayList<?> rows, String language) { return localizeWords(context, rows, language, true); }
    public static ArrayList<HashMap<String, String>> buildEasyWords(Context context, ArrayList<?> rows, String language) { return localizeWords(context, rows, language, true); }
    public static ArrayList<HashMap<String, String>> buildWords(Context context, ArrayList<?> rows, String language) { return localizeWords(context, rows, language, true); }

    /** Phrases with b from the app-language column and u from the UI-language column. */
    public static ArrayList<HashMap<String, String>> buildPhrases(Context context, String language, String appLanguage,
                                                                  ArrayList<?> rows) {
        ArrayList<HashMap<String, String>> phrases = new ArrayList<>();
        for (Object row : rows) {
            HashMap<String, String> phrase = new HashMap<>((Map<String, String>) row);
            phrase.put("b", phrase.get(appLanguage));
            phrase.put("u", phrase.get(language));
            phrases.add(phrase);
        }
        return phrases;
    }
}
