package org.meldevel;

/**
 * A mathematical expression class that can be evaluated.
 */
public interface Expression extends Cloneable {
	
	/**
	 * Evaluates the expression function and returns its value.
	 * 
	 * @param root the parsing context
	 * @return the evaluation result
	 */	
	public double evaluate(ExpressionParser root);
	
	/**
	 * Creates a string that represents this expression.
	 * 
	 * @return a string equivalent to this expression
	 */
	public String format();
	
	/**
	 * Returns the arity of this expression element.
	 * 
	 * @return the arity of this expression element
	 */
	public int arity();
	
	/**
	 * Creates a copy of this expression.
	 * 
	 * @return a copy of this <code>Expression</code>
	 */
	public Object clone();
	
}
