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

/**
 * Pure delegation. Each method forwards its arguments unchanged and in order to one of four API
 * objects, and returns the result as is. Nothing is cached, checked or retried, and ApiException
 * passes straight to the caller.
 */
public final class DefaultRepository implements Repository {

	/**
	 * The field names do not match the types. localStore holds a RedBagApi, remoteSource a
	 * CarWashApiClient, searchSource a CouponOrderApi and calculator an OrderApiImpl. The fields
	 * are package-private and not final, so any class in this package can replace them.
	 */
	AccountApi localStore;
	DataApi remoteSource;
    NearbyApi searchSource;
    OrderApi calculator;

    /**
     * Forwards to calculator.updateComment and passes the float as is.
     */
    @Override
	public final String computeRating(String type1, String type2, String type3, float userAmount)
			throws ApiException {
		return calculator.updateComment(type1, type2, type3, userAmount);
	}

    @Override
	public final String lookupValue(String type1, String type2, String type3)
			throws ApiException {
		return remoteSource.saveString(type1, type2, type3);
	}

    @Override
	public final String readValue(String type1, String type2) throws ApiException {
		return remoteSource.getStringValue(type1, type2);
	}

    @Override
	public final Location getReview(String type1, String type2)
			throws ApiException {
		return remoteSource.getDetailInfo(type1, type2);
	}

    @Override
	public final String readLabel(String type1, String type2) throws ApiException {
		return localStore.getAccountValue(type1, type2);
	}

    @Override
	public final String readPreference(String type1, String type2) throws ApiException {
		return localStore.getAccountField(type1, type2);
	}

    @Override
	public final HashMap loadDetails(String type1, String type2) throws ApiException {
		return remoteSource.getMapByPair(type1, type2);
	}

    @Override
	public final String readSetting(String type1, String type2) throws ApiException {
		return remoteSource.getStringByPair(type1, type2);
	}

    @Override
	public final String buildUrl(String type1, String type2, String lastId)
			throws ApiException {
		return searchSource.getNearbyField(type1, type2, lastId);
	}

    @Override
	public final String lookupPhone(String type1, String type2)
			throws ApiException {
		return searchSource.getNearbyToken(type1, type2);
	}

    @Override
	public final String encodeShop(CarInfo info) throws ApiException {
		return remoteSource.encodeCoupon(info);
	}

    @Override
	public final String encodeItem(Vehicle vehicle) throws ApiException {
		return remoteSource.encodeUser(vehicle);
	}

    @Override
	public final Vehicle getItem(String type1, String type2) throws ApiException {
		return remoteSource.getUser(type1, type2);
	}

    @Override
	public final Vehicle getItemById(String id) throws ApiException {
		return remoteSource.getUserById(id);
	}

    @Override
	public final UserInfo getProfile(String id) throws ApiException {
		return remoteSource.getUserDetail(id);
	}

    @Override
	public final String saveItem(String type1, Vehicle vehicle) throws ApiException {
		return remoteSource.saveUser(type1, vehicle);
	}

    @Override
	public final List listHistory(String type1) throws ApiException {
		return remoteSource.getItemsByKey(type1);
	}

    @Override
	public final String readCache(String type1) throws ApiException {
		return localStore.getAccountToken(type1);
	}

    @Override
	public final List listShops(String accountId) throws ApiException {
		return localStore.getAccountRecords(accountId);
	}

    @Override
	public final String formatCode(String accountId, String startTime, int limit)
			throws ApiException {
		return localStore.getAccountFieldByIndex(accountId, startTime, limit);
	}

    /**
     * The parameter names differ from those in Repository. The four strings are forwarded
     * positionally, so their meaning is fixed by the caller's argument order.
     */
    @Override
	public final HashMap loadFilters(String category, String minAmount, String maxAmount,
                                     String startTime) throws ApiException {
		return remoteSource.getStoreMap(category, minAmount, maxAmount, startTime);
	}

