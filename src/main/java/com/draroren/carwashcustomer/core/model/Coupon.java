/*
 * A coupon package declared as a Recharge: a code, a unit amount, how many units it holds and how
 * many are used.
 */
package com.draroren.carwashcustomer.core.model;

public final class Coupon implements Recharge {
	String code;
	int count;
	int usedCount;
	double amount;

	public final String getCode() {
		return this.code;
	}

	public final void setAmount(double paramDouble) {
		this.amount = paramDouble;
	}

	public final void setCount(int paramInt) {
		this.count = paramInt;
	}

	public final void setCode(String paramString) {
		this.code = paramString;
	}

	public final int getCount() {
		return this.count;
	}

	public final void setUsedCount(int paramInt) {
		this.usedCount = paramInt;
	}

	public final int getUsedCount() {
		return this.usedCount;
	}

	public final double getAmount() {
		return this.amount;
	}

	/**
	 * The price of the whole package: the unit amount times the count.
	 */
	public final double getPrice() {
		// For example, amount 12.5 and count 4 give 50.0; usedCount plays no part.
		return this.amount * this.count;
	}

}
