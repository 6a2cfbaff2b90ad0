/*
 * Static helpers with no fields and no shared state, so each result depends only on the arguments,
 * the given Context, or Build values. One group re-creates small Kotlin standard-library routines:
 * singleton collections, sequences, floor modulus, HashMap sizing and random numbers in a range.
 * Another resolves theme attributes, colors and drawables, and builds tint filters, animators and
 * background-state updates; the theme lookups all go through resolveThemeAttribute. The XML
 * methods turn a named xml resource into one attribute map per matching tag, and the word loaders
 * also rely on integer-array resources whose values must line up, group by group, with their fixed
 * lists of tag names. The rest are app lookups (language and course indexes, comma-separated score
 * lists, prize images, quiz keys, game resource names) plus checks on installer, network,
 * emulator, layout direction and debuggability.
 */
package app.ui.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewParent;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleableRes;

import c.b.b.b.v.g;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.xmlpull.v1.XmlPullParserException;

public final class AppUtilsKt {
    /**
     * Wraps a pair as a one-entry map built by Collections.singletonMap, so the result is
     * immutable and put or remove on it throws UnsupportedOperationException. The parameter check
     * throws at once when the pair is null instead of failing later.
     */
    @NotNull
    public static final <K, V> Map<K, V> pairToSingletonMap(@NotNull Pair<? extends K, ? extends V> pair) {
        Intrinsics.checkNotNullParameter(pair, "pair");
        Map $this$apply = Collections.singletonMap(pair.getFirst(), pair.getSecond());
        Intrinsics.checkNotNullExpressionValue($this$apply, "java.util.Collections.si\u2026(pair.first, pair.second)");
        return $this$apply;
    }

    /**
     * Returns Arrays.asList over the given array, which is a fixed-size view: set writes through
     * to the array, while add or remove throws UnsupportedOperationException.
     */
    @NotNull
    public static final <T> List<T> arrayAsList(@NotNull T[] $this$asList) {
        Intrinsics.checkNotNullParameter($this$asList, "$this$asList");
        List $this$toList$iv = Arrays.asList($this$asList);
        Intrinsics.checkNotNullExpressionValue($this$toList$iv, "ArraysUtilJVM.asList(this)");
        return $this$toList$iv;
    }

    /**
     * Adapts an iterator to a lazy Sequence; because the iterator can be walked only once, the
     * resulting sequence can be iterated only once as well.
     */
    @NotNull
    public static final <T> Sequence<T> iteratorAsSequence(@NotNull Iterator<? extends T> $this$asSequence) {
        Intrinsics.checkNotNullParameter($this$asSequence, "$this$asSequence");
        return SequencesKt.asSequence($this$asSequence);
    }

    /**
     * Picks a collection for a later membership test against source. A Set comes back as is, and
     * an Iterable that is not a Collection is copied into a HashSet. A Collection is returned
     * uncopied when source is a Collection with fewer than two elements. Example: an ArrayList of
     * five elements with a three-element source list becomes a HashSet, while the same ArrayList
     * with a one-element source comes back unchanged.
     */
    public static final <T> Collection<T> convertToSetForSetOperationWith(@NotNull Iterable<? extends T> $this$convertToSetForSetOperationWith, @NotNull Iterable<? extends T> source)
    {
        Intrinsics.checkNotNullParameter($this$convertToSetForSetOperationWith, "$this$convertToSetForSetOperationWith");
        Intrinsics.checkNotNullParameter(source, "source");
        if ($this$convertToSetForSetOperationWith instanceof Set)
        {
            return (Collection)$this$convertToSetForSetOperationWith;
        }
        if (!($this$convertToSetForSetOperationWith instanceof Collection))
        {
            return CollectionsKt.toHashSet($this$convertToSetForSetOperationWith);
        }
        // A source that is only an Iterable never takes this shortcut, because its size is not
        // known without iterating it.
        if (source instanceof Collection && ((Collection)source).size() < 2)
        {
            return (Collection)$this$convertToSetForSetOperationWith;
        }
        Collection collection = (Collection)$this$convertToSetForSetOperationWith;
        // Only an ArrayList with more than two elements goes through CollectionsKt.toHashSet. Other
        // collections are returned unchanged.
        if (collection.size() > 2 && collection instanceof ArrayList)
        {
            return CollectionsKt.toHashSet($this$convertToSetForSetOperationWith);
        }
        return collection;
    }

    /**
     * Chooses which object to build from id: 1 yields a new e_2, and 0 or any other value yields a
     * new i. Each call creates a fresh instance, so no object is shared between callers.
     */
    public static c.b.b.b.v.d_2 createMotionSpec(int id)
    {
        if (id != 0)
        {
            if (id != 1)
            {
                return new c.b.b.b.v.i();
            }
            return new c.b.b.b.v.e_2();
        }
        return new c.b.b.b.v.i();
    }


    /**
     * Looks up attr in the theme of the view's context and returns the raw data of the resolved
     * value. The view's canonical class name is passed as the tag that appears in the error, so a
     * missing attribute throws IllegalArgumentException instead of giving a default.
     */
    public static int resolveViewThemeAttr(View view, @AttrRes int attr)
    {
        return resolveRequiredThemeAttribute(view.getContext(), attr, view.getClass().getCanonicalName());
    }

    /**
     * Prefers a referenced resource: when the attribute at index holds a nonzero resource id, the
     * ColorStateList is loaded through the context, which resolves it against the context's theme.
     * If there is no id, or that load gives null, the typed array's own value is returned, and
     * this can be null when the attribute is absent.
     */
    public static ColorStateList getThemeColorStateList(@NonNull Context context,
                                                        @NonNull TypedArray a, @StyleableRes int index)
    {
        if (a.hasValue(index))
        {
            // Same order: the referenced resource first, then a.getColorStateList(index).
            int resourceId = a.getResourceId(index, 0);
            if (resourceId != 0)
            {
                ColorStateList value = context.getColorStateList(resourceId);
                if (value != null)
                {
                    return value;
                }
            }
        }

        return a.getColorStateList(index);
    }


    /**
     * Scales the alpha of color2 by ratio, passes that alpha and color2 to c, then passes the
     * result and color1 to a. Example: an alpha of 200 with ratio 0.25 gives Math.round(50.0f) =
     * 50. The annotation limits ratio to the range 0 to 1.
     */
    @ColorInt
    public static int blendColorAlpha(@ColorInt int color1, @ColorInt int color2, @FloatRange(from = 0.0D, to = 1.0D) float ratio)
    {
        return b.h.d.a_2.a(b.h.d.a_2.c(color2, Math.round((float)Color.alpha(color2) * ratio)), color1);
    }

    /**
     * Linear interpolation: fraction 0 gives startValue, 1 gives endValue, and values outside that
     * range extrapolate. Example: start 10, end 20 and fraction 0.25 give 0.25 × 20 + 0.75 × 10 =
     * 12.5.
     */
    public static float lerp(float startValue, float endValue, float fraction)
    {
        return fraction * endValue + (1.0F - fraction) * startValue;
    }

