package quiz;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/** One multiple-choice question of the grammar quiz: the prompt, three options and the right one. */
public class QuizQuestion {
    public String questionText;
    public String optionA;
    public String optionB;
    public String optionC;
    public String correctAnswer;

    /**
     * One question per entry, in random order: the entry's questionKey value asks for its answerKey
     * value, offered with the answerKey values of two other entries. The list needs three entries.
     */
    public static ArrayList<QuizQuestion> buildQuestions(ArrayList<HashMap<String, String>> entries,
                                                         String questionKey, String answerKey) {
        ArrayList<QuizQuestion> questions = new ArrayList<>();
        for (HashMap<String, String> entry : entries) {
            ArrayList<HashMap<String, String>> others = new ArrayList<>(entries);
            others.remove(entry);
            Collections.shuffle(others);
            ArrayList<String> options = new ArrayList<>();
            options.add(entry.get(answerKey));
            options.add(others.get(0).get(answerKey));
            options.add(others.get(1).get(answerKey));
            Collections.shuffle(options);
            QuizQuestion question = new QuizQuestion();
            question.questionText = entry.get(questionKey);
            question.correctAnswer = entry.get(answerKey);
            question.optionA = options.get(0);
            question.optionB = options.get(1);
            question.optionC = options.get(2);
            questions.add(question);
        }
        Collections.shuffle(questions);
        return questions;
    }
}
