/*
 * Builds an achievements screen from saved scores. Point totals for six categories are read from
 * shared preferences, and each category gets thirty Achievement levels; each row shows the highest
 * achieved level with previous and next squares. Every individual quiz score is also sorted into
 * six grade bands, shown as gem and cup counters, and five stored scores are drawn as a bar graph.
 * onCreate drives this in a fixed order: preferences, achievement lists and indexes, band counts,
 * graph percents, screen-derived sizes, the layout, the bind methods, setupGraph, the listeners
 * and the initial visibility. The category indexes and lists are public fields that the bind
 * methods read fresh on every call.
 */
package com.dalvivel.luvlingualanguages;

import audio.SoundPoolFactory;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import base.BaseActivity;

import common.Achievement;
import common.AppUtils;

import helpers.AppHelpers;

import i2.AchievementClickListener;

import java.util.ArrayList;

import util.StringUtils;

/**
 * Activity holding six achievement rows (course, SW shown in the drag row, memory, word game,
 * total and easy), six prize counters and a five-bar graph. Its state is kept in public fields
 * that onCreate fills before any bind method runs.
 */
public class VCAchievements extends BaseActivity {

    /**
     * Starting value for the score sums in sumScores and addScores, and for the level counter in
     * onCreate.
     */
    public static final int defaultZero = 0;

    /**
     * The private preferences file opened in onCreate; the bind methods also read the "DALVIVEL"
     * flag from it on each call.
     */
    public SharedPreferences prefs;
    /**
     * Comma-separated scores read under the sp_fivescores key, with "0,0,0,0,0" as the default;
     * onCreate parses them into scorePercents for the graph bars.
     */
    public String fiveScores;
    /**
     * Language key read from preferences, with "en" as the default; onCreate uses it to build the
     * name of a "level_" string resource.
     */
    public String keyLanguage;
    /**
     * darkMode picks the window and scroll colours; largeLayout enlarges the header icons and
     * raises the prize font from 30 to 40 dip.
     */
    public boolean darkMode, largeLayout;
    /**
     * Each holds the highest level, from 0 to 29, whose Achievement reported achieved in its
     * category, or 0 when none did. The bind methods use it as the list position to display, and
     * skywordsIndex drives the drag row.
     */
    public int easyIndex, wgIndex, totalIndex, memoryIndex, courseIndex, skywordsIndex;
    public ScrollView mainScrollView;
    public ImageView
            goBackIcon, settingsIcon, achievementsIcon, statsIcon,
            easyIcon, easyPrevIcon, easyNextIcon, easyLevelIcon, easyPointsIcon,
            wgIcon, wgPrevIcon, wgNextIcon, wgLevelIcon, wgPointsIcon,
            totalIcon, totalPrevIcon, totalNextIcon, totalLevelIcon, totalPointsIcon,
            memoryIcon, memoryPrevIcon, memoryNextIcon, memoryLevelIcon, memoryPointsIcon,
            dragIcon, dragPrevIcon, dragNextIcon, dragLevelIcon, dragPointsIcon,
            courseIcon, coursePrevIcon, courseNextIcon, courseLevelIcon, coursePointsIcon
                    ;
    /**
     * onCreate gives each list exactly thirty Achievement objects in level order 0 to 29, so any
     * index from 0 to 29 is a valid get position.
     */
    public ArrayList<Achievement>  easyAchievements, wgAchievements, totalAchievements, memoryAchievements, skywordsAchievements, courseAchievements;
    public TextView
            easyNameText, easyRequirementText, easyLevelText, easyPointsText,
            wgNameText, wgRequirementText, wgLevelText, wgPointsText,
            totalNameText, totalRequirementText, totalLevelText, totalPointsText,
            memoryNameText, memoryRequirementText, memoryLevelText, memoryPointsText,
            dragNameText, dragRequirementText, dragLevelText, dragPointsText,
            courseNameText, courseRequirementText, courseLevelText, coursePointsText
                    ;
    /**
     * App language from the app_language string; it chooses the course and word game preference
     * keys and which language-specific quiz stores feed the grade bands.
     */
    public String language;
    public RelativeLayout
            easyRow, wgRow, totalRow, memoryRow, dragRow, courseRow,
            graphRow,
            sapphiresRow,
            pinkGemsRow,
            emeraldsRow,
            rubiesRow,
            goldCupsRow,
            silverCupsRow
                    ;
    /**
     * Pixel sizes derived from the screen width and height in onCreate, before the layout is
     * inflated; worked values appear there.
     */
    public int
            iconSize, largeIconSize, smallIconSize, rowWidth, gemWidth,
            graphMargin, graphHeight
                    ;
    /**
     * Grade band counters filled by addScores. They start at 0 and every call only adds to them,
     * so each score string passed during onCreate contributes to the totals shown in the prize
     * rows.
     */
    public int
            excellentCount, //87% or more
            goodCount, //62% or more
            greatCount, //75% or more
            perfectCount, //100%
            passCount, //37% or more
            fairCount //50% or more
                    ;
    /**
     * Bars and labels of the graph, as parallel arrays indexed 0 to 4; setupGraph fills them using
     * the id arrays below.
     */
    public final ImageView[] scoreIcons = new ImageView[5];
    public final TextView[] scoreTexts = new TextView[5];
    public final int[] scoreIconIds = {R.id.iScore1, R.id.iScore2, R.id.iScore3, R.id.iScore4, R.id.iScore5};
    public final int[] scoreTextIds = {R.id.tScore1, R.id.tScore2, R.id.tScore3, R.id.tScore4, R.id.tScore5};
    /**
     * Bar heights as a percent of graphHeight: either the five stored scores or the placeholders
     * 10 to 50.
     */
    public final int[] scorePercents = new int[5];



    /**
     * Returns a drawable name for a row's next square: "a_square_g" only at index 29, the last of
     * the thirty levels, and "a_square_o_sel" for every other index. Callers turn the name into a
     * resource id with getIdentifier.
     */
    public static String nextSquareDrawable(int Index)
    {
        String DrawSuffix;
        if (Index == 29)
        {DrawSuffix = "a_square_g";} else
        {DrawSuffix = "a_square_o_sel";}

        return DrawSuffix;
    }

    /**
     * Mirror of nextSquareDrawable for the previous square: "a_square_g" only at index 0, the
     * first level.
     */
    public static String prevSquareDrawable(int Index)
    {
        String DrawSuffix;
        if (Index == 0)
        {DrawSuffix = "a_square_g";} else
        {DrawSuffix = "a_square_o_sel";}

        return DrawSuffix;
    }

