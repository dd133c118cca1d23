/*
 * A booking record held as plain strings: who booked, their phone and plate, a time, and a rating
 * with its comment, user image and creation time.
 */
package com.draroren.carwashcustomer.core.model;

public final class BookingInfo {
	String id;
	String name;
	String phone;
	String plate;
	String time;
	/**
	 * userName, content, userImage and score have setters only; Shop.getShopDetail reads them
	 * directly through package access, as fields of the same package.
	 */
	String userName;
	String content;
	String userImage;
	String score;
	String createTime;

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

	public final String getPlate() {
		return this.plate;
	}

	public final void setPlate(String paramString) {
		this.plate = paramString;
	}

	public final String getTime() {
		return this.time;
	}

	public final void setTime(String paramString) {
		this.time = paramString;
	}

	public final void setUserName(String paramString) {
		this.userName = paramString;
	}

	public final void setContent(String paramString) {
		this.content = paramString;
	}

	public final void setUserImage(String paramString) {
		this.userImage = paramString;
	}

	public final void setScore(String paramString) {
		this.score = paramString;
	}

	public final void setCreateTime(String paramString) {
		this.createTime = paramString;
	}
}
