package course;

/**
 * One multiple-choice question. The alphabet quiz's kanji questions fill: the sentence (word), the
 * kanji asked about, its reading (shown as the hint), its translation, the correct reading and the
 * four options in the order shown.
 */
public class QuizItem {
    public String word, kanji, reading, translation;
    public String correctAnswer, option1, option2, option3, option4;
}
