/*
 * Cancels an order through the inherited dataService, using the fragment's userId and orderId. The
 * request step stores any ApiException in the inherited error field and returns null.
 * onPostExecute checks that field first and shows its message. Otherwise a non-empty reply from
 * the server is shown as a toast, and the activity finishes with result code 2015.
 */
package com.draroren.carwashcustomer.ui.view;

import android.app.Activity;
import android.content.Intent;

import com.draroren.carwashcustomer.core.api.error.ApiException;
import com.draroren.carwashcustomer.utils.StringUtils;

final class CancelOrderTask extends BaseTask
{
  final MyFavorableCouponDetailFragment fragment;

  public CancelOrderTask(MyFavorableCouponDetailFragment fragment, Activity activity, String message)
  {
    super(activity, message, true, true);
    this.fragment = fragment;
  }

  private String requestCancelOrder()
  {
    try
    {
      String result = this.dataService.cancelOrder(this.fragment.userId, this.fragment.orderId);
      return result;
    }
    catch (ApiException e)
    {
      e.printStackTrace();
      this.error = e;
    }
    return null;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    return requestCancelOrder();
  }

  @Override
  protected final void onPostExecute(Object resultObject)
  {
    String result = (String)resultObject;
    super.onPostExecute(result);
    if (this.error != null)
    {
      this.fragment.showToast(this.error.getMessage());
      return;
    }
    // A null or empty reply with no error leaves the screen open and shows nothing.
    if (!StringUtils.isEmpty(result))
    {
      this.fragment.showToast(result);
      Intent intent = new Intent(this.fragment.getActivity(), FreeWashListActvity.class);
      // The result is set before finish(), so the calling activity receives code 2015 together
      // with an intent that names FreeWashListActvity.
      this.fragment.getActivity().setResult(2015, intent);
      this.fragment.getActivity().finish();
    }
  }
}
