/*
 * A category's id, name and icon, each kept as a plain string.
 */
package com.draroren.carwashcustomer.core.model;

public final class Category {
	String id;
	String name;
	/**
	 * The icon is text here, unlike the Drawable that ServiceItem holds.
	 */
	String icon;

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

	public final String getIcon() {
		return this.icon;
	}

	public final void setIcon(String paramString) {
		this.icon = paramString;
	}
}
