/*
 * Submits a rating for an order: an EvalutOrderFragment's userId, orderId, comment and score go to
 * submitComment on the inherited dataService. An ApiException is kept in the inherited error field
 * and shown as a toast. A non-empty reply is shown as a toast, and the activity then finishes with
 * result code 2015.
 */
package com.draroren.carwashcustomer.ui.view;

import android.app.Activity;
import android.content.Intent;

import com.draroren.carwashcustomer.core.api.error.ApiException;
import com.draroren.carwashcustomer.utils.StringUtils;

final class SubmitEvaluateOrderTask extends BaseTask
{
  final EvalutOrderFragment fragment;

  public SubmitEvaluateOrderTask(EvalutOrderFragment fragment, Activity activity, String message)
  {
    super(activity, message, true, true);
    this.fragment = fragment;
  }

  private String submitEvaluateOrder()
  {
    try
    {
      String result = this.dataService.submitComment(this.fragment.userId, this.fragment.orderId, this.fragment.comment, this.fragment.score);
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
    return submitEvaluateOrder();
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
    // A null or empty reply with no error keeps the screen open and shows nothing.
    if (!StringUtils.isEmpty(result))
    {
      this.fragment.showToast(result);
      Intent intent = new Intent(this.fragment.getActivity(), ConsumpedOrderActivity.class);
      // The result is set before finish(), so the caller receives code 2015 with an intent that
      // names ConsumpedOrderActivity.
      this.fragment.getActivity().setResult(2015, intent);
      this.fragment.getActivity().finish();
    }
  }
}
