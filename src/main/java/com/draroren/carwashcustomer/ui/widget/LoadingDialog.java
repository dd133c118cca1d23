/*
 * Indeterminate progress dialog with a custom layout that shows the given message. It sits near
 * the top of the screen and animates in with a top-to-center window style.
 */
package com.draroren.carwashcustomer.ui.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.ui.view.BaseActivity;

public final class LoadingDialog extends ProgressDialog {
	private Context context;
	private String message;
	private TextView messageView;
	private Window window;

	public LoadingDialog(Context context, String message) {
		super(context);
		this.window = null;
		this.context = context;
		this.message = message;
	}

	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading_dialog);

		this.messageView = ((TextView) findViewById(R.id.loading_dialog_message));
		this.messageView.setText(this.message);
		setIndeterminate(true);
		setCanceledOnTouchOutside(false);

		// The context must be a BaseActivity. It is used here only to read the display height.
		Display display = ((BaseActivity) this.context).getWindowManager().getDefaultDisplay();
		this.window = getWindow();
		this.window.setWindowAnimations(R.style.dialog_top_to_center);

		WindowManager.LayoutParams params = this.window.getAttributes();
		// Gravity 48 is Gravity.TOP, so y is an offset from the top. On a 1920-pixel-high display
		// it is 240.
		params.y = (display.getHeight() / 8);
		params.gravity = 48;
		this.window.setAttributes(params);
	}
}
