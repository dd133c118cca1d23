package com.draroren.carwashcustomer.ui.view;

import android.app.Activity;

import com.draroren.carwashcustomer.core.model.Location;
import com.draroren.carwashcustomer.core.api.error.ApiException;

final class LoadMainDataTask extends BaseTask
{
  final MainFragment fragment;

  public LoadMainDataTask(MainFragment fragment, Activity activity, String message)
  {
    super(activity, message, false, false);
    this.fragment = fragment;
  }

  private Location loadMainData(String[] params)
  {
    try
    {
      // Needs at least two strings in params. Fewer throws ArrayIndexOutOfBoundsException.
      Location location = this.dataService.getReview(params[0], params[1]);
      return location;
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
    // The cast needs execute to be called with a String[].
    return loadMainData((String[])params);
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
