/*
 * Button click listener for a FindBackPwdFragment; it runs the fragment's static validateInput and
 * calls submitReset only when validation returns true.
 */
package com.draroren.carwashcustomer.ui.view;

import android.view.View;

final class FindBackPwdClickListener
  implements View.OnClickListener
{
  final FindBackPwdFragment fragment;

  FindBackPwdClickListener(FindBackPwdFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view)
  {
    if (FindBackPwdFragment.validateInput(this.fragment))
      FindBackPwdFragment.submitReset(this.fragment);
  }
}
