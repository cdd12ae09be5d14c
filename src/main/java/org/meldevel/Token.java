/*
 * Holds one lexical token: an immutable type character, plus the one payload that type uses
 * (value, index or name), with the other payloads left at their defaults. Every constructor chains
 * to the two-argument one, so parser and type are always set.
 */
package org.meldevel;

/**
 * One token read from the input by the parser. The type is the character that names it:
 * an operator or parenthesis stands for itself, 'n' is a number or a named constant,
 * 'f' a function, 'x' a variable and '@' the end of the input.
 */
class Token {

	/** The parser that read this token. */
	final ExpressionParser parser;

	private final char type;

	/** The value of a number token. */
	double value;

	/** The index of a named constant or of a function; -1 otherwise. */
	int index = -1;

	/** The name of a variable token. */
	String name;

	Token(ExpressionParser parser, char type) {
		this.parser = parser;
		this.type = type;
	}

	Token(ExpressionParser parser, char type, double value) {
		this(parser, type);
		this.value = value;
	}

	Token(ExpressionParser parser, char type, int index) {
		this(parser, type);
		this.index = index;
		// A named constant carries its value as well as its index.
		if (type == 'n') {
			// An index outside constantValues throws ArrayIndexOutOfBoundsException here. Function
			// tokens ('f') keep value at 0.
			this.value = NumberConstant.constantValues[index];
		}
	}

	Token(ExpressionParser parser, char type, String name) {
		this(parser, type);
		this.name = name;
	}

	char type() {
		return type;
	}
}
