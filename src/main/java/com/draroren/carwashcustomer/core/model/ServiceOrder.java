/*
 * A service order held as text: its number, plate, contact, phone, address, appointment time,
 * status, amount, note and payment method, each with a plain getter and setter.
 */
package com.draroren.carwashcustomer.core.model;

public final class ServiceOrder {
	String orderNo;
	String plateNo;
	String contact;
	String phone;
	String address;
	/**
	 * Kept as text in whatever form the setter receives; nothing here parses it as a date.
	 */
	String appointmentTime;
	/**
	 * The status is free text; no set of allowed values is checked here.
	 */
	String status;
	/**
	 * The amount stays text, so callers must parse it before doing any arithmetic.
	 */
	String amount;
	String note;
	/**
	 * Like every field, it is null until its setter is called.
	 */
	String paymentMethod;

	public final String getPaymentMethod() {
		return this.paymentMethod;
	}

	public final void setPaymentMethod(String paramString) {
		this.paymentMethod = paramString;
	}

	public final String getNote() {
		return this.note;
	}

	public final void setNote(String paramString) {
		this.note = paramString;
	}

	public final String getOrderNo() {
		return this.orderNo;
	}

	public final void setOrderNo(String paramString) {
		this.orderNo = paramString;
	}

	public final String getPlateNo() {
		return this.plateNo;
	}

	public final void setPlateNo(String paramString) {
		this.plateNo = paramString;
	}

	public final String getContact() {
		return this.contact;
	}

	public final void setContact(String paramString) {
		this.contact = paramString;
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

	public final String getAppointmentTime() {
		return this.appointmentTime;
	}

	public final void setAppointmentTime(String paramString) {
		this.appointmentTime = paramString;
	}

	public final String getStatus() {
		return this.status;
	}

	public final void setStatus(String paramString) {
		this.status = paramString;
	}

	public final String getAmount() {
		return this.amount;
	}

	public final void setAmount(String paramString) {
		this.amount = paramString;
	}
}
