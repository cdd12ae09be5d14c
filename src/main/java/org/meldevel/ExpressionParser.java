package org.meldevel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Parses and evaluates string arithmetic expressions. The following
 * is a list of supported operations and operands.
 * 
 * <p><b>Operators</b>: +, -, *, /, %, ^, &gt;, &lt; (^ is right-associative)</p>
 * <p><b>Number constants</b>: pi, e</p>
 * <p><b>Variables</b>: any identifiers made of letters, digits and underscores 
 * that are not function or constant names will automatically be treated as 
 * variables and can later be assigned with 
 * <code>setVariable(String name, double value)</code></p>
 */
public class ExpressionParser {
	
	/** Input that is consumed. */
	private char[] input;
	
	/** The current read position in the input string. */
	private int pos;
	
	/** The current lookahead token. */
	private Token lookahead;
	
	/** The root expression object that represents the evaluation tree. */
	private Expression root;
	
	/** Array to hold all of the variable values. 
	 * The index<->variable name correspondence is 
	 * in <code>variableIndex</code>
	 */
	private double[] values;
	/**
	 * This runs parallel to values by the same index and is true once setVariable has stored that
	 * slot. Both arrays are sized in parse().
	 */
	private boolean[] assigned;
	
	/** Map from names to variable indices. */
	private Map<String, Integer> variableIndex;
	
	/** Total variable count for automatically indexing the variables. */
	private int variableCount;
	
	/** Keeps track of functions that have been used. */
	private HashSet usedFunctions;
	
	/** True if variables decided not to be set should throw an exception. */
	private boolean strict;
	
	/** Source of randomness returned by getRandom(); can be replaced with setRandom() */
	private Random random;
	

	/**
	 * Creates a new <code>ExpressionParser</code>
	 */
	public ExpressionParser(String expression) {
		this(expression, false);
	}
	
	/**
	 * Creates a new <code>ExpressionParser</code>
	 * 
	 * @param expression the mathematical expression to parse and evaluate
	 * @param strict <code>true</code> if undefined variables should throw an exception
	 */
	public ExpressionParser(String expression, boolean strict) {
		// Characters are filtered here, so "4 2" reads as the number 42. The expression must not
		// be null.
		this.input = preprocess(expression);
		this.root = null;
		this.pos = 0;
		this.strict = strict;
		this.usedFunctions = new HashSet();
		this.variableIndex = new HashMap<String, Integer>();
		this.random = new Random();
	}

	/** 
	 * Returns if a particular character is a part of a number literal.
	 */
	private boolean isNumberChar(char c) {
		return (c >= '0' && c <= '9') 
				|| (c == '.');
	}
	
	/**
	 * Returns if a character is one of the supported operators.
	 */
	private boolean isOperator(char c) {
		boolean found = false;
		for (int i = 0; i < BinaryOperation.operators.length; i++) {
			if (c == BinaryOperation.operators[i]) {
				found = true;
				break;
			}
		}
		return found;
	}
	
	/**
	 * Returns true if a character is a letter.
	 */
	private boolean isLetter(char c) {
		return (c >= 'A' && c <= 'Z') 
				|| (c >= 'a' && c <= 'z') 
				|| (c == '_');
	}
	
	/**
	 * If this method returns true, then there is implicit multiplication between the
	 * number contained in the current token and the follwoing token; an example is
	 * <code>4x + 6y^3</code>.
	 *  
	 * @return true if there is implicit multiplication by the next token
	 */
	private boolean isImplicitMultiplication() {
		if (lookahead != null && lookahead.type() == 'n') {
			// Clearing the lookahead before peeking keeps the nested nextToken from running this
			// check again and recursing.
			lookahead = null;
			// peek at the following token, then rewind the read position
			int inputPos = pos;
			Token next = nextToken();
			// Rewinding undoes only the read position. A peeked variable is already in
			// variableIndex and a peeked function is already in usedFunctions, and re-reading them
			// later leaves both unchanged.
			pos = inputPos;
			// Only a following variable or function triggers this; for example, "4x" becomes 4*x.
			if (next.type() == 'x' || next.type() == 'f') {
				return true;
			}
		}
		return false;
	}
	
