/*
 * Handles a dialog button click for a MineFragment by doing nothing, so the click changes neither
 * the fragment nor the dialog.
 */
package com.draroren.carwashcustomer.ui.view;

import android.content.DialogInterface;

final class CancelDialogListener
  implements DialogInterface.OnClickListener
{
  final MineFragment fragment;

  CancelDialogListener(MineFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
  }
}