    @Override
	public final List listNotices(String userId) throws ApiException {
		return remoteSource.getItemList(userId);
	}

    /**
     * Repository names these userId, lastName and orderId. Here they reach getHandlerResult as
     * shopId, orderId and userId, in the same positions.
     */
    @Override
	public final OrderDetail getBooking(String shopId, String orderId,
			String userId) throws ApiException {
		return remoteSource.getHandlerResult(shopId, orderId, userId);
	}

    @Override
	public final CarInfo getShop(String type1, String type2)
			throws ApiException {
		return remoteSource.getCouponInfo(type1, type2);
	}

    /**
     * Goes to getNearbyStorePage. searchNearby has identical parameters but goes to
     * getNearbyStores.
     */
    @Override
	public final List searchNearbySorted(String category, double minAmount,
                                         double maxAmount, String startTime, String endTime,
                                         String startTime2, int startTime3) throws ApiException {
		return searchSource.getNearbyStorePage(category, minAmount, maxAmount, startTime,
                endTime, startTime2, startTime3);
	}

    @Override
	public final List searchNearby(String category, double minAmount,
                                   double maxAmount, String startTime, String endTime,
                                   String startTime2, int limit) throws ApiException {
		return searchSource.getNearbyStores(category, minAmount, maxAmount, startTime,
                endTime, startTime2, limit);
	}

    /**
     * getSurcharge, getPrice, getDiscount and getPriceOption all take (shopId, orderId). They map
     * to getRefundedDetail, getCommentInfo, getRefundingDetail and getCommentOrderDetail
     * respectively.
     */
    @Override
	public final Shop getSurcharge(String shopId, String orderId)
			throws ApiException {
		return calculator.getRefundedDetail(shopId, orderId);
	}

    @Override
	public final Shop getPrice(String shopId, String orderId)
			throws ApiException {
		return calculator.getCommentInfo(shopId, orderId);
	}

    @Override
	public final List listAll() throws ApiException {
		return remoteSource.getAllItems();
	}

    /**
     * Has the same shape as getBooking but is routed to getOrderResult.
     */
    @Override
	public final OrderDetail findBooking(String orderId, String itemId,
			String userId) throws ApiException {
		return remoteSource.getOrderResult(orderId, itemId, userId);
	}

    @Override
	public final List listBySort(String status, String userId, int startTime)
			throws ApiException {
		return calculator.getNoConsumeOrders(status, userId, startTime);
	}

    @Override
	public final Shop getDiscount(String shopId, String orderId)
			throws ApiException {
		return calculator.getRefundingDetail(shopId, orderId);
	}

    @Override
	public final Shop getPriceOption(String shopId, String orderId) throws ApiException {
		return calculator.getCommentOrderDetail(shopId, orderId);
	}

    @Override
	public final List listSubItems(String parentId, String itemType) throws ApiException {
		return remoteSource.getListByKey(parentId, itemType);
	}

    @Override
	public final List listPage(String userId, int params) throws ApiException {
		return localStore.getAccountList(userId, params);
	}

    /**
     * Repository calls the second argument itemType. Here it is startTime, forwarded positionally.
     */
    @Override
	public final List listByCategory(String category, String startTime, int limit) throws ApiException {
		return calculator.getConsumeOrders(category, startTime, limit);
	}


    @Override
	public final List listRelated(String itemId, String itemType) throws ApiException {
		return remoteSource.getListByPair(itemId, itemType);
	}

  /**
   * Error messages are loaded first, before any API object is created. The context is used only
   * for that and is not stored. Each new instance gets its own four API objects.
   */
  public DefaultRepository(Context contex) {
    ApiException.loadErrorMessages(contex);
    this.remoteSource = new CarWashApiClient();
    this.searchSource = new CouponOrderApi();
    this.localStore = new RedBagApi();
    this.calculator = new OrderApiImpl();
  }
}
