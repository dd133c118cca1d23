/*
 * Dialog button listener held by a MyFavorableCouponDetailFragment; a click only closes the dialog
 * that was clicked and leaves the order as it is.
 */
package com.draroren.carwashcustomer.ui.view;

import android.content.DialogInterface;

final class DismissCancelDialogListener
  implements DialogInterface.OnClickListener
{
  final MyFavorableCouponDetailFragment fragment;

  DismissCancelDialogListener(MyFavorableCouponDetailFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
