/*
 * Declares a command that accepts a variable argument count, then rejects any call whose argument
 * count is neither two nor four.
 */
package org.nfunk.jep.function;

import java.util.Stack;

import org.nfunk.jep.ParseException;

public class Integral extends PostfixMathCommand implements PostfixMathCommandI {

  public Integral() {
    numberOfParameters = -1;
  }

  public void run(Stack inStack) throws ParseException {
    checkStack(inStack);
    if (curNumberOfParameters != 2 && curNumberOfParameters != 4)
       throw new ParseException("Empty list");
  }
}
