package helpers;

/**
 * One saved favourite (a lang_table row): rowId = row, note = sec_type, id and phraseKey = lang_id
 * (the word's or phrase's id), baseText = app_lang, localText = app_lang2, romanText = rom_lang,
 * gloss = user_lang, audioName = sound_file.
 */
public class FavoriteItem {
    public String rowId, note, id, phraseKey, baseText, localText, romanText, gloss, audioName;
}
