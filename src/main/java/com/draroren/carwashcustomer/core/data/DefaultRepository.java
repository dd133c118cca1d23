/*
 * Implements Repository as a pure pass-through: each of its 37 methods forwards its arguments, in
 * the same order, to exactly one method of one of four API objects and returns that result
 * unchanged, so any ApiException propagates to the caller. The constructor is the only place the
 * four fields are set, so an instance is usable only after it has run. No method checks for null
 * or validates input, and parameter names here often differ from Repository's; only position
 * decides which value reaches which API argument.
 */
package com.draroren.carwashcustomer.core.data;

import android.content.Context;

import com.draroren.carwashcustomer.core.api.AccountApi;
import com.draroren.carwashcustomer.core.api.DataApi;
import com.draroren.carwashcustomer.core.api.NearbyApi;
import com.draroren.carwashcustomer.core.api.OrderApi;
import com.draroren.carwashcustomer.core.api.error.ApiException;
import com.draroren.carwashcustomer.core.api.impl.CarWashApiClient;
import com.draroren.carwashcustomer.core.api.impl.CouponOrderApi;
import com.draroren.carwashcustomer.core.api.impl.OrderApiImpl;
import com.draroren.carwashcustomer.core.api.impl.RedBagApi;
import com.draroren.carwashcustomer.core.model.CarInfo;
import com.draroren.carwashcustomer.core.model.Location;
import com.draroren.carwashcustomer.core.model.OrderDetail;
import com.draroren.carwashcustomer.core.model.Shop;
import com.draroren.carwashcustomer.core.model.UserInfo;
import com.draroren.carwashcustomer.core.model.Vehicle;

import java.util.HashMap;
import java.util.List;

public final class DefaultRepository implements Repository {

	/**
	 * Holds the RedBagApi, which serves submitFreeCouponOrder, buyAtStore, getRedBagCount,
	 * listRedBagPackages, submitCouponOrder and listRedBagRecords.
	 */
	AccountApi localStore;
	/**
	 * Holds the CarWashApiClient, which backs 20 of the 37 methods, more than any other field.
	 */
	DataApi remoteSource;
    /**
     * Holds the CouponOrderApi, used only by applyRefund, cancelOrder, listFreeCoupons and
     * listDiscountCoupons.
     */
    NearbyApi searchSource;
    /**
     * Holds the OrderApiImpl, used by submitComment, listUnconsumedOrders, listConsumedOrders and
     * the four Shop detail methods.
     */
    OrderApi calculator;

    @Override
	public final String submitComment(String type1, String type2, String type3, float userAmount)
			throws ApiException {
		// Repository's userId, orderId, comment and score arrive as type1, type2, type3 and
		// userAmount; the float is passed on as is.
		return calculator.updateComment(type1, type2, type3, userAmount);
	}

    @Override
	public final String changePassword(String type1, String type2, String type3)
			throws ApiException {
		// Repository's userId, oldPassword and newPassword reach saveString in that order.
		return remoteSource.saveString(type1, type2, type3);
	}

    @Override
	public final String selectDefaultCar(String type1, String type2) throws ApiException {
		return remoteSource.getStringValue(type1, type2);
	}

    @Override
	public final Location checkCity(String type1, String type2)
			throws ApiException {
		return remoteSource.getDetailInfo(type1, type2);
	}

    @Override
	public final String submitFreeCouponOrder(String type1, String type2) throws ApiException {
		// Shares the (userId, couponId) shape with buyAtStore, but goes to getAccountValue rather
		// than getAccountField.
		return localStore.getAccountValue(type1, type2);
	}

    @Override
	public final String buyAtStore(String type1, String type2) throws ApiException {
		return localStore.getAccountField(type1, type2);
	}

    @Override
	public final HashMap addFeedback(String type1, String type2) throws ApiException {
		return remoteSource.getMapByPair(type1, type2);
	}

    @Override
	public final String deleteCar(String type1, String type2) throws ApiException {
		return remoteSource.getStringByPair(type1, type2);
	}

    @Override
	public final String applyRefund(String type1, String type2, String lastId)
			throws ApiException {
		// Repository's reasons string arrives here as lastId, the third argument of
		// getNearbyField.
		return searchSource.getNearbyField(type1, type2, lastId);
	}

    @Override
	public final String cancelOrder(String type1, String type2)
			throws ApiException {
		return searchSource.getNearbyToken(type1, type2);
	}

    @Override
	public final String addCar(CarInfo info) throws ApiException {
		// The CarInfo goes whole to encodeCoupon, and the returned String is not inspected.
		return remoteSource.encodeCoupon(info);
	}

    @Override
	public final String register(Vehicle vehicle) throws ApiException {
		return remoteSource.encodeUser(vehicle);
	}

    /**
     * username and password arrive as type1 and type2; the Vehicle from getUser is returned
     * without a null check.
     */
    @Override
	public final Vehicle login(String type1, String type2) throws ApiException {
		return remoteSource.getUser(type1, type2);
	}

    @Override
	public final Vehicle getUserInfo(String id) throws ApiException {
		return remoteSource.getUserById(id);
	}

    @Override
	public final UserInfo getVersionInfo(String id) throws ApiException {
		return remoteSource.getUserDetail(id);
	}

    @Override
	public final String updateUserInfo(String type1, Vehicle vehicle) throws ApiException {
		return remoteSource.saveUser(type1, vehicle);
	}