    /**
     * Adds up a comma-separated list of integer scores. Any entry that does not parse, an empty
     * one included, counts as 0, so "10,abc,30" gives 40 and "" gives 0. A string with no comma is
     * parsed as a single score.
     */
    public static int sumScores(String stringScores)
    {
        String[] strScoreArray;
        int I
                , intScores
                , intSumScores = defaultZero;

        if (stringScores.contains(","))
        {
            strScoreArray = stringScores.split(",");

            for (I = 0; I < strScoreArray.length; I++)
            {
                // Integer.parseInt does not trim or accept decimals, so entries such as " 5" or
                // "5.0" also count as 0.
                try {intScores = Integer.parseInt(strScoreArray[I]);} catch (NumberFormatException nfe) {intScores = 0;}
                intSumScores = intSumScores + intScores;
            }
        } else
        {
            // Same fallback for a lone value, so "" or "x" gives a sum of 0 rather than an
            // exception.
            try {intScores = Integer.parseInt(stringScores);} catch (NumberFormatException nfe) {intScores = 0;}
            intSumScores = intSumScores + intScores;
        }

        return intSumScores;
    }

    /**
     * Sums a score string and sorts each score into exactly one grade band, bumping the matching
     * counter. The bands are: exactly 100 perfect, 87 to 99 excellent, 75 to 86 great, 62 to 74
     * good, 50 to 61 fair and 37 to 49 pass. A score of 36 or less is not counted, and entries
     * read as 0 fall there too. Only equality tests for perfect, so a value above 100 lands in
     * excellent. With blnMulti set, "quest:score" pairs are first reduced to bare scores.
     */
    public final void addScores(String stringScore, boolean blnMulti) {
        String[] strScoreArray;
        int I
                , intScores
                , intSumScores = defaultZero;

        if (blnMulti) {
            // Strings of two characters or fewer, such as the default "0", skip pair parsing and
            // are read below as a plain score.
            if (stringScore.length() > 2) {
                //"1:92,2:95,3:89"
                String str = "";
                // Example: "1:92,2:95,3:89" becomes "92,95,89". Each entry keeps its second
                // colon-separated part, and commas go back between entries but not after the last.
                // Every entry must contain a colon, because index 1 of its split is read.
                String[] strArray = stringScore.split(",");
                for (int J = 0; J < strArray.length; J++) {
                    String[] strQuests = strArray[J].split(":");
                    str = StringUtils.builder(str).append(strQuests[1]).toString();
                    if (J < strArray.length - 1) {
                        str = SoundPoolFactory.concat(str, ",");
                    }
                }
                stringScore = str;
            }
        }

        // Same parse-and-sum as sumScores, with the band test added for each score.
        if (stringScore.contains(",")) {
            strScoreArray = stringScore.split(",");

            for (I = 0; I < strScoreArray.length; I++) {
                try {
                    intScores = Integer.parseInt(strScoreArray[I]);
                } catch (NumberFormatException nfe) {
                    intScores = 0;
                }
                intSumScores = intSumScores + intScores;

                // The else-if chain tests from the highest band down, so each score is counted
                // once. For example, 87 fails the test for 100, passes the test for above 86 and
                // counts as excellent, while 36 fails every test.
                if (intScores == 100) {
                    perfectCount++; //! 'Perfect'
                } else if (intScores > 86) {
                    excellentCount++; //! 'Excellent'
                } else if (intScores > 74) {
                    greatCount++; //! 'Great'
                } else if (intScores > 61) {
                    goodCount++; //! 'Good'
                } else if (intScores > 49) {
                    fairCount++; //! 'Fair'
                } else if (intScores > 36) {
                    passCount++; //! 'Pass'
                }
            }
        } else {
            // A string with no comma goes through the same band test once; "0" adds nothing to any
            // counter.
            try {
                intScores = Integer.parseInt(stringScore);
            } catch (NumberFormatException nfe) {
                intScores = 0;
            }
            intSumScores = intSumScores + intScores;

            if (intScores == 100) {
                perfectCount++;
            } else if (intScores > 86) {
                excellentCount++;
            } else if (intScores > 74) {
                greatCount++;
            } else if (intScores > 61) {
                goodCount++;
            } else if (intScores > 49) {
                fairCount++;
            } else if (intScores > 36) {
                passCount++;
            }
        }

        final int intAverageScore = intSumScores / 50;
    }