    /**
     * Wraps one element, which may be null, in an immutable one-element list.
     */
    @NotNull
    public static final <T> List<T> toSingletonList(T $this$toSingletonList) {
        List $this$apply = Collections.singletonList($this$toSingletonList);
        Intrinsics.checkNotNullExpressionValue($this$apply, "java.util.Collections.singletonList(element)");
        return $this$apply;
    }

    /**
     * Walks every parse event of the named xml resource. Each start tag whose name equals typeTag
     * becomes a map from attribute name to value, added in document order, including matches
     * nested at any depth. The name is looked up in the app's own package; an unknown name gives
     * id 0, and getXml then throws Resources.NotFoundException before the try block, so that
     * exception reaches the caller. An IOException or XmlPullParserException ends the walk, and
     * the maps collected up to that point are returned.
     */
    public static ArrayList<HashMap<String, String>> parseXmlEntries(Context context, String resLoc, String typeTag) {
        int resId = context.getResources().getIdentifier(resLoc, "xml", context.getPackageName());
        XmlResourceParser xrp = context.getResources().getXml(resId);
        ArrayList<HashMap<String,String>> list = new ArrayList<>();
        try {
            int eventType = xrp.getEventType();
            while (eventType != XmlResourceParser.END_DOCUMENT) {
                // The comparison uses equals on the tag name, so matching is exact and
                // case-sensitive. A matching tag with no attributes still adds an empty map.
                if(eventType== XmlResourceParser.START_TAG) {
                    if (xrp.getName().equals(typeTag)) {
                        HashMap<String, String> dictionary = new HashMap<>();
                        for (int i = 0; i < xrp.getAttributeCount(); i++) {
                            dictionary.put(xrp.getAttributeName(i), xrp.getAttributeValue(i));
                        }
                        list.add(dictionary);
                    }
                }
                eventType = xrp.next();
            }
        } catch (IOException | XmlPullParserException e) {
        } finally {
            // Closing in finally releases the parser whether the walk reaches the end of the
            // document or stops on an exception.
            xrp.close();
        }
        return list;
    }

    /**
     * Behaves the same as parseXmlEntries: same resource lookup, same walk, one map per matching
     * start tag, and the same partial result when parsing fails.
     */
    public static ArrayList<HashMap<String, String>> parseXmlAttributeMaps(Context context,
                                                                           String resLoc, String typeTag) {
        int resId = context.getResources().getIdentifier(resLoc, "xml", context.getPackageName());
        XmlResourceParser xrp = context.getResources().getXml(resId);
        ArrayList<HashMap<String,String>> list = new ArrayList<>();
        try {
            int eventType = xrp.getEventType();
            while (eventType != XmlResourceParser.END_DOCUMENT) {
                if(eventType== XmlResourceParser.START_TAG) {
                    if (xrp.getName().equals(typeTag)) {
                        HashMap<String, String> dictionary = new HashMap<>();
                        for (int i = 0; i < xrp.getAttributeCount(); i++) {
                            dictionary.put(xrp.getAttributeName(i), xrp.getAttributeValue(i));
                        }
                        list.add(dictionary);
                    }
                }
                eventType = xrp.next();
            }
        } catch (IOException | XmlPullParserException e) {
        } finally {
            xrp.close();
        }
        return list;
    }

    /**
     * Lazy mapping: transform runs for an element only when the returned sequence is iterated, and
     * again on every later pass if the source sequence allows repeated iteration.
     */
    @NotNull
    public static final <T, R> Sequence<R> mapSequence(@NotNull Sequence<? extends T> $this$map,
                                                      @NotNull Function1<? super T, ? extends R> transform) {
        Intrinsics.checkNotNullParameter($this$map, "$this$map");
        Intrinsics.checkNotNullParameter(transform, "transform");
        return SequencesKt.map($this$map, transform);
    }

    /**
     * Returns an initial HashMap capacity large enough to hold expectedSize entries under a 0.75
     * load factor. Negative sizes are returned unchanged, and sizes 0 to 2 get one extra slot.
     * Sizes below 2^30 use size / 0.75 + 1; for example, 12 gives 16 + 1 = 17. Anything larger
     * gives Integer.MAX_VALUE.
     */
    public static final int hashMapCapacity(int expectedSize$receiver) {
        if (expectedSize$receiver < 0) return expectedSize$receiver;
        if (expectedSize$receiver < 3) return expectedSize$receiver + 1;
        if (expectedSize$receiver < 1 << 30) return (int)(expectedSize$receiver / 0.75f + 1.0f);
        return Integer.MAX_VALUE;
    }

    /**
     * Floor modulus for a positive divisor. The Java remainder keeps the dividend's sign; when it
     * is negative, r >> 31 is all one bits, so the mask lets other through and adds it back.
     * Example: -7 and 3 give -7 % 3 = -1, then (-1 >> 31) & 3 = 3, so the result is 2. A zero
     * divisor makes the % throw ArithmeticException.
     */
    public static final int floorMod(int $this$floorMod, int other) {
        int r$iv = $this$floorMod % other;
        return r$iv + (r$iv >> 31 & other);
    }

    /**
     * Returns a uniform int from an inclusive range and throws IllegalArgumentException for an
     * empty one. In the common case the exclusive upper bound is last + 1; for example, 1..6 calls
     * nextInt(1, 7).
     */
    public static final int nextInt(@NotNull Random $this$nextInt, @NotNull IntRange range) {
        Intrinsics.checkNotNullParameter($this$nextInt, "$this$nextInt");
        Intrinsics.checkNotNullParameter(range, "range");
        if (range.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Cannot get random in empty range: ");
            stringBuilder.append(range);
            throw new IllegalArgumentException(stringBuilder.toString());
        }
        int n2 = range.getLast();
        if (n2 < Integer.MAX_VALUE) {
            return $this$nextInt.nextInt(range.getFirst(), n2 + 1);
        }
        // When last is Integer.MAX_VALUE, last + 1 would overflow. The bounds are therefore
        // shifted down by one and the result up by one, which still covers first through
        // MAX_VALUE. A range that also starts at Integer.MIN_VALUE covers every int, so plain
        // nextInt() is used.
        int n3 = range.getFirst();
        if (n3 > Integer.MIN_VALUE) return $this$nextInt.nextInt(n3 - 1, n2) + 1;
        return $this$nextInt.nextInt();
    }

    /**
     * Same walk as parseXmlEntries with the tag name fixed to "item", so each item element, at any
     * depth, becomes one attribute map.
     */
    public static ArrayList<HashMap<String, String>> parseXmlItems(Context context, String resLoc) {
        int resId = context.getResources().getIdentifier(resLoc, "xml", context.getPackageName());
        XmlResourceParser xrp = context.getResources().getXml(resId);
        ArrayList<HashMap<String,String>> list = new ArrayList<>();
        try {
            int eventType = xrp.getEventType();
            while (eventType != XmlResourceParser.END_DOCUMENT) {
                if(eventType== XmlResourceParser.START_TAG) {
                    if (xrp.getName().equals("item")) {
                        HashMap<String, String> dictionary = new HashMap<>();
                        for (int i = 0; i < xrp.getAttributeCount(); i++) {
                            dictionary.put(xrp.getAttributeName(i), xrp.getAttributeValue(i));
                        }
                        list.add(dictionary);
                    }
                }
                eventType = xrp.next();
            }
        } catch (IOException | XmlPullParserException e) {
        } finally {
            xrp.close();
        }
        return list;
    }

