/*
 * Sends a FeedBackFragment's content and contact through the inherited dataService and reacts to
 * the server's reply map. The submit step returns null when dataService is null or an ApiException
 * is thrown; the exception is kept in the inherited error field. onPostExecute shows that error as
 * a long toast. Otherwise it shows the reply's info and finishes the activity when status is "1".
 */
package com.draroren.carwashcustomer.ui.view;

import android.app.Activity;
import android.widget.Toast;

import com.draroren.carwashcustomer.core.api.error.ApiException;

import java.util.HashMap;

public final class FeedBackSubmitTask extends BaseTask
{
  final FeedBackFragment fragment;

  public FeedBackSubmitTask(FeedBackFragment fragment, Activity activity, String message)
  {
    super(activity, message, true, true);
    this.fragment = fragment;
  }

  private HashMap submitFeedBack()
  {
    if (this.dataService != null)
    {
      try
      {
        HashMap result = this.dataService.addFeedback(this.fragment.content, this.fragment.contact);
        return result;
      }
      catch (ApiException e)
      {
        e.printStackTrace();
        this.error = e;
      }
    }
    return null;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    return submitFeedBack();
  }

  @Override
  protected final void onPostExecute(Object resultObject)
  {
    HashMap result = (HashMap)resultObject;
    super.onPostExecute(result);
    if (this.error != null)
    {
      Toast.makeText(this.fragment.getActivity().getApplicationContext(), this.error.getMessage(), 1).show();
      return;
    }
    if (result != null)
    {
      // Joining with "" turns a missing info entry into the text "null" rather than a null toast
      // message.
      this.fragment.showToast("" + (String)result.get("info"));
      // Any status other than "1" keeps the form open after the info toast.
      if (((String)result.get("status")).equals("1"))
        this.fragment.getActivity().finish();
    }
  }
}
