/*
 * Checks where the welcome screen leads once 2000 ms have been passed. On a first run it opens the
 * guide, whose first page, when tapped, opens the main screen showing no logged-in user. Once the
 * "First" preference holds is_first = "no", it goes straight to the main screen.
 */
package com.draroren.carwashcustomer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.Screens;
import com.draroren.carwashcustomer.ui.view.IntroductoryActivity;
import com.draroren.carwashcustomer.ui.view.MainActivity;
import com.draroren.carwashcustomer.ui.view.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunShowsTheGuideWhoseTapLeadsToTheMainScreen() {
        Activity welcome = Screens.start(WelcomeActivity.class);
        Screens.pass(2000);
        Activity guide = Screens.next(welcome);
        assertEquals(IntroductoryActivity.class, guide.getClass());
        ((ViewGroup) guide.findViewById(R.id.viewflow)).getChildAt(0).performClick();
        Activity main = Screens.next(guide);
        assertEquals(MainActivity.class, main.getClass());
        // No test here logs in, so the main screen shows the logged-out text.
        assertTrue(Screens.texts(main).contains("尚未登录"));
    }

    @Test
    public void laterRunGoesStraightToTheMainScreen() {
        // Written with commit before the welcome screen starts, so this run counts as a later one.
        RuntimeEnvironment.getApplication().getSharedPreferences("First", Context.MODE_PRIVATE)
                .edit().putString("is_first", "no").commit();
        Activity welcome = Screens.start(WelcomeActivity.class);
        Screens.pass(2000);
        assertEquals(MainActivity.class, Screens.next(welcome).getClass());
    }
}
