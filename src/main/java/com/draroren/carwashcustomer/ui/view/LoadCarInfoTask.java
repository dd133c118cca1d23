/*
 * Loads one car's details, identified by an EditAddMyCarFragment's userId and carId, through the
 * inherited dataService. The details go to the fragment's static showCarInfo. An ApiException is
 * kept in the inherited error field and shown as a toast instead, and a null result with no error
 * leaves the form unchanged.
 */
package com.draroren.carwashcustomer.ui.view;

import android.app.Activity;

import com.draroren.carwashcustomer.core.model.CarInfo;
import com.draroren.carwashcustomer.core.api.error.ApiException;

public final class LoadCarInfoTask extends BaseTask
{
  final EditAddMyCarFragment fragment;

  public LoadCarInfoTask(EditAddMyCarFragment fragment, Activity activity, String message)
  {
    super(activity, message, true, true);
    this.fragment = fragment;
  }

  private CarInfo loadCarInfo()
  {
    try
    {
      CarInfo carInfo = this.dataService.getCarInfo(this.fragment.userId, this.fragment.carId);
      return carInfo;
    }
    catch (ApiException e)
    {
      e.printStackTrace();
      this.error = e;
    }
    // null here tells onPostExecute that nothing should be displayed; whether there was a failure
    // is judged only by error.
    return null;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    return loadCarInfo();
  }

  @Override
  protected final void onPostExecute(Object resultObject)
  {
    CarInfo carInfo = (CarInfo)resultObject;
    super.onPostExecute(carInfo);
    if (this.error != null)
    {
      this.fragment.showToast(this.error.getMessage());
      return;
    }
    if (carInfo != null)
    {
      EditAddMyCarFragment.showCarInfo(this.fragment, carInfo);
    }
  }
}
