package quiz;

/**
 * One question of the phrase quizzes (VCMultiQuiz). Forward questions ask questionText (the gloss)
 * with the phrases optionA..D (optionA..DWithRoman add the romanisation line); reversed questions
 * ask targetText (the phrase) with the glosses reversedA..D. correctOption is 1 to 4.
 */
public class QuizItem2 {

    public String plainText, promptWithRoman, fullText, targetRomanized, targetText, questionText, hint,
            audioName, optionA, optionB, optionC, optionD, optionAWithRoman, optionBWithRoman,
            optionCWithRoman, optionDWithRoman, reversedA, reversedB, reversedC, reversedD;
    public int correctOption;

    /** A data text as shown: without the spaces around it. */
    public static String normalize(String text) {
        return text.trim();
    }
}
