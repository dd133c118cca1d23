package com.draroren.carwashcustomer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command's entry (see README): runs the app in Robolectric, its host here, and prints
 * what it shows. Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        server.ApiServer.start();
        CarWashEmplApplication app = (CarWashEmplApplication) RuntimeEnvironment.getApplication();
        System.out.println("started " + app.getString(R.string.app_name) + ": repository "
                + app.getRepository().getClass().getSimpleName() + ", activities " + app.activityStack.size());
    }
}
