/*
 * Logs a user in with a LoginFragment's username and password through the inherited dataService
 * and receives a Vehicle on success. A failure wipes the saved user_info preferences, empties the
 * password field and shows the error as a long toast. A success saves the Vehicle through the
 * fragment and closes the activity with result code 1.
 */
package com.draroren.carwashcustomer.ui.view;

import android.app.Activity;
import android.widget.Toast;

import com.draroren.carwashcustomer.core.model.Vehicle;
import com.draroren.carwashcustomer.core.api.error.ApiException;

final class LoginTask extends BaseTask
{
  final LoginFragment fragment;

  public LoginTask(LoginFragment fragment, Activity activity, String message)
  {
    super(activity, message, true, true);
    this.fragment = fragment;
  }

  private Vehicle requestLogin()
  {
    try
    {
      // A null dataService returns null without setting error, so onPostExecute takes neither
      // branch.
      if (this.dataService != null)
      {
        Vehicle vehicle = this.dataService.login(this.fragment.username, this.fragment.password);
        return vehicle;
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
    return requestLogin();
  }

  @Override
  protected final void onPostExecute(Object resultObject)
  {
    Vehicle vehicle = (Vehicle)resultObject;
    super.onPostExecute(vehicle);
    if (this.error != null)
    {
      // Mode 0 is Context.MODE_PRIVATE; commit() writes synchronously, so every stored user_info
      // entry is gone before the toast appears.
      this.fragment.getActivity().getSharedPreferences("user_info", 0).edit().clear().commit();
      this.fragment.passwordEdit.setText("");
      Toast.makeText(this.fragment.getActivity().getApplicationContext(), this.error.getMessage(), 1).show();
      return;
    }
    if (vehicle != null)
    {
      this.fragment.saveUserInfo(vehicle);
      // a web page that asked for the login reloads with the user's id on this result
      this.fragment.getActivity().setResult(1);
      this.fragment.getActivity().finish();
    }
  }
}
