/*
 * Footer for a load-more list that inflates a body holding a loading indicator and a hint text.
 * setState chooses between the hint and the spinner. hide and show collapse or restore the body's
 * height, and the body's bottom margin can be read and set.
 */
package com.draroren.carwashcustomer.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draroren.carwashcustomer.R;

public final class XListViewFooter extends LinearLayout {
    private Context context;
    private View bodyView;
    private View loadingView;
    private TextView messageView;

    public XListViewFooter(Context context) {
        super(context);
        this.context = context;
        LinearLayout bodyLayout = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.xlistview_footer, null);
        addView(bodyLayout);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and natural height.
        bodyLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));

        this.bodyView = ((View) bodyLayout.findViewById(R.id.xlistview_footer_body));
        this.loadingView = ((View) bodyLayout.findViewById(R.id.xlistview_footer_loading));
        this.messageView = ((TextView) bodyLayout.findViewById(R.id.xlistview_footer_hint_textview));
    }

    public final int getBottomMargin() {
        LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams) this.bodyView.getLayoutParams();
        return localLayoutParams.bottomMargin;
    }

    public final void setState(int state) {
        // Both parts are hidden first, so exactly one of them is visible after the branch below.
        this.loadingView.setVisibility(View.INVISIBLE);
        this.messageView.setVisibility(View.INVISIBLE);
        // State 1 shows the ready hint and state 2 the loading view. Any other value, such as 0,
        // shows the normal hint.
        if (state == 1) {
            this.messageView.setVisibility(View.VISIBLE);
            this.messageView.setText(R.string.xlistview_footer_hint_ready);
        } else if (state == 2) {
            this.loadingView.setVisibility(View.VISIBLE);
        } else {
            this.messageView.setVisibility(View.VISIBLE);
            this.messageView.setText(R.string.xlistview_footer_hint_normal);
        }
    }

    public final void hide() {
        LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams) this.bodyView.getLayoutParams();
        // A height of 0 plus GONE removes the body from layout, while the footer view itself stays
        // attached.
        localLayoutParams.height = 0;
        this.bodyView.setLayoutParams(localLayoutParams);
        this.bodyView.setVisibility(View.GONE);
    }

    public final void setBottomMargin(int bottomMargin) {
        // A negative margin is ignored and the old margin is kept.
        if (bottomMargin < 0)
            return;
        LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams) this.bodyView.getLayoutParams();
        localLayoutParams.bottomMargin = bottomMargin;
        this.bodyView.setLayoutParams(localLayoutParams);
    }

    public final void show() {
        LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams) this.bodyView.getLayoutParams();
        // -2 is WRAP_CONTENT, which undoes the zero height set by hide.
        localLayoutParams.height = -2;
        this.bodyView.setLayoutParams(localLayoutParams);
        this.bodyView.setVisibility(View.VISIBLE);
    }
}
