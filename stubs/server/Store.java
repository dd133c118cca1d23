/*
 * Keeps every record as a string-keyed map, held in insertion-ordered maps keyed by id, and
 * answers each route through call, which is synchronized so requests read and change this shared
 * state one at a time. The constructor needs a seed with every top-level list; it raises the user
 * and car counters to the highest seeded ids so new ids follow them, while order numbers join the
 * day's date to a counter starting at 1000. Fields are read through stringOf, doubleOf and longOf,
 * which turn a missing key into an empty string and a non-number into 0, so an absent field counts
 * as zero instead of failing. Order lists are newest first only by reversing insertion order, and
 * every list answer is cut into pages of ten from page 1. Buying and cancelling change the user's
 * red bag count and log each change in the user's records, while a refund only moves a paid order
 * to refunding.
 */
package server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's HTTP API (see ApiServer): the server's state in memory,
 * seeded from seed.json, and one method per route. A method answers the reply's data, or throws
 * Refusal with the reason the reply's info carries.
 *
 * Order states: unpaid (bought with Alipay, not paid yet), store (to be paid at the store), paid,
 * used, refunding, refunded, cancelled. Order lists by type: consumeOrder "2" used and not yet
 * evaluated, "3" evaluated; noConsumeOrder "1" not yet used (unpaid, store, paid), "2" refunding,
 * "3" refunded. A coupon's payway_type is "1" when paid online (it can be refunded), else "2" (it
 * can be cancelled).
 */
final class Store {
	static final String IMAGE_HOST = "https://app.example";
	private static final int PAGE = 10;
	private static final List<String> STATES = Arrays.asList("unpaid", "paid", "used", "refunding",
			"refunded", "cancelled", "store");
	private static final String[] STATE_TEXTS = {"待付款", "已付款", "已消费", "退款中", "已退款", "已取消",
			"到店付款"};
	private static final List<String> HELD = Arrays.asList("unpaid", "store", "paid");

	/** A refused request: its message is the reply's info. */
	static final class Refusal extends RuntimeException {
		Refusal(String reason) {
			super(reason);
		}
	}

	/** An answer that is only the reply's info text. */
	static final class Info {
		final String text;

		Info(String text) {
			this.text = text;
		}
	}

	/** A file part of a multipart request. */
	static final class Upload {
		final String fileName;
		final String type;
		final byte[] bytes;

		Upload(String fileName, String type, byte[] bytes) {
			this.fileName = fileName;
			this.type = type;
			this.bytes = bytes;
		}
	}

	final double redPrice;
	final Map<String, Object> version;
	final List<Map<String, Object>> notices;
	final List<Map<String, Object>> cities;
	final Map<String, Map<String, Object>> stores = new LinkedHashMap<String, Map<String, Object>>();
	final Map<String, Map<String, Object>> coupons = new LinkedHashMap<String, Map<String, Object>>();
	final List<Map<String, Object>> packages;
	final Map<String, Map<String, Object>> users = new LinkedHashMap<String, Map<String, Object>>();
	final Map<String, Map<String, Object>> orders = new LinkedHashMap<String, Map<String, Object>>();
	final List<Map<String, Object>> feedback = new ArrayList<Map<String, Object>>();
	/** Uploaded images by the path of their URL. */
	final Map<String, Upload> images = new LinkedHashMap<String, Upload>();
	private int lastUser;
	private int lastCar;
	private int lastOrder = 1000;

