/*
 * Each call multiplies the seed by 37 and adds the value's hash code, or 0 for null.
 */
package com.share.imdroid.utils;

// Folds a field hash into a running seed, e.g. hash(hash(23, a), b)
public class HashCodeUtil {
	private static final int ODD_PRIME_NUMBER = 37;

	public static int hash(int seed, Object value) {
		return seed * ODD_PRIME_NUMBER + (value == null ? 0 : value.hashCode());
	}
}
