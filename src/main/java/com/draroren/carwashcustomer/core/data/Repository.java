/*
 * Declares 37 data operations, each declared to throw ApiException and returning a String, a raw
 * List or HashMap, or a model type; DefaultRepository implements every one by forwarding it to a
 * single API call.
 */
package com.draroren.carwashcustomer.core.data;

import com.draroren.carwashcustomer.core.api.error.ApiException;
import com.draroren.carwashcustomer.core.model.CarInfo;
import com.draroren.carwashcustomer.core.model.Location;
import com.draroren.carwashcustomer.core.model.OrderDetail;
import com.draroren.carwashcustomer.core.model.Shop;
import com.draroren.carwashcustomer.core.model.UserInfo;
import com.draroren.carwashcustomer.core.model.Vehicle;

import java.util.HashMap;
import java.util.List;

public interface Repository {
     /**
      * Most methods take several String parameters, so the compiler cannot catch swapped arguments
      * and callers must follow the declared order.
      */
     String submitComment(String userId, String orderId, String comment, float score) throws ApiException;
     String submitFreeCouponOrder(String userId, String couponId) throws ApiException;
     String deleteCar(String userId, String carId) throws ApiException;
     String selectDefaultCar(String userId, String carId) throws ApiException;
     String changePassword(String userId, String oldPassword, String newPassword) throws ApiException;
     String buyAtStore(String userId, String couponId) throws ApiException;
     /**
      * reasons is a single String, not a list.
      */
     String applyRefund(String userId, String orderId, String reasons)
             throws ApiException;

    String cancelOrder(String userId, String orderId)
            throws ApiException;

     String addCar(CarInfo car) throws ApiException;

     String register(Vehicle user) throws ApiException;
     /**
      * login returns a Vehicle, the same type getUserInfo returns and register and updateUserInfo
      * take.
      */
     Vehicle login(String username, String password) throws ApiException;

     Vehicle getUserInfo(String userId) throws ApiException;

     /**
      * Takes a clientId and returns UserInfo, unlike the user methods, which use Vehicle.
      */
     UserInfo getVersionInfo(String clientId) throws ApiException;

     String updateUserInfo(String userId, Vehicle user) throws ApiException;

     List listAreas(String cityId) throws ApiException;

     /**
      * The count is typed as a String.
      */
     String getRedBagCount(String userId) throws ApiException;

     List listRedBagPackages(String userId) throws ApiException;

     /**
      * redBagCount is an int, unlike the String ids beside it.
      */
     String submitCouponOrder(String userId, String couponId, int redBagCount)
             throws ApiException;

     /**
      * Returns a raw HashMap, as addFeedback does, so key and value types are not checked.
      */
     HashMap resetPassword(String username, String mobile, String password, String confirmPassword)
             throws ApiException;

     Location checkCity(String provinceName, String cityName)
             throws ApiException;

     HashMap addFeedback(String content, String mobile)
             throws ApiException;

     List listCars(String userId) throws ApiException;

     OrderDetail getDiscountCouponDetail(String couponId, String userId, String partakeId) throws ApiException;

     /**
      * getCarInfo takes userId before carId, as deleteCar and selectDefaultCar do.
      */
     CarInfo getCarInfo(String userId, String carId)
             throws ApiException;

     /**
      * Takes the same parameters as listDiscountCoupons, but DefaultRepository sends it to
      * getNearbyStorePage instead of getNearbyStores.
      */
     List listFreeCoupons(String userId, double longitude, double latitude,
             String distance, String sortType, String areaName,
             int page) throws ApiException;

     /**
      * longitude comes before latitude; distance is a String while page is an int.
      */
     List listDiscountCoupons(String userId, double longitude, double latitude,
             String distance, String sortType, String areaName, int page)
             throws ApiException;

     Shop getRefundedDetail(String userId, String orderId)
             throws ApiException;

     Shop getCommentInfo(String userId, String orderId)
             throws ApiException;

     /**
      * The only operation with no parameters.
      */
     List listCities() throws ApiException;

     /**
      * Has the same shape as getDiscountCouponDetail, but DefaultRepository routes it to getOrderResult.
      */
     OrderDetail getFreeCouponDetail(String couponId, String userId, String partakeId) throws ApiException;

     /**
      * Parameters are userId, type, page, the same order that listConsumedOrders uses.
      */
     List listUnconsumedOrders(String userId, String type, int page)
             throws ApiException;

     Shop getRefundingDetail(String userId, String orderId)
             throws ApiException;

     Shop getCommentOrderDetail(String userId, String orderId)
             throws ApiException;

     /**
      * page is a String here and in listMyFreeCoupons, but an int in listRedBagRecords and the
      * order lists.
      */
     List listMyDiscountCoupons(String userId, String page) throws ApiException;

     List listRedBagRecords(String userId, int page) throws ApiException;

     List listConsumedOrders(String userId, String type, int page) throws ApiException;

     List listMyFreeCoupons(String userId, String page) throws ApiException;

}
