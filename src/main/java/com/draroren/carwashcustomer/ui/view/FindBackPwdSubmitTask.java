/*
 * Submits a password reset, passing a FindBackPwdFragment's phone, phoneNumber, password and
 * confirmPassword to resetPassword on the inherited dataService. An ApiException is saved in the
 * inherited error field and later shown as a long toast. On success the reply's info is shown, and
 * the activity finishes when status is "1".
 */
package com.draroren.carwashcustomer.ui.view;

import android.app.Activity;
import android.widget.Toast;

import com.draroren.carwashcustomer.core.api.error.ApiException;

import java.util.HashMap;

final class FindBackPwdSubmitTask extends BaseTask
{
  final FindBackPwdFragment fragment;

  public FindBackPwdSubmitTask(FindBackPwdFragment fragment, Activity activity, String message)
  {
    super(activity, message, true, true);
    this.fragment = fragment;
  }

  private HashMap submitFindBackPwd()
  {
    try
    {
      // The null check sits inside the try, so a null dataService skips the request without
      // setting error; onPostExecute then sees a null result and does nothing.
      if (this.dataService != null)
      {
        HashMap result = this.dataService.resetPassword(this.fragment.phone, this.fragment.phoneNumber, this.fragment.password, this.fragment.confirmPassword);
        return result;
      }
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
    return submitFindBackPwd();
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
      // Prefixing "" makes a missing info entry appear as the text "null" instead of passing null
      // to showToast.
      this.fragment.showToast("" + (String)result.get("info"));
      if (((String)result.get("status")).equals("1"))
        this.fragment.getActivity().finish();
    }
  }
}
