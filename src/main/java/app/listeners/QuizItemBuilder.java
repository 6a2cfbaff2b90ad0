/*
 * Turns rows, each a map from column key to text, into quiz items, one per row, whose wrong
 * options come from other rows' answers.
 */
package app.listeners;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

// A multiple-choice item: the correct answer plus two other answers, shuffled into three options.
public class QuizItemBuilder {
    public String question, correctAnswer, option1, option2, option3;
    public static ArrayList<QuizItemBuilder> buildQuestions(ArrayList<HashMap<String, String>> data, String questionKey, String answerKey) {
        // The caller's list is shuffled in place, so the caller sees the new order too, and the
        // items come out in that order.
        Collections.shuffle(data);
        String[] list = new String[data.size()];
        for (int i=0; i < data.size(); i++) {
            list[i] = data.get(i).get(answerKey);
        }
        ArrayList<QuizItemBuilder> arrayList = new ArrayList<>();
        for (int i=0; i < data.size(); i++) {
            String answer = data.get(i).get(answerKey);
            ArrayList<String> options = new ArrayList<>(Arrays.asList(list));
            // remove drops only the first equal string, so when two rows share an answer the
            // second copy stays and can become a wrong option.
            options.remove(answer);
            Collections.shuffle(options);
            ArrayList<String> randomOptions = new ArrayList<>();
            randomOptions.add(answer);
            // At least three rows are needed; with rows A, B and C, item A gets B and C, but with
            // two rows options holds one entry and get(1) throws.
            randomOptions.add(options.get(0));
            randomOptions.add(options.get(1));
            Collections.shuffle(randomOptions);
            QuizItemBuilder item = new QuizItemBuilder();
            item.question = data.get(i).get(questionKey);
            item.correctAnswer = answer;
            item.option1 = randomOptions.get(0);
            item.option2 = randomOptions.get(1);
            item.option3 = randomOptions.get(2);
            arrayList.add(item);
        }
        return arrayList;
    }
}
