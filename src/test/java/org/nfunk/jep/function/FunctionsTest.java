/*
 * Builds a JEP parser with integral, defintegral and det registered and the variables a to d set
 * to 1. It then checks two ways a wrong argument count is handled: det takes exactly one argument
 * and is refused at parse time with a fixed message. integral and defintegral accept two or four
 * arguments, but three produce the message Empty list. The evaluate helper returns null on success
 * or the ParseException message.
 */
package org.nfunk.jep.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.nfunk.jep.JEP;
import org.nfunk.jep.ParseException;

public class FunctionsTest {

    private JEP parser() {
        JEP jep = new JEP();
        jep.addFunction("integral", new Integral());
        jep.addFunction("defintegral", new DefiniteIntegral());
        jep.addFunction("det", new Determinant());
        String[] names = { "a", "b", "c", "d" };
        // Declared with value 1, since this parser does not allow undeclared variables.
        for (String name : names) jep.addVariable(name, 1);
        return jep;
    }

    @Test
    public void fixedCountIsRefusedAtParseTime() throws ParseException {
        JEP jep = parser();
        jep.parse("det(a)");
        try {
            jep.parse("det(a, b)");
            fail("det takes one argument");
        } catch (ParseException e) {
            // Trimmed before comparing, as the message text can carry surrounding whitespace.
            assertEquals("Function \"det\" requires 1 parameter", e.getMessage().trim());
        }
    }

    @Test
    public void integralsTakeTwoOrFourArguments() throws ParseException {
        JEP jep = parser();
        String[] names = { "integral", "defintegral" };
        for (String name : names) {
            // Passes when the call succeeds and evaluate returns null, or when it fails with any
            // other message.
            assertNotEquals("Empty list", evaluate(jep, name + "(a, b)"));
            assertEquals("Empty list", evaluate(jep, name + "(a, b, c)"));
            assertNotEquals("Empty list", evaluate(jep, name + "(a, b, c, d)"));
        }
    }

    private String evaluate(JEP jep, String expression) throws ParseException {
        try {
            // Either parsing or evaluation may throw the ParseException; success yields null so
            // that it differs from every message.
            jep.evaluate(jep.parse(expression));
            return null;
        } catch (ParseException e) {
            return e.getMessage();
        }
    }
}
