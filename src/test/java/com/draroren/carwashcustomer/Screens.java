/*
 * Helpers for driving the app's activities in Robolectric. countTasks sends every AsyncTask
 * through one counted serial thread, so settle can tell when the background work and the main
 * looper have both gone quiet. start and next build activities and then settle. texts walks the
 * visible view tree. The list helpers work on XListView through its HeaderViewListAdapter
 * positions.
 */
package com.draroren.carwashcustomer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.draroren.carwashcustomer.core.api.error.ApiException;
import com.draroren.carwashcustomer.core.data.Repository;
import com.draroren.carwashcustomer.core.model.Vehicle;
import com.draroren.carwashcustomer.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Drives the app's screens in Robolectric as a person would: starts them, lets their background
 * work come back, follows the screens they open, and reads what they show.
 */
public final class Screens {

    /**
     * Added to the clock so that two users made in the same millisecond still get different
     * numbers.
     */
    private static int users;

    /** Tasks handed to the app's AsyncTask executor and not yet finished. */
    private static final AtomicInteger running = new AtomicInteger();
    private static final ExecutorService serial = Executors.newSingleThreadExecutor();

    /** The app's AsyncTasks run one after another, as on a device, and are counted. */
    private static void countTasks() {
        // running is raised before the task is queued and lowered in finally, so even a task that
        // throws is counted down and settle does not wait out its full ten seconds.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            running.incrementAndGet();
            serial.execute(() -> {
                try {
                    task.run();
                } finally {
                    running.decrementAndGet();
                }
            });
        });
    }

    /** A new user of its own (the server may be shared), registered through the repository: its id. */
    public static String newUser() throws ApiException {
        Repository repository = ((CarWashEmplApplication) RuntimeEnvironment.getApplication()).getRepository();
        // The clock modulo 10^8 is padded to 8 digits: a clock of 1234567890123 gives
        // "13567890123".
        String phone = "135" + String.format("%08d", (System.currentTimeMillis() + users++) % 100000000L);
        Vehicle form = new Vehicle();
        form.setInsurance(phone);
        form.setMileage("car123");
        form.setVin("car123");
        form.setBrand("赵六");
        form.setEngine(phone);
        form.setInspectionDate("");
        repository.register(form);
        // The password goes to login in the MD5 form from StringUtils.encrypt; the id returned is
        // getSn of the login result.
        return repository.login(phone, StringUtils.encrypt("car123")).getSn();
    }

    public static <T extends Activity> T start(Class<T> type) {
        countTasks();
        T activity = Robolectric.buildActivity(type).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper until the app's tasks (AsyncTask) have finished, ten seconds at most. */
    public static void settle() {
        // The pool is checked as well, because tasks run straight on
        // AsyncTask.THREAD_POOL_EXECUTOR bypass the counted executor.
        countTasks();
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (running.get() == 0 && pool.getActiveCount() == 0 && pool.getQueue().isEmpty()
                    && shadowOf(Looper.getMainLooper()).isIdle()) {
                // A last idle runs anything the final callbacks posted. On timeout or interrupt
                // the method returns without settling.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Lets time pass on the main looper, as a delayed post needs. */
    public static void pass(long millis) {
        // The paused looper runs every post due within millis, then settle waits out any tasks
        // they start.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
        settle();
    }

    /** The activity that the given one started last, now running; null when it started none. */
    public static Activity next(Activity from) {
        countTasks();
        // Robolectric hands each started intent out only once, so a second call for the same start
        // returns null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            // Needs an explicit intent; with no component, getComponent() returns null and this
            // line throws.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts the screen shows, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view hides its whole subtree. The walk is depth-first, so texts come in child
        // order, trimmed, with blank ones dropped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Taps the view and lets what it starts come back. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    // The app's pull-to-refresh lists (XListView): item 0 is the refresh header, the last the load-more footer.

    public static ListView list(Activity activity, int id) {
        return (ListView) activity.findViewById(id);
    }

    public static int rows(ListView list) {
        // XListView wraps the adapter to add its header and footer, so the wrapped count is the
        // data rows only.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** Row i (from 0) as the list binds it. */
    public static View row(ListView list, int i) {
        // Position i + 1 skips the refresh header. A fresh view is bound each time, not the one on
        // screen.
        return list.getAdapter().getView(i + 1, null, list);
    }

    public static void tapRow(ListView list, int i) {
        list.performItemClick(row(list, i), i + 1, list.getAdapter().getItemId(i + 1));
        settle();
    }

    public static View footer(ListView list) {
        // The footer is always the last position because setAdapter adds it after the header.
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    public static boolean moreShown(ListView list) {
        return footer(list).findViewById(R.id.xlistview_footer_body).getVisibility() == View.VISIBLE;
    }

    /** Taps the load-more footer. */
    public static void loadMore(ListView list) {
        footer(list).performClick();
        settle();
    }

    /** Pulls the list down by a finger's long drag and lets go. */
    public static void pullDown(ListView list) {
        long t = SystemClock.uptimeMillis();
        // Raw y goes 10, 200, 500, 500. The two moves of 190 and 300px ask XListView for 105 and
        // 166px of header (the travel divided by 1.8, truncated), so the UP lands past a normal
        // headerHeight and starts a refresh.
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 200},
                {MotionEvent.ACTION_MOVE, 500}, {MotionEvent.ACTION_UP, 500}}) {
            MotionEvent event = MotionEvent.obtain(t, t, step[0], 50, step[1], 0);
            list.dispatchTouchEvent(event);
            event.recycle();
            pass(50); // a frame: the header takes its new height
        }
        settle();
    }
}
