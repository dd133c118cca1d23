/*
 * Asks the data service, off the main thread, which city two strings locate, and on success has
 * MainFragment offer a switch to that city. doInBackground copies execute's arguments into a
 * String[] and checkCity passes the first two on. An ApiException is kept in error and gives a
 * null result, and onPostExecute checks both after the base class has run.
 */
package com.draroren.carwashcustomer.ui.view;

import android.app.Activity;

import com.draroren.carwashcustomer.core.model.Location;
import com.draroren.carwashcustomer.core.api.error.ApiException;

import java.util.Arrays;

final class CheckCityTask extends BaseTask
{
  final MainFragment fragment;

  public CheckCityTask(MainFragment fragment, Activity activity, String message)
  {
    super(activity, message, false, false);
    this.fragment = fragment;
  }

  private Location checkCity(String[] params)
  {
    try
    {
      // Needs at least two strings in params. Fewer throws ArrayIndexOutOfBoundsException.
      Location location = this.dataService.checkCity(params[0], params[1]);
      return location;
    }
    catch (ApiException e)
    {
      e.printStackTrace();
      // error is read later on the main thread by onPostExecute, which then skips the dialog.
      this.error = e;
    }
    return null;
  }

  /**
   * Every execute argument must be a String, or the typed copy throws ArrayStoreException.
   */
  @Override
  protected final Object doInBackground(Object[] params)
  {
    // execute hands its strings over in an Object[], so they are copied into a String[].
    return checkCity(Arrays.copyOf(params, params.length, String[].class));
  }

  @Override
  protected final void onPostExecute(Object resultObject)
  {
    Location location = (Location)resultObject;
    super.onPostExecute(location);
    // Failures are silent with no toast. Only a located city is passed to the fragment.
    if ((this.error != null) || (location == null))
      return;
    MainFragment.showSwitchCityDialog(this.fragment, location.getId(), location.getName());
  }
}
