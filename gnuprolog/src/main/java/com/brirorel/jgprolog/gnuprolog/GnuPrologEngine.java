/*
 * Turns core term trees into GNU Prolog terms through the JGProlog bindings and runs them as
 * queries. runQuery begins a query, converts the goal's parameters and calls the functor. It then
 * hands the returned GnuQueryResult a map from variable names to the Prolog terms made for them,
 * and closing that result ends the query. If the call raises an exception, the query is ended here
 * and the exception's written form is thrown as a PrologException.
 */
package com.brirorel.jgprolog.gnuprolog;

import static com.brirorel.jgprolog.gnuprolog.JGProlog.*;

import com.brirorel.jgprolog.core.AtomTerm;
import com.brirorel.jgprolog.core.CompoundTerm;
import com.brirorel.jgprolog.core.FloatTerm;
import com.brirorel.jgprolog.core.IntegerTerm;
import com.brirorel.jgprolog.core.ListTerm;
import com.brirorel.jgprolog.core.PrologEngine;
import com.brirorel.jgprolog.core.PrologException;
import com.brirorel.jgprolog.core.Term;
import com.brirorel.jgprolog.core.VariableTerm;
import com.jogamp.common.nio.PointerBuffer;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * GNU Prolog, which starts once in a process.
 */
public class GnuPrologEngine implements PrologEngine {

    private final GnuPrologTermFactory termFactory;

    GnuPrologEngine(GnuPrologTermFactory termFactory) {
        this.termFactory = termFactory;
    }

    @Override
    public void startProlog() {
        // Starts Prolog with an argument count of zero and a one-slot pointer buffer.
        Pl_Start_Prolog(0, PointerBuffer.allocateDirect(1));
    }

    @Override
    public void stopProlog() {
        Pl_Stop_Prolog();
    }

    @Override
    public void resetProlog() {
        Pl_Reset_Prolog();
    }

    @Override
    public void consult(String file) throws PrologException {
        // Closing the result ends the query after both success and failure; when the call raised
        // an exception, runQuery has already ended it.
        try (GnuQueryResult result = runQuery(termFactory.newCompound("consult", new Term[] {termFactory.newAtom(file)}))) {
            if (!result.hasMoreSolutions())
                throw new PrologException("consult(" + file + ") failed");
        }
    }

    @Override
    public GnuQueryResult runQuery(CompoundTerm q) throws PrologException {
        Pl_Query_Begin(true);
        // Kept in insertion order, so solutions list the variables in first-use order; the result
        // shares this map and reads these same handles after each solution.
        Map<String, Long> variables = new LinkedHashMap<>();
        int res = Pl_Query_Call(Pl_Create_Allocate_Atom(q.getFunctor().getName()), q.getArity(), arguments(q, variables));
        // For any other code, PL_SUCCESS means a first solution was found and anything else means
        // the query failed.
        if (res == PL_EXCEPTION) {
            String error = Pl_Write_To_String(Pl_Get_Exception());
            Pl_Query_End(PL_RECOVER);
            throw new PrologException(error);
        }
        return new GnuQueryResult(q, termFactory, variables, res == PL_SUCCESS);
    }

    /**
     * Makes the parameters of a compound as Prolog terms; a variable name used twice is one variable.
     */
    private PointerBuffer arguments(CompoundTerm compound, Map<String, Long> variables) {
        PointerBuffer args = PointerBuffer.allocateDirect(compound.getArity());
        for (int i = 0; i < compound.getArity(); i++)
            args.put(i, toProlog(compound.getParameter(i), variables));
        return args;
    }

    /**
     * Dispatches on the core term kind. Anything that is not an atom, integer, float, variable or
     * compound is taken as a list, so [1,2] becomes a cell holding 1 and the conversion of [2],
     * ending at the nil atom.
     */
    private long toProlog(Term term, Map<String, Long> variables) {
        if (term instanceof AtomTerm)
            return Pl_Mk_Atom(Pl_Create_Allocate_Atom(((AtomTerm) term).getName()));
        if (term instanceof IntegerTerm)
            return Pl_Mk_Integer(((IntegerTerm) term).getValue());
        if (term instanceof FloatTerm)
            return Pl_Mk_Float(((FloatTerm) term).getValue());
        if (term instanceof VariableTerm)
            return variables.computeIfAbsent(((VariableTerm) term).getName(), name -> Pl_Mk_Variable());
        if (term instanceof CompoundTerm) {
            CompoundTerm compound = (CompoundTerm) term;
            return Pl_Mk_Compound(Pl_Create_Allocate_Atom(compound.getFunctor().getName()), compound.getArity(),
                    arguments(compound, variables));
        }
        ListTerm list = (ListTerm) term;
        if (list.isEmpty())
            return Pl_Mk_Atom(Pl_Atom_Nil());
        PointerBuffer cell = PointerBuffer.allocateDirect(2);
        cell.put(0, toProlog(list.getHead(), variables));
        cell.put(1, toProlog(list.getTail(), variables));
        return Pl_Mk_List(cell);
    }
}
