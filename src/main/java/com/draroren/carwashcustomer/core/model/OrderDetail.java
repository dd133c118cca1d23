/*
 * An order held as text fields with getters and setters. Several getters named for coupon details
 * read fields that are written under other names, so one field can carry two meanings. Nothing
 * here parses or checks the values.
 */
package com.draroren.carwashcustomer.core.model;

public final class OrderDetail {
	String id;
	String name;
	String phone;
	String address;
	String remark;

	/**
	 * carColor and carBrand have getters only; nothing in this class sets them, so they read null
	 * unless code in this package assigns them.
	 */
	String carType;
	String carColor;
	String carBrand;

	/**
	 * Coordinates are kept as text, unparsed.
	 */
	String longitude;
	String latitude;
	String startTime;
	String endTime;
	String status;
	/**
	 * Also read back through getOrderId.
	 */
	String tag;
	String note;
	String amount;

	String payMethod;
	String couponCode;
	String serviceType;
	String title;
	String discount;

	public final String getTitle() {
		return this.title;
	}

	public final void setTitle(String paramString) {
		this.title = paramString;
	}

	public final String getPayMethod() {
		return this.payMethod;
	}

	public final void setPayMethod(String paramString) {
		this.payMethod = paramString;
	}

	public final String getCouponCode() {
		return this.couponCode;
	}

	public final void setCouponCode(String paramString) {
		this.couponCode = paramString;
	}

	public final String getServiceType() {
		return this.serviceType;
	}

	public final void setServiceType(String paramString) {
		this.serviceType = paramString;
	}

	public final String getId() {
		return this.id;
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

	public final String getRemark() {
		return this.remark;
	}

	public final void setRemark(String paramString) {
		this.remark = paramString;
	}

	public final String getCarType() {
		return this.carType;
	}

	public final void setCarType(String paramString) {
		this.carType = paramString;
	}

	public final String getCarColor() {
		return this.carColor;
	}

	public final void setStartTime(String paramString) {
		this.startTime = paramString;
	}

	public final String getCarBrand() {
		return this.carBrand;
	}

	public final void setEndTime(String paramString) {
		this.endTime = paramString;
	}

	public final String getStartTime() {
		return this.startTime;
	}

	public final void setStatus(String paramString) {
		this.status = paramString;
	}

	public final String getEndTime() {
		return this.endTime;
	}

	/**
	 * Shares its field with setPartakeId, so whichever is called last is the value getAmount
	 * returns.
	 */
	public final void setAmount(String paramString) {
		this.amount = paramString;
	}

	/**
	 * The partake id is kept as the amount, which the coupon lists read it back as.
	 */
	public final void setPartakeId(String paramString) {
		this.amount = paramString;
	}

	public final String getStatus() {
		return this.status;
	}

	public final void setTag(String paramString) {
		this.tag = paramString;
	}

	public final String getAmount() {
		return this.amount;
	}

	public final void setNote(String paramString) {
		this.note = paramString;
	}

	public final String getTag() {
		return this.tag;
	}

	public final void setLatitude(String paramString) {
		this.latitude = paramString;
	}

	public final String getNote() {
		return this.note;
	}

	public final void setLongitude(String paramString) {
		this.longitude = paramString;
	}

	public final String getLatitude() {
		return this.latitude;
	}

	public final String getLongitude() {
		return this.longitude;
	}

	/**
	 * The coupon detail replies keep the order id in tag, the content in endTime, the code image
	 * in carType, the price in remark, the original price in address, the end date in payMethod,
	 * the shop's name in name, its address in startTime and the time bought in serviceType.
	 */
	public final String getOrderId() {
		return this.tag;
	}

	/**
	 * getContent and getEndTime return the same field, so setEndTime changes both.
	 */
	public final String getContent() {
		return this.endTime;
	}

	/**
	 * Shares carType with getCarType.
	 */
	public final String getImageUrl() {
		return this.carType;
	}

	/**
	 * Shares remark with getRemark, so setRemark sets the price this returns.
	 */
	public final String getPrice() {
		return this.remark;
	}

	/**
	 * Shares address with getAddress.
	 */
	public final String getOriginalPrice() {
		return this.address;
	}

	/**
	 * Shares payMethod with getPayMethod.
	 */
	public final String getExpireDate() {
		return this.payMethod;
	}

	public final String getMerchantName() {
		return this.name;
	}

	/**
	 * Shares startTime with getStartTime, so setStartTime sets the shop address too.
	 */
	public final String getShopAddress() {
		return this.startTime;
	}

	/**
	 * Shares serviceType with getServiceType.
	 */
	public final String getServiceTime() {
		return this.serviceType;
	}

	/**
	 * No reply sends a discount, so this stays null.
	 */
	public final String getDiscount() {
		return this.discount;
	}

}
