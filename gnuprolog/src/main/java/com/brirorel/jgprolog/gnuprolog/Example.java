/*
 * Command-line demo. It builds a goal from the arguments, starts GNU Prolog, consults the file and
 * prints each solution. Each solution prints as comma-joined Name = value pairs in the query's
 * variable order, or as true when the goal has no variables. A goal with no solution prints false,
 * and a PrologException prints its message instead.
 */
package com.brirorel.jgprolog.gnuprolog;

import com.brirorel.jgprolog.core.PrologContext;
import com.brirorel.jgprolog.core.PrologEngine;
import com.brirorel.jgprolog.core.PrologException;
import com.brirorel.jgprolog.core.PrologTermFactory;
import com.brirorel.jgprolog.core.QueryResult;
import com.brirorel.jgprolog.core.Term;
import com.brirorel.jgprolog.core.VariableTerm;

import java.io.IOException;

/**
 * Consults a Prolog file and runs a goal, printing each solution's bindings.
 * Usage: Example FILE PREDICATE [ARGUMENT...], where a capitalised argument is a variable and any other an atom.
 */
public class Example {

    public static void main(String[] args) throws IOException {
        PrologContext context = new GnuPrologContext();
        PrologEngine engine = context.getEngine();
        PrologTermFactory factory = context.getTermFactory();
        // Parameters are the arguments from index two on, so the arguments f.pl p a X build the
        // goal p(a,X).
        Term[] parameters = new Term[args.length - 2];
        for (int i = 0; i < parameters.length; i++) {
            String argument = args[i + 2];
            parameters[i] = Character.isUpperCase(argument.charAt(0)) ? factory.newVariable(argument) : factory.newAtom(argument);
        }
        engine.startProlog();
        try {
            engine.consult(args[0]);
            QueryResult result = engine.runQuery(factory.newCompound(args[1], parameters));
            if (!result.hasMoreSolutions())
                System.out.println("false");
            // Runs from the call's first solution on; with no solution the callback never runs, so
            // false is the only line printed.
            result.forAllResults(envs -> {
                StringBuilder bindings = new StringBuilder();
                for (VariableTerm variable : envs.getVariables())
                    bindings.append(bindings.length() > 0 ? ", " : "").append(variable.getName()).append(" = ").append(variable.getValue());
                System.out.println(bindings.length() > 0 ? bindings : "true");
            });
            result.close();
        } catch (PrologException e) {
            System.out.println(e.getMessage());
        }
        engine.stopProlog();
    }
}