	/** 
	 * Tests if a character is one of the supported braces. 
	 */
	private boolean isParenthesis(char c) {
		return (c == '(' ) || (c == ')');
	}
	
	/** 
	 * Implements comparison expression.
	 * 
	 * expr -> expr (>|<) expr
	 *       | expr
	 * 
	 */
	private Expression parseComparison() {
		Expression result = parseAdditive();

		// This is a single if, so comparisons do not chain: in "a<b<c" the second '<' is left over
		// and parse() rejects it.
		if (lookahead.type() == '>' || lookahead.type() == '<') {
			char operator = lookahead.type();
			lookahead = nextToken();
			result = new BinaryOperation(result, parseAdditive(), operator);
		}

		return result;
	}
	
	/** 
	 * Implements additive expression.
	 * 
	 * expr -> expr (+|-) expr
	 *       | expr
	 * 
	 */
	private Expression parseAdditive() {
		Expression result = parseMultiplicative();
		
		// The loop folds left, so 5-3-1 is (5-3)-1 = 1.
		while ((lookahead.type() == '+') || (lookahead.type() == '-')) {
			char operator = lookahead.type();
			lookahead = nextToken();
			result = new BinaryOperation(result, parseMultiplicative(), operator);
		}

		return result;
	}

	/** 
	 * Implements multiplicative expression.
	 * 
	 * expr -> expr (*|/|%) expr
	 *       | expr
	 * 
	 */
	private Expression parseMultiplicative() {
		// '*', '/' and '%' share one precedence and fold left, so 2*3/4 parses as (2*3)/4 and
		// 8/2*2 as (8/2)*2.
		Expression result = parseUnary();
		
		while (lookahead.type() == '*' || lookahead.type() == '/' || lookahead.type() == '%') {
			char operator = lookahead.type();
			lookahead = nextToken();
			result = new BinaryOperation(result, parseUnary(), operator);
		}

		return result;


	}

	/** 
	 * Implements unary expression.
	 * 
	 * expr -> - expr
	 *       | expr
	 * 
	 */
	private Expression parseUnary() {
		Expression result;
		
		// One minus wraps a power, so -2^2 is -(2^2) = -4. A second minus right after it reaches
		// parsePrimary and fails.
		if (this.lookahead.type() == '-') {
			this.lookahead = nextToken();
			result = new Function(parsePower(), "-");
		} else {
			result = parsePower();
		}
		
		return result;
	}
	
	/** 
	 * Implements power expression.
	 * 
	 * expr -> expr ^ expr
	 *       | expr
	 * 
	 */
	private Expression parsePower() {
		Expression result = parsePrimary();
		
		// Recursing on the right makes ^ right-associative: 2^3^2 is 2^9 = 512.
		if (this.lookahead.type() == '^') {
			this.lookahead = nextToken();
			result = new BinaryOperation(result, parsePower(), '^');
		}
		
		return result;
	}
	
