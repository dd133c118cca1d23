/*
 * Pull-to-refresh header whose visible height is the layout height of its inner container. The
 * arrow, hint text and progress bar show one of three states. State 0 is the normal hint, state 1
 * the ready hint with the arrow turned up, and state 2 loading, with the spinner in place of the
 * arrow.
 */
package com.draroren.carwashcustomer.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.draroren.carwashcustomer.R;

public final class XListViewHeader extends LinearLayout {
    private final int rotateAngle = 180;
    private int state = 0;
    private ImageView arrowView;
    private LinearLayout container;
    private ProgressBar progressBar;
    private Animation rotateDownAnim;
    private Animation rotateUpAnim;
    private TextView messageView;

    public XListViewHeader(Context context) {
        super(context);
        // The container starts at zero height, so the header stays collapsed until
        // setVisibleHeight enlarges it.
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, 0);
        this.container = ((LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null));
        addView(this.container, localLayoutParams);
        // Gravity 80 is BOTTOM, so as the container grows its content is revealed from the bottom
        // edge.
        setGravity(80);
        this.arrowView = ((ImageView) findViewById(R.id.xlistview_header_arrow));
        this.messageView = ((TextView) findViewById(R.id.xlistview_header_hint_textview));
        this.progressBar = ((ProgressBar) findViewById(R.id.xlistview_header_progressbar));
        // Type 1 is RELATIVE_TO_SELF, so each arrow turns 180 degrees about its own centre in 180
        // ms. fillAfter keeps the final angle.
        this.rotateUpAnim = new RotateAnimation(0.0F, -180.0F, 1, 0.5F, 1, 0.5F);
        this.rotateUpAnim.setDuration(180L);
        this.rotateUpAnim.setFillAfter(true);
        this.rotateDownAnim = new RotateAnimation(-180.0F, 0.0F, 1, 0.5F, 1, 0.5F);
        this.rotateDownAnim.setDuration(180L);
        this.rotateDownAnim.setFillAfter(true);
    }

    public final int getVisibleHeight() {
        return this.container.getHeight();
    }

    public final void setState(int newState) {
        // Setting the current state again does nothing, so no animation restarts.
        if (newState == this.state) {
            return;
        }
        // Loading swaps the arrow for the spinner; every other state shows the arrow.
        if (newState == 2) {
            this.arrowView.clearAnimation();
            this.arrowView.setVisibility(View.INVISIBLE);
            this.progressBar.setVisibility(View.VISIBLE);
        }else{
            this.arrowView.setVisibility(View.VISIBLE);
            this.progressBar.setVisibility(View.INVISIBLE);        	
        }
        switch (newState) {
            default:
                break;
            case 0:
                // Coming back from ready turns the arrow back down; coming back from loading just
                // drops its animation.
                if (this.state == 1)
                    this.arrowView.startAnimation(this.rotateDownAnim);
                if (this.state == 2)
                    this.arrowView.clearAnimation();
                this.messageView.setText(R.string.xlistview_header_hint_normal);
                break;
            case 1:
                if (this.state != 1) {
                    this.arrowView.clearAnimation();
                    this.arrowView.startAnimation(this.rotateUpAnim);
                    this.messageView.setText(R.string.xlistview_header_hint_ready);
                }
                break;
            case 2:
                this.messageView.setText(R.string.xlistview_header_hint_loading);
                break;
        }
        // Recorded last so that the branches above compare against the previous state.
        this.state = newState;
    }

    public final void setVisibleHeight(int height) {
        // A negative height is clamped to 0; for example, -15 collapses the header fully.
        if (height < 0)
            height = 0;
        LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams) this.container.getLayoutParams();
        localLayoutParams.height = height;
        this.container.setLayoutParams(localLayoutParams);
    }
}