    @Override
	public final List listAreas(String type1) throws ApiException {
		return remoteSource.getItemsByKey(type1);
	}

    @Override
	public final String getRedBagCount(String type1) throws ApiException {
		// The count comes back as a String from getAccountToken, not as a number.
		return localStore.getAccountToken(type1);
	}

    @Override
	public final List listRedBagPackages(String accountId) throws ApiException {
		return localStore.getAccountRecords(accountId);
	}

    @Override
	public final String submitCouponOrder(String accountId, String startTime, int limit)
			throws ApiException {
		// Repository's couponId and redBagCount arrive as startTime and limit.
		return localStore.getAccountFieldByIndex(accountId, startTime, limit);
	}

    @Override
	public final HashMap resetPassword(String category, String minAmount, String maxAmount,
                                     String startTime) throws ApiException {
		// Repository's username, mobile, password and confirmPassword arrive as category,
		// minAmount, maxAmount and startTime, and reach getStoreMap in that order; the raw HashMap
		// is returned as is.
		return remoteSource.getStoreMap(category, minAmount, maxAmount, startTime);
	}

    @Override
	public final List listCars(String userId) throws ApiException {
		return remoteSource.getItemList(userId);
	}

    /**
     * Repository names these couponId, userId and partakeId. Here they reach getHandlerResult as
     * shopId, orderId and userId, in the same positions.
     */
    @Override
	public final OrderDetail getDiscountCouponDetail(String shopId, String orderId,
			String userId) throws ApiException {
		return remoteSource.getHandlerResult(shopId, orderId, userId);
	}

    @Override
	public final CarInfo getCarInfo(String type1, String type2)
			throws ApiException {
		return remoteSource.getCouponInfo(type1, type2);
	}

    /**
     * Goes to getNearbyStorePage. listDiscountCoupons has identical parameters but goes to
     * getNearbyStores.
     */
    @Override
	public final List listFreeCoupons(String category, double minAmount,
                                         double maxAmount, String startTime, String endTime,
                                         String startTime2, int startTime3) throws ApiException {
		// Repository's longitude, latitude, distance, sortType, areaName and page arrive as
		// minAmount, maxAmount, startTime, endTime, startTime2 and startTime3.
		return searchSource.getNearbyStorePage(category, minAmount, maxAmount, startTime,
                endTime, startTime2, startTime3);
	}

    @Override
	public final List listDiscountCoupons(String category, double minAmount,
                                   double maxAmount, String startTime, String endTime,
                                   String startTime2, int limit) throws ApiException {
		// Here the int page arrives as limit.
		return searchSource.getNearbyStores(category, minAmount, maxAmount, startTime,
                endTime, startTime2, limit);
	}

    /**
     * getRefundedDetail, getCommentInfo, getRefundingDetail and getCommentOrderDetail all take
     * (shopId, orderId) and go to the OrderApi methods of the same names.
     */
    @Override
	public final Shop getRefundedDetail(String shopId, String orderId)
			throws ApiException {
		return calculator.getRefundedDetail(shopId, orderId);
	}

    @Override
	public final Shop getCommentInfo(String shopId, String orderId)
			throws ApiException {
		return calculator.getCommentInfo(shopId, orderId);
	}

    @Override
	public final List listCities() throws ApiException {
		// The only method that takes no arguments.
		return remoteSource.getAllItems();
	}

    /**
     * Has the same shape as getDiscountCouponDetail but is routed to getOrderResult.
     */
    @Override
	public final OrderDetail getFreeCouponDetail(String orderId, String itemId,
			String userId) throws ApiException {
		return remoteSource.getOrderResult(orderId, itemId, userId);
	}

    @Override
	public final List listUnconsumedOrders(String status, String userId, int startTime)
			throws ApiException {
		// Repository's userId and type land in status and userId here, so the value named userId
		// below is actually Repository's type.
		return calculator.getNoConsumeOrders(status, userId, startTime);
	}

    @Override
	public final Shop getRefundingDetail(String shopId, String orderId)
			throws ApiException {
		return calculator.getRefundingDetail(shopId, orderId);
	}

    @Override
	public final Shop getCommentOrderDetail(String shopId, String orderId) throws ApiException {
		return calculator.getCommentOrderDetail(shopId, orderId);
	}

    @Override
	public final List listMyDiscountCoupons(String parentId, String itemType) throws ApiException {
		// listMyDiscountCoupons and listMyFreeCoupons take the same (userId, page) Strings but go
		// to getListByKey and getListByPair respectively.
		return remoteSource.getListByKey(parentId, itemType);
	}

    @Override
	public final List listRedBagRecords(String userId, int params) throws ApiException {
		// The int page arrives as params.
		return localStore.getAccountList(userId, params);
	}

    /**
     * Repository calls the second argument type. Here it is startTime, forwarded positionally.
     */
    @Override
	public final List listConsumedOrders(String category, String startTime, int limit) throws ApiException {
		return calculator.getConsumeOrders(category, startTime, limit);
	}


    @Override
	public final List listMyFreeCoupons(String itemId, String itemType) throws ApiException {
		return remoteSource.getListByPair(itemId, itemType);
	}

  public DefaultRepository(Context contex) {
    // The Context is used only here; no field keeps a reference to it.
    ApiException.loadErrorMessages(contex);
    this.remoteSource = new CarWashApiClient();
    this.searchSource = new CouponOrderApi();
    this.localStore = new RedBagApi();
    this.calculator = new OrderApiImpl();
  }
}
