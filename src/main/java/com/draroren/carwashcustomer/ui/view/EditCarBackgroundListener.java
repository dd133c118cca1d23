/*
 * Keeps an EditAddMyCarFragment's defaultSwitch looking the same as its toggle state by swapping
 * the switch's background drawable on every reported change.
 */
package com.draroren.carwashcustomer.ui.view;

import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.ui.widget.BooleanToggleListener;

final class EditCarBackgroundListener
  implements BooleanToggleListener
{
  final EditAddMyCarFragment fragment;

  EditCarBackgroundListener(EditAddMyCarFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onToggled(boolean toggled)
  {
    // true selects the open background and returns early; false falls through to the plain
    // background.
    if (toggled)
    {
      this.fragment.defaultSwitch.setBackgroundResource(R.drawable.switch_open_bg);
      return;
    }
    this.fragment.defaultSwitch.setBackgroundResource(R.drawable.switch_bg);
  }
}
