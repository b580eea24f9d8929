package com.wellatra.rccar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.platform.app.InstrumentationRegistry;

import cn.jpush.android.api.JPushInterface;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.p2p.pppp_api.PPCS_APIs;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import backend.Backend;
import backend.BackendListener;

/**
 * The start command's launcher (README "Start"), not a test: the host's part only. It starts the backend stand-in, launches
 * the manifest's launcher activity in Robolectric, starts the activities the app asks for, and prints the front screen.
 * It taps nothing by itself: each line read from stdin is the text of a view to tap ("{field}=text" or "field=text" types
 * into a field, "enter" presses the keyboard's action key, "hold " and a text long-presses it, "back" presses back on the
 * front window, "drag " a text or #id and dx dy holds a finger moved on it until the next line, "down"/"up" swipes the front list by about a screen, "push " and a message plays the push server);
 * an empty line waits and prints again, end of input or "q" stops. The screen is a zh-rCN phone that turns as the front
 * activity asks. The seed's online cars are on the stand-in P2P network (their DIDs reach the app only RSA-encrypted).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w411dp-h891dp")
public class Start {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Map<String, Integer> smsShown = new HashMap<>();
    /** The orientation each activity was made or last laid out in (true: landscape). */
    private final Map<Activity, Boolean> shownIn = new WeakHashMap<>();
    /** Lifts the finger that a drag holds down (null: none held). */
    private Runnable held;
    /** The input typed into last: the keyboard's action key ("enter") is its. */
    private TextView typed;

    public static void main(String[] args) throws Exception {
        BackendListener.start();
        // Native graphics (text is measured as on a device; the legacy mode's fonts have no height) where the pinned
        // native runtime holds this machine's library
        String arch = System.getProperty("os.arch").equals("amd64") ? "x86_64" : System.getProperty("os.arch");
        if (Start.class.getResource("/native/linux/" + arch + "/librobolectric-nativeruntime.so") != null) {
            System.setProperty("robolectric.graphicsMode", "NATIVE");
        }
        for (Failure f : new JUnitCore().run(Request.method(Start.class, "run")).getFailures()) System.err.println(f.getTrace());
        System.exit(0);
    }

    @Test
    public void run() throws Exception {
        for (JsonObject car : Backend.get().table("cars")) if (Backend.num(car, "status") == 1) PPCS_APIs.addCar(Backend.str(car, "did"));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo()); // the host plays any sound for 1 s
        PhoneMedia.install();
        Intent launch = ApplicationProvider.getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.wellatra.rccar");
        open(launch);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line = ""; line != null && !line.equals("q"); line = in.readLine()) {
            if (held != null) { // the held finger lifts before the next line
                held.run();
                held = null;
            }
            if (line.equals("back")) back();
            else if (line.equals("enter")) enter();
            else if (line.startsWith("hold ")) hold(line.substring(5));
            else if (line.equals("down") || line.equals("up")) swipe(line.equals("down"));
            else if (line.matches("drag .+ -?\\d+ -?\\d+")) drag(line.substring(5));
            else if (line.startsWith("push ")) {
                if (!JPushInterface.pushCustomMessage(stack.peek().get(), line.substring(5))) System.out.println("push not delivered");
            }
            else if (line.contains("=") && input(find(field(line)))) {
                typed = (TextView) find(field(line));
                typed.requestFocus(); // the finger that types taps the field first (the host's activity keeps its focus apart)
                if (typed.getRootView() == stack.peek().get().getWindow().getDecorView()) shadowOf(stack.peek().get()).setCurrentFocus(typed);
                typed.setText(line.substring(line.indexOf('=') + 1));
            }
            else if (!line.isEmpty()) tap(line);
            settle();
            if (ShadowToast.getLatestToast() != null) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            Backend.get().users.sms.forEach((tel, texts) -> { // what the SMS stand-in sent, as the user's phone shows it
                for (int i = smsShown.getOrDefault(tel, 0); i < texts.size(); i++) System.out.println("sms to " + tel + ": " + texts.get(i));
                smsShown.put(tel, texts.size());
            });
            ShadowToast.reset();
            PhoneMedia.label(front());
            print();
            System.out.println("> tap a text ({field}=text types, enter, hold text, drag text dx dy, back, down, up, push message, q):");
        }
    }

    private void open(Intent intent) throws Exception {
        if (!stack.isEmpty()) stack.peek().pause().stop();
        stack.push(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup());
        shownIn.put(stack.peek().get(), landscape());
    }

    /** Lets the app run for a while (its clock moves with real time): starts what it opens, closes what it finishes. */
    private void settle() throws Exception {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            Intent next = shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) open(next);
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                Activity done = stack.pop().pause().stop().destroy().get();
                if (!stack.isEmpty()) {
                    returnResult(done);
                    stack.peek().restart().resume();
                }
            }
            if (stack.isEmpty()) return;
            turn();
        }
    }

    /** A finished activity that was started for a result hands its result to the one below, which started it. */
    private void returnResult(Activity done) {
        Object started = Shadow.extract(InstrumentationRegistry.getInstrumentation());
        Object target;
        try {
            target = ReflectionHelpers.callInstanceMethod(started, "getTargetAndRequestCodeForIntent", ClassParameter.from(Intent.class, done.getIntent()));
        } catch (RuntimeException notStarted) {
            return;
        }
        if (ReflectionHelpers.<Integer>getField(target, "requestCode") >= 0) {
            shadowOf(stack.peek().get()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        }
    }

    /**
     * The phone turns as the front activity asks: landscape (891×411 dp) for a screen that asks for it, else portrait. The
     * front activity takes the turn as its manifest says: made anew, or told (configChanges) and laid out again.
     */
    private void turn() {
        int asked = stack.peek().get().getRequestedOrientation();
        boolean land = asked == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || asked == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                || asked == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE || asked == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;
        if (land != landscape()) RuntimeEnvironment.setQualifiers(land ? "+w891dp-h411dp-land" : "+w411dp-h891dp-port");
        if (!Boolean.valueOf(land).equals(shownIn.get(stack.peek().get()))) {
            stack.peek().configurationChange(new Configuration(ApplicationProvider.getApplicationContext().getResources().getConfiguration())).visible();
            shownIn.put(stack.peek().get(), land);
        }
        // a full-screen window laid out again behind the front one while the screen stood the other way takes the screen again
        View decor = stack.peek().get().getWindow().getDecorView();
        WindowManager.LayoutParams at = stack.peek().get().getWindow().getAttributes();
        android.util.DisplayMetrics screen = ApplicationProvider.getApplicationContext().getResources().getDisplayMetrics();
        if (at.width == WindowManager.LayoutParams.MATCH_PARENT && at.height == WindowManager.LayoutParams.MATCH_PARENT && decor.getViewRootImpl() != null
                && (decor.getWidth() != screen.widthPixels || decor.getHeight() != screen.heightPixels)) {
            ReflectionHelpers.setField(decor.getViewRootImpl(), "mForceNextWindowRelayout", true);
            decor.requestLayout();
        }
    }

    private static boolean landscape() {
        return ApplicationProvider.getApplicationContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The front window: dialogs and pop-ups lie above the activities. */
    private View front() {
        View front = null;
        for (View w : ReflectionHelpers.<List<View>>getField(WindowManagerGlobal.getInstance(), "mViews")) {
            int type = ((WindowManager.LayoutParams) w.getLayoutParams()).type;
            if (w.isShown() && (front == null || type >= ((WindowManager.LayoutParams) front.getLayoutParams()).type)) front = w;
        }
        return front;
    }

    private void print() {
        System.out.println("======== " + (stack.isEmpty() ? "app closed" : stack.peek().get().getClass().getSimpleName()
                + (landscape() ? " (landscape)" : "")
                + (front() == stack.peek().get().getWindow().getDecorView() ? "" : ", a window over it:")));
        if (!stack.isEmpty()) print(front());
    }

    private void print(View v) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return;
        if (v instanceof BottomNavigationView) {
            StringBuilder tabs = new StringBuilder("tabs:");
            android.view.Menu m = ((BottomNavigationView) v).getMenu();
            for (int i = 0; i < m.size(); i++) tabs.append(m.getItem(i).isChecked() ? " [*" : " [").append(m.getItem(i).getTitle()).append(']');
            System.out.println(tabs);
        } else if (input(v)) {
            System.out.println("{" + label(v) + ": " + ((TextView) v).getText() + "}");
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            String text = ((TextView) v).getText().toString();
            System.out.println((clickable(v) != null ? "[" + text + "]" : text).replace('\n', ' '));
        } else if (!(v instanceof TextView) && v.getContentDescription() != null) {
            // an icon control: its label is its content description
            System.out.println(clickable(v) != null ? "[" + v.getContentDescription() + "]" : v.getContentDescription());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }

    /** A view that takes typed text (an EditText, or a TextView that says it is an editor). */
    private static boolean input(View v) {
        return v instanceof TextView && v.onCheckIsTextEditor();
    }

    /** An input field's name: its hint, else "#" and its id's name. */
    private String label(View v) {
        CharSequence hint = ((TextView) v).getHint();
        return hint != null ? hint.toString() : v.getId() == View.NO_ID ? "#" : "#" + v.getResources().getResourceEntryName(v.getId());
    }

    private View clickable(View v) {
        for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) if (v.isClickable()) return v;
        return null;
    }

    /** A tap as a finger gives it: a tappable view by its own click, a word by a touch at its spot (the icon under it). */
    private void tap(String text) {
        View v = find(text);
        if (v != null && v.isClickable()) v.performClick();
        else if (v != null && touch(v, 0)) return;
        else if (v != null && clickable(v) != null) clickable(v).performClick();
        else System.out.println("nothing to tap: " + text);
    }

    /** The field's name in a "{field}=text" or "field=text" line. */
    private static String field(String line) {
        String name = line.substring(0, line.indexOf('='));
        return name.startsWith("{") && name.endsWith("}") ? name.substring(1, name.length() - 1) : name;
    }

    /** The keyboard's action key as the input typed into last declares it (search, send, done...). */
    private void enter() {
        if (typed == null || !typed.isShown()) System.out.println("nothing typed");
        else typed.onEditorAction(typed.getImeOptions() & EditorInfo.IME_MASK_ACTION);
    }

    /** Back as the phone's key: the window that takes keys first (a dialog, a pop-up) gets it, else the screen. */
    private void back() {
        View front = front();
        if (front == stack.peek().get().getWindow().getDecorView()) {
            stack.peek().get().onBackPressed();
            return;
        }
        front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** A finger held on the text's spot past the long-press time, then lifted: a long press. */
    private void hold(String text) {
        View v = find(text);
        if (v == null) {
            System.out.println("nothing to hold: " + text);
            return;
        }
        touch(v, android.view.ViewConfiguration.getLongPressTimeout() + 100);
    }

    /** A touch at the centre of the view's shown part, dispatched from its window's root, held for the given time (0: a tap). */
    private boolean touch(View v, long heldMs) {
        Rect shown = new Rect();
        v.getGlobalVisibleRect(shown);
        float x = shown.exactCenterX(), y = shown.exactCenterY();
        long t = SystemClock.uptimeMillis();
        boolean taken = v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        if (heldMs > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(heldMs));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        return taken;
    }

    /**
     * A finger's swipe across the biggest scrolling view of the front window (a list, a page, a list that refreshes), by
     * about its height, held still before it lifts (no fling): "down" brings up what lies below, past the end it pulls
     * the next page in; "up" goes back, at the top it pulls the list to refresh.
     */
    private void swipe(boolean down) {
        View list = scrolling(front(), null);
        if (list == null) {
            System.out.println("nothing to scroll");
            return;
        }
        Rect shown = new Rect();
        list.getGlobalVisibleRect(shown);
        float x = shown.exactCenterX(), from = shown.exactCenterY() + (down ? 0.45f : -0.45f) * shown.height(), to = 2 * shown.exactCenterY() - from;
        long t = SystemClock.uptimeMillis();
        View root = list.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, x, to, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, to, 0));
    }

    /**
     * A finger put on the centre of the view (its text, or "#id_name") that moves by dx/dy dp (the line's last two words)
     * in a few steps and stays down, held there until the next line lifts it, as a thumb holds a stick.
     */
    private void drag(String line) {
        String target = line.substring(0, line.lastIndexOf(' ', line.lastIndexOf(' ') - 1));
        String[] words = line.split(" ");
        View v = target.startsWith("#") ? front().findViewById(front().getResources().getIdentifier(target.substring(1), "id", front().getContext().getPackageName())) : find(target);
        if (v == null || !v.isShown()) {
            System.out.println("nothing to drag: " + target);
            return;
        }
        Rect shown = new Rect();
        v.getGlobalVisibleRect(shown);
        float density = v.getResources().getDisplayMetrics().density, x = shown.exactCenterX(), y = shown.exactCenterY();
        float dx = Integer.parseInt(words[words.length - 2]) * density, dy = Integer.parseInt(words[words.length - 1]) * density;
        long t = SystemClock.uptimeMillis();
        View root = v.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x + dx * i / 5, y + dy * i / 5, 0));
        held = () -> root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    private View scrolling(View v, View biggest) {
        Rect shown = new Rect(), best = new Rect();
        if (!v.isShown() || !v.getGlobalVisibleRect(shown)) return biggest;
        if ((v.canScrollVertically(1) || v.canScrollVertically(-1) || v instanceof RefreshLayout)
                && (biggest == null || !biggest.getGlobalVisibleRect(best) || shown.width() * shown.height() > best.width() * best.height())) biggest = v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) biggest = scrolling(((ViewGroup) v).getChildAt(i), biggest);
        return biggest;
    }

    /** The view of the front window whose text or hint (or tab title) is the given text: a tappable one before a plain text. */
    private View find(String text) {
        List<View> found = new ArrayList<>();
        find(front(), text, found);
        for (View v : found) if (v.isClickable()) return v;
        return found.isEmpty() ? null : found.get(0);
    }

    private void find(View v, String text, List<View> found) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return;
        if (v instanceof BottomNavigationView) {
            android.view.Menu m = ((BottomNavigationView) v).getMenu();
            for (int i = 0; i < m.size(); i++) if (text.contentEquals(m.getItem(i).getTitle())) found.add(v.findViewById(m.getItem(i).getItemId()));
        }
        if (input(v) ? text.equals(label(v)) : v instanceof TextView ? text.contentEquals(((TextView) v).getText())
                : v.getContentDescription() != null && text.contentEquals(v.getContentDescription())) found.add(v);
        if (v instanceof ViewGroup) for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) find(((ViewGroup) v).getChildAt(i), text, found);
    }
}