    /**
     * Does all loading and layout in one pass, and the order matters. Sizes must exist before
     * layout params are set, and the lists and indexes must exist before the bind methods run.
     * graphRow, which setupGraph assigns, must be set before setInitialVisibility hides it.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView for the window feature to apply,
        // which is why it sits here at the start.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        language = getString(R.string.app_language);
        getString(R.string.uses_phonetics);

        // With the all-zero default, the check further down shows the placeholder bars.
        fiveScores = prefs.getString(getString(R.string.sp_fivescores), "0,0,0,0,0");

        keyLanguage = prefs.getString(getString(R.string.sp_keylang), "en");

        largeLayout = prefs.getBoolean(getString(R.string.sp_lgelayout), false);

        getString(getResources().getIdentifier("level_" + keyLanguage, "string", getPackageName())).replace(":", "");

        darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);

        // The order of prefixes only sets the loading order; each prefix fills its own list. For
        // every prefix, resource arrays named achievement_, achievement_images_ and
        // achievement_pt_req_ followed by the prefix must exist. If one is missing, getIdentifier
        // returns 0 and loading that array fails.
        String[] prefixArray = new String[]{
                "course"
                , "SW"
                , "total"
                , "easy"
                , "wg"
                , "mg"
        };

        courseAchievements = new ArrayList<>();
        skywordsAchievements = new ArrayList<>();
        totalAchievements = new ArrayList<>();
        memoryAchievements = new ArrayList<>();
        wgAchievements = new ArrayList<>();
        easyAchievements = new ArrayList<>();

        //! ALL PREFIXES round-robin here ***
        for (String prefix : prefixArray) {

            // The three arrays are looked up by name on each pass and handed whole to each of the
            // thirty Achievement objects, together with the level number.
            String[] achievementName =
                    getResources().getStringArray(getResources().getIdentifier("achievement_" + prefix, "array", getPackageName())
                    );

            String[] achievementImages =
                    getResources().getStringArray(getResources().getIdentifier("achievement_images_" + prefix, "array", getPackageName())
                    );

            int[] pointsRequired =
                    getResources().getIntArray(getResources().getIdentifier("achievement_pt_req_" + prefix, "array", getPackageName())
                    );

            int pt;

            // Points for each category come from different preference keys, and the course keys
            // depend on app language. The languages cs, fa, pt, sv, th and vi read the plain
            // "scores_course" list through AppUtils.sumScores; all others read "SCORES_COURSE_V3"
            // through AppUtils.sumScoresV3.
            if (prefix.equals("course")) {
                if (language.equals("cs") || language.equals("fa") || language.equals("pt") || language.equals("sv") || language.equals("th") || language.equals("vi")) {
                    pt = AppUtils.sumScores(prefs.getString("scores_course", "0"));
                } else {
                    pt = AppUtils.sumScoresV3(prefs.getString("SCORES_COURSE_V3", "0"));
                }
            } else if (prefix.equals("SW")) {
                // SW points are the sum of two V3 stores, CI and SW.
                pt = AppUtils.sumScoresV3(prefs.getString("SCORES_CI_V3", "0"));
                pt = pt + AppUtils.sumScoresV3(prefs.getString("SCORES_SW_V3", "0"));
            } else if (prefix.equals("total")) {
                // The total category combines the TG V3 store with the plain "scores_wq1" list.
                pt = AppUtils.sumScoresV3(prefs.getString("SCORES_TG_V3", "0"));
                pt = pt + AppUtils.sumScores(prefs.getString("scores_wq1", "0"));
            } else if (prefix.equals("easy")) {
                pt = AppUtils.sumScores(prefs.getString("scores_easy", "0"));
            } else if (prefix.equals("wg")) {
                // Word game points come from a stored integer, not a list. For chs, ja and ko, the
                // larger of the two stored integers is used. This branch multiplies by 10, and the
                // shared step after the chain multiplies again, so a stored 7 yields 700 points.
                pt = prefs.getInt(getString(getResources().getIdentifier("sp_keypgw", "string", getPackageName())), 0);
                if (language.equals("chs") || language.equals("ja") || language.equals("ko")) {
                    int miniPgw = prefs.getInt(getString(getResources().getIdentifier("sp_keypgw2", "string", getPackageName())), 0);
                    if (miniPgw > pt) {pt = miniPgw;}
                }
                pt = pt * 10;
            } else if (prefix.equals("mg")) {
                // Memory points use this class's own sumScores over two lists; for example,
                // "50,60" and "40" give 150 before scaling.
                pt = sumScores(prefs.getString("scores_mge", "0"));
                pt = pt + sumScores(prefs.getString("scores_mg", "0"));
            } else {
                pt = 0;
            }
            // Every category is scaled by 10 here, so the memory example above becomes 1500.
            pt = pt * 10;

            // Thirty levels, 0 to 29, per category; the 29 in nextSquareDrawable and the list
            // positions used by the bind methods depend on this count.
            int prefL = defaultZero;
            while (prefL < 30)
            {
                // The same point total is passed in three argument positions; the achieved flag
                // and the displayed fields are set by the Achievement constructor.
                Achievement a = new Achievement(pt, pt, pt, achievementName, achievementImages, pointsRequired, true, prefL);

                boolean
                        isCourse = prefix.equals("course")
                        ;
                if (isCourse)
                {
                    // Levels are visited in rising order, so each index ends at the highest
                    // achieved level, whatever the flags of lower levels. If no level is achieved,
                    // the field keeps its default of 0.
                    if (a.achieved) { courseIndex = prefL; }
                    courseAchievements.add(a);
                } else if (prefix.equals("SW"))
                {
                    if (a.achieved) { skywordsIndex = prefL; }
                    skywordsAchievements.add(a);
                } else if (prefix.equals("total")) {
                    if (a.achieved) { totalIndex = prefL; }
                    totalAchievements.add(a);
                } else if (prefix.equals("easy")) {
                    if (a.achieved) { easyIndex = prefL; }
                    easyAchievements.add(a);
                } else if (prefix.equals("wg")) {
                    if (a.achieved) { wgIndex = prefL; }
                    wgAchievements.add(a);
                } else if (prefix.equals("mg")) {
                    if (a.achieved) {
                        memoryIndex = prefL;
                    }
                    memoryAchievements.add(a);
                }

                prefL ++;
            }
        }
        //! *** ALL PREFIXES round-robin here *** end

        String keyPgw2 = getString(R.string.sp_keypgw2);
        // These language-specific quiz stores feed only the grade band counters, not the
        // achievement points. All of them are plain lists, so blnMulti is false.
        if (language.equals("ko")) {
            String koreanScores = prefs.getString("scores_koq", "0");
            String gqxScores = prefs.getString(getString(R.string.sp_keygqx), "0");
            addScores(koreanScores, false);
            addScores(gqxScores, false);
            prefs.getInt(keyPgw2, 0);
        } else if (language.equals("th")) {
            addScores(prefs.getString("scores_thq", "0"), false);
        } else if (language.equals("ja")) {
            String kanjiScores = prefs.getString("scores_kanji", "0");
            String hiraganaScores = prefs.getString("scores_hiragana", "0");
            String katakanaScores = prefs.getString("scores_katakana", "0");
            String gqScores = prefs.getString(getString(R.string.sp_keygq), "0");
            prefs.getInt(keyPgw2, 0);
            addScores(kanjiScores, false);
            addScores(hiraganaScores, false);
            addScores(katakanaScores, false);
            addScores(gqScores, false);
        } else if (language.equals("en")) {
            // English adds seven separate quiz stores, each counted once into the bands.
            String gqxScores = prefs.getString(getString(R.string.sp_keygqx), "0");
            String adjScores = prefs.getString(getString(R.string.sp_keyadj), "0");
            String vq1Scores = prefs.getString(getString(R.string.sp_keyvq1), "0");
            String vq2Scores = prefs.getString(getString(R.string.sp_keyvq2), "0");
            String vq3Scores = prefs.getString(getString(R.string.sp_keyvq3), "0");
            String pvqScores = prefs.getString(getString(R.string.sp_keypvq), "0");
            String phqScores = prefs.getString(getString(R.string.sp_keyphq), "0");
            addScores(gqxScores, false);
            addScores(adjScores, false);
            addScores(vq1Scores, false);
            addScores(vq2Scores, false);
            addScores(vq3Scores, false);
            addScores(pvqScores, false);
            addScores(phqScores, false);
        } else if (language.equals("chs")) {
            addScores(prefs.getString(getString(R.string.sp_keygqx), "0"), false);
            prefs.getInt(keyPgw2, 0);
        } else if (language.equals("de") || language.equals("es") || language.equals("fr") || language.equals("it")) {
            addScores(prefs.getString(getString(R.string.sp_keygqx), "0"), false);
        }

        prefs.getInt(getString(R.string.sp_keypgw), 0);

        // These 26 stores also feed the band counters, and the loop bound of 26 must match the
        // length of both arrays.
        String[] scoreKeys = {"SCORES_COURSE_V3", "SCORES_CI_V3", "SCORES_SW_V3", "SCORES_TG_V3", "SCORES_COURSE_0",
                "SCORES_COURSE_1", "SCORES_COURSE_2", "SCORES_SKYWORDS_0", "SCORES_SKYWORDS_1", "SCORES_TARGETGAME_0",
                "scores_course", "scores_easy", "scores_pb", "scores_fc", "scores_mg", "scores_mge", "scores_wq1",
                "scores_pq1", "scores_pq2", "scores_pq3", "scores_pq4", "scores_lq1", "scores_lq2", "scores_mq1",
                "scores_mq2", "scores_wq2"};
        //! true where the stored scores are "quest:score" pairs
        boolean[] multiScores = {true, true, true, true, true, true, true, true, true, true, false, false, false, false, false,
                false, false, false, false, false, false, false, false, false, false, false};
        // The first ten keys, the V3 and numbered stores, are read as quest:score pairs; the
        // remaining sixteen are read as plain lists.
        for (int i = 0; i < 26; i++) {
            addScores(prefs.getString(scoreKeys[i], "0"), multiScores[i]);
        }

        // The stored string needs at least five comma-separated entries, since positions are read
        // directly by index; the default always has five.
        String[] fiveScoreArray = fiveScores.split(",");
        boolean allZero = true;
        // Stops at the first non-zero entry, because one non-zero score is enough to switch to the
        // real values.
        for (int i = 0; i < 5 && allZero; i++) {
            int score;
            try {score = Integer.parseInt(fiveScoreArray[i]);} catch (NumberFormatException nfe) {score = 0;}
            if (score != 0) { allZero = false; }
        }
        // With no recorded scores, the graph shows rising bars of 10, 20, 30, 40 and 50 percent.
        if (allZero) {
            //! no scores yet, default bar heights
            scorePercents[0] = 10;
            scorePercents[1] = 20;
            scorePercents[2] = 30;
            scorePercents[3] = 40;
            scorePercents[4] = 50;
        } else {
            for (int i = 0; i < 5; i++) {
                int score;
                try {score = Integer.parseInt(fiveScoreArray[i]);} catch (NumberFormatException nfe) {score = 0;}
                // Real values are used as they are, so a score above 100 draws a bar taller than
                // graphHeight.
                scorePercents[i] = score;
            }
        }

        // Example for a 1080 by 1920 pixel screen: gemWidth 334, iconSize 135, graphMargin 67,
        // rowWidth 972, largeIconSize 432, smallIconSize 86 and graphHeight 384. Integer division
        // rounds each down, and multiplying before dividing keeps 1080 * 31 / 100 at 334 instead
        // of 310.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        gemWidth = widthPixels * 31 / 100;
        iconSize = widthPixels / 8;
        graphMargin = widthPixels / 16;
        rowWidth = widthPixels * 9 / 10;
        largeIconSize = widthPixels * 4 / 10;
        int tenthWidth = widthPixels / 10;
        smallIconSize = widthPixels * 8 / 100;
        graphHeight = heightPixels / 5;

        // Must come before any findViewById call, since every view lookup below depends on this
        // layout.
        setContentView(R.layout.vc_achievements);

        // The achievement rows reuse the same child ids, so each child is found inside its own
        // row. A lookup on the activity would return only the first match.
        courseRow = findViewById(R.id.rAchievementCourse);
        courseIcon = courseRow.findViewById(R.id.iAchievement);
        courseRequirementText = courseRow.findViewById(R.id.tRequirement);
        coursePrevIcon = courseRow.findViewById(R.id.iPrevious);
        courseNextIcon = courseRow.findViewById(R.id.iNext);
        courseNameText = courseRow.findViewById(R.id.tAchievement);
        courseLevelIcon = courseRow.findViewById(R.id.iLevelIcon);
        coursePointsIcon = courseRow.findViewById(R.id.iPointsIcon);
        courseLevelText = courseRow.findViewById(R.id.tLevel);
        coursePointsText = courseRow.findViewById(R.id.tPoints);

        // The drag row is the one that bindSkywords fills with the SW achievements.
        dragRow = findViewById(R.id.rAchievementDrag);
        dragIcon = dragRow.findViewById(R.id.iAchievement);
        dragRequirementText = dragRow.findViewById(R.id.tRequirement);
        dragPrevIcon = dragRow.findViewById(R.id.iPrevious);
        dragNextIcon = dragRow.findViewById(R.id.iNext);
        dragNameText = dragRow.findViewById(R.id.tAchievement);
        dragLevelIcon = dragRow.findViewById(R.id.iLevelIcon);
        dragPointsIcon = dragRow.findViewById(R.id.iPointsIcon);
        dragLevelText = dragRow.findViewById(R.id.tLevel);
        dragPointsText = dragRow.findViewById(R.id.tPoints);

        memoryRow = findViewById(R.id.rAchievementMemory);
        memoryIcon = memoryRow.findViewById(R.id.iAchievement);
        memoryRequirementText = memoryRow.findViewById(R.id.tRequirement);
        memoryPrevIcon = memoryRow.findViewById(R.id.iPrevious);
        memoryNextIcon = memoryRow.findViewById(R.id.iNext);
        memoryNameText = memoryRow.findViewById(R.id.tAchievement);
        memoryLevelIcon = memoryRow.findViewById(R.id.iLevelIcon);
        memoryPointsIcon = memoryRow.findViewById(R.id.iPointsIcon);
        memoryLevelText = memoryRow.findViewById(R.id.tLevel);
        memoryPointsText = memoryRow.findViewById(R.id.tPoints);

        wgRow = findViewById(R.id.rAchievementWG);
        wgIcon = wgRow.findViewById(R.id.iAchievement);
        wgRequirementText = wgRow.findViewById(R.id.tRequirement);
        wgPrevIcon = wgRow.findViewById(R.id.iPrevious);
        wgNextIcon = wgRow.findViewById(R.id.iNext);
        wgNameText = wgRow.findViewById(R.id.tAchievement);
        wgLevelIcon = wgRow.findViewById(R.id.iLevelIcon);
        wgPointsIcon = wgRow.findViewById(R.id.iPointsIcon);
        wgLevelText = wgRow.findViewById(R.id.tLevel);
        wgPointsText = wgRow.findViewById(R.id.tPoints);

        totalRow = findViewById(R.id.rAchievementTotal);
        totalIcon = totalRow.findViewById(R.id.iAchievement);
        totalRequirementText = totalRow.findViewById(R.id.tRequirement);
        totalPrevIcon = totalRow.findViewById(R.id.iPrevious);
        totalNextIcon = totalRow.findViewById(R.id.iNext);
        totalNameText = totalRow.findViewById(R.id.tAchievement);
        totalLevelIcon = totalRow.findViewById(R.id.iLevelIcon);
        totalPointsIcon = totalRow.findViewById(R.id.iPointsIcon);
        totalLevelText = totalRow.findViewById(R.id.tLevel);
        totalPointsText = totalRow.findViewById(R.id.tPoints);

        easyRow = findViewById(R.id.rAchievementEasy);
        easyIcon = easyRow.findViewById(R.id.iAchievement);
        easyRequirementText = easyRow.findViewById(R.id.tRequirement);
        easyPrevIcon = easyRow.findViewById(R.id.iPrevious);
        easyNextIcon = easyRow.findViewById(R.id.iNext);
        easyNameText = easyRow.findViewById(R.id.tAchievement);
        easyLevelIcon = easyRow.findViewById(R.id.iLevelIcon);
        easyPointsIcon = easyRow.findViewById(R.id.iPointsIcon);
        easyLevelText = easyRow.findViewById(R.id.tLevel);
        easyPointsText = easyRow.findViewById(R.id.tPoints);

        // The returned LayoutParams are changed in place and no setLayoutParams call follows, so
        // the new sizes take effect in the layout pass after onCreate. The large icon and the
        // requirement text share largeIconSize, so the text occupies the same square as the icon.
        // The level and points icons and texts share the smallIconSize height.
        courseRow.requestLayout();
        courseRow.getLayoutParams().width = rowWidth;
        courseIcon.requestLayout();
        courseIcon.getLayoutParams().height = largeIconSize;
        courseIcon.getLayoutParams().width = largeIconSize;
        courseRequirementText.requestLayout();
        courseRequirementText.getLayoutParams().height = largeIconSize;
        courseRequirementText.getLayoutParams().width = largeIconSize;
        courseLevelIcon.requestLayout();
        courseLevelIcon.getLayoutParams().height = smallIconSize;
        courseLevelIcon.getLayoutParams().width = smallIconSize;
        coursePointsIcon.requestLayout();
        coursePointsIcon.getLayoutParams().height = smallIconSize;
        coursePointsIcon.getLayoutParams().width = smallIconSize;
        courseLevelText.requestLayout();
        courseLevelText.getLayoutParams().height = smallIconSize;
        coursePointsText.requestLayout();
        coursePointsText.getLayoutParams().height = smallIconSize;

        dragRow.requestLayout();
        dragRow.getLayoutParams().width = rowWidth;
        dragIcon.requestLayout();
        dragIcon.getLayoutParams().height = largeIconSize;
        dragIcon.getLayoutParams().width = largeIconSize;
        dragRequirementText.requestLayout();
        dragRequirementText.getLayoutParams().height = largeIconSize;
        dragRequirementText.getLayoutParams().width = largeIconSize;
        dragLevelIcon.requestLayout();
        dragLevelIcon.getLayoutParams().height = smallIconSize;
        dragLevelIcon.getLayoutParams().width = smallIconSize;
        dragPointsIcon.requestLayout();
        dragPointsIcon.getLayoutParams().height = smallIconSize;
        dragPointsIcon.getLayoutParams().width = smallIconSize;
        dragLevelText.requestLayout();
        dragLevelText.getLayoutParams().height = smallIconSize;
        dragPointsText.requestLayout();
        dragPointsText.getLayoutParams().height = smallIconSize;

        memoryRow.requestLayout();
        memoryRow.getLayoutParams().width = rowWidth;
        memoryIcon.requestLayout();
        memoryIcon.getLayoutParams().height = largeIconSize;
        memoryIcon.getLayoutParams().width = largeIconSize;
        memoryRequirementText.requestLayout();
        memoryRequirementText.getLayoutParams().height = largeIconSize;
        memoryRequirementText.getLayoutParams().width = largeIconSize;
        memoryLevelIcon.requestLayout();
        memoryLevelIcon.getLayoutParams().height = smallIconSize;
        memoryLevelIcon.getLayoutParams().width = smallIconSize;
        memoryPointsIcon.requestLayout();
        memoryPointsIcon.getLayoutParams().height = smallIconSize;
        memoryPointsIcon.getLayoutParams().width = smallIconSize;
        memoryLevelText.requestLayout();
        memoryLevelText.getLayoutParams().height = smallIconSize;
        memoryPointsText.requestLayout();
        memoryPointsText.getLayoutParams().height = smallIconSize;

        wgRow.requestLayout();
        wgRow.getLayoutParams().width = rowWidth;
        wgIcon.requestLayout();
        wgIcon.getLayoutParams().height = largeIconSize;
        wgIcon.getLayoutParams().width = largeIconSize;
        wgRequirementText.requestLayout();
        wgRequirementText.getLayoutParams().height = largeIconSize;
        wgRequirementText.getLayoutParams().width = largeIconSize;
        wgLevelIcon.requestLayout();
        wgLevelIcon.getLayoutParams().height = smallIconSize;
        wgLevelIcon.getLayoutParams().width = smallIconSize;
        wgPointsIcon.requestLayout();
        wgPointsIcon.getLayoutParams().height = smallIconSize;
        wgPointsIcon.getLayoutParams().width = smallIconSize;
        wgLevelText.requestLayout();
        wgLevelText.getLayoutParams().height = smallIconSize;
        wgPointsText.requestLayout();
        wgPointsText.getLayoutParams().height = smallIconSize;

        totalRow.requestLayout();
        totalRow.getLayoutParams().width = rowWidth;
        totalIcon.requestLayout();
        totalIcon.getLayoutParams().height = largeIconSize;
        totalIcon.getLayoutParams().width = largeIconSize;
        totalRequirementText.requestLayout();
        totalRequirementText.getLayoutParams().height = largeIconSize;
        totalRequirementText.getLayoutParams().width = largeIconSize;
        totalLevelIcon.requestLayout();
        totalLevelIcon.getLayoutParams().height = smallIconSize;
        totalLevelIcon.getLayoutParams().width = smallIconSize;
        totalPointsIcon.requestLayout();
        totalPointsIcon.getLayoutParams().height = smallIconSize;
        totalPointsIcon.getLayoutParams().width = smallIconSize;
        totalLevelText.requestLayout();
        totalLevelText.getLayoutParams().height = smallIconSize;
        totalPointsText.requestLayout();
        totalPointsText.getLayoutParams().height = smallIconSize;

        easyRow.requestLayout();
        easyRow.getLayoutParams().width = rowWidth;
        easyIcon.requestLayout();
        easyIcon.getLayoutParams().height = largeIconSize;
        easyIcon.getLayoutParams().width = largeIconSize;
        easyRequirementText.requestLayout();
        easyRequirementText.getLayoutParams().height = largeIconSize;
        easyRequirementText.getLayoutParams().width = largeIconSize;
        easyLevelIcon.requestLayout();
        easyLevelIcon.getLayoutParams().height = smallIconSize;
        easyLevelIcon.getLayoutParams().width = smallIconSize;
        easyPointsIcon.requestLayout();
        easyPointsIcon.getLayoutParams().height = smallIconSize;
        easyPointsIcon.getLayoutParams().width = smallIconSize;
        easyLevelText.requestLayout();
        easyLevelText.getLayoutParams().height = smallIconSize;
        easyPointsText.requestLayout();
        easyPointsText.getLayoutParams().height = smallIconSize;

        // Each bind method fills one row from its list at its current index, using the views sized
        // just above.
        bindCourse();

        bindSkywords();

        bindMemory();

        bindWordGame();

        bindTotal();

        bindEasy();



        mainScrollView = findViewById(R.id.scrollView);
        goBackIcon = findViewById(R.id.iGoBack);
        settingsIcon = findViewById(R.id.iSettings);
        achievementsIcon = findViewById(R.id.iAchievements);
        statsIcon = findViewById(R.id.iStats);

        // Dark mode uses grey_75 for the bars and the background; light mode uses grey_20 for the
        // bars and grey_6 for the background.
        if (darkMode) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_75));
            getWindow().setStatusBarColor(getResources().getColor(R.color.grey_75));
            mainScrollView.setBackgroundColor(getResources().getColor(R.color.grey_75));
        } else {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_20));
            getWindow().setStatusBarColor(getResources().getColor(R.color.grey_20));
            mainScrollView.setBackgroundColor(getResources().getColor(R.color.grey_6));
        }

        // In the large layout, the back and settings icons become iconSize squares and the
        // achievements and stats icons get iconSize height. In both layouts, those two icons are
        // twice iconSize wide, which is 270 pixels on a 1080-wide screen.
        if (largeLayout) {
            goBackIcon.requestLayout();
            goBackIcon.getLayoutParams().height = iconSize;
            goBackIcon.getLayoutParams().width = iconSize;
            settingsIcon.requestLayout();
            settingsIcon.getLayoutParams().height = iconSize;
            settingsIcon.getLayoutParams().width = iconSize;
            achievementsIcon.requestLayout();
            achievementsIcon.getLayoutParams().height = iconSize;
            achievementsIcon.getLayoutParams().width = iconSize*2;
            statsIcon.requestLayout();
            statsIcon.getLayoutParams().height = iconSize;
        } else {
            achievementsIcon.requestLayout();
            achievementsIcon.getLayoutParams().width = iconSize*2;
            statsIcon.requestLayout();
        }
        statsIcon.getLayoutParams().width = iconSize * 2;
        // INVISIBLE keeps the settings icon's space in the header, unlike GONE.
        settingsIcon.setVisibility(View.INVISIBLE);



        // The six prize rows share the child ids tTotal and iPrize, so each counter and image is
        // found inside its own row.
        sapphiresRow = findViewById(R.id.tSapphires);
        pinkGemsRow = findViewById(R.id.tPinkGems);
        emeraldsRow = findViewById(R.id.tEmeralds);
        rubiesRow = findViewById(R.id.tRubies);
        goldCupsRow = findViewById(R.id.tGoldCups);
        silverCupsRow = findViewById(R.id.tSilverCups);

        TextView tSapphires = sapphiresRow.findViewById(R.id.tTotal);
        ImageView iSapphires = sapphiresRow.findViewById(R.id.iPrize);
        TextView tPinkGems = pinkGemsRow.findViewById(R.id.tTotal);
        ImageView iPinkGems = pinkGemsRow.findViewById(R.id.iPrize);
        TextView tEmeralds = emeraldsRow.findViewById(R.id.tTotal);
        ImageView iEmeralds = emeraldsRow.findViewById(R.id.iPrize);
        TextView tRubies = rubiesRow.findViewById(R.id.tTotal);
        ImageView iRubies = rubiesRow.findViewById(R.id.iPrize);
        TextView tGoldCups = goldCupsRow.findViewById(R.id.tTotal);
        ImageView iGoldCups = goldCupsRow.findViewById(R.id.iPrize);
        TextView tSilverCups = silverCupsRow.findViewById(R.id.tTotal);
        ImageView iSilverCups = silverCupsRow.findViewById(R.id.iPrize);

        // Each prize row is 31 percent of the screen width, so three of them span 93 percent.
        sapphiresRow.getLayoutParams().width = gemWidth;
        pinkGemsRow.getLayoutParams().width = gemWidth;
        emeraldsRow.getLayoutParams().width = gemWidth;
        rubiesRow.getLayoutParams().width = gemWidth;
        goldCupsRow.getLayoutParams().width = gemWidth;
        silverCupsRow.getLayoutParams().width = gemWidth;

        float fontSize = 30;
        if (largeLayout) { fontSize = 40; }
        tSapphires.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        tPinkGems.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        tEmeralds.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        tRubies.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        tGoldCups.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        tSilverCups.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);

        // Band to prize mapping: sapphire for perfect, pink gem for excellent, emerald for great,
        // ruby for good, gold cup for fair and silver cup for pass.
        tSapphires.setText(String.valueOf(perfectCount));
        tPinkGems.setText(String.valueOf(excellentCount));
        tEmeralds.setText(String.valueOf(greatCount));
        tRubies.setText(String.valueOf(goodCount));
        tGoldCups.setText(String.valueOf(fairCount));
        tSilverCups.setText(String.valueOf(passCount));

        iSapphires.setBackgroundResource(R.drawable.a_prize_gemturq);
        iPinkGems.setBackgroundResource(R.drawable.a_prize_gempink);
        iEmeralds.setBackgroundResource(R.drawable.a_prize_gemgreen);
        iRubies.setBackgroundResource(R.drawable.a_prize_gemred);
        iGoldCups.setBackgroundResource(R.drawable.a_prize_goldcup);
        iSilverCups.setBackgroundResource(R.drawable.a_prize_silvercup);


        // setupGraph needs scorePercents, iconSize, graphHeight and graphMargin already set. It
        // also assigns graphRow, which setInitialVisibility reads, so it must stay before that
        // call.
        setupGraph();



        // Listeners are attached after every header icon and row icon has been found above, since
        // each setOnClickListener call needs a non-null view.
        bindClickListeners();
        setInitialVisibility();
    }

    /**
     * Shows the current total level. The previous and next squares mark the index edges, the image
     * and overlay come from the Achievement at totalIndex, and the name, level and points fill the
     * texts. Calling it again after changing totalIndex refreshes the row; the index must stay
     * between 0 and 29.
     */
    public final void bindTotal() {
        totalPrevIcon.setBackgroundResource(getResources().getIdentifier(prevSquareDrawable(totalIndex), "drawable", getPackageName()));
        totalNextIcon.setBackgroundResource(getResources().getIdentifier(nextSquareDrawable(totalIndex), "drawable", getPackageName()));

        // Levels 0 to 14 always show their image; levels 15 and up show it only when the
        // "DALVIVEL" preference is true, otherwise the background is cleared.
        if (prefs.getBoolean("DALVIVEL", false) || totalIndex < 15)
        {
            // The image value stored on the Achievement is resolved into a drawable by
            // AppHelpers.loadDrawable.
            totalIcon.setBackground(AppHelpers.loadDrawable(this, totalAchievements.get(totalIndex).image));
        } else {
            totalIcon.setBackgroundResource(0);
        }

        // An achieved level shows its image with no overlay and hides the requirement. Otherwise
        // a_notachieved is set over the image and the requirement text shows pointsRequired. For
        // example, when no level is achieved, totalIndex stays 0 and level 0 shows the overlay and
        // its requirement.
        if (totalAchievements.get(totalIndex).achieved) {
            totalIcon.setImageResource(0);
            totalRequirementText.setVisibility(View.INVISIBLE);
        } else {
            totalIcon.setImageResource(R.drawable.a_notachieved);
            totalRequirementText.setVisibility(View.VISIBLE);
            totalRequirementText.setText(String.valueOf(totalAchievements.get(totalIndex).pointsRequired));
        }
        totalNameText.setText(totalAchievements.get(totalIndex).name);
        totalLevelText.setText(String.valueOf(totalAchievements.get(totalIndex).level));
        totalPointsText.setText(String.valueOf(totalAchievements.get(totalIndex).points));
    }

