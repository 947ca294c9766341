/*
 * Builds a JEP parser, registers eleven function objects under the names the expressions use, and
 * then parses each expression in turn, printing whether it was accepted or refused. Parsing checks
 * the argument count of each registered function, so det(m) is accepted and det(1, 2) is refused.
 * Nothing is evaluated.
 */
import org.nfunk.jep.JEP;
import org.nfunk.jep.ParseException;
import org.nfunk.jep.function.DefiniteIntegral;
import org.nfunk.jep.function.Determinant;
import org.nfunk.jep.function.Differential;
import org.nfunk.jep.function.Equals;
import org.nfunk.jep.function.Integral;
import org.nfunk.jep.function.Intersection;
import org.nfunk.jep.function.Product;
import org.nfunk.jep.function.Subset;
import org.nfunk.jep.function.SubsetEq;
import org.nfunk.jep.function.Trace;
import org.nfunk.jep.function.Union;

/**
 * Registers the equation functions in a JEP parser and parses an expression with each;
 * the last one has a wrong argument count and is refused.
 */
public class JepFunctions {
    public static void main(String[] args) {
        JEP jep = new JEP();
        // Lets x, m, k, n, a, b and y appear without addVariable; without it, each parse would
        // fail on an unknown variable before the argument count is ever checked.
        jep.setAllowUndeclared(true);
        jep.addFunction("integral", new Integral());
        jep.addFunction("defintegral", new DefiniteIntegral());
        jep.addFunction("diff", new Differential());
        jep.addFunction("det", new Determinant());
        jep.addFunction("trace", new Trace());
        jep.addFunction("product", new Product());
        jep.addFunction("union", new Union());
        jep.addFunction("intersection", new Intersection());
        jep.addFunction("subset", new Subset());
        jep.addFunction("subseteq", new SubsetEq());
        jep.addFunction("equals", new Equals());
        String[] expressions = { "integral(x^2, x)", "defintegral(x^2, x, 0, 1)", "diff(x^3, x)",
            "det(m)", "trace(m)", "product(k, k, 1, n)", "union(a, b)", "intersection(a, b)",
            "subset(a, b)", "subseteq(a, b)", "equals(y, 2*x)", "det(1, 2)" };
        for (int i = 0; i < expressions.length; i++) {
            try {
                jep.parse(expressions[i]);
                System.out.println("parsed:  " + expressions[i]);
            } catch (ParseException e) {
                // The exception message gives the cause, for example the parameter count that det
                // requires, and it is trimmed before printing.
                System.out.println("refused: " + expressions[i] + " (" + e.getMessage().trim() + ")");
            }
        }
    }
}