	@SuppressWarnings("unchecked")
	Store(String seedJson) {
		Map<String, Object> seed = (Map<String, Object>) ApiServer.GSON.fromJson(seedJson, Object.class);
		redPrice = ((Number) seed.get("red_price")).doubleValue();
		version = (Map<String, Object>) seed.get("version");
		notices = (List<Map<String, Object>>) seed.get("notices");
		cities = (List<Map<String, Object>>) seed.get("cities");
		packages = (List<Map<String, Object>>) seed.get("packages");
		for (Map<String, Object> store : (List<Map<String, Object>>) seed.get("stores")) {
			stores.put(stringOf(store, "id"), store);
		}
		for (Map<String, Object> coupon : (List<Map<String, Object>>) seed.get("coupons")) {
			coupons.put(stringOf(coupon, "id"), coupon);
		}
		for (Map<String, Object> user : (List<Map<String, Object>>) seed.get("users")) {
			users.put(stringOf(user, "client_id"), user);
			lastUser = Math.max(lastUser, Integer.parseInt(stringOf(user, "client_id")));
			for (Map<String, Object> car : cars(user)) {
				lastCar = Math.max(lastCar, Integer.parseInt(stringOf(car, "car_id")));
			}
		}
		for (Map<String, Object> order : (List<Map<String, Object>>) seed.get("orders")) {
			orders.put(stringOf(order, "order_number"), order);
		}
	}

	/** Answers the data of route Module/action, or null when there is no such route. */
	synchronized Object call(String route, Map<String, Object> req, Upload image) {
		switch (route) {
		case "UserPublic/login": return login(req);
		case "UserInfo/register": return register(req);
		case "UserInfo/showUserInfo": return showUser(user(req));
		case "UserInfo/updateUserInfo": return updateUser(req, image);
		case "UserInfo/updatePassword": return updatePassword(req);
		case "UserInfo/forgetPassword": return forgetPassword(req);
		case "UserPublic/getAreaInfo": return cityList();
		case "UserCoupon/getAreaInfo": return city(stringOf(req, "city_id")).get("areas");
		case "UserPublic/checkCityIsUse": return checkCity(stringOf(req, "province_name"), stringOf(req, "city_name"));
		case "UserVersion/index": return version;
		case "UserFeedBack/addFeedback": return addFeedback(req);
		case "UserInfo/addMyCar": return addCar(req);
		case "UserInfo/myCarList": return carList(user(req));
		case "UserInfo/showCarInfo": return showCar(car(req));
		case "UserInfo/selectDefaultCar": return selectCar(req);
		case "UserInfo/deleteMyCar": return deleteCar(req);
		case "UserCoupon/discountCoupon": return nearbyCoupons(req, "discount");
		case "UserCoupon/freeCoupon": return nearbyCoupons(req, "free");
		case "UserCoupon/myDiscountCoupon": return myCoupons(req, "discount");
		case "UserCoupon/myFreeCoupon": return myCoupons(req, "free");
		case "UserCoupon/myDiscountCouponDetail":
		case "UserCoupon/myFreeCouponDetail": return couponDetail(req);
		case "UserFetch/checkSubmit": return buy(req, "discount", "unpaid", longOf(req, "use_red_num"));
		case "UserFetch/checkOneSubmit": return buy(req, "free", "unpaid", 0);
		case "UserFetch/atStoreBuy": return buy(req, null, "store", longOf(req, "use_red_num"));
		case "UserOrder/consumeOrder": return orderList(req, "2", "used", "3", "used", "pay_way_text");
		case "UserOrder/noConsumeOrder": return orderList(req, "1", "held", "2", "refunding", "3", "refunded", "pay_way");
		case "UserOrder/commentOrderDetail": return commentDetail(order(req, "used"), true);
		case "UserComment/commentInfo": return commentDetail(order(req, "used"), false);
		case "UserComment/commentUpdate": return comment(req);
		case "UserOrder/myRefundingDetail": return refundDetail(order(req, "refunding"));
		case "UserOrder/myRefundedDetail": return refundDetail(order(req, "refunded"));
		case "UserOrder/cancleOrder": return cancel(req);
		case "UserOrder/handleRefund": return refund(req);
		case "UserInfo/MyRedBagManage": return map("leave_num", String.valueOf(longOf(user(req), "red_bags")));
		case "UserInfo/MyRedBagRecord": return page(newestFirst(list(user(req), "records")), longOf(req, "page"));
		case "UserRedBag/packageList": return packages;
		default: return null;
		}
	}

