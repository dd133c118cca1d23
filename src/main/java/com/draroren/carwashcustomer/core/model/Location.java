/*
 * A place with an id, name, code and int level, plus city-named getters over the same id and name.
 */
package com.draroren.carwashcustomer.core.model;

public final class Location {
	String id;
	String name;
	String code;
	/**
	 * Defaults to 0 until setLevel is called.
	 */
	int level;

	public final void setLevel(int paramInt) {
		this.level = paramInt;
	}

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

	public final int getLevel() {
		return this.level;
	}

	/**
	 * The main screen reads a city under these names: its id and its name.
	 */
	public final String getCityId() {
		// Returns the same value as getId; there is no separate city field.
		return this.id;
	}

	public final String getCityName() {
		return this.name;
	}

}
