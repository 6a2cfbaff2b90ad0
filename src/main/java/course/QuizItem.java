package course;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/**
 * A multiple-choice question. VCCourseV1's three-option question on one word of a set: the word (d)
 * with its romanisation (r), gloss (u) and picture (p), the three words offered (with their
 * romanisations and glosses) and the 1-based place of the right one. The alphabet quiz's kanji
 * questions fill: the sentence (word), the kanji asked about, its reading (shown as the hint), its
 * translation, the correct reading and the four options in the order shown.
 */
public class QuizItem {

    public String kanji, reading, correctAnswer, option1, option2, option3, option4;

    public String itemId, word, romanization, translation, imageName;
    public String optionOne, optionTwo, optionThree;
    public String optionOneRoman, optionTwoRoman, optionThreeRoman;
    public String translationOptionOne, translationOptionTwo, translationOptionThree;
    public String correctOption;

    /**
     * One item per map, in their order, each offering two other words of the same list. Odd stages
     * (1, 3, 5) are for languages without romanisation, whose romanised options stay blank; even
     * stages (2, 4, 6) fill them.
     */
    public static ArrayList<QuizItem> buildItems(ArrayList maps, int stage) {
        boolean roman = stage % 2 == 0;
        ArrayList<QuizItem> items = new ArrayList<>();
        for (Object row : maps) {
            Map<String, String> target = (Map<String, String>) row;
            ArrayList<Map<String, String>> options = new ArrayList<>((ArrayList<Map<String, String>>) maps);
            options.remove(target);
            Collections.shuffle(options);
            options = new ArrayList<>(options.subList(0, 2));
            options.add(target);
            Collections.shuffle(options);
            QuizItem item = new QuizItem();
            item.itemId = target.get("i");
            item.word = target.get("d");
            item.romanization = target.get("r");
            item.translation = target.get("u");
            item.imageName = target.get("p");
            item.optionOne = options.get(0).get("d");
            item.optionTwo = options.get(1).get("d");
            item.optionThree = options.get(2).get("d");
            item.optionOneRoman = roman ? options.get(0).get("r") : "";
            item.optionTwoRoman = roman ? options.get(1).get("r") : "";
            item.optionThreeRoman = roman ? options.get(2).get("r") : "";
            item.translationOptionOne = options.get(0).get("u");
            item.translationOptionTwo = options.get(1).get("u");
            item.translationOptionThree = options.get(2).get("u");
            item.correctOption = String.valueOf(options.indexOf(target) + 1);
            items.add(item);
        }
        return items;
    }
}
