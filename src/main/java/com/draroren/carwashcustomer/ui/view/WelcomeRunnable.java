/*
 * Runnable that calls WelcomeActivity.goToMain for the activity it holds.
 */
package com.draroren.carwashcustomer.ui.view;

final class WelcomeRunnable implements Runnable {

    final WelcomeActivity activity;

    WelcomeRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        WelcomeActivity.goToMain(activity);
    }

}
