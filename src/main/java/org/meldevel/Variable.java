package org.meldevel;

/**
 * Class that represents an arbitrary named value stored in a variable.
 */
public class Variable implements Expression {
	
	/** The name under which this variable has been found in the expression. */
	protected String name;
	
	/** True if this variable should throw an exception if not set. */ 
	protected boolean strict;
	
	/**
	 * An array that holds this instance of <code>Variable's</code> child nodes,
	 * which is always empty.
	 */
	protected Expression[] children = new Expression[0];
	
	/**
	 * Creates a new instance of <code>Variable</code>
	 * 
         * @param name the name of the variable. The program will refer to it later through this name.
	 * @param strict if true the variable will throw an exception when it is asked for a value but has not been set
	 */
	public Variable(String name, boolean strict) {
		this.name = name;
		this.strict = strict;
	}
	
	/**
	 * Evaluates this variable. The value of the variable can be any value
	 * stored there by previous calls to a <code>ExpressionParser.setVariable(String, double)</code>
	 * 
	 * @param root the parsing context
	 * @return the evaluation result
	 */
	@Override
	public double evaluate(ExpressionParser root) {
		// The parser owns the values, and an unknown name reads as 0.
		double value = root.getVariable(name);
		// The assigned flag, not the value, separates a real 0 from a variable that was never set.
		if (root.isVariableSet(name)) {
			return value;
		} else {
			// Only a strict variable throws; otherwise an unset variable counts as 0.
			if (strict) {
				throw new UninitializedVariableException("Variable '" + name + "' was not initialized.");
			} else {
				return 0;
			}
		}
	}
	
	/**
	 * Returns a string that represents this variable as it was in the original
	 * expression.
	 * 
	 * @return the name of the variable as a string
	 */
	@Override
	public String format() {
		return name;
	}
	
	/**
	 * Returns the arity of this expression element, which is always 1.
	 * 
	 * @return 1
	 */
	@Override
	public int arity() {
		return 1;
	}
	
	/**
	 * Creates a copy of this expression.
	 * 
	 * @return a copy of this <code>Expression</code>
	 */
	@Override
	public Object clone() {
		// Values live in the parser by name, so the copy sees the same assignments.
		return new Variable(name, strict);
	}
	
	/**
	 * Returns a string representation of this expression element.
	 * 
	 * @return the name of the variable
	 */
	@Override
	public String toString() {
		return format();
	}
}
