/*
 * Runs the GNU Prolog engine end to end through the core interfaces. The tests cover consulting,
 * reading back each kind of value, a shared repeated variable, failure, reset and errors. One
 * static context serves every test, with Prolog started once before them and stopped once after.
 */
package com.brirorel.jgprolog.gnuprolog;

import static org.junit.Assert.*;

import com.brirorel.jgprolog.core.CompoundTerm;
import com.brirorel.jgprolog.core.FloatTerm;
import com.brirorel.jgprolog.core.IntegerTerm;
import com.brirorel.jgprolog.core.ListTerm;
import com.brirorel.jgprolog.core.PrologContext;
import com.brirorel.jgprolog.core.PrologEngine;
import com.brirorel.jgprolog.core.PrologException;
import com.brirorel.jgprolog.core.PrologTermFactory;
import com.brirorel.jgprolog.core.QueryResult;
import com.brirorel.jgprolog.core.Term;
import com.brirorel.jgprolog.core.VariableSet;
import com.brirorel.jgprolog.core.VariableTerm;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class GnuPrologEngineTest {

    private static final PrologContext context = new GnuPrologContext();
    private static final PrologEngine engine = context.getEngine();
    private static final PrologTermFactory factory = context.getTermFactory();

    @BeforeClass
    public static void start() {
        engine.startProlog();
    }

    @AfterClass
    public static void stop() {
        engine.stopProlog();
    }

    /**
     * Collects every solution of a goal; closing the result ends the query, and a failing goal
     * gives an empty list.
     */
    private static List<VariableSet> solutions(String name, Term... parameters) throws Exception {
        List<VariableSet> solutions = new ArrayList<>();
        try (QueryResult result = engine.runQuery(factory.newCompound(name, parameters))) {
            result.forAllResults(solutions::add);
        }
        return solutions;
    }

    @Test
    public void consultedFileAnswersFromTheCurrentSolutionOn() throws Exception {
        engine.consult("src/test/resources/family.pl");
        List<String> found = new ArrayList<>();
        try (QueryResult result = engine.runQuery(factory.newCompound("parent",
                new Term[] {factory.newVariable("P"), factory.newVariable("C")}))) {
            assertTrue(result.hasMoreSolutions());
            // Skips the first solution, so forAllResults collects only the remaining ones and then
            // leaves hasMoreSolutions false.
            result.nextSolution();
            result.forAllResults(envs -> found.add(envs.get("P").getValue() + "/" + envs.get("C").getValue()));
            assertFalse(result.hasMoreSolutions());
        }
        assertEquals(Arrays.asList("tom/liz", "bob/ann"), found);
    }

    @Test
    public void termsComeBackWithTheirValues() throws Exception {
        Term f = factory.newCompound("f", new Term[] {factory.newInteger(1), factory.newFloat(2.5f),
                factory.newList(new Term[] {factory.newAtom("a"), factory.newAtom("b")}), factory.newAtom("c"),
                factory.newList(new Term[0])});
        CompoundTerm x = (CompoundTerm) solutions("=", factory.newVariable("X"), f).get(0).get("X").getValue();
        // Compounds and lists print without spaces, while Arrays.toString below adds a space after
        // each comma.
        assertEquals("f(1,2.5,[a,b],c,[])", x.toString());
        assertEquals(1, (int) ((IntegerTerm) x.getParameter(0)).getValue());
        assertEquals(2.5f, ((FloatTerm) x.getParameter(1)).getValue(), 0);
        ListTerm list = (ListTerm) x.getParameter(2);
        assertEquals("[a, b]", Arrays.toString(list.getAllTerms()));
        // [a,b] is two cells before the empty one.
        assertTrue(list.getTail().getTail().isEmpty());
        // The empty list comes back as an empty ListTerm, not as an atom.
        assertTrue(((ListTerm) x.getParameter(4)).isEmpty());
    }

    @Test
    public void aVariableNameUsedTwiceIsOneVariable() throws Exception {
        // Unifies g(Y,Y,W) with g(a,Z,V): Y becomes a, so Z becomes a through the shared Y, while
        // W and V meet unbound.
        VariableSet envs = solutions("=",
                factory.newCompound("g", new Term[] {factory.newVariable("Y"), factory.newVariable("Y"), factory.newVariable("W")}),
                factory.newCompound("g", new Term[] {factory.newAtom("a"), factory.newVariable("Z"), factory.newVariable("V")})).get(0);
        assertEquals("a", envs.get("Z").getValue().toString());
        // An unbound variable is read back as a VariableTerm whose own value is null.
        assertNull(((VariableTerm) envs.get("W").getValue()).getValue());
    }

    @Test
    public void failingQueryHasNoSolution() throws Exception {
        // a = b fails at the call, so no solution is collected.
        assertTrue(solutions("=", factory.newAtom("a"), factory.newAtom("b")).isEmpty());
    }

    @Test
    public void resetEngineStillAnswers() throws Exception {
        // After a reset, member/2 still gives one solution per element, which is three for
        // [1,2,3].
        engine.resetProlog();
        assertEquals(3, solutions("member", factory.newVariable("X"),
                factory.newList(new Term[] {factory.newInteger(1), factory.newInteger(2), factory.newInteger(3)})).size());
    }

    @Test
    public void errorsAreThrownAsPrologException() {
        // A missing file is expected to raise an existence_error exception from runQuery rather
        // than plain failure.
        PrologException missing = assertThrows(PrologException.class, () -> engine.consult("no_such_file.pl"));
        assertTrue(missing.getMessage(), missing.getMessage().contains("existence_error"));
        PrologException unknown = assertThrows(PrologException.class, () -> solutions("no_such_predicate"));
        // The message is Prolog's written form of the exception term; it names no_such_predicate/0
        // because the goal has no parameters.
        assertTrue(unknown.getMessage(), unknown.getMessage().contains("existence_error(procedure,no_such_predicate/0)"));
    }
}
