/*
 * Marks the fragment's car as the default for its user on a background thread. A failed request
 * keeps its ApiException in error and is only toasted. A reply stores fragment.car through
 * saveCarPreferences, shows the reply and finishes the activity.
 */
package com.draroren.carwashcustomer.ui.view;

import android.app.Activity;

import com.draroren.carwashcustomer.core.api.error.ApiException;

/**
 * Sends the default-car choice off the main thread and closes the screen once the server replies.
 */
public final class SelectDefaultCarTask extends BaseTask
{
  final EditAddMyCarFragment fragment;

  public SelectDefaultCarTask(EditAddMyCarFragment fragment, Activity activity, String message)
  {
    super(activity, message, true, true);
    this.fragment = fragment;
  }

  /**
   * On ApiException this returns null and keeps the exception in error for onPostExecute.
   */
  private String requestSelectDefaultCar()
  {
    try
    {
      // userId and carId are read when the background work runs, so changes made to the fragment
      // before then are used.
      String result = this.dataService.selectDefaultCar(this.fragment.userId, this.fragment.carId);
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
    return requestSelectDefaultCar();
  }

  @Override
  protected final void onPostExecute(Object resultObject)
  {
    String result = (String)resultObject;
    super.onPostExecute(result);
    // An error shows its message and keeps the screen open. A null reply with no error does
    // nothing.
    if (this.error != null)
    {
      this.fragment.showToast(this.error.getMessage());
      return;
    }
    if (result != null)
    {
      // The fragment's current car is passed on before the activity finishes.
      EditAddMyCarFragment.saveCarPreferences(this.fragment, this.fragment.car);
      this.fragment.showToast(result);
      this.fragment.getActivity().finish();
    }
  }
}