	/** 
	 * Implements primary expression. All other expressions use this 
	 * one, since it is the highest-level element from our set of
	 * rules.
	 * 
	 * expr -> constant
	 *       | ( expr )
	 *       | variable
	 *       | function
	 *   
	 */
	private Expression parsePrimary() {
		Expression result;

		switch (this.lookahead.type()) {
		case '(':
			this.lookahead = nextToken();
			result = parseComparison();

			if (this.lookahead.type() != ')')
				throw new ParseException("Semantic Error, expected ')'", pos);
			this.lookahead = nextToken();
			break;
		case 'n': // a number constant
			// Token data is copied out before nextToken replaces the lookahead.
			double nval = this.lookahead.value;
			int constantIndex = this.lookahead.index;
			this.lookahead = nextToken();
			// A non-negative index marks a named constant, which keeps its name for printing.
			result = (constantIndex >= 0) ? new NumberConstant(constantIndex)
					                      : new NumberConstant(nval);
			break;
		case 'f': //a function - f(x)
			int functionIndex = this.lookahead.index;
			this.lookahead = nextToken();
			if (this.lookahead.type() != '(')
				throw new ParseException("Semantic Error, expected '('", pos);
			this.lookahead = nextToken();
			Expression child = parseComparison();

			if (this.lookahead.type() != ')') {
				throw new ParseException("Semantic Error, expected ')'", pos);
			}
			this.lookahead = nextToken();
			result = new Function(child, functionIndex);
			break;
		case 'x': // a variable
			String name = this.lookahead.name;
			this.lookahead = nextToken();
			result = new Variable(name, strict);
			break;
		default:
			throw new ParseException("Semantic Error, expected function or variable or constant or '('", pos);
		}
		
		return result;
	}
	
	/** 
	 * Tests for the unique character used to represent the end
	 * of the input.
	 * */
	private boolean isEndMarker(char c) {
		return c == '@';
	}
	
	/**
	 * Returns the next consumed token in the input.
	 */
	private Token nextToken() {
		Token nextToken;
		if (isImplicitMultiplication()) {
			nextToken = new Token(this, '*');
		} else if (isOperator(input[pos]) || isParenthesis(input[pos]) || isEndMarker(input[pos])) {
			nextToken = new Token(this, input[pos++]);
		} else if (isNumberChar(input[pos])) {
			// The '@' at the end is neither a number nor a letter character, so it stops the
			// scanning loops below without a bounds check.
			int startPos = pos++;
			while (isNumberChar(input[pos])) pos++;

			// An exponent is taken only when 'e' is followed by a digit, '.' or '-', so "2.5e-3"
			// is read whole.
			if (Character.toLowerCase(input[pos]) == 'e') {
				if (input[pos + 1] == '-' || isNumberChar(input[pos + 1])) pos += 2;
				while (isNumberChar(input[pos])) pos++;
			}

			double value;
			String numString = new String(input, startPos, pos - startPos);
			try {
				value = Double.valueOf(numString);
			} catch (NumberFormatException e) {
				throw new ParseException("Invalid number: " + numString, pos);
			}
			nextToken = new Token(this, 'n', value);
		} else if (isLetter(input[pos])) {		
			// a function, a named constant or a variable
			int startPos = pos++;
			while (isLetter(input[pos]) || isNumberChar(input[pos])) pos++;
			String literal = new String(input, startPos, pos - startPos);
			// Locale.US keeps lowercasing independent of the default locale. Functions and
			// constants match in any case, while variable names keep theirs, so x and X differ.
			String literalLower = literal.toLowerCase(Locale.US);

			int functionIndex;
			// Function names are tried before constants, so a name in both resolves to the
			// function.
			for (functionIndex = 0; functionIndex < Function.names.length; functionIndex++) {
				if (literalLower.equals(Function.names[functionIndex])) {
					usedFunctions.add(Function.names[functionIndex]);
					return new Token(this, 'f', functionIndex);
				}
			}
			
			for(int i = 0; i<NumberConstant.constantNames.length; i++){
				if (literalLower.equals(NumberConstant.constantNames[i]))
					return new Token(this, 'n', i);
			}

			// Indices follow first appearance: "y+x" maps y to 0 and x to 1.
			if (!variableIndex.containsKey(literal)) {
				variableIndex.put(literal, variableCount++);
			}
			
			nextToken = new Token(this, 'x',  literal);
		} else {
			throw new ParseException("Unrecognized identifier", pos);
		}
		
		return nextToken;
	}
	