    /**
     * Another copy of the parseXmlEntries walk; for the same arguments it returns the same list of
     * maps.
     */
    public static ArrayList<HashMap<String, String>> parseXmlElements(Context context,
                                                                      String resLoc, String typeTag) {
        int resId = context.getResources().getIdentifier(resLoc, "xml", context.getPackageName());
        XmlResourceParser xrp = context.getResources().getXml(resId);
        ArrayList<HashMap<String,String>> list = new ArrayList<>();
        try {
            int eventType = xrp.getEventType();
            while (eventType != XmlResourceParser.END_DOCUMENT) {
                if(eventType== XmlResourceParser.START_TAG) {
                    if (xrp.getName().equals(typeTag)) {
                        HashMap<String, String> dictionary = new HashMap<>();
                        for (int i = 0; i < xrp.getAttributeCount(); i++) {
                            dictionary.put(xrp.getAttributeName(i), xrp.getAttributeValue(i));
                        }
                        list.add(dictionary);
                    }
                }
                eventType = xrp.next();
            }
        } catch (IOException | XmlPullParserException e) {
        } finally {
            xrp.close();
        }
        return list;
    }

    /**
     * Reads word entries from several xml resources in order. For resource j it reads squareArr[j]
     * groups, and each group takes exactly ten start tags named typeTagArr[index]. index then
     * moves to the next name, carrying on across resources rather than restarting. Example: if
     * free_set_lengths2 begins 2, 1, the first file gives ten greetings1 entries then ten
     * greetings2 entries, and the second file gives ten greetings3 entries.
     */
    public static ArrayList<HashMap<String, String>> loadFreeSetWords(Context context,
                                                                      String[] resLocArr) {
        String[] typeTagArr = {"greetings1", "greetings2", "greetings3", "greetings4",
                "greetings5", "interests1", "interests2", "interests3", "interests4", "numbers1",
                "numbers2", "numbers3", "numbers4", "accommodation1", "essentials1", "essentials2",
                "indoors1", "indoors2", "clothing3", "clothing4", "adjectives1", "adjectives2",
                "animals1", "animals2", "body1", "body2", "countries1", "countries2", "food2",
                "food3", "emergencies1", "places1", "places2", "places3"};
        // This array needs an entry for every resource name, and its values may sum to at most the
        // 34 tag names. Otherwise an ArrayIndexOutOfBoundsException is thrown, which the catch
        // below does not handle.
        int[] squareArr = context.getResources().getIntArray(R.array.free_set_lengths2);
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        int index = 0;
        for(int j = 0; j < resLocArr.length; j++) {
            int resId = context.getResources().getIdentifier(resLocArr[j], "xml", context.getPackageName());
            XmlResourceParser xrp = context.getResources().getXml(resId);
            try {
                int eventType = xrp.getEventType();
                // A resource that is already at its end adds nothing, and its groups are skipped
                // without advancing index, so the next resource starts matching at the same tag
                // name.
                if(eventType != XmlResourceParser.END_DOCUMENT) {
                    for (int q = 0; q < squareArr[j]; q++) {
                        // collect ten matching tags per square, skipping every other event
                        for (int r = 0; r < 10; r++) {
                            // A text event, an end tag or a tag with another name does not count
                            // toward the ten. The else branch undoes the loop's increment, so the
                            // inner loop ends only after ten matching tags have been read.
                            if (eventType == XmlResourceParser.START_TAG && xrp.getName().equals(typeTagArr[index])) {
                                HashMap<String, String> dictionary = new HashMap<>();
                                for (int i = 0; i < xrp.getAttributeCount(); i++) {
                                    dictionary.put(xrp.getAttributeName(i), xrp.getAttributeValue(i));
                                }
                                list.add(dictionary);
                            } else
                                r--;
                            // Moving on after a match leaves the parser on the next event, so each
                            // new group starts where the previous group stopped within the same
                            // file.
                            eventType = xrp.next();
                        }
                        // Moves on once per group of ten, so index always equals the number of
                        // groups read so far across all resources.
                        index++;
                    }
                }
            } catch(IOException | XmlPullParserException e) {
            } finally {
                // Each resource's parser is closed before the next one opens. A parse error stops
                // reading that file only, and the outer loop continues with the next resource at
                // whatever index had been reached.
                xrp.close();
            }
        }
        return list;
    }

    /**
     * Same group-of-ten reading as loadFreeSetWords, with the tag list and group-count array
     * chosen by debugMode. When false, the full section list is used with search_lengths1. When
     * true, only the first 42 names, greetings1 through shopping4, are used with search_lengths3.
     * The chosen array must line up with resLocArr and with the chosen names, because index runs
     * through the names across all resources.
     */
    public static ArrayList<HashMap<String, String>> loadSearchWords(Context context,
                                                                     String[] resLocArr, boolean debugMode) {
        String[] typeTagArr;
        int[] squareArr;
        if (!debugMode) {
            typeTagArr = new String[]{"greetings1", "greetings2", "greetings3", "greetings4",
                    "greetings5", "greetings6", "greetings7", "greetings8", "interests1",
                    "interests2", "interests3", "interests4", "interests5", "interests6",
                    "interests7", "interests8", "interests9", "numbers1", "numbers2", "numbers3",
                    "numbers4", "accommodation1", "accommodation2", "essentials1", "essentials2",
                    "essentials3", "indoors1", "indoors2", "travel1", "travel2", "travel3",
                    "clothing1", "clothing2", "clothing3", "clothing4", "clothing5", "colors1",
                    "colors2", "shopping1", "shopping2", "shopping3", "shopping4",
                    "adjectives1", "adjectives2", "adjectives3", "adjectives4", "adjectives5",
                    "adjectives6", "adjectives7", "adjectives8", "adjectives9", "animals1",
                    "animals2", "animals3", "animals4", "animals5", "body1", "body2", "body3",
                    "body4", "feelings1", "feelings2", "countries1", "countries2", "countries3",
                    "countries4", "countries5", "countries6", "countries7", "countries8",
                    "countries9", "countries10", "countries11",
                    "eatingout1", "eatingout2", "eatingout3", "eatingout4", "food1", "food2", "food3",
                    "food4", "food5", "food6", "food7", "food8", "food9",
                    "keywords1", "keywords2", "language1", "language2", "language3", "school1",
                    "school2", "school3","school4", "school5",
                    "emergencies1", "emergencies2", "health1", "health2", "health3",
                    "directions1", "directions2", "places1", "places2", "places3", "places4",
                    "places5", "transport1", "transport2", "transport3", "transport4",
                    "family1", "family2", "family3", "family4", "family5",
                    "outdoors1", "outdoors2", "outdoors3", "planets", "weather1", "weather2",
                    "dates1", "dates2", "dates3", "dates4", "dates5",
                    "days1", "days2", "time1", "time2",
                    "verbs1", "verbs2", "verbs3", "verbs4", "verbs5", "verbs6",
                    "verbs7", "verbs8", "verbs9", "verbs10", "verbs11", "verbs12", "verbs13",
                    "jobs1", "jobs2", "jobs3", "work1", "work2", "religion1", "religion2",
                    "starsigns1", "starsigns2", "starsigns3",
                    "world1", "world2", "world3", "world4",
                    "more1", "more2", "more3", "more4", "more5", "more6", "more7", "more8",
                    "more9", "more10", "more11", "more12", "more13", "more14", "more15"};
            squareArr = context.getResources().getIntArray(R.array.search_lengths1);
        } else {
            typeTagArr = new String[]{"greetings1", "greetings2", "greetings3", "greetings4",
                    "greetings5", "greetings6", "greetings7", "greetings8", "interests1",
                    "interests2", "interests3", "interests4", "interests5", "interests6",
                    "interests7", "interests8", "interests9", "numbers1", "numbers2", "numbers3",
                    "numbers4", "accommodation1", "accommodation2", "essentials1", "essentials2",
                    "essentials3", "indoors1", "indoors2", "travel1", "travel2", "travel3",
                    "clothing1", "clothing2", "clothing3", "clothing4", "clothing5", "colors1",
                    "colors2", "shopping1", "shopping2", "shopping3", "shopping4"};
            squareArr = context.getResources().getIntArray(R.array.search_lengths3);
        }
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        int index = 0;
        for(int j = 0; j < resLocArr.length; j++) {
            int resId = context.getResources().getIdentifier(resLocArr[j], "xml", context.getPackageName());
            XmlResourceParser xrp = context.getResources().getXml(resId);
            try {
                int eventType = xrp.getEventType();
                // As in loadFreeSetWords, an empty resource consumes no names, so later resources
                // shift onto earlier sections of the list.
                if(eventType != XmlResourceParser.END_DOCUMENT) {
                    for (int q = 0; q < squareArr[j]; q++) {
                        // collect ten matching tags per square, skipping every other event
                        for (int r = 0; r < 10; r++) {
                            if (eventType == XmlResourceParser.START_TAG && xrp.getName().equals(typeTagArr[index])) {
                                HashMap<String, String> dictionary = new HashMap<>();
                                for (int i = 0; i < xrp.getAttributeCount(); i++) {
                                    dictionary.put(xrp.getAttributeName(i), xrp.getAttributeValue(i));
                                }
                                list.add(dictionary);
                            } else
                                r--;
                            eventType = xrp.next();
                        }
                        index++;
                    }
                }
            } catch(IOException | XmlPullParserException e) {
            } finally {
                xrp.close();
            }
        }
        return list;
    }

