package com.draroren.carwashcustomer.core.model;

/**
 * Shop listing fields, all text apart from the nested booking.
 */
public final class Shop {
	String id;
	String name;
	String address;
	String phone;
	String city;
	String businessHours;
	/**
	 * Rating is a string and is never parsed here.
	 */
	String rating;
	String shopStatus;
	String logo;
	String description;
	String licence;
	/**
	 * openTime has a setter but no getter. City and businessHours have both.
	 */
	String openTime;
	String tag;
	String remark;
	String totalPrice;
	String createTime;
	String useTime;
	String refundTime;
	String status;
	String statusText;
	String modifyTime;

	/**
	 * Null until setBooking is called.
	 */
	BookingInfo booking;

	public final String getId() {
		return this.id;
	}

	public final void setBooking(BookingInfo paramBookingInfo) {
		this.booking = paramBookingInfo;
	}

	public final void setId(String paramString) {
		this.id = paramString;
	}

	public final String getName() {
		return this.name;
	}

	public final void setName(String paramString) {
		this.name = paramString;
	}

	public final String getPhone() {
		return this.phone;
	}

	public final void setPhone(String paramString) {
		this.phone = paramString;
	}

	public final String getAddress() {
		return this.address;
	}

	public final void setAddress(String paramString) {
		this.address = paramString;
	}

	public final String getCity() {
		return this.city;
	}

	public final void setCity(String paramString) {
		this.city = paramString;
	}

	public final String getBusinessHours() {
		return this.businessHours;
	}

	public final void setBusinessHours(String paramString) {
		this.businessHours = paramString;
	}

	public final String getRating() {
		return this.rating;
	}

	public final void setRating(String paramString) {
		this.rating = paramString;
	}

	public final BookingInfo getBooking() {
		return this.booking;
	}

	public final void setLogo(String paramString) {
		this.logo = paramString;
	}

	public final String getLogo() {
		return this.logo;
	}

	public final void setDescription(String paramString) {
		this.description = paramString;
	}

	public final String getDescription() {
		return this.description;
	}

	public final void setLicence(String paramString) {
		this.licence = paramString;
	}

	public final String getLicence() {
		return this.licence;
	}

	public final void setTag(String paramString) {
		this.tag = paramString;
	}

	public final String getTag() {
		return this.tag;
	}

	public final void setOpenTime(String paramString) {
		this.openTime = paramString;
	}

	public final String getShopStatus() {
		return this.shopStatus;
	}

	public final void setShopStatus(String paramString) {
		this.shopStatus = paramString;
	}

	public final String getRemark() {
		return this.remark;
	}

	public final void setRemark(String paramString) {
		this.remark = paramString;
	}

	/**
	 * The order replies keep the order number in id, which is sent back as order_id. The rows
	 * read the summary as the phone, the pay way as the address and the image as the city.
	 */
	public final void setOrderNumber(String paramString) {
		this.id = paramString;
	}

	public final String getOrderNumber() {
		return this.id;
	}

	public final void setSummary(String paramString) {
		this.phone = paramString;
	}

	public final void setPayWay(String paramString) {
		this.address = paramString;
	}

	public final void setImage(String paramString) {
		this.city = paramString;
	}

	/**
	 * In the detail replies the summary is the coupon content, the service bought.
	 */
	public final String getServiceName() {
		return this.phone;
	}

	public final void setTotalPrice(String paramString) {
		this.totalPrice = paramString;
	}

	/**
	 * The refund replies name the order's price sum_price; it is kept with total_price.
	 */
	public final void setSumPrice(String paramString) {
		this.totalPrice = paramString;
	}

	public final String getPrice() {
		return this.totalPrice;
	}

	public final void setCreateTime(String paramString) {
		this.createTime = paramString;
	}

	public final String getOrderDate() {
		return this.createTime;
	}

	public final void setUseTime(String paramString) {
		this.useTime = paramString;
	}

	public final String getConsumeDate() {
		return this.useTime;
	}

	/**
	 * refund_time comes with a refund still in progress, so it is the time the refund was asked
	 * for. modify_time, which only a finished refund has, is the time it was made.
	 */
	public final void setRefundTime(String paramString) {
		this.refundTime = paramString;
	}

	public final String getApplyTime() {
		return this.refundTime;
	}

	public final void setModifyTime(String paramString) {
		this.modifyTime = paramString;
	}

	public final String getRefundTime() {
		return this.modifyTime;
	}

	public final void setStatus(String paramString) {
		this.status = paramString;
	}

	public final void setStatusText(String paramString) {
		this.statusText = paramString;
	}

	/**
	 * The refund replies send no reason of their own; their status text stands for it.
	 */
	public final String getReason() {
		return this.statusText;
	}

	/**
	 * The comment of an order detail with the shop's address. setBooking must have been called.
	 */
	public final ShopDetail getShopDetail() {
		ShopDetail detail = new ShopDetail();
		detail.score = this.booking.score;
		detail.status = this.booking.content;
		detail.imageUrl = this.booking.userImage;
		detail.address = this.address;
		detail.phone = this.booking.userName;
		return detail;
	}
}
