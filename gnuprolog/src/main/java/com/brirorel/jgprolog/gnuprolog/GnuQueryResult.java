/*
 * Walks the solutions of one open GNU Prolog query. The solution flag starts as the call's
 * outcome, and each nextSolution updates it. forAllResults reads each named variable's handle into
 * fresh Java terms before moving on, so every VariableSet keeps its values after Prolog moves to
 * the next solution.
 */
package com.brirorel.jgprolog.gnuprolog;

import static com.brirorel.jgprolog.gnuprolog.JGProlog.*;

import com.brirorel.jgprolog.core.CompoundTerm;
import com.brirorel.jgprolog.core.QueryResult;
import com.brirorel.jgprolog.core.ResultCallback;
import com.brirorel.jgprolog.core.VariableSet;
import com.brirorel.jgprolog.core.VariableTerm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A GNU Prolog query: hasMoreSolutions tells whether its call, or the last nextSolution, found a solution.
 */
public class GnuQueryResult extends QueryResult {

    private final GnuPrologTermFactory termFactory;
    private final Map<String, Long> variables;
    private boolean solution;

    GnuQueryResult(CompoundTerm query, GnuPrologTermFactory termFactory, Map<String, Long> variables, boolean solution) {
        super(query);
        this.termFactory = termFactory;
        this.variables = variables;
        this.solution = solution;
    }

    @Override
    public boolean hasMoreSolutions() {
        return solution;
    }

    @Override
    public void nextSolution() {
        solution = Pl_Query_Next_Solution() == PL_SUCCESS;
    }

    @Override
    public void forAllResults(ResultCallback callback) {
        // Starts at the current solution, not the first, and leaves the flag false, so a second
        // call reports nothing.
        for (; solution; nextSolution()) {
            List<VariableTerm> values = new ArrayList<>();
            for (Map.Entry<String, Long> variable : variables.entrySet())
                values.add(new GnuVariableTerm(variable.getKey(), termFactory.read(variable.getValue())));
            callback.onResult(new VariableSet(values));
        }
    }

    @Override
    public void close() {
        // Ends the query whatever the flag holds.
        Pl_Query_End(PL_RECOVER);
    }
}
