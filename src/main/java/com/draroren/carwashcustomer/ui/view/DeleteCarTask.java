/*
 * Deletes the fragment's car on a background thread and handles the reply on the main thread.
 * requestDeleteCar reads userId and carId from EditAddMyCarFragment, and an ApiException becomes
 * error with a null result. onPostExecute then either toasts the error, or clears the stored car
 * when isSelect is "1", toasts the reply and finishes the activity.
 */
package com.draroren.carwashcustomer.ui.view;

import android.app.Activity;

import com.draroren.carwashcustomer.core.api.error.ApiException;

/**
 * Sends the delete-car request off the main thread and reports the server reply when it finishes.
 */
public final class DeleteCarTask extends BaseTask
{
  final EditAddMyCarFragment fragment;

  public DeleteCarTask(EditAddMyCarFragment fragment, Activity activity, String message)
  {
    super(activity, message, true, true);
    this.fragment = fragment;
  }

  /**
   * On ApiException this returns null and leaves the exception in error for onPostExecute.
   */
  private String requestDeleteCar()
  {
    try
    {
      // userId and carId are read when the background work runs, not when the task is built, so
      // later changes on the fragment are picked up.
      String result = this.dataService.deleteCar(this.fragment.userId, this.fragment.carId);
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
    return requestDeleteCar();
  }

  @Override
  protected final void onPostExecute(Object resultObject)
  {
    String result = (String)resultObject;
    super.onPostExecute(result);
    // An error only shows its message and keeps the screen open. A null result with no error does
    // nothing.
    if (this.error != null)
    {
      this.fragment.showToast(this.error.getMessage());
      return;
    }
    if (result != null)
    {
      // The fragment is notified before the reply is shown and the activity closes.
      // The stored car is the default one, so only deleting that car clears it.
      if ("1".equals(this.fragment.isSelect))
        EditAddMyCarFragment.clearCarPreferences(this.fragment);
      this.fragment.showToast(result);
      this.fragment.getActivity().finish();
    }
  }
}
