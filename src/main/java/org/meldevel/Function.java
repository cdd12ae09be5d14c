/*
 * Evaluates a one-argument function by first evaluating its child expression, then applying the
 * operation its name selects, where the name "-" means negation. clone copies the child as well,
 * and toString puts a child of arity 2 in parentheses.
 */
package org.meldevel;

/**
 * A function of one argument, such as <code>sqrt(x)</code>, or the unary minus.
 */
public class Function implements Expression {

	/** The function names the parser recognises, in lower case. */
	public static final String[] names = {"sqrt", "abs", "floor", "ceil", "round", "ln", "log", "exp", "rand"};

	protected String name;

	protected Expression child;

	/**
	 * functionIndex is a position in names, so 0 gives sqrt and 8 gives rand; an index outside
	 * 0..8 throws ArrayIndexOutOfBoundsException.
	 */
	public Function(Expression child, int functionIndex) {
		this(child, names[functionIndex]);
	}

	public Function(Expression child, String name) {
		this.child = child;
		this.name = name;
	}

	@Override
	public double evaluate(ExpressionParser root) {
		// The child is evaluated against the same parser first, so its variables and the random
		// source come from root.
		double x = child.evaluate(root);
		switch (name) {
		case "-":
			return -x;
		case "sqrt":
			return Math.sqrt(x);
		case "abs":
			return Math.abs(x);
		case "floor":
			return Math.floor(x);
		case "ceil":
			return Math.ceil(x);
		case "round":
			// Math.round gives a long, widened back to double here, so 2.5 becomes 3.0 and -2.5
			// becomes -2.0.
			return Math.round(x);
		case "ln":
			return Math.log(x);
		case "log":
			return Math.log10(x);
		case "exp":
			return Math.exp(x);
		case "rand":
			// A random number from 0 up to, not including, the argument, drawn from the parser's
			// source of randomness.
			return root.getRandom().nextDouble() * x;
		}
		// A name that no case matches, which the String constructor allows, evaluates to 0.
		return 0;
	}

	@Override
	public String format() {
		return name;
	}

	@Override
	public int arity() {
		return 3;
	}

	@Override
	public Object clone() {
		// The child is cloned too, so the copy does not share its child with this one.
		return new Function((Expression) child.clone(), name);
	}

	@Override
	public String toString() {
		if (name.equals("-")) {
			// A child of arity 2 gets parentheses, so negating a sum prints -(a+b) and not -a+b.
			return child.arity() == 2 ? "-(" + child + ")" : "-" + child;
		}
		return name + "(" + child + ")";
	}
}
