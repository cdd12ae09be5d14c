/*
 * Exercises ExpressionParser. A parser is built once from a formula, its variables are set by
 * name, and evaluate can run again after they change. setRandom hands in the generator that rand
 * draws from. Passing true to the constructor makes an unset variable throw
 * UninitializedVariableException instead of counting as zero. parse throws ParseException on a
 * formula that doesn't finish.
 */
package org.meldevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Random;

import org.junit.Test;

/**
 * The parser that evaluates the formula cells of the data tables (stat formulas, growth, loot and
 * reward functions).
 */
public class ExpressionParserTest {

    /**
     * Builds a fresh parser for each call, so these formulas run with no variables set.
     */
    private static double eval(String expression) {
        return new ExpressionParser(expression).evaluate();
    }

    @Test
    public void aFormulaCellIsEvaluatedWithTheValuesLastSetOnItsVariables() {
        // A table keeps one parser per formula cell and sets its variables before each use.
        ExpressionParser attackDamage = new ExpressionParser("S*0.4+A*0.4");
        assertEquals(new HashSet<String>(Arrays.asList("S", "A")), attackDamage.getVariableNames());
        attackDamage.setVariable("S", 10);
        attackDamage.setVariable("A", 20);
        // 10*0.4 + 20*0.4 = 12.
        assertEquals(12, attackDamage.evaluate(), 1e-9);
        attackDamage.setVariable("S", 30);
        attackDamage.setVariable("I", 99); // a name the formula lacks changes nothing
        // 30*0.4 + 20*0.4 = 20: A keeps its earlier value.
        assertEquals(20, attackDamage.evaluate(), 1e-9);

        ExpressionParser growth = new ExpressionParser("L*2+R*4");
        growth.setVariable("L", 7);
        growth.setVariable("R", -1);
        assertEquals(10, growth.evaluate(), 1e-9);
    }

    @Test
    public void operatorsAndFunctionsBindAsTheGrammarSays() {
        assertEquals(14, eval("2+3*4"), 0);
        assertEquals(20, eval("(2+3)*4"), 0);
        assertEquals(5, eval("10-3-2"), 0);
        assertEquals(8, eval("8/2*2"), 0);
        // 2^(3^2) = 2^9 = 512, so ^ groups to the right, and -2^2 = -(2^2) = -4, so it binds
        // tighter than unary minus.
        assertEquals(512, eval("2^3^2"), 0);
        assertEquals(-4, eval("-2^2"), 0);
        // A comparison gives 1 when it holds and 0 when it doesn't.
        assertEquals(1, eval("3<4"), 0);
        assertEquals(0, eval("3>4"), 0);
        assertEquals(0.0025, eval("2.5e-3"), 1e-15);
        assertEquals(5, eval("floor(2.7)+ceil(2.1)"), 0);
        assertEquals(2 * Math.PI, eval("2*pi"), 1e-12);
        // A number before a name or function multiplies it: 4*9 + 2*sqrt(9) = 36 + 6 = 42.
        ExpressionParser implicit = new ExpressionParser("4x+2sqrt(x)");
        implicit.setVariable("x", 9);
        assertEquals(42, implicit.evaluate(), 0);
    }

    @Test
    public void randDrawsFromTheRandomTheCallerHandsIn() {
        // Loot functions are given the player's seeded loot generator before they are evaluated.
        ExpressionParser loot = new ExpressionParser("floor(rand(A))+1");
        loot.setVariable("A", 6);
        loot.setRandom(new Random(42));
        // The same seed replays the same sequence, so the check holds only if each evaluate takes
        // exactly one nextDouble from the given Random.
        Random same = new Random(42);
        for (int i = 0; i < 5; i++) {
            assertEquals(Math.floor(same.nextDouble() * 6) + 1, loot.evaluate(), 0);
        }
    }

    @Test
    public void anUnsetVariableStopsAStrictParserAndCountsAsZeroOtherwise() {
        ExpressionParser strict = new ExpressionParser("L*2+R*4", true);
        strict.setVariable("L", 3);
        assertFalse(strict.isVariableSet("R"));
        try {
            strict.evaluate();
            fail("R was never set");
        } catch (UninitializedVariableException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("'R'"));
        }
        strict.setVariable("R", 0);
        assertEquals(6, strict.evaluate(), 0);

        ExpressionParser lenient = new ExpressionParser("L*2+R*4");
        lenient.setVariable("L", 3);
        // R counts as 0 here: 3*2 + 0*4 = 6.
        assertEquals(6, lenient.evaluate(), 0);
    }

    @Test(expected = ParseException.class)
    public void anUnfinishedFormulaIsRejected() {
        new ExpressionParser("S*(2+").parse();
    }
}
