/*
 * Declares a postfix math command that takes exactly two arguments, fixed in its constructor.
 */
package org.nfunk.jep.function;

import java.util.Stack;

import org.nfunk.jep.ParseException;

public class SubsetEq extends PostfixMathCommand
{	
  public SubsetEq()
  {
    numberOfParameters = 2;
  }

  public void run(Stack inStack) throws ParseException
  {
  }
}
