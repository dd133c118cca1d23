/*
 * A district's id and name; its parent area is linked only through the district table's parent_id
 * column.
 */
package com.draroren.carwashcustomer.core.model;

public final class District {
	String id;
	String name;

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
}
