/*
 * Multiple-choice question record, plus a builder that turns rows of word data into shuffled
 * three-option questions. Each row is keyed by language code and by fixed keys. The first max rows
 * become targets; for each, two other rows are picked at random as distractors, the three are
 * shuffled, and the target's 1-based position is stored as answer. which_quiz sets how many
 * questions are built and whether the phonetic and picture fields are filled.
 */
package app.listeners;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class QuizQuestion {
    public String word;
    public String phonetic;
    public String meaning;
    public String english, answer, pic;
    public String optionWord1;
    public String optionWord2;
    public String optionWord3;
    public String optionPhonetic1;
    public String optionPhonetic2;
    public String optionPhonetic3;
    public String optionMeaning1;
    public String optionMeaning2;
    public String optionMeaning3;

    // Build questions
    public static ArrayList<QuizQuestion> buildQuestions(ArrayList<HashMap<String, String>> questions, String language, String native_language, int which_quiz) {
        ArrayList<QuizQuestion> quizQuestions = new ArrayList<QuizQuestion>();
        int max;
        // Quiz types 3 and 4 build two questions and every other type builds four; for example,
        // which_quiz 1 uses rows 0 to 3 as targets.
        if (which_quiz != 3 && which_quiz != 4){
            max = 4;
        } else {
            max = 2;
        }
        for (int i = 0; i < max; i++) {
            ArrayList<HashMap<String, String>> shuffledQuestions = new ArrayList<HashMap<String, String>>();
            // A fresh copy for each target, so the removals below never touch the caller's list.
            for (int j = 0; j < questions.size(); j++) {
                shuffledQuestions.add(questions.get(j));
            }

            // Removes the target (first equal map), shuffles, then drops entries until two remain. With 4
            // entries: 4-1=3, 3-1=2, plus target = 3 options. Needs at least 4 entries.
            shuffledQuestions.remove(questions.get(i));
            Collections.shuffle(shuffledQuestions);
            while (shuffledQuestions.size() > 2) {
                shuffledQuestions.remove(2);
            }
            shuffledQuestions.add(questions.get(i));
            Collections.shuffle(shuffledQuestions);

            String answer1 = "1";
            // The position is found by comparing native-language meanings; when neither slot 1 nor
            // slot 2 matches, the target is taken to be at slot 0, which gives answer "1".
            if ((shuffledQuestions.get(1).get(native_language).equals(questions.get(i).get(native_language)))){
                answer1 = "2";
            } else if ((shuffledQuestions.get(2).get(native_language).equals(questions.get(i).get(native_language)))){
                answer1 = "3";
            }

            QuizQuestion aQuestion = new QuizQuestion();
            aQuestion.word = questions.get(i).get(language);
            // Types 2, 4 and 6 carry phonetics from the "ph" key; only types 1 and 2 carry the
            // "pc" picture.
            if (which_quiz == 2 || which_quiz == 4 || which_quiz == 6) {
                aQuestion.phonetic = questions.get(i).get("ph");
            }
            aQuestion.meaning = questions.get(i).get(native_language);
            String fcs = questions.get(i).get("sf");
            aQuestion.english = questions.get(i).get("en");
            aQuestion.answer = answer1;
            if (which_quiz == 1 || which_quiz == 2) {
                aQuestion.pic = questions.get(i).get("pc");
            }
            aQuestion.optionWord1 = shuffledQuestions.get(0).get(language);
            aQuestion.optionWord2 = shuffledQuestions.get(1).get(language);
            aQuestion.optionWord3 = shuffledQuestions.get(2).get(language);

            if (which_quiz == 2|| which_quiz == 4 || which_quiz == 6) {
                aQuestion.optionPhonetic1 = shuffledQuestions.get(0).get("ph");
                aQuestion.optionPhonetic2 = shuffledQuestions.get(1).get("ph");
                aQuestion.optionPhonetic3 = shuffledQuestions.get(2).get("ph");

            }
            aQuestion.optionMeaning1 = shuffledQuestions.get(0).get(native_language);
            aQuestion.optionMeaning2 = shuffledQuestions.get(1).get(native_language);
            aQuestion.optionMeaning3 = shuffledQuestions.get(2).get(native_language);

            quizQuestions.add(aQuestion);

        }
        // A final shuffle, so the question order does not follow the row order.
        Collections.shuffle(quizQuestions);

        return quizQuestions;

    }
}
