package com.zalnenor.android.min;

/**
 * represents an ad break
 */
public final class AdBreakInfo {

	/**
	 * An immutable holder: all three fields are final and set once by the constructor, and nothing
	 * is validated.
	 */
	public final String name;
	public final boolean enabled;
	public final boolean required;

	/**
	 * creates a new ad break info
	 * @param name
	 *  indica el nombre del ad break
	 * @param enabled
	 *  indica si esta activo o no el ad break
	 * @param required
	 *  indica si el ad break es obligatorio
	 */
	public AdBreakInfo(String name, boolean enabled, boolean required) {
		this.name = name;
		this.enabled = enabled;
		this.required = required;
	}
}
