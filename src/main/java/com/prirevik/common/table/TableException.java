package com.prirevik.common.table;

/**
 * Exception thrown if anything goes wrong loading a table.
 * 
 */
public class TableException extends RuntimeException {
	/**
	 * Unchecked so that callers of the loaders need not declare it; it wraps IOExceptions from
	 * reading.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Creates a new {@link TableException} object.
	 */
	public TableException() {
		super();
	}

	/**
	 * Creates a new {@link TableException} object.
	 */
	public TableException(Throwable t) {
		super(t);
	}
}
