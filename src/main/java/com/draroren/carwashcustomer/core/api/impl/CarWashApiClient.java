/*
 * Wraps the app's remote JSON endpoints (login, registration, profile editing with an avatar
 * upload, password change and reset, adding, listing, selecting and deleting cars, coupon lists
 * and details, city and district lookups, version info, feedback and a city check) behind the
 * DataApi methods. Each method fills a JSONObject with request fields, asks getClient() for a
 * response at BASE_URL plus an endpoint path, connects, parses the body and calls checkStatus.
 * Only after that does it map keys from the body or its "data" member onto model setters, whose
 * names often differ from the keys. JSONException and IOException from any method are printed and
 * rethrown wrapped in ApiException.
 */
package com.draroren.carwashcustomer.core.api.impl;

import com.draroren.carwashcustomer.core.api.DataApi;
import com.draroren.carwashcustomer.core.api.error.ApiException;
import com.draroren.carwashcustomer.core.model.Area;
import com.draroren.carwashcustomer.core.model.CarInfo;
import com.draroren.carwashcustomer.core.model.District;
import com.draroren.carwashcustomer.core.model.Location;
import com.draroren.carwashcustomer.core.model.OrderDetail;
import com.draroren.carwashcustomer.core.model.UserInfo;
import com.draroren.carwashcustomer.core.model.Vehicle;
import com.draroren.carwashcustomer.core.net.ApiResponse;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no instance fields, so each call builds its own request object and response, and calls share
 * no data in this class beyond BASE_URL.
 */
public final class CarWashApiClient extends BaseApi implements DataApi {

	/**
	 * Every endpoint URL is this prefix plus a "/Controller/action" path, so changing it moves all
	 * requests in this class at once.
	 */
	private static final String BASE_URL = "https://api.example/4sappv3/index.php?s=/Jcarwash";