    /**
     * Same steps as bindTotal for the word game row, driven by wgIndex. Images for levels 15 and
     * above appear only when the "DALVIVEL" preference is true.
     */
    public final void bindWordGame() {
        wgPrevIcon.setBackgroundResource(getResources().getIdentifier(prevSquareDrawable(wgIndex), "drawable", getPackageName()));
        wgNextIcon.setBackgroundResource(getResources().getIdentifier(nextSquareDrawable(wgIndex), "drawable", getPackageName()));

        if (prefs.getBoolean("DALVIVEL", false) || wgIndex < 15)
        {
            wgIcon.setBackground(AppHelpers.loadDrawable(this, wgAchievements.get(wgIndex).image));
        } else {
            wgIcon.setBackgroundResource(0);
        }

        if (wgAchievements.get(wgIndex).achieved) {
            wgIcon.setImageResource(0);
            wgRequirementText.setVisibility(View.INVISIBLE);
        } else {
            wgIcon.setImageResource(R.drawable.a_notachieved);
            wgRequirementText.setVisibility(View.VISIBLE);
            wgRequirementText.setText(String.valueOf(wgAchievements.get(wgIndex).pointsRequired));
        }
        wgNameText.setText(wgAchievements.get(wgIndex).name);
        wgLevelText.setText(String.valueOf(wgAchievements.get(wgIndex).level));
        wgPointsText.setText(String.valueOf(wgAchievements.get(wgIndex).points));
    }

