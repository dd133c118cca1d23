package com.draroren.carwashcustomer.ui.view;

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
    // Each toggle state maps to one fixed background drawable, and a true state returns before the
    // false-state drawable is set.
    if (toggled)
    {
      this.fragment.defaultSwitch.setBackgroundResource(2130837805);
      return;
    }
    this.fragment.defaultSwitch.setBackgroundResource(2130837803);
  }
}