	// ---- users

	private Object login(Map<String, Object> req) {
		Map<String, Object> user = byName(stringOf(req, "username"));
		if (user == null) {
			throw new Refusal("用户不存在");
		}
		if (!stringOf(user, "password").equalsIgnoreCase(stringOf(req, "password"))) {
			throw new Refusal("密码错误");
		}
		Map<String, Object> car = defaultCar(user);
		return map("client_id", stringOf(user, "client_id"), "realname", stringOf(user, "realname"),
				"username", stringOf(user, "username"), "sex_type", stringOf(user, "sex_type"),
				"age_range", stringOf(user, "age_range"), "image", stringOf(user, "image"),
				"car_image", car == null ? "" : carImage(car),
				"car_plate_num", car == null ? "" : stringOf(car, "province_info") + stringOf(car, "plate_num"),
				"mobile_info", stringOf(user, "mobile"), "invite_code", stringOf(user, "invite_code"));
	}

	private Object register(Map<String, Object> req) {
		String username = stringOf(req, "username").trim();
		String password = stringOf(req, "password");
		String invite = stringOf(req, "invite_person_code").trim();
		if (username.isEmpty() || password.isEmpty()) {
			throw new Refusal("请输入用户名和密码");
		}
		if (!password.equals(stringOf(req, "confirm_password"))) {
			throw new Refusal("两次输入的密码不一致");
		}
		if (byName(username) != null) {
			throw new Refusal("该用户名已注册");
		}
		Map<String, Object> inviter = null;
		for (Map<String, Object> u : users.values()) {
			if (!invite.isEmpty() && invite.equalsIgnoreCase(stringOf(u, "invite_code"))) {
				inviter = u;
			}
		}
		if (!invite.isEmpty() && inviter == null) {
			throw new Refusal("邀请码不存在");
		}
		String id = String.valueOf(++lastUser);
		Map<String, Object> user = map("client_id", id, "username", username, "password", md5(password),
				"realname", stringOf(req, "owner"), "mobile", stringOf(req, "owner_mobile"), "sex_type", "",
				"age_range", "", "image", "", "invite_code", String.format("CW%04d", lastUser),
				"invited_by", inviter == null ? "" : stringOf(inviter, "client_id"), "red_bags", 0L,
				"records", new ArrayList<Object>(), "cars", new ArrayList<Object>());
		users.put(id, user);
		return info("注册成功");
	}

	private Object showUser(Map<String, Object> user) {
		return map("owner", stringOf(user, "realname"), "username", stringOf(user, "username"),
				"owner_mobile", stringOf(user, "mobile"), "sex_type", stringOf(user, "sex_type"),
				"age_range", stringOf(user, "age_range"), "image", stringOf(user, "image"),
				"invite_code", stringOf(user, "invite_code"));
	}

	private Object updateUser(Map<String, Object> req, Upload image) {
		Map<String, Object> user = user(req);
		keep(user, "realname", req.get("owner"));
		keep(user, "mobile", req.get("owner_mobile"));
		keep(user, "age_range", req.get("age_range"));
		String sex = stringOf(req, "sex_type");
		keep(user, "sex_type", "男".equals(sex) ? "1" : "女".equals(sex) ? "0" : req.get("sex_type"));
		if (image != null) {
			String name = image.fileName == null ? "" : image.fileName;
			String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : ".png";
			String path = "/img/avatar/" + stringOf(user, "client_id") + "_" + (images.size() + 1) + ext;
			images.put(path, image);
			user.put("image", IMAGE_HOST + path);
		}
		return map("image", stringOf(user, "image"));
	}

	private Object updatePassword(Map<String, Object> req) {
		Map<String, Object> user = user(req);
		if (!stringOf(user, "password").equalsIgnoreCase(stringOf(req, "old_password"))) {
			throw new Refusal("原密码错误");
		}
		setPassword(user, stringOf(req, "new_password"), stringOf(req, "new_password"));
		return info("密码修改成功");
	}