    /**
     * Same steps as bindTotal for the easy row, driven by easyIndex; the preference and level 15
     * rule for the image apply here as well.
     */
    public final void bindEasy() {
        easyPrevIcon.setBackgroundResource(getResources().getIdentifier(prevSquareDrawable(easyIndex), "drawable", getPackageName()));
        easyNextIcon.setBackgroundResource(getResources().getIdentifier(nextSquareDrawable(easyIndex), "drawable", getPackageName()));

        if (prefs.getBoolean("DALVIVEL", false) || easyIndex < 15)
        {
            easyIcon.setBackground(AppHelpers.loadDrawable(this, easyAchievements.get(easyIndex).image));
        } else {
            easyIcon.setBackgroundResource(0);
        }

        if (easyAchievements.get(easyIndex).achieved) {
            easyIcon.setImageResource(0);
            easyRequirementText.setVisibility(View.INVISIBLE);
        } else{
            easyIcon.setImageResource(R.drawable.a_notachieved);
            easyRequirementText.setVisibility(View.VISIBLE);
            easyRequirementText.setText(String.valueOf(easyAchievements.get(easyIndex).pointsRequired));
        }
        easyNameText.setText(easyAchievements.get(easyIndex).name);
        easyLevelText.setText(String.valueOf(easyAchievements.get(easyIndex).level));
        easyPointsText.setText(String.valueOf(easyAchievements.get(easyIndex).points));
    }

