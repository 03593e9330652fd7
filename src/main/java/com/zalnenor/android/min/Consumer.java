package com.zalnenor.android.min;

/**
 * A single-method callback, so lambdas and method references such as w::addClickThrough fit it.
 */
public interface Consumer<T> {
	
	/**
	 * Accepts the given value.
	 * @param value
	 *  value to accept
	 */
	void accept(T value);
}
