/*
 * Fetches the city list from dataService in the background, then puts a located-city entry at the
 * head of the list before handing it to CityListFragment.showCityList. An ApiException is kept in
 * the inherited error field and shown as a toast instead of the list. When fragment.cities is set,
 * its first item serves as the located city; otherwise a placeholder takes that slot.
 */
package com.draroren.carwashcustomer.ui.view;

import android.app.Activity;

import com.draroren.carwashcustomer.core.api.error.ApiException;
import com.draroren.carwashcustomer.core.model.Location;

import java.util.List;

final class CityListTask extends BaseTask {
    final CityListFragment fragment;

    public CityListTask(CityListFragment fragment, Activity activity, String message) {
        super(activity, message, true, true);
        this.fragment = fragment;
    }

    @Override
    protected final Object doInBackground(Object... p) {
        return loadCities();
    }

    @Override
    protected final void onPostExecute(Object result) {
        List<Location> cities = (List<Location>) result;
        super.onPostExecute(cities);
        // The error is checked first, so a failed load shows only the toast. When there is no
        // error but the list is null, nothing is shown.
        if (error != null) {
            fragment.showToast(error.getMessage());
        } else if (cities != null) {
            if(fragment.cities!=null)// 定位获取的城市
            {
                // This scans the server list for a city whose name matches the located city and
                // copies that city's id onto the located entry. The break keeps the first match,
                // and the matched server entry also stays in the list.
                for(int j= 0;j<cities.size();++j)
                {
                    if(((Location) fragment.cities.get(0)).getName().equals(cities.get(j).getName()))
                    {
                        ((Location) fragment.cities.get(0)).setId(cities.get(j).getId());
                        break;
                    }
                }

              // Index 0 is reserved for the located city, so the list shown always starts with
              // that entry.
              cities.add(0,(Location) fragment.cities.get(0));
            }else{
                // With no located city, a Location whose only value is its code is inserted, so
                // position 0 still holds the location slot.
                Location location=new Location();
                location.setCode("当前定位城市");
                cities.add(0,location);
            }
            CityListFragment.showCityList(fragment, cities);
        }
    }

    private List<Location> loadCities() {
        List<Location> cities = null;
        try {
            // On failure cities stays null, and onPostExecute reports the stored error.
            cities = dataService.listCities();
        } catch (ApiException e) {
            e.printStackTrace();
            error = e;
        }
        return cities;
    }
}