	/**
	 * 登录
	 */
	@Override
	public final Vehicle getUser(String param1, String param2) throws ApiException {
		// Sends username and password to the login endpoint and packs the reply into a Vehicle:
		// client_id into sn, realname into color, username into brand, sex into plate, age_range
		// into note, image into year, car_plate_num into owner, mobile_info into engine and
		// invite_code into insuranceExpire.
		JSONObject object = new JSONObject();
		try {
			object.put("username", param1);
			object.put("password", param2);
			ApiResponse response = getClient().request(
					BASE_URL + "/UserPublic/login", object);
			// Each method follows this order: request, connect, read the body, then checkStatus
			// before any key of the reply is read.
			response.connect();
			JSONObject json = new JSONObject(readResponseBody(response));
			checkStatus(json);
			JSONObject data = json.getJSONObject("data");
			Vehicle item = new Vehicle();
			item.setSn(data.getString("client_id"));
			item.setColor(data.getString("realname"));
			item.setBrand(data.getString("username"));
			String sdType = data.getString("sex_type");
			// Only the exact string "1" maps to "男". Any other value, such as "0" or "2", maps to
			// "女".
			if (sdType.equals("1")) {
				item.setPlate("男");
			} else {
				item.setPlate("女");
			}
			item.setNote(data.getString("age_range"));
			item.setYear(data.getString("image"));
			item.setOwnerPhone(data.getString("car_image")); // 车辆图片
			item.setOwner(data.getString("car_plate_num"));
			item.setEngine(data.getString("mobile_info"));
			item.setInsuranceExpire(data.getString("invite_code"));
			return item;

		} catch (JSONException e) {
			e.printStackTrace();
			throw new ApiException(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new ApiException(e);
		}
	}

	// 添加车辆
	@Override
	public final String encodeCoupon(CarInfo param1) throws ApiException {
		JSONObject object = new JSONObject();
		// Declared outside the try so the finally block can reach it. It stays null if request
		// itself throws, which is why disconnect is guarded.
		ApiResponse response = null;
		try {
			// Reads CarInfo getters into the add-car form: client_id from imageUrl, car_nametype
			// from name, car_type_id from id, plate_num from duration, province_info from
			// description, is_select from category and carframe_num from remark. getCouponInfo
			// reads most of these keys back into the same setters.
			object.put("client_id", param1.getImageUrl());
			object.put("car_nametype", param1.getName());
			object.put("car_type_id", param1.getId());
			object.put("plate_num", param1.getDuration());
			object.put("province_info", param1.getDescription());
			object.put("is_select", param1.getCategory());
			object.put("carframe_num", param1.getRemark());
			response = getClient().request(BASE_URL + "/UserInfo/addMyCar", object);
			response.connect();
			JSONObject json = new JSONObject(readResponseBody(response));
			checkStatus(json);
			// Returns the reply's top-level "info" text rather than anything from "data". The
			// delete-car, default-car, register and password-change calls below do the same.
			return json.getString("info");
		} catch (JSONException e) {
			e.printStackTrace();
			throw new ApiException(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new ApiException(e);
		} finally {
			if (response != null){
				response.disconnect();
			}
		}
	}

	// 注册
	@Override
	public final String encodeUser(Vehicle param) throws ApiException {
		JSONObject object = new JSONObject();
		ApiResponse response = null;
		try {
			// Registration takes its fields from Vehicle getters: username from insurance,
			// password from mileage, confirm_password from vin, owner from brand, owner_mobile
			// from engine and invite_person_code from inspectionDate.
			object.put("username", param.getInsurance());
			object.put("password", param.getMileage());
			object.put("confirm_password", param.getVin());
			object.put("owner", param.getBrand());
			object.put("owner_mobile", param.getEngine());
			object.put("invite_person_code", param.getInspectionDate());
			response = getClient().request(BASE_URL + "/UserInfo/register", object);
			response.connect();
			JSONObject json = new JSONObject(readResponseBody(response));
			checkStatus(json);
			return json.getString("info");
		} catch (JSONException e) {
			e.printStackTrace();
			throw new ApiException(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new ApiException(e);
		} finally {
			if (response != null){
				response.disconnect();
			}
		}
	}

	/**
	 * 根据用户id修改用户信息
	 */
	@Override
	public final String saveUser(String userId, Vehicle param) throws ApiException {
		JSONObject object = new JSONObject();
		try {
			// Text fields travel in object, alongside the multipart entity: owner from brand,
			// owner_mobile from engine, age_range from note and sex_type from plate.
			object.put("client_id", userId);
			object.put("owner", param.getBrand());
			object.put("owner_mobile", param.getEngine());
			object.put("age_range", param.getNote());
			object.put("sex_type", param.getPlate());

			MultipartEntity requestEntity = new MultipartEntity();
			try {
				// The avatar path comes from param.getYear(). An existing file is attached as a
				// FileBody, while a path that doesn't exist, such as a remote image URL, gets a
				// null part instead.
				File file = new File(param.getYear());
				if (file.exists()) {
					requestEntity.addPart("image", new FileBody(file));
				} else {
					requestEntity.addPart("image", null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Uses upload instead of request so the multipart entity and the plain fields go
			// together.
			ApiResponse response = getClient().upload(
					BASE_URL + "/UserInfo/updateUserInfo", requestEntity,
					object);
			response.connect();
			JSONObject json = new JSONObject(readResponseBody(response));
			checkStatus(json);
			JSONObject data = json.getJSONObject("data");
			// Returns the "image" value from the reply's data, and a reply without that key ends
			// in ApiException.
			return data.getString("image");
		} catch (JSONException e) {
			e.printStackTrace();
			throw new ApiException(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new ApiException(e);
		}
	}

	// 修改密码
	@Override
	public final String saveString(String param1, String param2, String param3)
			throws ApiException {
		JSONObject object = new JSONObject();
		ApiResponse response = null;
		try {
			// Sends the user id with the old and new passwords. Only the info text is returned on
			// success.
			object.put("client_id", param1);
			object.put("old_password", param2);
			object.put("new_password", param3);
			response = getClient().request(BASE_URL + "/UserInfo/updatePassword",
					object);
			response.connect();
			JSONObject json = new JSONObject(readResponseBody(response));
			checkStatus(json);
			return json.getString("info");
		} catch (JSONException e) {
			e.printStackTrace();
			throw new ApiException(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new ApiException(e);
		} finally {
			if (response != null){
				response.disconnect();
			}
		}
	}

	// 忘记密码
	@Override
	public final HashMap getStoreMap(String param1, String param2, String param3,
			String param4) throws ApiException {
		JSONObject object = new JSONObject();
		ApiResponse response = null;
		try {
			// Password reset keyed by username and mobile, with the new password given twice.
			object.put("username", param1);
			object.put("mobile", param2);
			object.put("new_password", param3);
			object.put("new_confirm_password", param4);
			response = getClient().request(BASE_URL + "/UserInfo/forgetPassword",
					object);
			response.connect();
			JSONObject json = new JSONObject(readResponseBody(response));
			checkStatus(json);
			// Copies only the top-level info and status strings into an untyped map under the keys
			// "info" and "status", and status is read after checkStatus has run.
			HashMap map = new HashMap();
			map.put("info", json.getString("info"));
			map.put("status", json.getString("status"));
			return map;
		} catch (JSONException e) {
			e.printStackTrace();
			throw new ApiException(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new ApiException(e);
		} finally {
			if (response != null){
				response.disconnect();
			}
		}
	}

	// 城市列表
	@Override
	public final List<Location> getAllItems() throws ApiException {
		// The city list takes no parameters, so an empty JSON object is sent.
		JSONObject object = new JSONObject();
		try {
			ApiResponse response = getClient().request(
					BASE_URL + "/UserPublic/getAreaInfo", object);
			response.connect();
			JSONObject json = new JSONObject(readResponseBody(response));
			checkStatus(json);
			JSONArray data = json.getJSONArray("data");
			List<Location> items = new ArrayList<Location>();
			for (int i = 0; i < data.length(); i++) {
				JSONObject jsonItem = data.getJSONObject(i);
				Location item = new Location();
				item.setId(jsonItem.getString("id"));
				item.setName(jsonItem.getString("name"));
				// The city's first_letter is stored in code.
				item.setCode(jsonItem.getString("first_letter"));
				items.add(item);
			}
			return items;

		} catch (JSONException e) {
			e.printStackTrace();
			throw new ApiException(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new ApiException(e);
		}
	}

	// 城市行政区
	@Override
	public final List<Area> getItemsByKey(String param) throws ApiException {
		JSONObject object = new JSONObject();
		try {
			// Fetches the districts of one city given by its id.
			object.put("city_id", param);
			ApiResponse response = getClient().request(
					BASE_URL + "/UserCoupon/getAreaInfo", object);
			response.connect();
			JSONObject json = new JSONObject(readResponseBody(response));
			checkStatus(json);
			JSONArray data = json.getJSONArray("data");
			List<Area> items = new ArrayList<Area>();
			for (int i = 0; i < data.length(); i++) {
				JSONObject jsonItem = data.getJSONObject(i);
				Area item = new Area();

				item.setId(jsonItem.getString("id"));
				item.setName(jsonItem.getString("name"));
				List<District> districts = new ArrayList<District>();
				// Each area must carry a "list" array. A missing key fails the whole call with
				// ApiException, while an empty array gives that area an empty district list.
				JSONArray list = jsonItem.getJSONArray("list");

				for (int j = 0; j < list.length(); j++) {
					JSONObject districtObj = list.getJSONObject(j);
					District district = new District();
					district.setId(districtObj.getString("id"));
					district.setName(districtObj.getString("name"));
					districts.add(district);
				}
				item.setDistricts(districts);
				items.add(item);
			}
			return items;

		} catch (JSONException e) {
			e.printStackTrace();
			throw new ApiException(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new ApiException(e);
		}
	}

	// 优惠券详情
	@Override
	public final OrderDetail getHandlerResult(String param1, String param2,
			String param3) throws ApiException {
		JSONObject object = new JSONObject();
		try {
			// Argument order differs from key order: param2 is client_id and param1 is coupon_id,
			// and the free-coupon detail below uses the same order.
			object.put("client_id", param2);
			object.put("coupon_id", param1);
			object.put("partake_id", param3);
			ApiResponse response = getClient().request(
					BASE_URL + "/UserCoupon/myDiscountCouponDetail", object);
			response.connect();
			JSONObject json = new JSONObject(readResponseBody(response));
			checkStatus(json);
			JSONObject jsonItem = json.getJSONObject("data");
			OrderDetail item = new OrderDetail();
			// Setter names do not match the fields here. For example, pay_way goes to amount,
			// payway_type to couponCode and coupon_end_time to payMethod.
			item.setCarType(jsonItem.getString("coupon_code_url"));// 券码地址
			item.setName(jsonItem.getString("store_name"));// 店铺名称
			item.setPhone(jsonItem.getString("store_summary"));// 店铺简介
			item.setStartTime(jsonItem.getString("store_address"));// 店铺地址
			item.setStatus(jsonItem.getString("coupon_code"));// 券码
			item.setRemark(jsonItem.getString("discount_price"));// 价格
			item.setAddress(jsonItem.getString("normal_price"));// 原价
			item.setEndTime(jsonItem.getString("coupon_content"));// 内容
			item.setServiceType(jsonItem.getString("buy_time"));// 购买时间
			item.setCouponCode(jsonItem.getString("payway_type"));// 支付类型
			item.setPayMethod(jsonItem.getString("coupon_end_time"));// 结束时间
			item.setAmount(jsonItem.getString("pay_way"));// 支付方式
			item.setTag(jsonItem.getString("order_id"));// 订单号
			item.setLatitude(jsonItem.getString("latitude"));// 纬度
			item.setLongitude(jsonItem.getString("longitude"));// 经度

			return item;

		} catch (JSONException e) {
			e.printStackTrace();
			throw new ApiException(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new ApiException(e);
		}
	}

	// 根据用户id查询用户信息
	@Override
	public final Vehicle getUserById(String id) throws ApiException {
		// Profile lookup maps owner into color, username into brand, owner_mobile into engine,
		// age_range into note and invite_code into insuranceExpire.
		JSONObject object = new JSONObject();
		try {
			object.put("client_id", id);
			ApiResponse response = getClient().request(
					BASE_URL + "/UserInfo/showUserInfo", object);
			response.connect();
			JSONObject json = new JSONObject(readResponseBody(response));
			checkStatus(json);
			JSONObject data = json.getJSONObject("data");
			Vehicle item = new Vehicle();
			item.setColor(data.getString("owner"));
			item.setBrand(data.getString("username"));
			item.setEngine(data.getString("owner_mobile"));
			// 性别
			item.setPlate(data.getString("sex_type"));
			item.setNote(data.getString("age_range"));
			item.setYear(data.getString("image")); // 用户头像
			item.setInsuranceExpire(data.getString("invite_code"));
			return item;

		} catch (JSONException e) {
			e.printStackTrace();
			throw new ApiException(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new ApiException(e);
		}
	}

	// 优惠券列表
	@Override
	public final List<OrderDetail> getListByKey(String param1, String param2)
			throws ApiException {
		JSONObject object = new JSONObject();
		try {
			// The page number is passed through as the caller's string, and an empty "data" array
			// yields an empty list.
			object.put("client_id", param1);
			object.put("page", param2);
			ApiResponse response = getClient().request(
					BASE_URL + "/UserCoupon/myDiscountCoupon", object);
			response.connect();
			JSONObject json = new JSONObject(readResponseBody(response));
			checkStatus(json);
			JSONArray data = json.getJSONArray("data");
			List<OrderDetail> items = new ArrayList<OrderDetail>();
			for (int i = 0; i < data.length(); i++) {
				JSONObject jsonItem = data.getJSONObject(i);
				OrderDetail item = new OrderDetail();
				item.setId(jsonItem.getString("id"));
				item.setName(jsonItem.getString("title"));// 标题
				item.setPhone(jsonItem.getString("summary"));// 摘要
				item.setAddress(jsonItem.getString("normal_price"));// 原价
				item.setRemark(jsonItem.getString("discount_price"));// 优惠价格
				item.setCarType(jsonItem.getString("image"));// 图片
				item.setPartakeId(jsonItem.getString("partake_id"));// 参与id（用于详情查询）

				items.add(item);
			}
			return items;

		} catch (JSONException e) {
			e.printStackTrace();
			throw new ApiException(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new ApiException(e);
		}
	}

	// 免费优惠券详情
	@Override
	public final OrderDetail getOrderResult(String param1, String param2,
			String param3) throws ApiException {
		JSONObject object = new JSONObject();
		try {
			// Same request shape and field mapping as getHandlerResult against the free-coupon
			// endpoint, except that pay_way isn't read and discount_price is written to both
			// remark and title.
			object.put("client_id", param2);
			object.put("coupon_id", param1);
			object.put("partake_id", param3);
			ApiResponse response = getClient().request(
					BASE_URL + "/UserCoupon/myFreeCouponDetail", object);
			response.connect();
			JSONObject json = new JSONObject(readResponseBody(response));
			checkStatus(json);
			JSONObject jsonItem = json.getJSONObject("data");
			OrderDetail item = new OrderDetail();
			item.setCarType(jsonItem.getString("coupon_code_url"));// 券码地址
			item.setName(jsonItem.getString("store_name"));// 店铺名称
			item.setPhone(jsonItem.getString("store_summary"));// 店铺简介
			item.setStartTime(jsonItem.getString("store_address"));// 店铺地址
			item.setStatus(jsonItem.getString("coupon_code"));// 券码
			item.setRemark(jsonItem.getString("discount_price"));// 价格
			item.setAddress(jsonItem.getString("normal_price"));// 原价
			item.setEndTime(jsonItem.getString("coupon_content"));// 内容
			item.setTag(jsonItem.getString("order_id"));// 订单号
			item.setServiceType(jsonItem.getString("buy_time"));// 购买时间
			item.setCouponCode(jsonItem.getString("payway_type"));// 支付类型
			item.setPayMethod(jsonItem.getString("coupon_end_time"));// 结束时间
			item.setTitle(jsonItem.getString("discount_price"));// 价格
			item.setLatitude(jsonItem.getString("latitude"));// 纬度
			item.setLongitude(jsonItem.getString("longitude"));// 经度
			return item;

		} catch (JSONException e) {
			e.printStackTrace();
			throw new ApiException(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new ApiException(e);
		}
	}

	// 版本信息
	@Override
	public final UserInfo getUserDetail(String param) throws ApiException {
		JSONObject object = new JSONObject();
		try {
			// The version check maps version_code into name, content into phone, path into email
			// and must_update into avatar, all kept as strings.
			object.put("client_id", param);
			ApiResponse response = getClient().request(
					BASE_URL + "/UserVersion/index", object);
			response.connect();
			JSONObject json = new JSONObject(readResponseBody(response));
			checkStatus(json);
			JSONObject data = json.getJSONObject("data");
			UserInfo item = new UserInfo();
			item.setName(data.getString("version_code"));
			item.setPhone(data.getString("content"));
			item.setEmail(data.getString("path"));
			item.setAvatar(data.getString("must_update"));

			return item;

		} catch (JSONException e) {
			e.printStackTrace();
			throw new ApiException(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new ApiException(e);
		}
	}

	// 免费优惠券
	@Override
	public final List<OrderDetail> getListByPair(String param1, String param2)
			throws ApiException {
		JSONObject object = new JSONObject();
		try {
			// Parses each entry exactly as getListByKey does, but the list comes from the
			// free-coupon endpoint.
			object.put("client_id", param1);
			object.put("page", param2);
			ApiResponse response = getClient().request(
					BASE_URL + "/UserCoupon/myFreeCoupon", object);
			response.connect();
			JSONObject json = new JSONObject(readResponseBody(response));
			checkStatus(json);
			JSONArray data = json.getJSONArray("data");
			List<OrderDetail> items = new ArrayList<OrderDetail>();
			for (int i = 0; i < data.length(); i++) {
				JSONObject jsonItem = data.getJSONObject(i);
				OrderDetail item = new OrderDetail();
				item.setId(jsonItem.getString("id"));
				item.setName(jsonItem.getString("title"));// 标题
				item.setPhone(jsonItem.getString("summary"));// 摘要
				item.setAddress(jsonItem.getString("normal_price"));// 原价
				item.setRemark(jsonItem.getString("discount_price"));// 优惠价格
				item.setCarType(jsonItem.getString("image"));// 图片
				item.setPartakeId(jsonItem.getString("partake_id"));// 参与id（用于详情查询）

				items.add(item);
			}
			return items;

		} catch (JSONException e) {
			e.printStackTrace();
			throw new ApiException(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new ApiException(e);
		}
	}

	// 删除用户车辆
	@Override
	public final String getStringByPair(String param1, String param2)
			throws ApiException {
		JSONObject object = new JSONObject();
		ApiResponse response = null;
		try {
			// Removes one car, identified by its car_id, from the user's cars.
			object.put("client_id", param1);
			object.put("car_id", param2);
			response = getClient().request(BASE_URL + "/UserInfo/deleteMyCar",
					object);
			response.connect();
			JSONObject json = new JSONObject(readResponseBody(response));
			checkStatus(json);
			return json.getString("info");
		} catch (JSONException e) {
			e.printStackTrace();
			throw new ApiException(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new ApiException(e);
		} finally {
			if (response != null){
				response.disconnect();
			}
		}
	}

	// 车辆列表查询
	@Override
	public final List<CarInfo> getItemList(String param) throws ApiException {
		JSONObject object = new JSONObject();
		try {
			object.put("client_id", param);
			ApiResponse response = getClient().request(
					BASE_URL + "/UserInfo/myCarList", object);
			response.connect();
			JSONObject json = new JSONObject(readResponseBody(response));
			checkStatus(json);

			JSONArray data = json.getJSONArray("data");
			List<CarInfo> items = new ArrayList<CarInfo>();
			for (int i = 0; i < data.length(); i++) {
				JSONObject jsonItem = data.getJSONObject(i);
				CarInfo item = new CarInfo();
				// Each entry maps car_id into id, name into code, image into price and is_select
				// into category. category is the same getter encodeCoupon sends back as is_select.
				item.setId(jsonItem.getString("car_id"));// 车辆Id
				item.setCode(jsonItem.getString("name"));
				item.setPrice("" + jsonItem.getString("image"));
				item.setCategory(jsonItem.getString("is_select"));
				items.add(item);
			}
			return items;

		} catch (JSONException e) {
			e.printStackTrace();
			throw new ApiException(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new ApiException(e);
		}
	}

	// 选择默认车辆
	@Override
	public final String getStringValue(String param1, String param2)
			throws ApiException {
		JSONObject object = new JSONObject();
		ApiResponse response = null;
		try {
			// Makes the given car_id the user's selected car, with the same form as the delete
			// call above.
			object.put("client_id", param1);
			object.put("car_id", param2);
			response = getClient().request(
					BASE_URL + "/UserInfo/selectDefaultCar", object);
			response.connect();
			JSONObject json = new JSONObject(readResponseBody(response));
			checkStatus(json);
			return json.getString("info");
		} catch (JSONException e) {
			e.printStackTrace();
			throw new ApiException(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new ApiException(e);
		} finally {
			if (response != null){
				response.disconnect();
			}
		}
	}

	// 根据id查询车辆详情
	@Override
	public final CarInfo getCouponInfo(String param1, String param2)
			throws ApiException {
		JSONObject object = new JSONObject();
		try {
			object.put("client_id", param1);
			object.put("car_id", param2);
			ApiResponse response = getClient().request(
					BASE_URL + "/UserInfo/showCarInfo", object);
			response.connect();
			JSONObject json = new JSONObject(readResponseBody(response));
			checkStatus(json);

			JSONObject data = json.getJSONObject("data");
			CarInfo item = new CarInfo();
			// Uses the same setters that encodeCoupon reads, so a CarInfo returned here carries
			// name, description, duration and remark in the form that call expects. Its id and
			// category are left unset.
			item.setName(data.getString("car_nametype"));// 车型名称
			item.setDescription(data.getString("province_info")); // 省
			item.setDuration(data.getString("plate_num"));// 车牌号码
			item.setPrice(data.getString("image"));// 图片
			item.setRemark(data.getString("carframe_num"));// 车架号
			return item;

		} catch (JSONException e) {
			e.printStackTrace();
			throw new ApiException(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new ApiException(e);
		}
	}

	// 添加意见反馈
	@Override
	public final HashMap getMapByPair(String param1, String param2)
			throws ApiException {
		JSONObject object = new JSONObject();
		ApiResponse response = null;
		try {
			// Feedback sends only the content and a mobile number, with no client_id, and returns
			// the same info/status map as the password reset.
			object.put("content", param1);
			object.put("mobile", param2);
			response = getClient().request(
					BASE_URL + "/UserFeedBack/addFeedback", object);
			response.connect();
			JSONObject json = new JSONObject(readResponseBody(response));
			checkStatus(json);

			HashMap map = new HashMap();
			map.put("info", json.getString("info"));
			map.put("status", json.getString("status"));
			return map;
		} catch (JSONException e) {
			e.printStackTrace();
			throw new ApiException(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new ApiException(e);
		} finally {
			if (response != null){
				response.disconnect();
			}
		}
	}

	// 检查城市是否可用
	@Override
	public final Location getDetailInfo(String param1, String param2)
			throws ApiException {
		JSONObject object = new JSONObject();
		try {
			// Looks a city up by province and city name. The returned Location carries only id
			// (from city_id) and name, with code left unset.
			object.put("province_name", param1);
			object.put("city_name", param2);
			ApiResponse response = getClient().request(
					BASE_URL + "/UserPublic/checkCityIsUse", object);
			response.connect();
			JSONObject json = new JSONObject(readResponseBody(response));
			checkStatus(json);
			JSONObject data = json.getJSONObject("data");
			Location item = new Location();
			item.setId(data.getString("city_id"));
			item.setName(data.getString("city_name"));
			return item;

		} catch (JSONException e) {
			e.printStackTrace();
			throw new ApiException(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new ApiException(e);
		}
	}

}