    /**
     * Same steps as bindTotal for the memory row, driven by memoryIndex and filled from the lists
     * built under the "mg" prefix.
     */
    public final void bindMemory() {
        memoryPrevIcon.setBackgroundResource(getResources().getIdentifier(prevSquareDrawable(memoryIndex), "drawable", getPackageName()));
        memoryNextIcon.setBackgroundResource(getResources().getIdentifier(nextSquareDrawable(memoryIndex), "drawable", getPackageName()));

        if (prefs.getBoolean("DALVIVEL", false) || memoryIndex < 15)
        {
            memoryIcon.setBackground(AppHelpers.loadDrawable(this, memoryAchievements.get(memoryIndex).image));
        } else {
            memoryIcon.setBackgroundResource(0);
        }

        if (memoryAchievements.get(memoryIndex).achieved) {
            memoryIcon.setImageResource(0);
            memoryRequirementText.setVisibility(View.INVISIBLE);
        } else
        {
            memoryIcon.setImageResource(R.drawable.a_notachieved);
            memoryRequirementText.setVisibility(View.VISIBLE);
            memoryRequirementText.setText(String.valueOf(memoryAchievements.get(memoryIndex).pointsRequired));
        }
        memoryNameText.setText(memoryAchievements.get(memoryIndex).name);
        memoryLevelText.setText(String.valueOf(memoryAchievements.get(memoryIndex).level));
        memoryPointsText.setText(String.valueOf(memoryAchievements.get(memoryIndex).points));
    }

