package game;

import java.util.ArrayList;

/** The word-search screen's side of its board: it checks a selection of cells (see WordSelectionListener). */
public interface BoardListener {

    void checkSelection(ArrayList selection);
}
