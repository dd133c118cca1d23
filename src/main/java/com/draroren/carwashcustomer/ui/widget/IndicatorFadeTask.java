/*
 * Background countdown that fades out a CircleFlowIndicator with the platform fade_out animation
 * once it finishes. The worker adds one per sleep of at least a millisecond until the count equals
 * the indicator's fadeOutTime. Calling reset restarts the count, which delays the fade.
 */
package com.draroren.carwashcustomer.ui.widget;

import android.os.AsyncTask;
import android.view.animation.AnimationUtils;

import java.util.concurrent.atomic.AtomicInteger;

final class IndicatorFadeTask extends AsyncTask {

	final CircleFlowIndicator indicator;
	private final AtomicInteger elapsed = new AtomicInteger();
	boolean running = true;

	private IndicatorFadeTask(CircleFlowIndicator indicator) {
		super();
		this.indicator = indicator;
	}

	IndicatorFadeTask(CircleFlowIndicator indicator, byte unused) {
		this(indicator);
	}

	// Counts elapsed milliseconds until the indicator's fade-out time is reached
	private Void waitDuration() {
		while (this.running) {
			try {
				Thread.sleep(1L);
				// Example: with fadeOutTime 500, the loop stops after the 500th increment, which
				// takes a little over half a second.
				if (elapsed.incrementAndGet() == indicator.fadeOutTime) {
					running = false;
				}
			} catch (InterruptedException interruptedexception) {
				interruptedexception.printStackTrace();
			}
		}
		return null;
	}

	public void reset() {
		elapsed.set(0);
	}

	protected Object doInBackground(Object params[]) {
		return waitDuration();
	}

	/**
	 * Runs on the UI thread after the countdown, so it can start the animation on the view.
	 */
	protected void onPostExecute(Object obj) {
		indicator.animation = AnimationUtils.loadAnimation(indicator.getContext(), 
				android.R.anim.fade_out);
		indicator.animation.setAnimationListener(indicator.animationListener);
		indicator.startAnimation(indicator.animation);
	}
}
