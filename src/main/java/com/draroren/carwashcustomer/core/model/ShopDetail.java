/*
 * Carries an order detail's comment and shop address as plain strings with read-only getters. The
 * fields are package-private and have no setters, so only code in this package fills them, and
 * nothing here checks them for null.
 */
package com.draroren.carwashcustomer.core.model;

/**
 * What an order detail shows beside the order: the user's comment (score, text, avatar and name)
 * and the shop's address. Shop.getShopDetail fills it, all as text; the score is parsed by the
 * screen.
 */
public final class ShopDetail {
	String score;
	/**
	 * The comment text.
	 */
	String status;
	String imageUrl;
	String address;
	/**
	 * The commenting user's name.
	 */
	String phone;

	public final String getScore() {
		return this.score;
	}

	public final String getStatus() {
		return this.status;
	}

	public final String getImageUrl() {
		return this.imageUrl;
	}

	public final String getAddress() {
		return this.address;
	}

	public final String getPhone() {
		return this.phone;
	}
}
