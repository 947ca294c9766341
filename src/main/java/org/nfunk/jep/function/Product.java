/*
 * Declares a postfix math command that takes exactly four arguments, fixed in its constructor.
 */
package org.nfunk.jep.function;

import java.util.Stack;

import org.nfunk.jep.ParseException;

public class Product extends PostfixMathCommand {

  public Product() {
    numberOfParameters = 4;
  }

  public void run(Stack inStack) throws ParseException {
  }
}
