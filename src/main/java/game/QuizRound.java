package game;

import java.util.ArrayList;
import java.util.Collections;

/** One round of a choice quiz: the word asked, the words offered, and where the word is among them. */
public class QuizRound {

    public WordEntry word;
    public ArrayList options;
    public int answerIndex;
    /** VCChooseImage's names of word and answerIndex. */
    public WordEntry target;
    public int correctIndex;

    /**
     * The picture and text rounds of VCCourseV3 on the set's words (sentence items are left to the
     * fill-in questions). wordType 4: three rounds of two pictures, three of four pictures, three of
     * three words; wordType 2: four, eight and eight. The words are asked in a shuffled order, each
     * with other words of the set as the wrong options.
     */
    public static ArrayList<QuizRound> buildRounds(ArrayList words, int wordType) {
        ArrayList<WordEntry> pool = new ArrayList<>();
        for (Object word : words) {
            if (!"1".equals(((WordEntry) word).sentenceFlag)) {
                pool.add((WordEntry) word);
            }
        }
        Collections.shuffle(pool);
        int[] counts = wordType == 2 ? new int[]{4, 8, 8} : new int[]{3, 3, 3};
        int[] optionCounts = {2, 4, 3};
        ArrayList<QuizRound> rounds = new ArrayList<>();
        for (int phase = 0; phase < counts.length; phase++) {
            for (int n = 0; n < counts[phase]; n++) {
                rounds.add(round(pool, pool.get(rounds.size() % pool.size()), optionCounts[phase]));
            }
        }
        return rounds;
    }

    /**
     * count rounds of VCChooseImage, each with optionCount options: the words are asked in a
     * shuffled order (from the start again when count passes their number), each among other
     * words of the list.
     */
    public static ArrayList<QuizRound> createRounds(ArrayList<WordEntry> words, int count, int optionCount) {
        ArrayList<WordEntry> order = new ArrayList<>(words);
        Collections.shuffle(order);
        ArrayList<QuizRound> rounds = new ArrayList<>();
        for (int n = 0; n < count; n++) {
            rounds.add(round(words, order.get(n % order.size()), optionCount));
        }
        return rounds;
    }

    private static QuizRound round(ArrayList<WordEntry> pool, WordEntry word, int optionCount) {
        ArrayList<WordEntry> others = new ArrayList<>(pool);
        others.remove(word);
        Collections.shuffle(others);
        QuizRound round = new QuizRound();
        round.word = word;
        round.options = new ArrayList<>(others.subList(0, optionCount - 1));
        round.options.add(word);
        Collections.shuffle(round.options);
        round.answerIndex = round.options.indexOf(word);
        round.target = word;
        round.correctIndex = round.answerIndex;
        return round;
    }
}
