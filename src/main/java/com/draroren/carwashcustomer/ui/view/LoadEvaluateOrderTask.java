/*
 * Gets the Shop information used to rate an order, calling getCommentInfo on the inherited
 * dataService with an EvalutOrderFragment's userId and orderId. On success the fragment's static
 * showOrderInfo displays the Shop and the bottom bar is hidden. An ApiException saved in error is
 * shown as a toast and ends the handling.
 */
package com.draroren.carwashcustomer.ui.view;

import android.app.Activity;

import com.draroren.carwashcustomer.core.model.Shop;
import com.draroren.carwashcustomer.core.api.error.ApiException;

final class LoadEvaluateOrderTask extends BaseTask
{
  final EvalutOrderFragment fragment;

  public LoadEvaluateOrderTask(EvalutOrderFragment fragment, Activity activity, String message)
  {
    super(activity, message, true, true);
    this.fragment = fragment;
  }

  private Shop loadEvaluateOrder()
  {
    try
    {
      Shop shop = this.dataService.getCommentInfo(this.fragment.userId, this.fragment.orderId);
      return shop;
    }
    catch (ApiException e)
    {
      e.printStackTrace();
      this.error = e;
    }
    // A null return with no error makes onPostExecute skip both the toast and the display.
    return null;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    return loadEvaluateOrder();
  }

  @Override
  protected final void onPostExecute(Object resultObject)
  {
    Shop shop = (Shop)resultObject;
    super.onPostExecute(shop);
    if (this.error != null)
    {
      this.fragment.showToast(this.error.getMessage());
      return;
    }
    if (shop != null)
    {
      EvalutOrderFragment.showOrderInfo(this.fragment, shop);
      this.fragment.hideBottomBar();
    }
  }
}
