/*
 * A vehicle record held as text fields with getters and setters. A few user-named accessors read
 * and write the same fields as the vehicle ones, so one object can carry a user's details in place
 * of some vehicle fields.
 */
package com.draroren.carwashcustomer.core.model;

public final class Vehicle {
	/**
	 * Kept as text, with no date parsing.
	 */
	String inspectionDate;

	String sn;
	String brand;
	String model;
	/**
	 * getName returns this same field.
	 */
	String color;
	String plate;
	String owner;
	String ownerPhone;
	/**
	 * getPhone returns this same field, not ownerPhone.
	 */
	String engine;
	/**
	 * setAvatar writes this field too, so setYear and setAvatar overwrite each other and
	 * getAvatarUrl returns the same value as getYear.
	 */
	String year;
	String mileage;
	String vin;
	String insurance;
	String insuranceExpire;
	String note;
	/**
	 * No reply of the server carries a mail address, so this stays null.
	 */
	String mail;

	public final String getInspectionDate() {
		return this.inspectionDate;
	}

	public final void setInspectionDate(String paramString) {
		this.inspectionDate = paramString;
	}

	public final String getSn() {
		return this.sn;
	}

	public final void setSn(String paramString) {
		this.sn = paramString;
	}

	public final String getBrand() {
		return this.brand;
	}

	public final void setBrand(String paramString) {
		this.brand = paramString;
	}

	public final String getModel() {
		return this.model;
	}

	public final void setModel(String paramString) {
		this.model = paramString;
	}

	public final String getColor() {
		return this.color;
	}

	public final void setColor(String paramString) {
		this.color = paramString;
	}

	public final String getPlate() {
		return this.plate;
	}

	public final void setPlate(String paramString) {
		this.plate = paramString;
	}

	public final String getEngine() {
		return this.engine;
	}

	public final void setEngine(String paramString) {
		this.engine = paramString;
	}

	public final String getYear() {
		return this.year;
	}

	public final void setYear(String paramString) {
		this.year = paramString;
	}

	public final String getMileage() {
		return this.mileage;
	}

	public final void setMileage(String paramString) {
		this.mileage = paramString;
	}

	public final String getVin() {
		return this.vin;
	}

	public final void setVin(String paramString) {
		this.vin = paramString;
	}

	public final String getInsurance() {
		return this.insurance;
	}

	public final void setInsurance(String paramString) {
		this.insurance = paramString;
	}

	public final String getInsuranceExpire() {
		return this.insuranceExpire;
	}

	public final void setInsuranceExpire(String paramString) {
		this.insuranceExpire = paramString;
	}

	public final String getOwner() {
		return this.owner;
	}

	public final void setOwner(String paramString) {
		this.owner = paramString;
	}

	public final String getOwnerPhone() {
		return this.ownerPhone;
	}

	public final void setOwnerPhone(String paramString) {
		this.ownerPhone = paramString;
	}

	public final String getNote() {
		return this.note;
	}

	public final void setNote(String paramString) {
		this.note = paramString;
	}

	/**
	 * There is no setter for this field.
	 */
	public final String getMail() {
		return this.mail;
	}

	/**
	 * A user's avatar, name and phone are kept in year, color and engine.
	 */
	public final String getAvatarUrl() {
		return this.year;
	}

	/**
	 * Writes year; there is no setter named for the user's name or phone, so those are set through
	 * setColor and setEngine.
	 */
	public final void setAvatar(String paramString) {
		this.year = paramString;
	}

	/**
	 * Returns color, as set by setColor.
	 */
	public final String getName() {
		return this.color;
	}

	/**
	 * Returns engine, as set by setEngine.
	 */
	public final String getPhone() {
		return this.engine;
	}
}
