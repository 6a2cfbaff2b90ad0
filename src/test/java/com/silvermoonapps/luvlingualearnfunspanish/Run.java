package com.silvermoonapps.luvlingualearnfunspanish;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.job.JobService;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Looper;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Calendar;
import java.util.Deque;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start command's runner (not a test): runs the app under Robolectric as the host and prints
 * what is on screen after each step.
 *   mvn -q test -Dtest=Run [-Dactivity=.VCPrivacy] [-Dextras=KEY=text,N=int:3,B=bool:true]
 *       [-Dprefs=KEY=text,N=int:3,B=bool:true] [-Dsteps="click iGoBack; type eSearch hola; item lvList 2; back; wait 2000"]
 * -Dactivity: a class name (a leading '.' means the manifest package, '..X' means
 * com.dalvivel.luvlingualanguages.X); without it the manifest's launcher starts. -Dprefs are stored
 * before it starts. The app runs as it comes, installed from no store.
 * Steps: click &lt;id name, visible text or picture&gt; (a shown dialog is searched first; a view in a
 * list or grid taps its row or cell), type &lt;id&gt; &lt;text&gt;,
 * item &lt;list id&gt; &lt;position&gt;, tap &lt;x&gt; &lt;y&gt; (a touch on the screen's view, in pixels),
 * drag &lt;id&gt; &lt;target id&gt; (touches the view, then drops it, labelled with its tag, on the target),
 * swipe &lt;id&gt; &lt;text&gt; (draws a finger across the letter cells of view id that spell text in a line),
 * scroll &lt;list id&gt; &lt;position&gt; (shows the list from that row), back,
 * wait &lt;ms&gt; (delayed work runs), start &lt;activity&gt; [extras] (opens another screen on top),
 * pref &lt;key&gt; &lt;text | int:3 | bool:true&gt; (sets a preference),
 * pick &lt;id | sound&gt; &lt;text&gt;=&lt;text&gt;[/&lt;text&gt;]|... (reads the text of view id, or the
 * sound played last, and clicks the first shown view whose text or picture it maps to),
 * pickdrag &lt;id | sound&gt; &lt;target id&gt; &lt;map&gt; (drags the view pick would click onto the target),
 * picktype &lt;id | sound&gt; &lt;field id&gt; &lt;map&gt; (types the text that the source maps to; a view
 * without text is read by its picture), maybe &lt;step&gt; (the step, when its view is there),
 * hour &lt;h&gt; (the local hour the app sees from now), service &lt;class&gt; (runs an IntentService's work,
 * or a JobService's job until it reports finished, and prints the posted notifications),
 * notification (taps the latest posted notification).
 * A started activity is followed, a finished one returns to the one below it. Sounds load at once.
 * Pictures show as [drawable names] (background, then image), a struck-through text as ~text~, and a
 * grid of one-letter cells as its rows of letters.
 */
@RunWith(RobolectricTestRunner.class)
public class Run {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private Context ctx;
    private final java.util.Set<String> notified = new java.util.HashSet<>();
    private String lastPlayed = "";

    @Test
    public void run() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity", "");
        if (name.isEmpty()) {
            name = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName())
                    .getComponent().getClassName();
        }
        // -Dprefs=K=text,N=int:3,B=bool:true: preferences stored before the first screen opens,
        // as the menu that opens it would have.
        for (String kv : System.getProperty("prefs", "").split(",")) {
            if (!kv.isEmpty()) pref(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
        }
        open(intentFor(name, System.getProperty("extras", "")));
        print("after start");
        for (String step : System.getProperty("steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            // "maybe <step>": a step whose view may be missing (a game that goes on at random).
            boolean optional = step.startsWith("maybe ");
            if (optional) step = step.substring(6);
            String[] p = step.split(" ", 3);
            try {
            switch (p[0]) {
                case "click": {
                    View v = find(step.substring(6));
                    System.out.println("click " + step.substring(6) + " -> " + click(v));
                    break;
                }
                case "type": {
                    ((EditText) find(p[1])).setText(p.length > 2 ? p[2] : "");
                    break;
                }
                case "item": {
                    AdapterView<?> list = (AdapterView<?>) find(p[1]);
                    int pos = Integer.parseInt(p[2]);
                    View row = list.getChildAt(pos - list.getFirstVisiblePosition());
                    System.out.println("item " + p[1] + " " + pos + " -> "
                            + list.performItemClick(row, pos, list.getItemIdAtPosition(pos)));
                    break;
                }
                case "tap": {
                    View v = ((ViewGroup) top().findViewById(android.R.id.content)).getChildAt(0);
                    float x = Float.parseFloat(p[1]), y = Float.parseFloat(p[2]);
                    long now = android.os.SystemClock.uptimeMillis();
                    v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                    v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
                    break;
                }
                case "drag":
                case "pickdrag": {
                    // pickdrag <id | sound> <target id> <map>: drags the view pick would click.
                    String[] q = step.split(" ", 4);
                    View from = p[0].equals("drag") ? find(q[1]) : picked(q[1], q[3]);
                    View to = find(q[2].trim());
                    long now = android.os.SystemClock.uptimeMillis();
                    from.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
                    ClipDescription label = new ClipDescription(String.valueOf(from.getTag()),
                            new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN});
                    for (int action : new int[]{DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DRAG_ENTERED,
                            DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED}) {
                        to.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action).setClipDescription(label).build());
                    }
                    break;
                }
                case "swipe": {
                    ViewGroup board = (ViewGroup) find(p[1]);
                    View[] line = spelled(board, p[2]);
                    if (line == null) throw new AssertionError("no line of cells spells '" + p[2] + "'");
                    long now = android.os.SystemClock.uptimeMillis();
                    int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
                    for (int i = 0; i < 3; i++) {
                        View cell = line[i == 0 ? 0 : 1];
                        board.dispatchTouchEvent(MotionEvent.obtain(now, now, actions[i],
                                cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f, 0));
                    }
                    break;
                }
                case "scroll": {
                    AdapterView<?> list = (AdapterView<?>) find(p[1]);
                    list.setSelection(Integer.parseInt(p[2]));
                    list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                    break;
                }
                case "back":
                    top().onBackPressed();
                    break;
                case "wait":
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(p[1])));
                    break;
                case "start":
                    open(intentFor(p[1], p.length > 2 ? p[2] : ""));
                    break;
                case "pref":
                    pref(p[1], p.length > 2 ? p[2] : "");
                    break;
                case "pick": {
                    View v = picked(p[1], p[2]);
                    System.out.println("pick " + (v instanceof TextView ? ((TextView) v).getText() : pictures(v).trim()) + " -> " + click(v));
                    break;
                }
                case "hour": {
                    int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
                    TimeZone.setDefault(new SimpleTimeZone((Integer.parseInt(p[1]) - utcHour) * 3600000, "hour"));
                    break;
                }
                case "service":
                    runService(Class.forName(intentFor(p[1], "").getComponent().getClassName()).asSubclass(Service.class));
                    break;
                case "notification":
                    open(shadowOf(notifications().get(notifications().size() - 1).contentIntent).getSavedIntent());
                    break;
                case "picktype": {
                    // picktype <id | sound> <field id> <map>: types the text the source maps to.
                    String[] q = step.split(" ", 4);
                    String source = source(q[1]);
                    for (String pair : q[3].split("\\|")) {
                        String[] map = pair.split("=", 2);
                        if (map[0].trim().equals(source)) ((EditText) find(q[2])).setText(map[1].split("/")[0].trim());
                    }
                    break;
                }
                default:
                    throw new IllegalArgumentException("unknown step: " + step);
            }
            } catch (AssertionError e) {
                if (!optional) throw e;
                System.out.println("(" + e.getMessage() + ")");
            }
            settle();
            print("after " + step);
        }
    }

    /**
     * The first shown view whose text or picture the text of view id (or the sound played last)
     * maps to, by the map &lt;text&gt;=&lt;text&gt;[/&lt;text&gt;]|...
     */
    private View picked(String id, String mapping) {
        String source = source(id);
        View v = null;
        for (String pair : mapping.split("\\|")) {
            String[] map = pair.split("=", 2);
            if (!map[0].trim().replaceAll("[\\[\\]]", "").equals(source)) continue;
            for (String text : map[1].split("/")) {
                for (View root : roots()) {
                    if (v == null) v = byText(root, text.trim());
                }
            }
        }
        if (v == null) throw new AssertionError("nothing to pick for '" + source + "'");
        return v;
    }

    /** The text of view id (its picture when it has no text), or the sound played last. */
    private String source(String id) {
        if (id.equals("sound")) return lastPlayed;
        View v = find(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : pictures(v).replaceAll("[\\[\\]]", "").trim();
    }

    /**
     * Clicks a view; in a list or grid, the tap on its row or cell; a view that does not listen
     * passes the click to the nearest view around it that does (a cell of a RecyclerView).
     */
    private static boolean click(View v) {
        View listening = null;
        for (View child = v; child.getParent() instanceof View; child = (View) child.getParent()) {
            if (child.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) child.getParent();
                int pos = list.getPositionForView(child);
                return list.performItemClick(child, pos, list.getItemIdAtPosition(pos));
            }
            if (listening == null && child.hasOnClickListeners()) listening = child;
        }
        return (listening != null ? listening : v).performClick();
    }

    /** Stores a preference (file prefs_string): text, int:3 or bool:true. */
    private void pref(String key, String v) {
        SharedPreferences.Editor e = ctx.getSharedPreferences("prefs_string", Context.MODE_PRIVATE).edit();
        if (v.startsWith("int:")) e.putInt(key, Integer.parseInt(v.substring(4)));
        else if (v.startsWith("bool:")) e.putBoolean(key, Boolean.parseBoolean(v.substring(5)));
        else e.putString(key, v);
        e.commit();
    }

    /** The intent of a screen name ('..X', '.X' or a full name) with extras K=text,N=int:3,B=bool:true. */
    private Intent intentFor(String name, String extras) {
        if (name.startsWith("..")) {
            name = "com.dalvivel.luvlingualanguages." + name.substring(2);
        } else if (name.startsWith(".")) {
            name = ctx.getPackageName() + name;
        }
        Intent start = new Intent().setClassName(ctx, name);
        for (String kv : extras.split(",(?=\\w+=)")) {
            if (kv.isEmpty()) continue;
            String key = kv.substring(0, kv.indexOf('=')), value = kv.substring(kv.indexOf('=') + 1);
            if (value.startsWith("int:")) start.putExtra(key, Integer.parseInt(value.substring(4)));
            else if (value.startsWith("bool:")) start.putExtra(key, Boolean.parseBoolean(value.substring(5)));
            else start.putExtra(key, value);
        }
        return start;
    }

    private Activity top() {
        return stack.peek().get();
    }

    private java.util.List<Notification> notifications() {
        return shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Runs an IntentService's work, or a JobService's job until it reports finished. */
    private void runService(Class<? extends Service> type) throws Exception {
        Service service = Robolectric.buildService(type).create().get();
        if (service instanceof JobService) {
            ((JobService) service).onStartJob(null);
            for (int i = 0; i < 100 && !shadowOf((JobService) service).getIsJobFinished(); i++) Thread.sleep(50);
        } else {
            type.getMethod("onHandleIntent", Intent.class).invoke(service, new Intent());
        }
        System.out.println("== " + type.getSimpleName() + " ran: " + notifications().size() + " notification(s)");
        for (Notification n : notifications()) {
            System.out.println("  notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
    }

    private void open(Intent intent) throws Exception {
        if (!stack.isEmpty()) stack.peek().pause().stop();
        ActivityController<? extends Activity> c = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        stack.push(c);
        c.setup();
        settle();
    }

    /** Runs what is due now, then follows a started activity or returns from a finished one. */
    private void settle() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        sounds();
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            System.out.println("toast: " + toast);
            ShadowToast.reset();
        }
        Intent next = shadowOf(top()).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            System.out.println("started " + next.getComponent().getClassName() + " " + next.getExtras());
            if (Activity.class.isAssignableFrom(Class.forName(next.getComponent().getClassName()))) {
                open(next);
                // A screen that finished as it started the next one goes now, with its dialogs.
                ActivityController<? extends Activity> opened = stack.pop();
                while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                    System.out.println("finished " + stack.peek().get().getClass().getSimpleName());
                    stack.pop().destroy();
                }
                stack.push(opened);
            }
        } else if (next != null) {
            System.out.println("started " + next);
        }
        while (top().isFinishing() && stack.size() > 1) {
            System.out.println("finished " + top().getClass().getSimpleName());
            stack.pop().pause().stop().destroy();
            stack.peek().restart().resume();
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (top().isFinishing()) System.out.println("finished " + top().getClass().getSimpleName() + ", no screen left");
    }

    /**
     * The top screen's sound pools (its public SoundPool fields) report each newly loaded sample as
     * loaded, as a device does; each played sample is printed.
     */
    private void sounds() throws Exception {
        for (java.lang.reflect.Field f : top().getClass().getFields()) {
            if (f.getType() != SoundPool.class || f.get(top()) == null) continue;
            ShadowSoundPool pool = shadowOf((SoundPool) f.get(top()));
            SparseIntArray loaded = ReflectionHelpers.getField(pool, "idToRes");
            java.util.Set<Integer> played = new java.util.HashSet<>();
            for (int i = 0; i < loaded.size(); i++) {
                int res = loaded.valueAt(i);
                if (notified.add(System.identityHashCode(pool) + ":" + loaded.keyAt(i))) pool.notifyResourceLoaded(res, true);
                if (pool.wasResourcePlayed(res) && played.add(res)) {
                    lastPlayed = ctx.getResources().getResourceEntryName(res);
                    System.out.println("played " + lastPlayed);
                }
            }
            pool.clearPlayed();
        }
    }

    private View find(String idOrText) {
        int id = ctx.getResources().getIdentifier(idOrText, "id", ctx.getPackageName());
        for (View root : roots()) {
            View v = id != 0 ? root.findViewById(id) : null;
            if (v == null) v = byText(root, idOrText);
            if (v != null) return v;
        }
        throw new AssertionError("no view with id or text '" + idOrText + "'");
    }

    /** The shown dialogs, newest first, then the activity's window. */
    private java.util.List<View> roots() {
        java.util.List<View> roots = new java.util.ArrayList<>();
        java.util.List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) roots.add(dialogs.get(i).getWindow().getDecorView());
        }
        roots.add(top().getWindow().getDecorView());
        return roots;
    }

    private static View byText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (!(v instanceof ViewGroup) && pictures(v).equals(" [" + text.replaceAll("[\\[\\]]", "") + "]")) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = byText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first and the last of the letter cells (the group's children) that spell text in a straight line. */
    private static View[] spelled(ViewGroup g, String text) {
        java.util.Map<String, View> cells = new java.util.HashMap<>();
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            cells.put(c.getLeft() / c.getWidth() + "," + c.getTop() / c.getHeight(), c);
        }
        for (View first : cells.values()) {
            int x = first.getLeft() / first.getWidth(), y = first.getTop() / first.getHeight();
            for (int d = 0; d < 9; d++) {
                int dx = d % 3 - 1, dy = d / 3 - 1, k = 0;
                View c = first;
                while (k < text.length() && c != null && text.substring(k, k + 1).contentEquals(((TextView) c).getText())) {
                    k++;
                    if (k < text.length()) c = cells.get((x + k * dx) + "," + (y + k * dy));
                }
                if (k == text.length() && (dx != 0 || dy != 0)) return new View[]{first, c};
            }
        }
        return null;
    }

    /** The rows of a group whose children are all one-letter texts, rows split by " / " ("" if it is not one). */
    private static String letterRows(ViewGroup g) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            if (g.getChildCount() < 4 || !(c instanceof TextView) || ((TextView) c).getText().length() > 1) return "";
            if (i > 0 && c.getTop() != g.getChildAt(i - 1).getTop()) rows.append(" / ");
            rows.append(((TextView) c).getText());
        }
        return rows.toString();
    }

    private void print(String when) {
        System.out.println("== " + top().getClass().getSimpleName() + " " + when);
        java.util.List<View> roots = roots();
        for (int i = 0; i < roots.size(); i++) {
            if (i < roots.size() - 1) System.out.println("  [dialog]");
            walk(roots.get(i), 1);
        }
    }

    private static void walk(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = v.getId() == View.NO_ID || v.getId() < 0x7f000000 ? ""
                : "#" + v.getResources().getResourceEntryName(v.getId());
        if (v instanceof ViewGroup && !letterRows((ViewGroup) v).isEmpty()) {
            System.out.println("  ".repeat(depth) + v.getClass().getSimpleName() + id + ": " + letterRows((ViewGroup) v));
            return;
        }
        id += pictures(v);
        if (v instanceof TextView) {
            String text = ((TextView) v).getText().toString().replace("\n", " / ");
            if ((((TextView) v).getPaintFlags() & android.graphics.Paint.STRIKE_THRU_TEXT_FLAG) != 0) text = "~" + text + "~";
            System.out.println("  ".repeat(depth) + v.getClass().getSimpleName() + id + ": "
                    + (text.length() > 240 ? text.substring(0, 240) + " …" : text));
        } else if (v.getContentDescription() != null && !(v instanceof ViewGroup)) {
            System.out.println("  ".repeat(depth) + v.getClass().getSimpleName() + id + ": " + v.getContentDescription());
        } else if (!id.isEmpty() && !(v instanceof ViewGroup)) {
            System.out.println("  ".repeat(depth) + v.getClass().getSimpleName() + id);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) walk(g.getChildAt(i), depth + 1);
        }
    }

    /** " [names]" of a view's pictures (background, then image), or "" when there are none. */
    private static String pictures(View v) {
        return v instanceof ViewGroup ? "" : pictures(v.getBackground(),
                v instanceof android.widget.ImageView ? ((android.widget.ImageView) v).getDrawable() : null);
    }

    /** " [names]" of the drawables loaded from resources, or "" when there are none. */
    private static String pictures(android.graphics.drawable.Drawable... drawables) {
        StringBuilder names = new StringBuilder();
        for (android.graphics.drawable.Drawable d : drawables) {
            int res = d == null ? 0 : shadowOf(d).getCreatedFromResId();
            if (res > 0) {
                names.append(names.length() > 0 ? " " : "").append(RuntimeEnvironment.getApplication().getResources().getResourceEntryName(res));
            }
        }
        return names.length() > 0 ? " [" + names + "]" : "";
    }
}