    /**
     * Mirrors loadSearchWords, but both name lists have numbers5 and numbers6 after numbers4,
     * which moves every later name two places along. When suppressWarnings is false, the full list
     * is used with search_lengths2. When true, the first 44 names, ending at shopping4, are used
     * with search_lengths4.
     */
    public static ArrayList<HashMap<String, String>> loadSearchWordsExtended(Context context,
                                                                             String resLocArr[], boolean suppressWarnings) {
        String[] typeTagArr;
        int[] squareArr;
        if (!suppressWarnings) {
            typeTagArr = new String[]{"greetings1", "greetings2", "greetings3", "greetings4",
                    "greetings5", "greetings6", "greetings7", "greetings8", "interests1",
                    "interests2", "interests3", "interests4", "interests5", "interests6",
                    "interests7", "interests8", "interests9", "numbers1", "numbers2", "numbers3",
                    "numbers4", "numbers5", "numbers6", "accommodation1", "accommodation2", "essentials1", "essentials2",
                    "essentials3", "indoors1", "indoors2", "travel1", "travel2", "travel3",
                    "clothing1", "clothing2", "clothing3", "clothing4", "clothing5", "colors1",
                    "colors2", "shopping1", "shopping2", "shopping3", "shopping4",
                    "adjectives1", "adjectives2", "adjectives3", "adjectives4", "adjectives5",
                    "adjectives6", "adjectives7", "adjectives8", "adjectives9", "animals1",
                    "animals2", "animals3", "animals4", "animals5", "body1", "body2", "body3",
                    "body4", "feelings1", "feelings2", "countries1", "countries2", "countries3",
                    "countries4", "countries5", "countries6", "countries7", "countries8",
                    "countries9", "countries10", "countries11",
                    "eatingout1", "eatingout2", "eatingout3", "eatingout4", "food1", "food2", "food3",
                    "food4", "food5", "food6", "food7", "food8", "food9",
                    "keywords1", "keywords2", "language1", "language2", "language3", "school1",
                    "school2", "school3","school4", "school5",
                    "emergencies1", "emergencies2", "health1", "health2", "health3",
                    "directions1", "directions2", "places1", "places2", "places3", "places4",
                    "places5", "transport1", "transport2", "transport3", "transport4",
                    "family1", "family2", "family3", "family4", "family5",
                    "outdoors1", "outdoors2", "outdoors3", "planets", "weather1", "weather2",
                    "dates1", "dates2", "dates3", "dates4", "dates5",
                    "days1", "days2", "time1", "time2",
                    "verbs1", "verbs2", "verbs3", "verbs4", "verbs5", "verbs6",
                    "verbs7", "verbs8", "verbs9", "verbs10", "verbs11", "verbs12", "verbs13",
                    "jobs1", "jobs2", "jobs3", "work1", "work2", "religion1", "religion2",
                    "starsigns1", "starsigns2", "starsigns3",
                    "world1", "world2", "world3", "world4",
                    "more1", "more2", "more3", "more4", "more5", "more6", "more7", "more8",
                    "more9", "more10", "more11", "more12", "more13", "more14", "more15"};
            squareArr = context.getResources().getIntArray(R.array.search_lengths2);
        } else {
            typeTagArr = new String[]{"greetings1", "greetings2", "greetings3", "greetings4",
                    "greetings5", "greetings6", "greetings7", "greetings8", "interests1",
                    "interests2", "interests3", "interests4", "interests5", "interests6",
                    "interests7", "interests8", "interests9", "numbers1", "numbers2", "numbers3",
                    "numbers4", "numbers5", "numbers6", "accommodation1", "accommodation2", "essentials1", "essentials2",
                    "essentials3", "indoors1", "indoors2", "travel1", "travel2", "travel3",
                    "clothing1", "clothing2", "clothing3", "clothing4", "clothing5", "colors1",
                    "colors2", "shopping1", "shopping2", "shopping3", "shopping4"};
            squareArr = context.getResources().getIntArray(R.array.search_lengths4);
        }
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        int index = 0;
        for(int j = 0; j < resLocArr.length; j++) {
            int resId = context.getResources().getIdentifier(resLocArr[j], "xml", context.getPackageName());
            XmlResourceParser xrp = context.getResources().getXml(resId);
            try {
                int eventType = xrp.getEventType();
                if(eventType != XmlResourceParser.END_DOCUMENT) {
                    for (int q = 0; q < squareArr[j]; q++) {
                        // collect ten matching tags per square, skipping every other event
                        for (int r = 0; r < 10; r++) {
                            if (eventType == XmlResourceParser.START_TAG && xrp.getName().equals(typeTagArr[index])) {
                                HashMap<String, String> dictionary = new HashMap<>();
                                for (int i = 0; i < xrp.getAttributeCount(); i++) {
                                    dictionary.put(xrp.getAttributeName(i), xrp.getAttributeValue(i));
                                }
                                list.add(dictionary);
                            } else
                                r--;
                            eventType = xrp.next();
                        }
                        index++;
                    }
                }
            } catch(IOException | XmlPullParserException e) {
            } finally {
                xrp.close();
            }
        }
        return list;
    }

