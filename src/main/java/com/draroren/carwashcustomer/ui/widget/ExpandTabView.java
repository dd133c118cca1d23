/*
 * Builds a row of equally wide toggle buttons from a list of titles and a list of views, and shows
 * the view for the checked button in a full-size popup anchored under the row. toggleSelectedTab
 * reads selectedButton and selectedTab. This class never assigns either field, so both must name
 * the tapped tab before that method runs. One popup is created on first use and reused for every
 * tab, with its content swapped on each open.
 */
package com.draroren.carwashcustomer.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.draroren.carwashcustomer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tab buttons, each opening its own view in a drop-down below the row. Tapping the open
 * tab again, or the shaded area under its view, closes the drop-down.
 */
public final class ExpandTabView extends LinearLayout {
	private final List<ToggleButton> buttons = new ArrayList<ToggleButton>();
	private final List<View> tabContents = new ArrayList<View>();
	private PopupWindow popup;

	ToggleButton selectedButton;
	/**
	 * Stays -1 until a tab is chosen; toggleSelectedTab uses it to index tabContents.
	 */
	int selectedTab = -1;
	ExpandTabSelectListener selectListener;

	public ExpandTabView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/**
	 * One tab per title, opening the view at the same index.
	 */
	public void setTabs(ArrayList<String> titles, ArrayList views) {
		// Everything is cleared first, so calling setTabs again replaces all tabs instead of
		// adding to them.
		removeAllViews();
		buttons.clear();
		tabContents.clear();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		int contentHeight = getResources().getDimensionPixelSize(R.dimen.expand_tab_eara_height);
		// The views list sets the tab count. A missing title gives an empty label, and titles
		// beyond views.size() are ignored.
		for (int i = 0; i < views.size(); i++) {
			// The shaded area around the view closes the drop-down when tapped.
			RelativeLayout content = new RelativeLayout(getContext());
			content.setBackgroundColor(0x80000000);
			content.setOnClickListener(new ExpandTabClickListener(this));
			content.addView((View) views.get(i), new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, contentHeight));
			tabContents.add(content);

			// The button is inflated against this layout but not attached. Its params are then
			// replaced: width 0 with weight 1 shares the row equally among the buttons.
			ToggleButton button = (ToggleButton) inflater.inflate(R.layout.toggle_button, this, false);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
			addView(button, params);
			// The tag holds the tab's index as an Integer.
			button.setTag(Integer.valueOf(i));
			button.setOnClickListener(new ExpandTabToggleListener(this));
			buttons.add(button);
			setTitle(i < titles.size() ? titles.get(i) : "", i);
		}
	}

	/**
	 * A ToggleButton shows its on or off text, so both are set.
	 */
	public void setTitle(String title, int position) {
		// Positions outside the buttons list are silently ignored.
		if (position >= 0 && position < buttons.size()) {
			ToggleButton button = buttons.get(position);
			button.setTextOn(title);
			button.setTextOff(title);
			button.setText(title);
		}
	}

	public String getTitle(int position) {
		if (position >= 0 && position < buttons.size()) {
			return buttons.get(position).getText().toString();
		}
		// Returns the label set by setTitle, or an empty string for an unknown position.
		return "";
	}

	/**
	 * Opens the selected tab's view when its button is checked, else closes the drop-down.
	 */
	void toggleSelectedTab() {
		if (selectedButton.isChecked()) {
			if (popup == null) {
				// The popup is built once: full width and height, a transparent background, not
				// focusable, and closable by touches outside it.
				popup = new PopupWindow(getContext());
				popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
				popup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
				popup.setBackgroundDrawable(new ColorDrawable(0));
				popup.setFocusable(false);
				popup.setOutsideTouchable(true);
			}
			// Dismissing first lets the same popup switch straight from one tab's content to
			// another's. Offset 0, 0 places it directly under the row.
			popup.dismiss();
			popup.setContentView(tabContents.get(selectedTab));
			popup.showAsDropDown(this, 0, 0);
		} else if (popup != null) {
			popup.dismiss();
		}
	}

	/**
	 * Closes the drop-down and unchecks its tab.
	 */
	void collapse() {
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
		if (selectedButton != null) {
			// setChecked does not trigger the button's click listener, so unchecking here does not
			// lead back into the toggle path.
			selectedButton.setChecked(false);
		}
	}

	public void closeMenu() {
		collapse();
	}
}
