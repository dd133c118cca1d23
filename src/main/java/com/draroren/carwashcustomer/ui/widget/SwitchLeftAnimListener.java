/*
 * When the slide animation ends, clears it from the slider, sets the SwitchView's gravity to the
 * right so the final position persists, then refreshes the switch state.
 */
package com.draroren.carwashcustomer.ui.widget;

import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

final class SwitchLeftAnimListener implements AnimationListener {
	final SwitchView switchView;

	SwitchLeftAnimListener(SwitchView switchView) {
		this.switchView = switchView;
	}

	public final void onAnimationEnd(Animation anim) {
		this.switchView.slider.clearAnimation();
		this.switchView.setGravity(Gravity.RIGHT);
		this.switchView.updateSwitchState();
	}

	public final void onAnimationRepeat(Animation anim) {
	}

	public final void onAnimationStart(Animation anim) {
	}
}
