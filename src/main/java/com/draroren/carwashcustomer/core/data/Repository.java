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

/**
 * Every call may throw ApiException. List and HashMap are raw, so callers must cast the elements.
 */
public interface Repository {
     String computeRating(String actionType, String orderId, String rating, float value) throws ApiException;
     String readLabel(String item, String lastName) throws ApiException;
     String readSetting(String item, String lastName) throws ApiException;
     String readValue(String item, String lastName) throws ApiException;
     String lookupValue(String item, String brand, String model) throws ApiException;
     String readPreference(String item, String lastName) throws ApiException;
     String buildUrl(String orderId, String params, String groupAlias)
             throws ApiException;

    String lookupPhone(String brand, String phone)
            throws ApiException;

     String encodeShop(CarInfo info) throws ApiException;

     String encodeItem(Vehicle vehicle) throws ApiException;
     Vehicle getItem(String firstName, String lastName) throws ApiException;

     Vehicle getItemById(String id) throws ApiException;

     UserInfo getProfile(String id) throws ApiException;

     String saveItem(String id, Vehicle vehicle) throws ApiException;

     List listHistory(String userId) throws ApiException;

     String readCache(String userId) throws ApiException;

     List listShops(String accountId) throws ApiException;

     String formatCode(String accountId, String startTime, int limit)
             throws ApiException;

     /**
      * DefaultRepository names these category, minAmount, maxAmount and startTime. All four
      * strings are passed on in this order.
      */
     HashMap loadFilters(String account, String accountType, String startTime, String limit)
             throws ApiException;

     Location getReview(String account, String accountType)
             throws ApiException;

     HashMap loadDetails(String account, String accountType)
             throws ApiException;

     List listNotices(String userId) throws ApiException;

     /**
      * Arguments are positional. DefaultRepository treats them as shopId, orderId and userId.
      */
     OrderDetail getBooking(String userId, String lastName, String orderId) throws ApiException;

     CarInfo getShop(String account, String accountType)
             throws ApiException;

     /**
      * Takes the same parameters as searchNearby, but DefaultRepository sends it to
      * getNearbyStorePage instead of getNearbyStores.
      */
     List searchNearbySorted(String category, double minAmount, double maxAmount,
             String startTime, String endTime, String startTime2,
             int startTime3) throws ApiException;

     List searchNearby(String category, double minAmount, double maxAmount,
             String startTime, String endTime, String startTime2, int limit)
             throws ApiException;

     Shop getSurcharge(String orderId, String shopId)
             throws ApiException;

     Shop getPrice(String orderId, String shopId)
             throws ApiException;

     List listAll() throws ApiException;

     /**
      * Has the same shape as getBooking, but DefaultRepository routes it to getOrderResult.
      */
     OrderDetail findBooking(String userId, String lastName, String orderId) throws ApiException;

     List listBySort(String orderId, String shopId, int startTime)
             throws ApiException;

     Shop getDiscount(String orderId, String shopId)
             throws ApiException;

     Shop getPriceOption(String orderId, String shopId)
             throws ApiException;

     List listSubItems(String parentId, String itemType) throws ApiException;

     List listPage(String userId, int limit) throws ApiException;

     /**
      * DefaultRepository reads these as category, startTime and limit.
      */
     List listByCategory(String userId, String itemType, int limit) throws ApiException;

     List listRelated(String itemId, String itemType) throws ApiException;

}