    /**
     * Maps six integer codes to blend modes. Any other value, including 0 and negatives, returns
     * defaultMode unchanged, which may itself be null.
     */
    public static PorterDuff.Mode parseTintMode(int value, PorterDuff.Mode defaultMode)
    {
        if (value == 3)
        {
            return PorterDuff.Mode.SRC_OVER;
        }
        else if (value == 5)
        {
            return PorterDuff.Mode.SRC_IN;
        }
        else if (value == 9)
        {
            return PorterDuff.Mode.SRC_ATOP;
        }
        else {
            switch (value)
            {
                case 14:
                    return PorterDuff.Mode.MULTIPLY;
                case 15:
                    return PorterDuff.Mode.SCREEN;
                case 16:
                    return PorterDuff.Mode.ADD;
                default:
                    return defaultMode;
            }
        }
    }

    /**
     * Makes the set last as long as its longest child. For each animator the start delay is added
     * to the duration and the maximum is kept, then a no-op ValueAnimator of that length is
     * inserted first. Example: children with a 100 ms delay plus 300 ms, and a 0 ms delay plus 350
     * ms, give a 400 ms placeholder. The list is modified in place, so it must support add; a
     * fixed-size list such as the one from arrayAsList throws UnsupportedOperationException. An
     * empty list gets a placeholder of duration 0.
     */
    public static void playAnimatorsTogether(AnimatorSet set, List<Animator> animators)
    {
        long totalDuration = 0L;
        int animatorSetLength = animators.size();
        for (int i = 0; i < animatorSetLength; i++) {
            Animator animator = animators.get(i);
            long duration = animator.getStartDelay() + animator.getDuration();
            totalDuration = Math.max(totalDuration, duration);
        }
        Animator dummy = ValueAnimator.ofInt(0, 0);
        dummy.setDuration(totalDuration);
        animators.add(0, dummy);

        set.playTogether(animators);
    }

    /**
     * Resolves the attribute against the context's theme; because resolveRefs is true, references
     * are followed to their final value. Returns null when the theme does not define the
     * attribute, and the methods below treat null as missing.
     */
    @Nullable
    public static TypedValue resolveThemeAttribute(@NonNull Context context, @AttrRes int attributeResId)
    {
        TypedValue tv = new TypedValue();
        boolean resolved = context.getTheme().resolveAttribute(attributeResId, tv, true);
        return resolved ? tv : null;
    }
    /**
     * Returns the boolean only when the attribute resolves to a boolean-typed value, with any
     * nonzero data counting as true. A missing attribute, or one of another type such as a plain
     * integer, gives defaultValue.
     */
    public static boolean resolveThemeBoolean(@NonNull Context context, @AttrRes int attributeResId, boolean defaultValue) {
        TypedValue tv = resolveThemeAttribute(context, attributeResId);
        return (tv != null && tv.type == TypedValue.TYPE_INT_BOOLEAN) ? (tv.data != 0) : defaultValue;
    }
    /**
     * Throws IllegalArgumentException naming tag and the attribute's resource name when the theme
     * lacks the attribute. Otherwise returns the raw data word, whose meaning depends on the
     * resolved value's type.
     */
    public static int resolveRequiredThemeAttribute(@NonNull Context context,
                                             @AttrRes int attributeResId, @NonNull String tag)
    {
        TypedValue tv = resolveThemeAttribute(context, attributeResId);

        if (tv == null) {
            throw new IllegalArgumentException(
                    String.format(
                            "%1$s requires a value for the %2$s attribute to be set in your app theme. You "
                                    + "can either set the attribute in your theme or update your theme to inherit from "
                                    + "Theme.MaterialComponents (or a descendant).",
                            tag,
                            context.getResources().getResourceName(attributeResId)));
        }
        return tv.data;
    }

    /**
     * Computes a position in a language list from the chosen index. The count starts at
     * indexChosen, plus one when skipPrimary is set, and plus one more when learning "ja" with
     * indexChosen 2. When the interface and learned languages are the same, the result is simply
     * indexChosen - 1, and both bumps are discarded. Otherwise type 1 walks the first code list
     * and any other type the second. The walk adds one for each code before the interface language
     * and subtracts one if the learned language is among those codes.
     */
    public static int computeLanguageIndex(int indexChosen, String languageToLearn,
                                              @NonNull String userInterfaceLanguage,
                                              boolean skipPrimary, int type)
    {
        String[] priIdCodes = {"en", "es", "fr", "ru", "pt", "it", "de", "sv", "cs", "nl", "pl",
                "da", "fi", "ro"};
        String[] altIdCodes = {"en", "chs", "cht", "ja", "ko", "th", "vi", "tr", "in", "ms", "fa",
                "ar", "km", "ne", "hi"};
        int y = indexChosen;
        if(skipPrimary) y++;
        if(languageToLearn.equals("ja") && indexChosen==2) y++;
        if (type == 1) {
            if(!userInterfaceLanguage.equals(languageToLearn)) {
                // Example with type 1, indexChosen 3, no skip, learning "es" and interface "fr":
                // "en" adds one (4), "es" subtracts then adds (4), and "fr" stops the loop, giving
                // 4. An interface language missing from the list lets the loop run through every
                // code.
                for(int i = 0; i < priIdCodes.length; i++) {
                    if(priIdCodes[i].equals(languageToLearn)) y--;
                    if(userInterfaceLanguage.equals(priIdCodes[i])) break;
                    y++;
                }
            } else {
                y = indexChosen - 1;
            }
        } else {
            if(!userInterfaceLanguage.equals(languageToLearn)) {
                // Same counting over the second list. Both lists begin with "en", so an English
                // interface stops the loop on its first step and leaves the count unchanged.
                for(int i = 0; i < altIdCodes.length; i++) {
                    if(altIdCodes[i].equals(languageToLearn)) y--;
                    if(userInterfaceLanguage.equals(altIdCodes[i])) break;
                    y++;
                }
            } else {
                y = indexChosen - 1;
            }
        }
        return y;
    }


    /**
     * Returns a row index from the course type and the learned language. For the ten listed
     * languages, "Course" gives 0, "Easy" gives 2 and any other type gives 4. For every other
     * language, "Course" gives 1, "Easy" gives 3 and any other type gives 5. Matching is
     * case-sensitive, so "course" falls through to the default.
     */
    public static int getCourseTypeIndex(@NonNull String courseType,
                                         @NonNull String languageToLearn)
    {
        int height = 5;
        if(languageToLearn.equals("cs") || languageToLearn.equals("fa") ||
                languageToLearn.equals("fr") || languageToLearn.equals("de") ||
                languageToLearn.equals("it") || languageToLearn.equals("pt") ||
                languageToLearn.equals("es") || languageToLearn.equals("ru") ||
                languageToLearn.equals("sv") || languageToLearn.equals("vi")) {
            height = 4;
            if (courseType.equals("Course")) {
                return 0;
            } else if (courseType.equals("Easy")) {
                return 2;
            }
        } else {
            if (courseType.equals("Course")) {
                return 1;
            } else if (courseType.equals("Easy")) {
                return 3;
            }
        }
        return height;
    }

