/*
 * Implements the order calls against HTTP endpoints, one endpoint per method. Each method follows
 * the same path: put the arguments into a JSONObject, post it through the shared client from
 * BaseApi, validate the response, parse the body, pass it through checkStatus, then copy fields
 * from "data" into Shop objects. Any JSONException or IOException is printed and rethrown as
 * ApiException, so a caller sees codes from the cause mapping (903 for bad JSON, 904 to 907 for
 * network failures). Because getString throws on a missing key, a reply lacking any one expected
 * field fails the whole call.
 */
package com.draroren.carwashcustomer.core.api.impl;

import com.draroren.carwashcustomer.core.api.OrderApi;
import com.draroren.carwashcustomer.core.api.error.ApiException;
import com.draroren.carwashcustomer.core.net.ApiResponse;
import com.draroren.carwashcustomer.core.model.BookingInfo;
import com.draroren.carwashcustomer.core.model.Shop;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OrderApiImpl extends BaseApi implements OrderApi {
	
	@Override
	public final List getConsumeOrders(String clientId, String type, int page) throws ApiException {
		
		List list = null;
		JSONObject parameter = new JSONObject();
		try {
			
            parameter.put("client_id", clientId);
            parameter.put("type", type);
            // Stored as a JSON number, not a string.
            parameter.put("page", page);
            
            String url = "https://api.example/4sappv3/index.php?s=/Jcarwash/UserOrder/consumeOrder";
            ApiResponse response = getClient().postJson(url, parameter);
            
            response.validate();
            
            JSONObject object = new JSONObject(readResponseBody(response));
            
            // A status other than "1" throws here, before "data" is read, with the server's "info"
            // text as the message.
            checkStatus(object);
            
            JSONArray data = object.getJSONArray("data");
            
            list = new ArrayList();
            for (int i = 0; i < data.length(); i++) {
            	
                JSONObject item = data.getJSONObject(i);
                
                Shop order = new Shop();
                order.setOrderNumber(item.getString("order_number"));
                order.setName(item.getString("title"));
                order.setSummary(item.getString("summary"));
                // Reads "pay_way_text", whereas getNoConsumeOrders reads "pay_way" for the same
                // setter.
                order.setPayWay(item.getString("pay_way_text"));
                order.setImage(item.getString("image"));
                
                list.add(order);
            }
			
			
		} catch (JSONException e) {
			
			e.printStackTrace();
			throw new ApiException(e);
			
		} catch (IOException e) {
			
			e.printStackTrace();
			throw new ApiException(e);
			
		}
		
		
		return list;
		
	}
	
	@Override
	public final List getNoConsumeOrders(String clientId, String type, int page) throws ApiException {
		
		List orderList = null;
		JSONObject obj = new JSONObject();

		try {
			
			obj.put("client_id", clientId);
			obj.put("type", type);
			obj.put("page", page);

			String url = "https://api.example/4sappv3/index.php?s=/Jcarwash/UserOrder/noConsumeOrder";
			ApiResponse request = getClient().postJson(url, obj);

			request.validate();

			JSONObject response = new JSONObject(readResponseBody(request));

			checkStatus(response);

			JSONArray jsonArray = response.getJSONArray("data");

			orderList = new ArrayList();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject o = jsonArray.getJSONObject(i);
				Shop order = new Shop();

				order.setOrderNumber(o.getString("order_number"));
				order.setName(o.getString("title"));
				order.setSummary(o.getString("summary"));
				order.setPayWay(o.getString("pay_way"));
				order.setImage(o.getString("image"));
				
				orderList.add(order);
			}

		} catch (JSONException e) {

			e.printStackTrace();

			throw new ApiException(e);

		} catch (IOException e) {

			e.printStackTrace();

			throw new ApiException(e);
		}

		return orderList;

	}

	@Override
	public final Shop getCommentOrderDetail(String clientId, String orderId) throws ApiException {

		Shop order = null;
		JSONObject obj = new JSONObject();

		try {

			obj.put("client_id", clientId);
			obj.put("order_id", orderId);

			String url = "https://api.example/4sappv3/index.php?s=/Jcarwash/UserOrder/commentOrderDetail";
			ApiResponse request = getClient().postJson(url, obj);

			request.validate();

			JSONObject response = new JSONObject(readResponseBody(request));

			checkStatus(response);

			JSONObject jsonObject = response.getJSONObject("data");

			order = new Shop();
			// The reply has no order number: the order is the one asked for.
			order.setOrderNumber(orderId);

			order.setName(jsonObject.getString("store_name"));
			order.setAddress(jsonObject.getString("store_address"));
			order.setSummary(jsonObject.getString("coupon_content"));
			order.setTotalPrice(jsonObject.getString("total_price"));

			// The comment_* fields are gathered into a separate BookingInfo and attached to the
			// order at the end, so a missing comment field fails the call before setBooking runs.
			BookingInfo booking = new BookingInfo();
			booking.setUserName(jsonObject.getString("comment_username"));
			booking.setContent(jsonObject.getString("comment_content"));
			booking.setUserImage(jsonObject.getString("comment_user_image"));
			booking.setScore(jsonObject.getString("comment_score"));
			booking.setCreateTime(jsonObject.getString("comment_create_time"));

			order.setCreateTime(jsonObject.getString("buy_time"));
			order.setUseTime(jsonObject.getString("use_time"));
			
			order.setBooking(booking);

		} catch (JSONException e) {

			e.printStackTrace();

			throw new ApiException(e);

		} catch (IOException e) {

			e.printStackTrace();

			throw new ApiException(e);
		}

		return order;

	}

	@Override
	public final Shop getCommentInfo(String clientId, String orderNumber) throws ApiException {
		
		Shop order = null;
		JSONObject obj = new JSONObject();

		try {

			obj.put("client_id", clientId);
			obj.put("order_id", orderNumber);

			String url = "https://api.example/4sappv3/index.php?s=/Jcarwash/UserComment/commentInfo";
			ApiResponse request = getClient().postJson(url, obj);

			request.validate();

			JSONObject response = new JSONObject(readResponseBody(request));

			checkStatus(response);
			
			JSONObject jsonObject = response.getJSONObject("data");

			order = new Shop();
			// Like getCommentOrderDetail, the order number comes from the argument, not the reply.
			order.setOrderNumber(orderNumber);

			order.setName(jsonObject.getString("store_name"));
			order.setAddress(jsonObject.getString("store_address"));
			order.setSummary(jsonObject.getString("coupon_content"));
			order.setTotalPrice(jsonObject.getString("total_price"));
			

		} catch (JSONException e) {

			e.printStackTrace();

			throw new ApiException(e);

		} catch (IOException e) {

			e.printStackTrace();

			throw new ApiException(e);
		}

		return order;
		
	}

	@Override
	public final String updateComment(String clientId, String orderNumber, String content, float rating) throws ApiException {
		
		String info = "";
		JSONObject obj = new JSONObject();

		try {

			obj.put("client_id", clientId);
			obj.put("order_id", orderNumber);
			obj.put("comment_content", content);
			// The float widens to a double; JSONObject.put rejects NaN and infinities with
			// JSONException, so a rating of NaN ends as ApiException code 903 before any request
			// is sent.
			obj.put("score_num", rating);

			String url = "https://api.example/4sappv3/index.php?s=/Jcarwash/UserComment/commentUpdate";
			ApiResponse request = getClient().postJson(url, obj);

			request.validate();

			JSONObject response = new JSONObject(readResponseBody(request));

			checkStatus(response);
			
			info = response.getString("info");

		} catch (JSONException e) {

			e.printStackTrace();

			throw new ApiException(e);

		} catch (IOException e) {

			e.printStackTrace();

			throw new ApiException(e);
		}

		return info;
		
	}

	@Override
	public final Shop getRefundingDetail(String clientId, String orderNumber) throws ApiException {
		
		Shop order = null;
		JSONObject obj = new JSONObject();

		try {

			obj.put("client_id", clientId);
			obj.put("order_id", orderNumber);
			
			String url = "https://api.example/4sappv3/index.php?s=/Jcarwash/UserOrder/myRefundingDetail";
			ApiResponse request = getClient().postJson(url, obj);

			request.validate();

			JSONObject response = new JSONObject(readResponseBody(request));

			checkStatus(response);
			
			JSONObject jsonObject = response.getJSONObject("data");

			order = new Shop();
			order.setOrderNumber(orderNumber);

			order.setName(jsonObject.getString("store_name"));
			order.setAddress(jsonObject.getString("store_address"));
			order.setSummary(jsonObject.getString("coupon_content"));
			order.setRefundTime(jsonObject.getString("refund_time"));
			order.setStatus(jsonObject.getString("status"));
			order.setStatusText(jsonObject.getString("status_text"));
			order.setCreateTime(jsonObject.getString("create_time"));
			order.setSumPrice(jsonObject.getString("sum_price"));
			

		} catch (JSONException e) {

			e.printStackTrace();

			throw new ApiException(e);

		} catch (IOException e) {

			e.printStackTrace();

			throw new ApiException(e);
		}

		return order;
		
	}

	@Override
	public final Shop getRefundedDetail(String clientId, String orderNumber) throws ApiException {
		
		Shop order = null;
		JSONObject obj = new JSONObject();

		try {

			obj.put("client_id", clientId);
			obj.put("order_id", orderNumber);
			
			String url = "https://api.example/4sappv3/index.php?s=/Jcarwash/UserOrder/myRefundedDetail";
			ApiResponse request = getClient().postJson(url, obj);

			request.validate();

			JSONObject response = new JSONObject(readResponseBody(request));

			checkStatus(response);
			
			JSONObject jsonObject = response.getJSONObject("data");

			order = new Shop();
			order.setOrderNumber(orderNumber);

			order.setName(jsonObject.getString("store_name"));
			order.setAddress(jsonObject.getString("store_address"));
			order.setSummary(jsonObject.getString("coupon_content"));
			order.setRefundTime(jsonObject.getString("refund_time"));
			order.setStatus(jsonObject.getString("status"));
			order.setStatusText(jsonObject.getString("status_text"));
			order.setCreateTime(jsonObject.getString("create_time"));
			order.setSumPrice(jsonObject.getString("sum_price"));
			order.setModifyTime(jsonObject.getString("modify_time"));
			

		} catch (JSONException e) {

			e.printStackTrace();

			throw new ApiException(e);

		} catch (IOException e) {

			e.printStackTrace();

			throw new ApiException(e);
		}

		return order;
		
	}
	
}
