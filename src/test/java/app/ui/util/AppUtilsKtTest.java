/*
 * Checks AppUtilsKt's helpers for comma-separated score lists, one entry per set.
 */
package app.ui.util;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsKtTest {

    @Test
    public void scoreListsKeepTheBestScorePerSetWithinZeroToHundred() {
        // 50 replaces set 1's stored 40. The lower 30, or index 3 past the three entries, leaves
        // the list as it was.
        assertEquals("10,50,5", AppUtilsKt.updateScoreList("10,40,5", 50, 1));
        assertEquals("10,40,5", AppUtilsKt.updateScoreList("10,40,5", 30, 1));
        assertEquals("10,40,5", AppUtilsKt.updateScoreList("10,40,5", 90, 3));
        // Parsing pads to the asked count with 0, caps 120 at 100, reads abc as 0, and drops
        // entries past the count.
        assertEquals(Arrays.asList("100", "0", "50", "0"), AppUtilsKt.parseScoreList(4, "120,abc,50"));
        assertEquals(Arrays.asList("0", "0"), AppUtilsKt.parseScoreList(2, "0"));
        assertEquals(Arrays.asList("10"), AppUtilsKt.parseScoreList(1, "10,20"));
    }
}