    /**
     * Wraps one element, possibly null, in an immutable one-element set.
     */
    @NonNull
    public static final <T> Set<T> toSingletonSet(T $this$toSingletonSet)
    {
        Set $this$apply = Collections.singleton($this$toSingletonSet);
        Intrinsics.checkNotNullExpressionValue($this$apply, "java.util.Collections.singleton(element)");
        return $this$apply;
    }

    /**
     * Picks a prize image name by thresholds on the total. 0 keeps the empty image; 1–24 gives
     * grapes, 25–36 strawberry, 37–49 silver cup, 50–61 gold cup, 62–74 red gem, 75–86 green gem,
     * 87–99 pink gem, and exactly 100 the turquoise gem. Example: 40 fails the <25 and <37 tests
     * and stops at <50, giving the silver cup. Negative totals land in the first bucket, and
     * totals above 100 keep the empty image.
     */
    public static String getPrizeImageName(int currentWordPairsTotal) {
        String prizeImageName = "a_prize_empty100";
        if (currentWordPairsTotal != 0) {
            if (currentWordPairsTotal < 25) {
                prizeImageName = "a_prize_grapes";
            } else if (currentWordPairsTotal < 37) {
                prizeImageName = "a_prize_strawberry";
            } else if (currentWordPairsTotal < 50) {
                prizeImageName = "a_prize_silvercup";
            } else if (currentWordPairsTotal < 62) {
                prizeImageName = "a_prize_goldcup";
            } else if (currentWordPairsTotal < 75) {
                prizeImageName = "a_prize_gemred";
            } else if (currentWordPairsTotal < 87) {
                prizeImageName = "a_prize_gemgreen";
            } else if (currentWordPairsTotal < 100) {
                prizeImageName = "a_prize_gempink";
            } else if (currentWordPairsTotal == 100) {
                prizeImageName = "a_prize_gemturq";
            }
        }
        return prizeImageName;
    }

    /** The number of a language's data files (easy1_<n>): 1 for Latin script, 2 for the others. */
    public static int getLanguageNumber(String language) {
        return getLanguageScriptType(language);
    }

    /**
     * Returns 2 for each of the fourteen listed codes, the same codes as the second list in
     * computeLanguageIndex without "en". Every other string, including unknown codes, gives 1.
     * Matching is exact and case-sensitive, and a null argument throws NullPointerException.
     */
    public static int getLanguageScriptType(String languageToLearn) {
        int scriptType = 1;
        if (languageToLearn.equals("chs")
                || languageToLearn.equals("cht")
                || languageToLearn.equals("ja")
                || languageToLearn.equals("ko")
                || languageToLearn.equals("th")
                || languageToLearn.equals("vi")
                || languageToLearn.equals("tr")
                || languageToLearn.equals("in")
                || languageToLearn.equals("ms")
                || languageToLearn.equals("fa")
                || languageToLearn.equals("ar")
                || languageToLearn.equals("km")
                || languageToLearn.equals("ne")
                || languageToLearn.equals("hi")) scriptType = 2;
        return scriptType;
    }

    /**
     * Turns a stored comma-separated score string into exactly squareTotal entries, each between
     * "0" and "100". The literal "0" means no scores yet and gives squareTotal zeros. Otherwise
     * each field is clamped: above 100 becomes "100", and zero, negative or unparsable fields
     * become "0". Values from 1 to 100 keep their original text. The list is then padded with "0"
     * or cut from the end. Example: "30,abc,150" with squareTotal 5 gives 30, 0, 100, 0, 0.
     */
    public static ArrayList<String> parseScoreList(int squareTotal, String scoreList) {
        ArrayList<String> listToReturn = new ArrayList<>();
        if (scoreList.equals("0"))
        {
            for (int i = 0; i < squareTotal; i++) {
                listToReturn.add(i, "0");
            }
        } else {
            // String.split drops trailing empty fields, so "40,," parses as a single score before
            // padding. A field with spaces fails parseInt and becomes "0".
            String[] arrayScores = scoreList.split(",");
            listToReturn = new ArrayList<>(Arrays.asList(arrayScores));
            for (int j = 0; j < listToReturn.size(); j++) {
                int num;
                String arrayScore = listToReturn.get(j);
                try {
                    num = Integer.parseInt(arrayScore);
                    if (num > 100) {
                        listToReturn.set(j, "100");
                    } else if (num <= 0) {
                        listToReturn.set(j, "0");
                    }
                } catch (NumberFormatException ex) {
                    listToReturn.set(j, "0");
                }
            }
            int tempSize = listToReturn.size();
            if (tempSize < squareTotal) {
                for (int h = 0; h < squareTotal - tempSize; h++) {
                    listToReturn.add(tempSize + h, "0");
                }
            } else if (tempSize > squareTotal) {
                // Removes from the end backward: with six entries and squareTotal 4, indexes 5
                // then 4 are removed, so no earlier index shifts during the loop.
                for (int h2 = 1; h2 <= tempSize - squareTotal; h2++) {
                    listToReturn.remove(tempSize - h2);
                }
            }
        }
        return listToReturn;
    }

    /**
     * Copies the first entry in the map's iteration order into an immutable one-entry map, and any
     * further entries are dropped. An empty map makes iterator().next() throw
     * NoSuchElementException.
     */
    public static final <K, V> Map<K, V> toSingleEntryMap(Map<? extends K, ? extends V> $this$toSingletonMap) {
        Intrinsics.checkNotNullParameter($this$toSingletonMap, "$this$toSingletonMap");
        Map.Entry<? extends K, ? extends V> singleEntry = $this$toSingletonMap.entrySet().iterator().next();
        Map $this$apply = Collections.singletonMap(singleEntry.getKey(), singleEntry.getValue());
        Intrinsics.checkNotNullExpressionValue($this$apply, "with(entries.iterator().\u2026ingletonMap(key, value) }");
        return $this$apply;
    }

    /**
     * Appends one element as text. When a transform is given, it decides the text. Otherwise a
     * Character is appended as a single char, a CharSequence or null is appended as is, and any
     * other object goes through String.valueOf. Under Appendable's contract, a null sequence
     * appends the four characters "null".
     */
    public static final <T> void appendElement(Appendable $this$appendElement, T element, Function1<? super T, ? extends CharSequence> transform) throws IOException {
        Intrinsics.checkNotNullParameter($this$appendElement, "$this$appendElement");
        CharSequence text;
        if (transform != null) {
            text = (CharSequence)transform.invoke(element);
        } else if (element != null && !(element instanceof CharSequence)) {
            if (element instanceof Character) {
                $this$appendElement.append(((Character)element).charValue());
                return;
            }
            text = String.valueOf(element);
        } else {
            text = (CharSequence)element;
        }
        $this$appendElement.append(text);
    }