    /**
     * Fills the drag row from the SW list using skywordsIndex. The view names differ from the list
     * and index names, but the steps match the other bind methods.
     */
    public final void bindSkywords() {
        dragPrevIcon.setBackgroundResource(getResources().getIdentifier(prevSquareDrawable(skywordsIndex), "drawable", getPackageName()));
        dragNextIcon.setBackgroundResource(getResources().getIdentifier(nextSquareDrawable(skywordsIndex), "drawable", getPackageName()));

        if (prefs.getBoolean("DALVIVEL", false) || skywordsIndex < 15)
        {
            dragIcon.setBackground(AppHelpers.loadDrawable(this, skywordsAchievements.get(skywordsIndex).image));
        } else {
            dragIcon.setBackgroundResource(0);
        }

        if (skywordsAchievements.get(skywordsIndex).achieved) {
            dragIcon.setImageResource(0);
            dragRequirementText.setVisibility(View.INVISIBLE);
        } else
        {
            dragIcon.setImageResource(R.drawable.a_notachieved);
            dragRequirementText.setVisibility(View.VISIBLE);
            dragRequirementText.setText(String.valueOf(skywordsAchievements.get(skywordsIndex).pointsRequired));
        }
        dragNameText.setText(skywordsAchievements.get(skywordsIndex).name);
        dragLevelText.setText(String.valueOf(skywordsAchievements.get(skywordsIndex).level));
        dragPointsText.setText(String.valueOf(skywordsAchievements.get(skywordsIndex).points));
    }