	/**
	 * Builds the expression tree from the input characters.
	 * The method is recursive according to the grammar.
	 * 
	 * @return the whole expression tree
	 */
	public Expression parse() {
		// Parsing runs once and later calls return the cached tree. The arrays are sized only
		// after every variable is known.
		if (this.root == null) {
			this.lookahead = nextToken();
			this.root = parseComparison();
			// The whole input up to '@' must be consumed; otherwise the trailing tokens are an
			// error.
			if (!isEndMarker(lookahead.type())) {
				throw new ParseException("Expecting operator or end of input", pos);
			}

			values = new double[variableIndex.size()];
			assigned = new boolean[variableIndex.size()];
			return root;
		} else {
			return root;
		}
	}
	

	/**
	 * Sets the value of a variable.
	 * 
	 * @param name the identifier by which the variable is accessed
	 * @param value the value assigned to the variable
	 */
	public void setVariable(String name, double value) {
		// Parsing first guarantees the arrays exist. Names not in the expression are ignored.
		parse();
		if (variableIndex.containsKey(name)) {
			values[variableIndex.get(name)] = value;
			assigned[variableIndex.get(name)] = true;
		}
	}
	
	/** 
	 * Replaces the source of randomness returned by getRandom().
	 * 
	 * @param random the new source of randomness
	 */
	public void setRandom(Random random) {
		this.random = random;
	}
	
	/**
	 * Prepares the expression for the parser by converting it to a char array.
	 * Drops every character that is not part of a number, an operator, a name
	 * or a parenthesis, and appends the end marker '@'.
	 * 
	 * @param input The original raw string.
	 * @return the characters that the parser will read
	 */
	protected char[] preprocess(String input) {
		char[] temp = input.toCharArray();
		// There is one extra slot for '@'. "2 * x" becomes "2*x@", and the unused tail stays '\0'.
		char[] result = new char[temp.length + 1];
		
		int offs = 0;
		for (int inCharIndex = 0; inCharIndex < temp.length; inCharIndex++) {
			char ch = temp[inCharIndex];
			if (isNumberChar(ch) 
					|| isOperator(ch) 
					|| isLetter(ch) 
					|| isParenthesis(ch)) {
				result[offs++] = ch;
			}
		}
		result[offs++] = '@';
		
		return result;
	}
	
	/**
	 * Evaluates the expression and returns the result.
	 * 
	 * @return the result of the expression evaluation
	 */	
	public double evaluate() {
		parse();
		// The tree is walked on every call, so values set in between take effect.
		return root.evaluate(this);
	}
	
	/** 
	 * Returns the value of a variable.
	 * 
	 * @param name the name of the variable
	 * @return the value of the variable, or 0 for an unknown variable
	 */
	public double getVariable(String name) {
		// Before parse() the index is empty, so this returns 0 without touching the unallocated
		// array.
		return variableIndex.containsKey(name)?values[variableIndex.get(name)]:0;
	}
	
	/** 
	 * Returns a set that contains all of the variable names that were parsed 
	 * from the input. This method is particularily useful for accessing the 
	 * variables by name prior to proper evaluation.
	 * 
	 * @return the names of all variables from the expression.
	 */
	public Set<String> getVariableNames() {
		parse();
		// This is the map's key view, not a copy.
		return variableIndex.keySet();
	}

	/** 
	 * Determines whether a value has been assigned to the variable. Since the default Java
	 * value of a <code>double</code> is 0, it would be indistinguishable from a "real"
	 * 0 if a variable has not actually been assigned a value.
	 * 
	 * @param name the variable name
	 * @return true if the variable has been assigned a value 
	 */
	public boolean isVariableSet(String name) {
		return variableIndex.containsKey(name)?assigned[variableIndex.get(name)]:false;
	}
	
	/**
	 * Gets the internal source of randomness.
	 * 
	 * @return the Random object of this parser
	 */
	public Random getRandom() {
		return random;
	}
}
