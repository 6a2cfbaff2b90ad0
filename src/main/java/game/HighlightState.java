package game;

import java.util.ArrayList;
import java.util.List;

/** The words the word-search board has highlighted (painted into its overlay). */
public class HighlightState {

    public final List<WordPlacement> placements = new ArrayList<>();
}
