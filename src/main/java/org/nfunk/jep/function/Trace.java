/*
 * Declares a postfix math command that takes exactly one argument, fixed in its constructor.
 */
package org.nfunk.jep.function;

import java.util.Stack;

import org.nfunk.jep.ParseException;

public class Trace extends PostfixMathCommand
{	
  public Trace()
  {
    numberOfParameters = 1;
  }

  public void run(Stack inStack) throws ParseException
  {
  }
}
