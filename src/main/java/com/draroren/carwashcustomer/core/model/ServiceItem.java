/*
 * A service entry with an id, a display name that starts as the empty string, and an Android
 * Drawable icon that starts as null.
 */
package com.draroren.carwashcustomer.core.model;

import android.graphics.drawable.Drawable;

public final class ServiceItem {
	/**
	 * Has no default and stays null until setId is called.
	 */
	private String id;
	private String name = "";
	private Drawable icon = null;

	public final String getName() {
		return this.name;
	}

	public final void setIcon(Drawable paramDrawable) {
		this.icon = paramDrawable;
	}

	public final void setName(String paramString) {
		this.name = paramString;
	}

	public final Drawable getIcon() {
		return this.icon;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final String getId() {
		return this.id;
	}
}
