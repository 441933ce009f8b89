/*
 * Serializable pair of a name and a guid, compared on both strings through equals.
 */
package cn.cyroria.hdg.bean;

import java.io.Serializable;

public class GuitarItem implements Serializable {
	private static final long serialVersionUID = -4083463774395783796L;
	private String name;
	private String guid;

	/**
	 * Neither argument is checked, so either may be null; a null field makes equals report true
	 * against any GuitarItem.
	 */
	public GuitarItem(String name, String guid) {
		this.name = name;
		this.guid = guid;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof GuitarItem) {
			GuitarItem item = (GuitarItem) o;
			// items with a missing name or guid are treated as equal
			if (item.getGuid() == null || item.getName() == null || this.getName() == null || this.getGuid() == null) {
				return true;
			}
			// With all four values present, both strings must match exactly under case-sensitive
			// String.equals. A non-GuitarItem argument falls back to Object's identity test.
			if (!item.getName().equals(this.getName()) || !item.getGuid().equals(this.getGuid())) {
				return false;
			}
			return true;
		} else {
			return super.equals(o);
		}
	}

	public String getGuid() {
		return guid;
	}

	public String getName() {
		return name;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public void setName(String name) {
		this.name = name;
	}

}
