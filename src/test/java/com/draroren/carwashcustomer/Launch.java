/*
 * Runs as one long test. Each step takes the activity the previous screen started, builds it,
 * waits for its work and prints its visible texts. The guide and main-screen steps run only while
 * the second screen is still running.
 */
package com.draroren.carwashcustomer;

import android.app.Activity;
import android.view.ViewGroup;

import com.draroren.carwashcustomer.ui.view.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command's entry (see README): starts the replacement server, then the app from its
 * launcher in Robolectric, its host here, and prints what each screen shows as a new user reaches
 * the main screen. Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        server.ApiServer.start();
        // The coordinates are set only when none were given, for example with -D on the command
        // line, so a run can choose its own.
        if (System.getProperty("carwash.latitude") == null) {
            System.setProperty("carwash.latitude", "39.915");
            System.setProperty("carwash.longitude", "116.404");
        }
        Activity screen = Screens.start(WelcomeActivity.class);
        show(screen);
        // Advances the main looper's clock by 2000ms, so that a delayed post from the welcome
        // screen can run and start the next screen.
        Screens.pass(2000);
        screen = Screens.next(screen);
        show(screen);
        if (screen != null && !screen.isFinishing()) {
            // the guide: a tap on its page leads on
            ViewGroup flow = (ViewGroup) screen.findViewById(R.id.viewflow);
            // Needs a viewflow with at least one child on this screen; otherwise this line throws
            // NullPointerException.
            flow.getChildAt(0).performClick();
            Screens.settle();
            screen = Screens.next(screen);
            show(screen);
            // with no city stored yet, the main screen opens the city list
            show(Screens.next(screen));
        }
    }

    private static void show(Activity screen) {
        if (screen != null) {
            System.out.println("== " + screen.getClass().getSimpleName() + ": " + Screens.texts(screen));
        }
    }
}
