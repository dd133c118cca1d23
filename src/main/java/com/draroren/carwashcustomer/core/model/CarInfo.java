/*
 * A car or service entry held as text fields with getters and setters. Several car-editor
 * accessors read and write the same fields as the plain ones.
 */
package com.draroren.carwashcustomer.core.model;

public final class CarInfo {
	/**
	 * CarInfoDao fills only id, name and price; the other fields stay null unless set.
	 */
	private String id;
	private String name;
	private String code;
	private String price;
	private String unit;
	private String imageUrl;
	private String duration;
	private String category;
	private String description;
	private String remark;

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

	public final String getCode() {
		return this.code;
	}

	public final void setCode(String paramString) {
		this.code = paramString;
	}

	public final String getPrice() {
		return this.price;
	}

	public final void setPrice(String paramString) {
		this.price = paramString;
	}

	public final String getUnit() {
		return this.unit;
	}

	public final void setUnit(String paramString) {
		this.unit = paramString;
	}

	public final String getImageUrl() {
		return this.imageUrl;
	}

	public final void setImageUrl(String paramString) {
		this.imageUrl = paramString;
	}

	public final String getDuration() {
		return this.duration;
	}

	public final void setDuration(String paramString) {
		this.duration = paramString;
	}

	public final String getCategory() {
		return this.category;
	}

	public final void setCategory(String paramString) {
		this.category = paramString;
	}

	public final String getDescription() {
		return this.description;
	}

	public final void setDescription(String paramString) {
		this.description = paramString;
	}

	public final String getRemark() {
		return this.remark;
	}

	public final void setRemark(String paramString) {
		this.remark = paramString;
	}

	/**
	 * The car editor's names for the fields showCarInfo fills: the plate's province in
	 * description, the rest of the plate in duration, the image in price, the car type's name in
	 * name and the frame number in remark, as addMyCar sends them.
	 */
	public final String getPlateProvince() {
		return this.description;
	}

	/**
	 * Each alias shares its field with a plain accessor, so setPlateProvince replaces the
	 * description and setPlateNumber replaces the duration.
	 */
	public final void setPlateProvince(String paramString) {
		this.description = paramString;
	}

	public final String getPlateNumber() {
		return this.duration;
	}

	public final void setPlateNumber(String paramString) {
		this.duration = paramString;
	}

	public final String getCarImage() {
		return this.price;
	}

	/**
	 * Writes the same field as setPrice, so whichever is called last is the value both getters
	 * return.
	 */
	public final void setCarImage(String paramString) {
		this.price = paramString;
	}

	/**
	 * No setter of its own; setName fills it.
	 */
	public final String getBrandName() {
		return this.name;
	}

	/**
	 * No setter of its own; setRemark fills it.
	 */
	public final String getCarType() {
		return this.remark;
	}
}
