package com.draroren.carwashcustomer.ui.widget.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.draroren.carwashcustomer.ui.view.MainActivity;

final class GuideClickListener implements View.OnClickListener {
  final GuideAdapter adapter;

  GuideClickListener(GuideAdapter adapter) {
      this.adapter = adapter;
  }

/**
 * A tap on any guide page records "is_first" as "no" in the "First" preferences, using a blocking
 * commit. The guide then gives way to the main screen.
 */
public void onClick(View view) {
    SharedPreferences first = adapter.context.getSharedPreferences("First",adapter.context. MODE_PRIVATE);
    first.edit().putString("is_first", "no").commit();
    adapter.context.startActivity(new Intent(adapter.context, MainActivity.class));
    ((Activity) adapter.context).finish();
}
}
