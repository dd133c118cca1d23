/*
 * Builds the HTML for a GET of index.php from the route in s. After a trailing .html and leading
 * slashes are dropped, the first three parts name the route and the rest are key/value pairs:
 * "/Jcarwash/UserCouponDetail/newFreeDetail/coupon_id/7.html" gives that route and coupon_id=7.
 * Fewer than three parts, an unknown route or an unknown coupon give null, which ApiServer answers
 * with 404. Store text goes through esc, and bridge arguments are quoted by js before the whole
 * call is escaped for the onclick attribute.
 */
package server;

import java.util.HashMap;
import java.util.Map;

/**
 * Part of the stand-in for the app's HTTP API (see ApiServer): the plain HTML pages the app's web
 * screens open. A coupon's page offers it through the app's JavaScript bridge "jstojava".
 */
final class Pages {
	private Pages() {
	}

	/**
	 * The page for s = /Module-group/Module/action/key/value/..., or null when there is none.
	 * Call with the store locked.
	 */
	static String page(Store store, String s) {
		String[] parts = s.replaceAll("\\.html$", "").replaceAll("^/+", "").split("/");
		if (parts.length < 3) {
			return null;
		}
		Map<String, String> params = new HashMap<String, String>();
		for (int k = 3; k + 1 < parts.length; k += 2) {
			params.put(parts[k], parts[k + 1]);
		}
		String route = parts[0] + "/" + parts[1] + "/" + parts[2];
		StringBuilder body = new StringBuilder();
		switch (route) {
		case "Jmobile/Announcement/announcementlist":
			for (Map<String, Object> notice : store.notices) {
				body.append("<h3>").append(esc(Store.stringOf(notice, "title"))).append("</h3><p>")
						.append(esc(Store.stringOf(notice, "content"))).append("</p><p><small>")
						.append(esc(Store.stringOf(notice, "time"))).append("</small></p>");
			}
			return html("公告", body);
		case "Jmobile/AboutUs/index":
			body.append("<p>洗车客户端：查找附近门店，购买优惠洗车券，到店出示券码洗车。</p><p>当前版本：")
					.append(esc(params.getOrDefault("current_version", ""))).append("</p><p>最新版本：")
					.append(esc(Store.stringOf(store.version, "version_code"))).append("</p>");
			return html("关于我们", body);
		case "Jmobile/DownloadPage/index":
			body.append("<p><a href=\"").append(esc(Store.stringOf(store.version, "path"))).append("\">下载洗车客户端 ")
					.append(esc(Store.stringOf(store.version, "version_code"))).append("</a></p>");
			return html("下载", body);
		case "Jcarwash/UserRedBag/ruleInfo":
			body.append("<p>每个红包在购买优惠洗车券时抵扣").append(String.format("%.2f", store.redPrice))
					.append("元，每张券可用的红包数以券面为准。</p><p>购买红包套餐：</p><ul>");
			for (Map<String, Object> pack : store.packages) {
				body.append("<li>充").append(Store.longOf(pack, "recharge_number")).append("个送")
						.append(Store.longOf(pack, "give_number")).append("个</li>");
			}
			body.append("</ul><p>取消未付款的订单时，所用红包退回账户。</p>");
			return html("红包规则", body);
		case "Jcarwash/UserCouponDetail/newDiscountDetail":
		case "Jcarwash/UserCouponDetail/newFreeDetail":
			return coupon(store, params, parts[2].equals("newFreeDetail"));
		default:
			return null;
		}
	}

	private static String coupon(Store store, Map<String, String> params, boolean free) {
		Map<String, Object> coupon = store.coupons.get(params.get("coupon_id"));
		if (coupon == null) {
			return null;
		}
		Map<String, Object> shop = store.stores.get(Store.stringOf(coupon, "store_id"));
		String id = Store.stringOf(coupon, "id");
		String price = Store.stringOf(coupon, "discount_price");
		String title = Store.stringOf(coupon, "title");
		long bags = Math.min(store.redBagsOf(params.get("client_id")), Store.longOf(coupon, "red_bag_limit"));
		String buy = free ? "jstojava.fetchonecoupon(" + js(id) + "," + js(price) + "," + js(title) + ")"
				: "jstojava.fetchcoupon(" + js(id) + "," + js(price) + ","
						+ js(String.format("%.2f", store.redPrice)) + "," + js(String.valueOf(bags)) + ","
						+ js(title) + ")";
		StringBuilder body = new StringBuilder();
		body.append("<h2>").append(esc(title)).append("</h2><p>").append(esc(Store.stringOf(coupon, "summary")))
				.append("</p><p>￥").append(esc(price)).append(" <del>￥").append(esc(Store.stringOf(coupon, "normal_price")))
				.append("</del></p><p>").append(esc(Store.stringOf(coupon, "content"))).append("</p><p>有效期至")
				.append(esc(Store.stringOf(coupon, "end_time"))).append("</p><h3>").append(esc(Store.stringOf(shop, "name")))
				.append("</h3><p>评分").append(Store.score(shop)).append("</p><p><a href=\"#\" onclick=\"")
				.append(esc("jstojava.showPosition(" + js(Store.stringOf(shop, "address")) + "," + js(Store.stringOf(shop, "lat"))
						+ "," + js(Store.stringOf(shop, "lng")) + ")")).append("\">").append(esc(Store.stringOf(shop, "address")))
				.append("</a></p><p><a href=\"#\" onclick=\"").append(esc("jstojava.toCall(" + js(Store.stringOf(shop, "phone"))
						+ ")")).append("\">").append(esc(Store.stringOf(shop, "phone"))).append("</a></p>");
		if (!free) {
			body.append("<p>可用红包").append(bags).append("个</p>");
		}
		body.append("<button id=\"buy\" onclick=\"").append(esc(buy)).append("\">立即购买</button>");
		return html(free ? "一元洗车" : "优惠洗车", body);
	}

	private static String html(String title, CharSequence body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
				+ "content=\"width=device-width\"><title>" + esc(title) + "</title></head><body>" + body
				+ "</body></html>";
	}

	private static String js(String s) {
		return "'" + s.replace("\\", "\\\\").replace("'", "\\'") + "'";
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
