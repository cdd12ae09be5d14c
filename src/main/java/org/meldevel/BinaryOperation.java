package org.meldevel;

/**
 * Class that represents mathematical operation with two operands, which
 * are themselves expressions. The operation is one of the following: +, -, *, /,
 * modulo (%), raising to a power (^) or a comparison (&gt;, &lt;).
 * 
 */
public class BinaryOperation implements Expression {
	
	/** Contains all of the supported operators. */
	public final static char operators[] = {'+', '-', '*', '/', '%', '^', '>', '<'};
	
	/** The operator to apply to the operands. */
	protected char operator;
	
	/** The the operand at the left of the operator. */
	protected Expression left;
	
	/** The the operand at the right of the operator. */
	protected Expression right;
	
	/** The the left and the right operands packed in a neat array. */
	protected Expression[] operands;
	
	/**
	 * Creates a new binary operation instance.
	 * 
	 * @param left the operand at the left side of the operator
	 * @param right the operand at the right side of the operator
	 * @param operator the character representation of the operator to apply
	 */
	public BinaryOperation(Expression left, Expression right, char operator) {
		this.operator = operator;
		this.left = left;
		this.right = right;
		// The array holds the same references as left and right, so reassigning either field
		// leaves it stale.
		operands = new Expression[] { left, right };
	}
	
	/**
	 * A utility method that helps decide when the operands' expressions should
	 * be enclosed in parentheses. This is necessary for expressions like
	 * 4-(3+3), which without the parentheses would read as (4-3)+3 because
	 * of precedence rules.
	 * 
	 * @param operand the operand to check
	 * @param leftChild true if the operand is at the left side of the operator
	 * @return true if the operand has to be enclosed in parentheses
	 */
	private boolean needsParentheses(Expression operand, boolean leftChild) {
		// For a binary operand, format() is just its operator character, so the first character
		// identifies the child's operator.
		char operandOperator = operand.format().charAt(0);
		
		// Elements of arity 0 and 1, such as constants and variables, print without parentheses.
		if (operand.arity() == 0 || operand.arity() == 1)
			return false;
		
		if (operand.arity() == 3)
			return operandOperator == '-';
		
		// this.format() is the operator of this node.
		switch(this.format().charAt(0)) {
		case '+':
			return operandOperator == '>' || operandOperator == '<';
		case '-':
			// Only a right-hand sum or difference is wrapped: 4-(3+3) keeps its parentheses, while
			// (4+3)-3 prints as 4+3-3.
			return ((operandOperator == '+' || operandOperator == '-') && !leftChild) || operandOperator == '>' || operandOperator == '<';
		case '*':
			return operandOperator == '+' || operandOperator == '-' || operandOperator == '%' || operandOperator == '>' || operandOperator == '<';
		case '/':
			// Everything except a product on the left is wrapped, so 8/(2*2) keeps its
			// parentheses.
			return !((operandOperator == '*') && leftChild);
		case '%':
			return true;
		case '^':
			return true;
		case '>':
			return false;
		case '<':
			return false;
		default:
			return true;
		}
	}
	
	/**
	 * Evaluates the left and right operands, and applies the operator on
	 * their results.
	 *  
	 * @param root the parsing context
	 * @return the evaluation result
	 */
	@Override
	public double evaluate(ExpressionParser root) {
		switch (this.operator) {
		case '+':
			return left.evaluate(root) + right.evaluate(root);
		case '-':
			return left.evaluate(root) - right.evaluate(root);
		case '*':
			return left.evaluate(root) * right.evaluate(root);
		case '/':
			// This is double arithmetic, so division or modulo by zero yields infinity or NaN
			// instead of throwing.
			return left.evaluate(root) / right.evaluate(root);
		case '%':
			return left.evaluate(root) % right.evaluate(root);
		case '^':
			return Math.pow(left.evaluate(root), right.evaluate(root));
		case '>':
			// Comparisons yield 1 for true and 0 for false.
			return (left.evaluate(root) > right.evaluate(root))?1:0;
		case '<':
			return (left.evaluate(root) < right.evaluate(root))?1:0;
		}
		// An operator outside the switch evaluates to 0.
		return 0;
	}
	
	/**
	 * Formats the expression by returning a string with the operator as a character.
	 * 
	 * @return the operator that this expression represents
	 */
	@Override
	public String format() {
		return Character.toString(operator);
	}
	
	/**
	 * Returns the arity of this expression element, which is always 2.
	 * 
	 * @return 2
	 */
	@Override
	public int arity() {
		return 2;
	}
	
	/**
	 * Creates a deep copy of this expression by cloning the left and right
	 * operands.
	 * 
	 * @return a copy of this <code>Expression</code>
	 */
	@Override
	public Object clone() {
		Expression leftClone = (Expression)left.clone();
		Expression rightClone = (Expression)right.clone();
		return new BinaryOperation(leftClone, rightClone, this.operator);
	}
	
	/**
	 * Creates a string that represents the mathematical expression. This method
	 * puts parentheses where necessary as well, so as to prevent precedence rules
	 * defer the mathematical correctness of the expression.
	 * 
	 * @return a string equivalent to this expression
	 */
	@Override
	public String toString() {
	    StringBuffer result = new StringBuffer();
		// needsParentheses is called twice per side, so it must give the same answer both times.
		if (needsParentheses(this.left, true)) result.append('(');
		result.append(left);
		if (needsParentheses(this.left, true)) result.append(')');
		result.append(this.format());
		if (needsParentheses(this.right, false)) result.append('(');
		result.append(right);
		if (needsParentheses(this.right, false)) result.append(')');
		return result.toString();
	}

}