    /**
     * Returns null when the tint list or the mode is missing, so no filter is built without both.
     * Otherwise the filter uses the tint color matching the drawable's current state, or
     * transparent when no state in the list matches.
     */
    @Nullable
    public static PorterDuffColorFilter createTintFilter(Drawable drawableContainer, ColorStateList colorStateList,
                                                         PorterDuff.Mode tintMode)
    {
        if (colorStateList == null || tintMode == null)
        {
            return null;
        }
        int currentColor = colorStateList.getColorForState(drawableContainer.getState(), Color.TRANSPARENT);
        return new PorterDuffColorFilter(currentColor, tintMode);
    }

    /**
     * Records a new best for one square in the comma-separated list. The field at squareIndex is
     * replaced only when pointsScored beats the stored value, with an unparsable stored value
     * counting as 0, and the list is rejoined with commas. Example: "10,20,30" with 25 at index 1
     * gives "10,25,30", while 15 at index 1 leaves it as is. A string with no comma, an index past
     * the end, or a score that is not higher returns scoreList itself.
     */
    public static String updateScoreList(String scoreList, int pointsScored, int squareIndex) {
        String newList;
        if (scoreList.contains(",")) {
            String[] arrayScores = scoreList.split(",");
            ArrayList<String> listToUpdate = new ArrayList<>(Arrays.asList(arrayScores));
            if (squareIndex < listToUpdate.size()) {
                String arrayScore = listToUpdate.get(squareIndex);
                int previousPointsScored;
                try {
                    previousPointsScored = Integer.parseInt(arrayScore);
                } catch (NumberFormatException ex) {
                    previousPointsScored = 0;
                }
                if (pointsScored > previousPointsScored) {
                    newList = "";
                    listToUpdate.set(squareIndex, Integer.toString(pointsScored));
                    for (int j = 0; j < listToUpdate.size(); j++) {
                        newList = newList + listToUpdate.get(j);
                        if (j != listToUpdate.size() - 1) {
                            newList = newList + ",";
                        }
                    }
                    return newList;
                }
            }
        }
        newList = scoreList;
        return newList;
    }

    /**
     * True only when the installer package name reported for this app is non-null and begins with
     * the store's vending package prefix. An app installed any other way has a null or different
     * installer name and gets false.
     */
    public static boolean isInstalledFromPlayStore(@NonNull Context context)
    {
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());

