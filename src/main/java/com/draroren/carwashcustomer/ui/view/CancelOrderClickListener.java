/*
 * Dialog button listener that starts a CancelOrderTask for its MyFavorableCouponDetailFragment on
 * each click.
 */
package com.draroren.carwashcustomer.ui.view;

import android.content.DialogInterface;

final class CancelOrderClickListener
  implements DialogInterface.OnClickListener
{
  final MyFavorableCouponDetailFragment fragment;

  CancelOrderClickListener(MyFavorableCouponDetailFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // The empty String array is the whole parameter list, and the task's doInBackground never
    // reads its params.
    new CancelOrderTask(this.fragment, this.fragment.getActivity(), "正在取消该订单...").execute(new String[0]);
  }
}