	private Object forgetPassword(Map<String, Object> req) {
		Map<String, Object> user = byName(stringOf(req, "username"));
		if (user == null) {
			throw new Refusal("用户不存在");
		}
		if (!stringOf(user, "mobile").equals(stringOf(req, "mobile"))) {
			throw new Refusal("手机号与账号不匹配");
		}
		setPassword(user, stringOf(req, "new_password"), stringOf(req, "new_confirm_password"));
		return info("密码重置成功");
	}

	private static void setPassword(Map<String, Object> user, String hash, String confirm) {
		if (hash.isEmpty() || md5("").equalsIgnoreCase(hash)) {
			throw new Refusal("请输入新密码");
		}
		if (!hash.equalsIgnoreCase(confirm)) {
			throw new Refusal("两次输入的密码不一致");
		}
		user.put("password", hash.toLowerCase());
	}

	private Object addFeedback(Map<String, Object> req) {
		if (stringOf(req, "content").trim().isEmpty()) {
			throw new Refusal("请输入反馈内容");
		}
		feedback.add(map("content", stringOf(req, "content"), "mobile", stringOf(req, "mobile"), "create_time", now()));
		return info("感谢您的反馈");
	}

	// ---- cities

	private Object cityList() {
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> city : cities) {
			// A city not served yet is listed without an id, which the app shows as not open.
			String id = Boolean.TRUE.equals(city.get("served")) ? stringOf(city, "id") : "";
			list.add(map("id", id, "name", stringOf(city, "name"), "first_letter", stringOf(city, "first_letter")));
		}
		return list;
	}

	Map<String, Object> city(String id) {
		for (Map<String, Object> city : cities) {
			if (stringOf(city, "id").equals(id)) {
				return city;
			}
		}
		throw new Refusal("请先选择城市");
	}

	private Object checkCity(String province, String name) {
		for (Map<String, Object> city : cities) {
			if (stringOf(city, "name").equals(name) && stringOf(city, "province").equals(province)
					&& Boolean.TRUE.equals(city.get("served"))) {
				return map("city_id", stringOf(city, "id"), "city_name", stringOf(city, "name"));
			}
		}
		throw new Refusal(name + "暂未开通洗车服务");
	}

	// ---- cars

	private Object addCar(Map<String, Object> req) {
		Map<String, Object> user = user(req);
		String plate = stringOf(req, "plate_num").trim().toUpperCase();
		String province = stringOf(req, "province_info").trim();
		if (stringOf(req, "car_nametype").isEmpty() || plate.isEmpty() || province.isEmpty()) {
			throw new Refusal("请选择车型并填写车牌号");
		}
		for (Map<String, Object> car : cars(user)) {
			if ((stringOf(car, "province_info") + stringOf(car, "plate_num")).equals(province + plate)) {
				throw new Refusal("该车辆已添加");
			}
		}
		Map<String, Object> car = map("car_id", String.valueOf(++lastCar),
				"car_nametype", stringOf(req, "car_nametype"), "car_type_id", stringOf(req, "car_type_id"),
				"plate_num", plate, "province_info", province, "carframe_num", stringOf(req, "carframe_num"),
				"is_select", "0");
		cars(user).add(car);
		if ("1".equals(stringOf(req, "is_select"))) {
			makeDefault(user, car);
		}
		return info("添加成功");
	}

	private Object carList(Map<String, Object> user) {
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> car : cars(user)) {
			list.add(map("car_id", stringOf(car, "car_id"), "name", stringOf(car, "car_nametype") + " "
					+ stringOf(car, "province_info") + stringOf(car, "plate_num"), "image", carImage(car),
					"is_select", stringOf(car, "is_select")));
		}
		return list;
	}

	private Object showCar(Map<String, Object> car) {
		return map("car_nametype", stringOf(car, "car_nametype"), "province_info", stringOf(car, "province_info"),
				"plate_num", stringOf(car, "plate_num"), "image", carImage(car),
				"carframe_num", stringOf(car, "carframe_num"));
	}

	private Object selectCar(Map<String, Object> req) {
		makeDefault(user(req), car(req));
		return info("设置成功");
	}

	private Object deleteCar(Map<String, Object> req) {
		Map<String, Object> user = user(req);
		Map<String, Object> car = car(req);
		cars(user).remove(car);
		return info("删除成功");
	}

	private Map<String, Object> car(Map<String, Object> req) {
		for (Map<String, Object> car : cars(user(req))) {
			if (stringOf(car, "car_id").equals(stringOf(req, "car_id"))) {
				return car;
			}
		}
		throw new Refusal("车辆不存在");
	}

	private static void makeDefault(Map<String, Object> user, Map<String, Object> chosen) {
		for (Map<String, Object> car : cars(user)) {
			car.put("is_select", car == chosen ? "1" : "0");
		}
	}

	private static Map<String, Object> defaultCar(Map<String, Object> user) {
		for (Map<String, Object> car : cars(user)) {
			if ("1".equals(stringOf(car, "is_select"))) {
				return car;
			}
		}
		return null;
	}

	/** The catalogue's image of the car's type, as the app's car table names it. */
	private static String carImage(Map<String, Object> car) {
		return IMAGE_HOST + "/img/car/" + stringOf(car, "car_type_id") + ".png";
	}

	// ---- coupons

	private Object nearbyCoupons(Map<String, Object> req, String type) {
		Map<String, Object> city = city(stringOf(req, "city_id"));
		double lat = doubleOf(req, "latitude");
		double lng = doubleOf(req, "longitude");
		if (lat == 0 && lng == 0) {
			lat = doubleOf(city, "lat");
			lng = doubleOf(city, "lng");
		}
		String[] area = stringOf(req, "areaname").replace("不限", "").trim().split("\\s+"); // 不限: the whole city or area
		double radius = doubleOf(req, "mi");
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> coupon : coupons.values()) {
			Map<String, Object> store = stores.get(stringOf(coupon, "store_id"));
			double km = distance(lat, lng, doubleOf(store, "lat"), doubleOf(store, "lng"));
			if (type.equals(stringOf(coupon, "type")) && stringOf(store, "city_id").equals(stringOf(city, "id"))
					&& (area[0].isEmpty() || area[0].equals(stringOf(store, "area")))
					&& (area.length < 2 || area[1].equals(stringOf(store, "district")))
					&& (radius <= 0 || km * 1000 <= radius)) {
				Map<String, Object> item = map("id", stringOf(coupon, "id"), "title", stringOf(coupon, "title"),
						"summary", stringOf(coupon, "summary"), "normal_price", stringOf(coupon, "normal_price"),
						"discount_price", stringOf(coupon, "discount_price"),
						"comment_total", String.valueOf(longOf(store, "comments")),
						"average_num", score(store), "image", IMAGE_HOST + "/img/store/" + stringOf(store, "id") + ".png",
						"distance", String.format("%.2f", km), "is_out", stringOf(coupon, "is_out"));
				item.put("km", km);
				found.add(item);
			}
		}
		String sort = stringOf(req, "sort_type");
		Comparator<Map<String, Object>> order = Comparator.comparingDouble(c -> doubleOf(c, "km"));
		if ("1".equals(sort)) {
			order = order.reversed();
		} else if ("2".equals(sort)) {
			order = Comparator.comparingDouble(c -> doubleOf(c, "discount_price"));
		} else if ("3".equals(sort)) {
			order = Comparator.comparingDouble(c -> -doubleOf(c, "average_num"));
		}
		Collections.sort(found, order);
		for (Map<String, Object> item : found) {
			item.remove("km");
		}
		return page(found, longOf(req, "page"));
	}

	static String score(Map<String, Object> store) {
		long count = longOf(store, "comments");
		return String.format("%.1f", count == 0 ? 0 : doubleOf(store, "score_sum") / count);
	}

	private static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private Object myCoupons(Map<String, Object> req, String type) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> order : ordersOf(user(req))) {
			Map<String, Object> coupon = coupons.get(stringOf(order, "coupon_id"));
			if (type.equals(stringOf(coupon, "type")) && HELD.contains(stringOf(order, "state"))) {
				list.add(map("id", stringOf(coupon, "id"), "title", stringOf(coupon, "title"), "summary", stringOf(coupon, "summary"),
						"normal_price", stringOf(coupon, "normal_price"), "discount_price", stringOf(coupon, "discount_price"),
						"image", IMAGE_HOST + "/img/coupon/" + stringOf(coupon, "id") + ".png",
						"partake_id", stringOf(order, "order_number")));
			}
		}
		return page(list, longOf(req, "page"));
	}

	private Object couponDetail(Map<String, Object> req) {
		Map<String, Object> order = orders.get(stringOf(req, "partake_id"));
		if (order == null || !stringOf(order, "client_id").equals(stringOf(user(req), "client_id"))
				|| !stringOf(order, "coupon_id").equals(stringOf(req, "coupon_id"))) {
			throw new Refusal("优惠券不存在");
		}
		Map<String, Object> coupon = coupons.get(stringOf(order, "coupon_id"));
		Map<String, Object> store = stores.get(stringOf(coupon, "store_id"));
		return map("coupon_code_url", IMAGE_HOST + "/img/code/" + stringOf(order, "code") + ".png",
				"store_name", stringOf(store, "name"), "store_summary", stringOf(store, "summary"),
				"store_address", stringOf(store, "address"), "coupon_code", stringOf(order, "code"),
				"discount_price", stringOf(coupon, "discount_price"), "normal_price", stringOf(coupon, "normal_price"),
				"coupon_content", stringOf(coupon, "content"), "buy_time", stringOf(order, "buy_time"),
				"payway_type", "paid".equals(stringOf(order, "state")) ? "1" : "2",
				"coupon_end_time", stringOf(coupon, "end_time"), "pay_way", payWay(order),
				"order_id", stringOf(order, "order_number"), "latitude", stringOf(store, "lat"), "longitude", stringOf(store, "lng"));
	}

	/** Creates an order for the request's coupon and answers its number. */
	private Object buy(Map<String, Object> req, String type, String state, long redBags) {
		Map<String, Object> user = user(req);
		Map<String, Object> coupon = coupons.get(stringOf(req, "coupon_id"));
		if (coupon == null || (type != null && !type.equals(stringOf(coupon, "type")))) {
			throw new Refusal("优惠券不存在");
		}
		if (stringOf(coupon, "end_time").compareTo(now().substring(0, 10)) < 0) {
			throw new Refusal("该优惠券已过期");
		}
		if (redBags < 0 || redBags > longOf(user, "red_bags")) {
			throw new Refusal("红包余额不足");
		}
		if (redBags > longOf(coupon, "red_bag_limit")) {
			throw new Refusal("该券最多可使用" + longOf(coupon, "red_bag_limit") + "个红包");
		}
		double total = Math.max(0, doubleOf(coupon, "discount_price") - redBags * redPrice);
		lastOrder++;
		String number = new SimpleDateFormat("yyyyMMdd").format(new Date()) + lastOrder;
		orders.put(number, map("order_number", number, "client_id", stringOf(user, "client_id"),
				"coupon_id", stringOf(coupon, "id"), "state", state, "pay_way", "store".equals(state) ? "store" : "alipay",
				"red_num", redBags, "total", String.format("%.2f", total),
				"code", String.format("%08d", (lastOrder * 7919L + 1234567) % 100000000L), "buy_time", now()));
		redBags(user, -redBags, "购券使用");
		return info(number);
	}

	// ---- orders

	/** Pairs of type and state (or "held" for the coupons not yet used), then the pay way key. */
	private Object orderList(Map<String, Object> req, String... typesThenKey) {
		String type = stringOf(req, "type");
		String state = null;
		for (int k = 0; k + 1 < typesThenKey.length; k += 2) {
			if (typesThenKey[k].equals(type)) {
				state = typesThenKey[k + 1];
			}
		}
		if (state == null) {
			throw new Refusal("订单类型错误");
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> order : ordersOf(user(req))) {
			String s = stringOf(order, "state");
			boolean commented = order.get("comment") != null;
			if ("held".equals(state) ? HELD.contains(s)
					: (state.equals(s) && (!"used".equals(s) || commented == "3".equals(type)))) {
				Map<String, Object> coupon = coupons.get(stringOf(order, "coupon_id"));
				list.add(map("order_number", stringOf(order, "order_number"), "title", stringOf(coupon, "title"),
						"summary", stringOf(coupon, "summary"), typesThenKey[typesThenKey.length - 1], payWay(order),
						"image", IMAGE_HOST + "/img/store/" + stringOf(coupon, "store_id") + ".png"));
			}
		}
		return page(list, longOf(req, "page"));
	}

	private Map<String, Object> commentDetail(Map<String, Object> order, boolean withComment) {
		Map<String, Object> coupon = coupons.get(stringOf(order, "coupon_id"));
		Map<String, Object> store = stores.get(stringOf(coupon, "store_id"));
		Map<String, Object> reply = map("store_name", stringOf(store, "name"), "store_address", stringOf(store, "address"),
				"coupon_content", stringOf(coupon, "content"), "total_price", stringOf(order, "total"));
		if (withComment) {
			@SuppressWarnings("unchecked")
			Map<String, Object> comment = (Map<String, Object>) order.get("comment");
			if (comment == null) {
				comment = new LinkedHashMap<String, Object>();
			}
			reply.putAll(map("buy_time", stringOf(order, "buy_time"), "use_time", stringOf(order, "use_time"),
					"comment_username", stringOf(comment, "username"), "comment_content", stringOf(comment, "content"),
					"comment_user_image", stringOf(comment, "image"), "comment_score", stringOf(comment, "score"),
					"comment_create_time", stringOf(comment, "create_time")));
		}
		return reply;
	}

	private Object comment(Map<String, Object> req) {
		Map<String, Object> order = order(req, "used");
		double score = doubleOf(req, "score_num");
		if (order.get("comment") != null) {
			throw new Refusal("该订单已评价");
		}
		if (score < 1 || score > 5 || stringOf(req, "comment_content").trim().isEmpty()) {
			throw new Refusal("请评分并填写评价内容");
		}
		Map<String, Object> user = users.get(stringOf(order, "client_id"));
		String name = stringOf(user, "realname").isEmpty() ? stringOf(user, "username") : stringOf(user, "realname");
		order.put("comment", map("username", name, "content", stringOf(req, "comment_content"),
				"image", stringOf(user, "image"), "score", String.valueOf(score), "create_time", now()));
		Map<String, Object> store = stores.get(stringOf(coupons.get(stringOf(order, "coupon_id")), "store_id"));
		store.put("score_sum", doubleOf(store, "score_sum") + score);
		store.put("comments", longOf(store, "comments") + 1);
		return info("评价成功");
	}

	private Object refundDetail(Map<String, Object> order) {
		Map<String, Object> reply = commentDetail(order, false);
		reply.remove("total_price");
		String state = stringOf(order, "state");
		reply.putAll(map("refund_time", stringOf(order, "refund_time"), "status", String.valueOf(STATES.indexOf(state)),
				"status_text", stringOf(order, "refund_reason"), "create_time", stringOf(order, "buy_time"),
				"sum_price", stringOf(order, "total"), "modify_time", stringOf(order, "modify_time")));
		return reply;
	}

	private Object cancel(Map<String, Object> req) {
		Map<String, Object> order = order(req, null);
		if (!"unpaid".equals(stringOf(order, "state")) && !"store".equals(stringOf(order, "state"))) {
			throw new Refusal("该订单不能取消");
		}
		order.put("state", "cancelled");
		order.put("modify_time", now());
		redBags(users.get(stringOf(order, "client_id")), longOf(order, "red_num"), "取消订单退还");
		return info("订单已取消");
	}

	private Object refund(Map<String, Object> req) {
		Map<String, Object> order = order(req, null);
		if (!"paid".equals(stringOf(order, "state"))) {
			throw new Refusal("该订单不能退款");
		}
		if (stringOf(req, "refund_reason").trim().isEmpty()) {
			throw new Refusal("请选择退款原因");
		}
		order.put("state", "refunding");
		order.put("refund_time", now());
		order.put("refund_reason", stringOf(req, "refund_reason"));
		return info("退款申请已提交");
	}

	/** The request user's order order_id, which must be in the given state (any when null). */
	private Map<String, Object> order(Map<String, Object> req, String state) {
		Map<String, Object> order = orders.get(stringOf(req, "order_id"));
		if (order == null || !stringOf(order, "client_id").equals(stringOf(user(req), "client_id"))) {
			throw new Refusal("订单不存在");
		}
		if (state != null && !state.equals(stringOf(order, "state"))) {
			throw new Refusal("该订单" + STATE_TEXTS[STATES.indexOf(stringOf(order, "state"))]);
		}
		return order;
	}

	private List<Map<String, Object>> ordersOf(Map<String, Object> user) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> order : orders.values()) {
			if (stringOf(order, "client_id").equals(stringOf(user, "client_id"))) {
				list.add(order);
			}
		}
		return newestFirst(list);
	}

	private static String payWay(Map<String, Object> order) {
		return "store".equals(stringOf(order, "pay_way")) ? "到店支付" : "支付宝";
	}

	// ---- red bags

	private void redBags(Map<String, Object> user, long count, String reason) {
		if (count != 0) {
			user.put("red_bags", longOf(user, "red_bags") + count);
			list(user, "records").add(map("type_text", reason, "num", (count > 0 ? "+" : "") + count,
					"create_time", now()));
		}
	}

	int redBagsOf(String clientId) {
		Map<String, Object> user = users.get(clientId);
		return user == null ? 0 : (int) longOf(user, "red_bags");
	}

	// ---- helpers

	/** The request's user by client_id. */
	private Map<String, Object> user(Map<String, Object> req) {
		Map<String, Object> user = users.get(stringOf(req, "client_id"));
		if (user == null) {
			throw new Refusal("请先登录");
		}
		return user;
	}

	private Map<String, Object> byName(String username) {
		for (Map<String, Object> user : users.values()) {
			if (stringOf(user, "username").equals(username)) {
				return user;
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> cars(Map<String, Object> user) {
		return list(user, "cars");
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> list(Map<String, Object> map, String key) {
		return (List<Map<String, Object>>) map.get(key);
	}

	private static <T> List<T> newestFirst(List<T> list) {
		List<T> copy = new ArrayList<T>(list);
		Collections.reverse(copy);
		return copy;
	}

	/** Page n (from 1) of 10 items. */
	private static List<?> page(List<?> list, long n) {
		int from = (int) Math.max(0, (n - 1) * PAGE);
		return list.subList(Math.min(from, list.size()), Math.min(from + PAGE, list.size()));
	}

	private static void keep(Map<String, Object> user, String key, Object value) {
		if (value != null) {
			user.put(key, value.toString());
		}
	}

	static String stringOf(Map<String, Object> map, String key) {
		Object value = map == null ? null : map.get(key);
		return value == null ? "" : value.toString();
	}

	static long longOf(Map<String, Object> map, String key) {
		return (long) doubleOf(map, key);
	}

	static double doubleOf(Map<String, Object> map, String key) {
		try {
			return Double.parseDouble(stringOf(map, key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static Map<String, Object> map(Object... pairs) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int k = 0; k < pairs.length; k += 2) {
			map.put((String) pairs[k], pairs[k + 1]);
		}
		return map;
	}

	private static Object info(String text) {
		return new Info(text);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