        return installerPackageName != null && installerPackageName.startsWith("com.android.vending");
    }

    /**
     * Uses the active-network query: no active network gives false, otherwise the result is that
     * network's connected state.
     */
    public static boolean isNetworkConnected(@NonNull Context context)
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork;
        activeNetwork = cm.getActiveNetworkInfo();
        if(activeNetwork == null) return false;
        return activeNetwork.isConnected();
    }

    /**
     * Returns the real size of any Collection and default1 for any other Iterable, without
     * iterating it.
     */
    public static final <T> int collectionSizeOrDefault(@NotNull Iterable<? extends T> $this$collectionSizeOrDefault, int
            default1) {
        Intrinsics.checkNotNullParameter($this$collectionSizeOrDefault, "$this$collectionSizeOrDefault");
        return $this$collectionSizeOrDefault instanceof Collection
                ? ((Collection)$this$collectionSizeOrDefault).size()
                : default1;
    }

    //Comparison Util
    public static final <T extends Comparable<?>> int compareNullable(T value1, T value2) {
        // Orders nulls first. The same reference, including two nulls, compares as equal; a null
        // first argument is less and a null second argument is greater. Otherwise compareTo
        // decides, which throws ClassCastException when the two objects are not mutually
        // comparable.
        if (value1 == value2) {
            return 0;
        }
        if (value1 == null) {
            return -1;
        }
        if (value2 == null) {
            return 1;
        }
        return ((Comparable)value1).compareTo(value2);
    }

    /**
     * Builds an ObjectAnimator on the widget with the property c_2.a and evaluator b_2.a, ending
     * at a new e_2 made from the center and endRadius. On API 21 and later, the widget's current
     * reveal info supplies, through its c field, the start radius of a platform circular reveal at
     * the same center, and both animators play together. The widget is cast to View for that call,
     * so it must be one. The center coordinates are truncated to int for the reveal.
     */
    public static Animator createCircularRevealAnimator(c.b.b.b.l.d_2 circularRevealWidget, float centerX, float centerY, float endRadius)
    {
        ObjectAnimator revealInfoAnimator =
                ObjectAnimator.ofObject(circularRevealWidget,
                        c.b.b.b.l.d_2.c_2.a,
                        c.b.b.b.l.d_2.b_2.a,
                        new c.b.b.b.l.d_2.e_2(centerX, centerY, endRadius));

        // the circular reveal part needs API 21
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
        {
            return revealInfoAnimator;
        }

        c.b.b.b.l.d_2.e_2 revealInfoEnd = circularRevealWidget.getRevealInfo();
        // Checked before c is read, so a missing reveal info fails with this message instead of a
        // NullPointerException.
        if (revealInfoEnd == null) {
            throw new IllegalStateException(
                    "Caller must set a non-null RevealInfo before calling this.");
        }

        float endRevealRadius = revealInfoEnd.c;
        Animator circularRevealAnimator =
                ViewAnimationUtils.createCircularReveal(
                        (View) circularRevealWidget, (int) centerX, (int) centerY, endRevealRadius, endRadius);

        AnimatorSet animators = new AnimatorSet();
        animators.playTogether(revealInfoAnimator, circularRevealAnimator);

        return animators;
    }


    /**
     * Acts only when the background is a g: value is stored into field o of its d state, and w is
     * called only if the stored value differs. Any other background is left alone, and an
     * unchanged value skips the w call.
     */
    public static void setBackgroundInterpolation(View view, float value)
    {
        Drawable drawable = view.getBackground();
        if (drawable instanceof g)
        {
            g shapeDrawable = (g) drawable;
            g.b_2 drawableState = shapeDrawable.d;
            if (drawableState.o != value)
            {
                drawableState.o = value;
                shapeDrawable.w();
            }
        }
    }

    /**
     * Euclidean distance through Math.hypot, which avoids overflow in the squared terms. Example:
     * (0, 0) to (3, 4) gives 5.
     */
    public static float distanceBetween(float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        return (float) Math.hypot(dx, dy);
    }

    /**
     * Runs only when the drawable's d.b object exists and its a flag is set. It sums getElevation
     * of each ancestor that is a View, stopping at the first parent that is not a View, and the
     * view's own elevation is left out. The sum is stored in d.n, and w is called only when the
     * stored value changes. Example: parents with elevations 4 and 2 store 6.
     */
    public static void updateElevationFromParents(View view, g drawable)
    {
        c.b.b.b.n.a_2 elevationOverlay = drawable.d.b;
        if (elevationOverlay != null && elevationOverlay.a)
        {
            float elevation = 0;
            // sum the elevations of all parent views
            for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent())
            {
                elevation += ((View) parent).getElevation();
            }
            g.b_2 drawableState = drawable.d;
            if (drawableState.n != elevation)
            {
                drawableState.n = elevation;
                drawable.w();
            }
        }
    }

    /**
     * When ignoring case, both upper-case and lower-case forms are compared, which also matches
     * characters whose upper-case forms differ but whose lower-case forms agree. Example: 'a' and
     * 'A' match under either mapping. Only single-char mappings are used.
     */
    public static final boolean charsEqualIgnoreCase(char char1, char char2, boolean ignoreCase) {
        if (!ignoreCase) {
            return char1 == char2;
        }
        return char1 == char2 || Character.toUpperCase(char1) == Character.toUpperCase(char2) || Character.toLowerCase(char1) == Character.toLowerCase(char2);
    }


    /**
     * Returns the resolved attribute's raw data, or defaultValue when the theme does not define
     * it. Unlike resolveRequiredThemeAttribute, it never throws for a missing attribute.
     */
    public static int resolveDataOrDefault(@NonNull Context context, @AttrRes int attributeResId,
                                           int defaultValue)
    {
        TypedValue tv = resolveThemeAttribute(context, attributeResId);
        if (tv != null) {
            return tv.data;
        }
        return defaultValue;
    }

    /**
     * Same lookup order as getThemeColorStateList: a nonzero resource id is loaded through the
     * context first, and the typed array's own value is the fallback, which may be null.
     */
    @Nullable
    public static ColorStateList getColorStateListFromArray(@NonNull Context context,
                                                            @NonNull TypedArray attributes, @StyleableRes int index)
    {
        if (attributes.hasValue(index))
        {
            int resourceId = attributes.getResourceId(index, 0);
            if (resourceId != 0)
            {
                ColorStateList value = context.getColorStateList(resourceId);
                if (value != null)
                {
                    return value;
                }
            }
        }

        return attributes.getColorStateList(index);
    }

    /**
     * Drawable version of the same order. The referenced id is loaded with context.getDrawable,
     * and the typed array builds the drawable itself only when there is no id or that load returns
     * null.
     */
    @Nullable
    public static Drawable getDrawableFromArray(
            @NonNull Context context, @NonNull TypedArray attributes, @StyleableRes int index)
    {
        if (attributes.hasValue(index))
        {
            int resourceId = attributes.getResourceId(index, 0);
            if (resourceId != 0)
            {
                Drawable value = context.getDrawable(resourceId);
                if (value != null)
                {
                    return value;
                }
            }
        }
        return attributes.getDrawable(index);
    }


    /**
     * Wraps the initializer in a Kotlin Lazy using the library's default synchronized mode. The
     * initializer runs at most once, on the first read of value, and the cached result is returned
     * on every later read.
     */
    @NotNull
    public static final <T> Lazy<T> createLazy(@NotNull Function0<? extends T> initializer) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        return LazyKt.lazy(initializer);
    }

    /**
     * Maps a short quiz code to a storage key name. Unknown codes return the empty string, while
     * "alpq" and "thq" both get the default "KEY_ALPHABET_QUIZ". Matching is exact and
     * case-sensitive, and a null code throws NullPointerException.
     */
    public static String getQuizKey(String quizType)
    {
        String key = "KEY_ALPHABET_QUIZ";
        if(quizType.equals("course")) {
            key = "KEY_COURSE";
        } else if(quizType.equals("easy")) {
            key = "KEY_EASY";
        } else if(quizType.equals("pb")) {
            key = "ZZZ_KEY_LS";
        } else if(quizType.equals("fc")) {
            key = "ZZZ_KEY_FC";
        } else if(quizType.equals("mg")) {
            key = "ZZZ_KEY_MTQ1";
        } else if(quizType.equals("tq")) {
            key = "ZZZ_KEY_DQ1";
        } else if(quizType.equals("wq2")) {
            key = "ZZZ_KEY_WQ2";
        } else if(quizType.equals("pq1")) {
            key = "ZZZ_KEY_PQ1";
        } else if(quizType.equals("pq2")) {
            key = "ZZZ_KEY_PQ2";
        } else if(quizType.equals("pq3")) {
            key = "ZZZ_KEY_PQ3";
        } else if(quizType.equals("pq4")) {
            key = "ZZZ_KEY_PQ4";
        } else if(quizType.equals("lq1")) {
            key = "ZZZ_KEY_LQ";
        } else if(quizType.equals("lq2")) {
            key = "ZZZ_KEY_LQ2";
        } else if(quizType.equals("mq1")) {
            key = "ZZZ_KEY_MQ1";
        } else if(quizType.equals("mq2")) {
            key = "ZZZ_KEY_MQ2";
        } else if(quizType.equals("wq1")) {
            key = "ZZZ_KEY_WQ";
        } else if(quizType.equals("alpq")) {
            key = "KEY_ALPHABET_QUIZ";
        } else if(quizType.equals("koq")) {
            key = "KEY_HANGUL_QUIZ";
        } else if(quizType.equals("thq")) {
            // keeps the default key
        } else if(quizType.equals("hgq")) {
            key = "KEY_HIRAGANA_QUIZ";
        } else if(quizType.equals("kkq")) {
            key = "KEY_KATAKANA_QUIZ";
        } else if(quizType.equals("kjq")) {
            key = "KEY_KANJI_QUIZ";
        } else {
            key = "";
        }
        return key;
    }

    /**
     * Splits game indexes into bands of 20: below 20 gives games1, 20–39 games2, 40–59 games3,
     * 60–79 games4, and 80 or more games5. An alternate of 1 adds the suffix _1 and any other
     * value adds _2. Example: 45 with alternate 2 gives "games3_2". Negative indexes fall into the
     * first band.
     */
    public static String getGameResourceName(int gameIndex, int alternate)
    {
        String resName;
        if (gameIndex < 20) {
            if(alternate==1) {
                resName = "games1_1";
            } else {
                resName = "games1_2";
            }
        } else if (gameIndex < 40) {
            if(alternate==1) {
                resName = "games2_1";
            } else {
                resName = "games2_2";
            }
        } else if (gameIndex < 60) {
            if(alternate==1) {
                resName = "games3_1";
            } else {
                resName = "games3_2";
            }
        } else if (gameIndex < 80) {
            if(alternate==1) {
                resName = "games4_1";
            } else {
                resName = "games4_2";
            }
        } else {
            if(alternate==1) {
                resName = "games5_1";
            } else {
                resName = "games5_2";
            }
        }
        return resName;
    }

    /**
     * True when Build.MODEL or Build.DEVICE equals one of four fixed names exactly. Partial
     * matches and other letter cases are not recognized.
     */
    public static boolean isEmulator() {
        String buildModel = Build.MODEL;
        String buildDevice = Build.DEVICE;
        return buildModel.equals("virtual") ||
                buildModel.equals("virtual machine") ||
                buildModel.equals("generic") ||
                buildModel.equals("sdk") ||
                buildDevice.equals("virtual") ||
                buildDevice.equals("virtual machine") ||
                buildDevice.equals("generic") ||
                buildDevice.equals("sdk");
    }

    public static boolean isRtl(View view) {
        return view.getLayoutDirection() == 1; //0 is from left to right, 1 is from right to left
    }

    /**
     * Tests the FLAG_DEBUGGABLE bit in the application's flags, which is set for apps built as
     * debuggable.
     */
    public static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
