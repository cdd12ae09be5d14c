/*
 * An unchecked exception, so evaluate methods can throw it without declaring it.
 */
package org.meldevel;

/**
 * Thrown by a strict parser when a variable is evaluated before a value was set for it.
 */
public class UninitializedVariableException extends RuntimeException {

	public UninitializedVariableException(String message) {
		super(message);
	}

}
