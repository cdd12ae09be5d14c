package org.meldevel;

/**
 * Exception raised when a fatal error happens during the parsing of an expression.
 * 
 *
 */
public class ParseException extends RuntimeException {
	
	/** The position in the processed input string, where the error happened. */
	private int position;

	/**
	 * Constructs a new instance of an exception, describing an error that
	 * happened during parsing at a particular location (index) int the input.
	 * 
	 * @param message a human readable string that describes the error
	 * @param position the character index in the input where the error occured
	 */
	public ParseException(String message, int position) {
		// This is unchecked, so parse and evaluate need not declare it; the position is kept
		// alongside the message.
		super(message);
		this.position = position;
	}

}
