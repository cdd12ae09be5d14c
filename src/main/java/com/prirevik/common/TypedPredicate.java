/*
 * Tests one value of type T and answers true or false.
 */
package com.prirevik.common;

public interface TypedPredicate<T> {
	public boolean test(T arg);
}
