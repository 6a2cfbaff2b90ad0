package app.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.collections.CollectionsKt;
import kotlin.random.RandomKt;
import kotlin.ranges.IntRange;
import kotlin.sequences.SequencesKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsKtTest {

    @Test
    public void scoreListsKeepTheBestScorePerSetWithinZeroToHundred() {
        assertEquals("10,50,5", AppUtilsKt.updateScoreList("10,40,5", 50, 1));
        assertEquals("10,40,5", AppUtilsKt.updateScoreList("10,40,5", 30, 1));
        assertEquals("10,40,5", AppUtilsKt.updateScoreList("10,40,5", 90, 3));
        assertEquals(Arrays.asList("100", "0", "50", "0"), AppUtilsKt.parseScoreList(4, "120,abc,50"));
        assertEquals(Arrays.asList("0", "0"), AppUtilsKt.parseScoreList(2, "0"));
        assertEquals(Arrays.asList("10"), AppUtilsKt.parseScoreList(1, "10,20"));
    }

    @Test
    public void kotlinBackedHelpersWorkOnTheRealStandardLibrary() {
        assertEquals(Arrays.asList(2, 4, 6), SequencesKt.toList(AppUtilsKt.mapSequence(
                AppUtilsKt.iteratorAsSequence(Arrays.asList(1, 2, 3).iterator()), x -> x * 2)));
        assertEquals(CollectionsKt.toHashSet(Arrays.asList(1, 2, 3)),
                AppUtilsKt.convertToSetForSetOperationWith(new ArrayList<>(Arrays.asList(1, 2, 3, 3)), Arrays.asList(1, 2)));
        for (int i = 0; i < 20; i++) {
            int n = AppUtilsKt.nextInt(RandomKt.Random(i), new IntRange(3, 5));
            assertTrue(n >= 3 && n <= 5);
        }
        assertEquals("x", AppUtilsKt.createLazy(() -> "x").getValue());
        assertEquals("b", AppUtilsKt.pairToSingletonMap(new kotlin.Pair<>("a", "b")).get("a"));
    }
}
