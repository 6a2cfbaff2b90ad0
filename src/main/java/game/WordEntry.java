package game;

import java.util.ArrayList;
import java.util.Map;

/**
 * One word of a set, as the course and game screens read it. Filled from a joined word map
 * (common.AppUtils): b the word, r its romanisation, p its picture, a its sound, u its gloss in the
 * UI language, t "1" for a sentence item, x the sentence (fragments split by ",") and xr its
 * romanisation.
 */
public class WordEntry {

    public String text, phonetic, image, sound, gloss;
    public String sentence, sentenceFlag, sentencePhonetic;
    /** VCChooseImage's names: the id i, the word, its picture, its gloss and its type t ("0" a word). */
    public String id, word, imageName, translation, group;
    /** VCDemo's names (it fills them itself): t, b, d the word's other form, r, a, x and xr. */
    public String itemType, baseText, localText, romanText, soundName, extraText, extraRoman;

    /** The words of the maps, in their order; without phonetics the romanised lines stay blank. */
    public static ArrayList<WordEntry> fromMaps(ArrayList maps, boolean phonetics) {
        ArrayList<WordEntry> words = new ArrayList<>();
        for (Object row : maps) {
            Map<String, String> map = (Map<String, String>) row;
            WordEntry word = new WordEntry();
            word.text = map.get("b");
            word.image = map.get("p");
            word.sound = map.get("a");
            word.gloss = map.get("u");
            word.sentenceFlag = map.getOrDefault("t", "0");
            word.sentence = map.getOrDefault("x", "");
            word.phonetic = phonetics ? map.get("r") : "";
            word.sentencePhonetic = phonetics ? map.getOrDefault("xr", "") : "";
            word.id = map.get("i");
            word.word = word.text;
            word.imageName = word.image;
            word.translation = word.gloss;
            word.group = word.sentenceFlag;
            words.add(word);
        }
        return words;
    }
}
