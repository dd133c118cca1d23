package com.draroren.carwashcustomer.ui.widget.adapter;

import android.content.SharedPreferences;
import android.view.View;

final class GuideClickListener implements View.OnClickListener {
  final GuideAdapter adapter;

  GuideClickListener(GuideAdapter adapter) {
      this.adapter = adapter;
  }

/**
 * A tap on any guide page records "is_first" as "no" in the "First" preferences, using a blocking
 * commit.
 */
public void onClick(View view) {
    SharedPreferences first = adapter.context.getSharedPreferences("First",adapter.context. MODE_PRIVATE);
    first.edit().putString("is_first", "no").commit();
}
}
