/*
 * Declares a broad data-access contract. Its lookups take string parameters or key/value pairs and
 * return Strings, raw HashMaps, raw Lists or the model types UserInfo, Vehicle, CarInfo, Location
 * and OrderDetail. Alongside these sit calls that take a Vehicle or a CarInfo and return a String.
 * Every method reports failure as ApiException, so callers deal with one checked exception type
 * whatever the underlying cause.
 */
package com.draroren.carwashcustomer.core.api;

import com.draroren.carwashcustomer.core.api.error.ApiException;
import com.draroren.carwashcustomer.core.model.CarInfo;
import com.draroren.carwashcustomer.core.model.Location;
import com.draroren.carwashcustomer.core.model.OrderDetail;
import com.draroren.carwashcustomer.core.model.UserInfo;
import com.draroren.carwashcustomer.core.model.Vehicle;

import java.util.HashMap;
import java.util.List;

public abstract interface DataApi {
    public abstract String getStringValue(String client, String param) throws ApiException;
    public abstract String getStringByPair(String client, String param) throws ApiException;
    /**
     * The HashMap is raw, so the compiler checks neither keys nor values and callers must cast
     * what they read.
     */
    public abstract HashMap getMapByPair(String param, String value) throws ApiException;
    /**
     * Like every List-returning method here, the List is raw, so element types rest entirely on
     * the caller's casts.
     */
    public abstract List getItemList(String param) throws ApiException;
    public abstract UserInfo getUserDetail(String id) throws ApiException;
    public abstract Vehicle getUser(String param, String value) throws ApiException;
    public abstract String encodeUser(Vehicle vehicle) throws ApiException;
    public abstract String encodeCoupon(CarInfo couponInfo) throws ApiException;
    public abstract String saveUser(String key, Vehicle vehicle) throws ApiException;
    public abstract List getItemsByKey(String key) throws ApiException;
    /**
     * This is the only method that takes no argument.
     */
    public abstract List getAllItems() throws ApiException;
    public abstract List getListByKey(String param, String value) throws ApiException;
    public abstract String saveString(String param, String value, String selfInfoString) throws ApiException;
    public abstract HashMap getStoreMap(String token, String type, String param, String value) throws ApiException;
    public abstract CarInfo getCouponInfo(String param, String value) throws ApiException;
    public abstract Location getDetailInfo(String param, String value) throws ApiException;
    public abstract List getListByPair(String param, String value) throws ApiException;
    public abstract OrderDetail getOrderResult(String param, String value, String type) throws ApiException;
    public abstract OrderDetail getHandlerResult(String type, String param, String token) throws ApiException;
    public abstract Vehicle getUserById(String param) throws ApiException;
}
