/*
 * Declares a two-argument command evaluated through a callback, which receives the expression node
 * and the evaluator rather than values popped from a stack.
 */
package org.nfunk.jep.function;

import org.nfunk.jep.EvaluatorI;
import org.nfunk.jep.Node;
import org.nfunk.jep.ParseException;

public class Equals extends PostfixMathCommand implements CallbackEvaluationI {
	
  public Equals() {
    numberOfParameters = 2;
  }

  public Object evaluate(Node node, EvaluatorI pv) throws ParseException
  {	  
	  return new Object();
  }
}
