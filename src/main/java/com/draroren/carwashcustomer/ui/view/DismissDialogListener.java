/*
 * Dialog button listener created for a MainFragment; a click dismisses the dialog that received it
 * and does not change the fragment.
 */
package com.draroren.carwashcustomer.ui.view;

import android.content.DialogInterface;

final class DismissDialogListener
  implements DialogInterface.OnClickListener
{
  final MainFragment fragment;

  DismissDialogListener(MainFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
