/*
 * Fetches the area list for the city id given as the first execute argument off the main thread,
 * then stores it through AreaDao on the main thread. An ApiException is kept in error and shown as
 * a toast, and the stored tables are then left as they were. A fresh AreaDao is built from the
 * fragment's activity each time onPostExecute runs.
 */
package com.draroren.carwashcustomer.ui.view;

import android.app.Activity;

import com.draroren.carwashcustomer.core.api.error.ApiException;
import com.draroren.carwashcustomer.core.db.AreaDao;

import java.util.Arrays;
import java.util.List;

final class LoadAreasTask extends BaseTask {

    final BaseFragment fragment;

    /**
     * 构造函数
     *
     * @param activity
     *            当前Activity
     * @param message
     *            显示的文字
     */
    public LoadAreasTask(BaseFragment fragment, Activity activity, String message) {
        super(activity, message, false, false);
        this.fragment = fragment;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // execute hands the city id over in an Object[], so it is copied into a String[].
        return loadAreas(Arrays.copyOf(params, params.length, String[].class));
    }

    /**
     * 加载区域列表
     * 
     * @param params
     *            数据参数
     * @return 城市列表
     */
    private List loadAreas(String... params) {
        List cities = null;
        try {
            // params[0] must exist; an execute with no arguments throws
            // ArrayIndexOutOfBoundsException here.
            cities = dataService.listAreas(params[0]);
        } catch (ApiException e) {
            e.printStackTrace();
            error = e;
        }
        return cities;
    }

    @Override
    protected final void onPostExecute(Object result) {
        List cities = (List) result;
        super.onPostExecute(cities);
        // The DAO is opened before the branch, so both the error and the save paths close it
        // themselves.
        AreaDao areaDao = new AreaDao(fragment.getActivity());
        if (error != null) {
            fragment.showToast(error.getMessage());
            areaDao.close();
        } else {
            if (cities != null) {
                // Stored areas and districts are replaced only by a loaded list.
                areaDao.clearAreas();
                areaDao.clearDistricts();
                areaDao.saveAreas(cities);
                areaDao.close();
            }
        }
    }

}
