/*
 * An area's id, name and districts, the shape AreaDao writes to and reads from the area and
 * district tables.
 */
package com.draroren.carwashcustomer.core.model;

import java.util.List;

public final class Area {
	String id;
	String name;
	/**
	 * A raw list; AreaDao casts its elements to District.
	 */
	List districts;

	public final String getId() {
		return this.id;
	}

	public final void setDistricts(List paramList) {
		this.districts = paramList;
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

	public final List getDistricts() {
		return this.districts;
	}

}