    /**
     * Same steps as bindTotal for the course row, driven by courseIndex, whose points depend on
     * the app language chosen in onCreate.
     */
    public final void bindCourse() {
        coursePrevIcon.setBackgroundResource(getResources().getIdentifier(prevSquareDrawable(courseIndex), "drawable", getPackageName()));
        courseNextIcon.setBackgroundResource(getResources().getIdentifier(nextSquareDrawable(courseIndex), "drawable", getPackageName()));

        if (prefs.getBoolean("DALVIVEL", false) || courseIndex < 15)
        {
            courseIcon.setBackground(AppHelpers.loadDrawable(this, courseAchievements.get(courseIndex).image));
        } else {
            courseIcon.setBackgroundResource(0);
        }

        if (courseAchievements.get(courseIndex).achieved) {
            courseIcon.setImageResource(0);
            courseRequirementText.setVisibility(View.INVISIBLE);
        } else {
            courseIcon.setImageResource(R.drawable.a_notachieved);
            courseRequirementText.setVisibility(View.VISIBLE);
            courseRequirementText.setText(String.valueOf(courseAchievements.get(courseIndex).pointsRequired));
        }
        courseNameText.setText(courseAchievements.get(courseIndex).name);
        courseLevelText.setText(String.valueOf(courseAchievements.get(courseIndex).level));
        coursePointsText.setText(String.valueOf(courseAchievements.get(courseIndex).points));
    }

    /**
     * Sizes the two axes and the five bars. The axes are 8 pixels thick; the y axis is graphHeight
     * plus graphMargin tall, and the x axis spans 8 pixels plus five bar widths, so 683 pixels on
     * a 1080-wide screen.
     */
    public final void setupGraph() {
        graphRow = findViewById(R.id.rGraph);
        ImageView iGraphY = graphRow.findViewById(R.id.iGraphY);
        ImageView iGraphX = graphRow.findViewById(R.id.iGraphX);

        iGraphY.requestLayout();
        iGraphY.getLayoutParams().height = graphHeight+graphMargin;
        iGraphY.getLayoutParams().width = 8;
        iGraphX.requestLayout();
        iGraphX.getLayoutParams().height = 8;
        iGraphX.getLayoutParams().width = 8 + (iconSize * 5);

        // The loop bound comes from the id array, five entries, which matches the lengths of
        // scoreIcons, scoreTexts and scorePercents.
        for (int i = 0; i < scoreIconIds.length; i++) {
            scoreIcons[i] = graphRow.findViewById(scoreIconIds[i]);
            scoreTexts[i] = graphRow.findViewById(scoreTextIds[i]);
            scoreIcons[i].requestLayout();
            // Bar height scales the percent to graphHeight: 75 percent with a graphHeight of 384
            // gives 288 pixels. Multiplying first keeps integer division from dropping the
            // fraction too early.
            scoreIcons[i].getLayoutParams().height = (scorePercents[i]*graphHeight) / 100;
            scoreIcons[i].getLayoutParams().width = iconSize;
            scoreTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            scoreTexts[i].setText(scorePercents[i] + "%");
        }
    }

    /**
     * Each control gets its own AchievementClickListener built from this activity and a code. All
     * fifteen codes, 0 to 14, are different, so the number is the only thing that tells these
     * listeners apart.
     */
    public final void bindClickListeners() {
        goBackIcon.setOnClickListener(new AchievementClickListener(this, 6)); //goBackIcon
        achievementsIcon.setOnClickListener(new AchievementClickListener(this, 7)); //achievementsIcon
        statsIcon.setOnClickListener(new AchievementClickListener(this, 8)); //statsIcon

        coursePrevIcon.setOnClickListener(new AchievementClickListener(this, 9)); //coursePrevIcon
        courseNextIcon.setOnClickListener(new AchievementClickListener(this, 10)); //courseNextIcon
        dragPrevIcon.setOnClickListener(new AchievementClickListener(this, 11)); //dragPrevIcon
        dragNextIcon.setOnClickListener(new AchievementClickListener(this, 12)); //dragNextIcon
        memoryPrevIcon.setOnClickListener(new AchievementClickListener(this, 13)); //memoryPrevIcon
        memoryNextIcon.setOnClickListener(new AchievementClickListener(this, 14)); //memoryNextIcon
        wgPrevIcon.setOnClickListener(new AchievementClickListener(this, 0)); //wgPrevIcon
        wgNextIcon.setOnClickListener(new AchievementClickListener(this, 1)); //wgNextIcon
        totalPrevIcon.setOnClickListener(new AchievementClickListener(this, 2)); //totalPrevIcon
        totalNextIcon.setOnClickListener(new AchievementClickListener(this, 3)); //totalNextIcon
        easyPrevIcon.setOnClickListener(new AchievementClickListener(this, 4)); //easyPrevIcon
        easyNextIcon.setOnClickListener(new AchievementClickListener(this, 5)); //easyNextIcon
    }

    /**
     * Starts on the achievements view. The six prize rows and the graph are made INVISIBLE, and
     * the six achievement rows are shown. The achievements icon gets a_square_p and the stats icon
     * a_square_o.
     */
    public final void setInitialVisibility() {
        sapphiresRow.setVisibility(View.INVISIBLE);
        pinkGemsRow.setVisibility(View.INVISIBLE);
        emeraldsRow.setVisibility(View.INVISIBLE);
        rubiesRow.setVisibility(View.INVISIBLE);
        goldCupsRow.setVisibility(View.INVISIBLE);
        silverCupsRow.setVisibility(View.INVISIBLE);
        graphRow.setVisibility(View.INVISIBLE);
        courseRow.setVisibility(View.VISIBLE);
        dragRow.setVisibility(View.VISIBLE);
        memoryRow.setVisibility(View.VISIBLE);
        wgRow.setVisibility(View.VISIBLE);
        totalRow.setVisibility(View.VISIBLE);
        easyRow.setVisibility(View.VISIBLE);
        statsIcon.setBackgroundResource(R.drawable.a_square_o);
        achievementsIcon.setBackgroundResource(R.drawable.a_square_p);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Set right after the default back handling, so the closing transition uses slidein_left
        // and slideout_right instead of the default animation.
        overridePendingTransition(R.anim.slidein_left,R.anim.slideout_right);
    }
}
