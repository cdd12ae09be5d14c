package org.meldevel;

/**
 * Class that represents a number that is not computed.
 *
 */
public class NumberConstant implements Expression {
	
	/** Holds a counterpart of the constantValues array for named constants */
	public static final String[] constantNames = {"pi", "e"};
	
	/** Holds the values for named and predefined constants */
	public static final double[] constantValues = {Math.PI, Math.E};
	
	/** The value of the constant which represents. */
	protected double value;
	
	/** The name of the constant, if it is a named constant */
	protected String name;
	
	/** The operands of this function (always empty) */
	protected Expression[] operands = new Expression[0];
	
	/** 
	 * Creates a new NumberConstant object with the given value.
	 * 
	 * @param value the value of the constant
	 */
	public NumberConstant(double value) {
		// A literal has no name, so toString falls back to format().
		this.value = value;
		this.name = null;
	}
	
	/** 
	 * Creates a new NumberConstant object from one of the
	 * predefined named constants.
	 * 
	 * @param constantNameIndex index of the constant in constantNames
	 */
	public NumberConstant(int constantNameIndex) {
		// The two arrays are parallel, so one index picks both the name and the value; it must be
		// below constantNames.length.
		this.name = constantNames[constantNameIndex];
		this.value = constantValues[constantNameIndex];
	}

	/**
	 * Evaluate the number.
	 * 
	 * @return the value of this constant
	 */	
	@Override
	public double evaluate(ExpressionParser root) {
		return value;
	}
	
	/**
	 * Formats the number without an actual name
	 * 
	 * @return a string representation of the number
	 */
	@Override
	public String format() {
		// Whole values print without a fraction, so 3.0 gives "3" while 2.5 stays "2.5".
		if (Math.floor(this.value) == this.value) // integer 
			return Long.toString(Math.round(this.value));
		else 
			return Double.toString(this.value);
	}
	
	/**
	 * Returns the arity of this expression element, which is always 0.
	 * 
	 * @return 0
	 */
	@Override
	public int arity() {
		return 0;
	}
	
	/**
	 * Creates a copy of this expression with the same value.
	 * 
	 * @return a copy of this <code>Expression</code>
	 */
	@Override
	public Object clone() {
		// The copy is built from the value alone, so a clone of pi prints digits rather than the
		// name.
		return new NumberConstant(value);
	}
	
	/**
	 * Returns a string representation of this expression element, which is
	 * either the name or the literal value of the constants.
	 * 
	 * @return the name of the constant, or its value of there is no name
	 */
	@Override
	public String toString() {
		return (name == null)?format():name;
	}
	
}
