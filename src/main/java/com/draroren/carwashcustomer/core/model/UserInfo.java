/*
 * A user's name, phone, email and avatar, each a plain string with a getter and setter.
 */
package com.draroren.carwashcustomer.core.model;

public final class UserInfo {
	String name;
	String phone;
	String email;
	/**
	 * Stored as given; nothing here loads or checks it.
	 */
	String avatar;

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

	public final String getEmail() {
		return this.email;
	}

	public final void setEmail(String paramString) {
		this.email = paramString;
	}

	public final String getAvatar() {
		return this.avatar;
	}

	public final void setAvatar(String paramString) {
		this.avatar = paramString;
	}
}
