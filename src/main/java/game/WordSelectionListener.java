package game;

import java.util.ArrayList;

/** Told the cells a finger drew across the word-search board, in order (row-major indices). */
public interface WordSelectionListener {

    void checkSelection(ArrayList selection);
}
