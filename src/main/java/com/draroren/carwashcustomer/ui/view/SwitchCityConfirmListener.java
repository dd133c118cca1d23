/*
 * Confirm-button listener that switches a MainFragment to the chosen city. It updates the
 * subtitle, saves the city id and name, stores the id globally, reloads data for that city and
 * then dismisses the dialog.
 */
package com.draroren.carwashcustomer.ui.view;

import android.content.DialogInterface;

import com.draroren.carwashcustomer.AppGlobals;

final class SwitchCityConfirmListener
  implements DialogInterface.OnClickListener
{
  final MainFragment fragment;
  private final String cityName;
  private final String cityId;

  SwitchCityConfirmListener(MainFragment fragment, String cityName, String cityId)
  {
    this.fragment = fragment;
    this.cityName = cityName;
    this.cityId = cityId;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    this.fragment.setSubtitle(this.cityName);
    this.fragment.saveCityInfo(this.cityId, this.cityName);
    // AppGlobals.value is shared static state, so any code that reads it afterwards sees this city
    // id.
    AppGlobals.value = this.cityId;
    this.fragment.fetchData(this.cityId);
    dialog.dismiss();
  }
}
