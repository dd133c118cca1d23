package com.draroren.carwashcustomer.core.model;

/**
 * A red-envelope package on offer, as the package list shows it. The packages the server lists
 * are Coupons.
 */
public interface Recharge {
	/**
	 * The amount of one red envelope.
	 */
	double getAmount();

	/**
	 * The price of the whole package.
	 */
	double getPrice();
}
