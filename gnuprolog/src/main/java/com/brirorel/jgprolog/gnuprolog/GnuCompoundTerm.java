/*
 * Compound term made of a functor atom and a parameter array, stored as passed in; its arity is
 * the array's length.
 */
package com.brirorel.jgprolog.gnuprolog;

import com.brirorel.jgprolog.core.AtomTerm;
import com.brirorel.jgprolog.core.CompoundTerm;
import com.brirorel.jgprolog.core.Term;

class GnuCompoundTerm implements CompoundTerm {

    private final AtomTerm functor;
    private final Term[] parameters;

    GnuCompoundTerm(AtomTerm functor, Term[] parameters) {
        this.functor = functor;
        this.parameters = parameters;
    }

    @Override
    public int getArity() {
        return parameters.length;
    }

    @Override
    public AtomTerm getFunctor() {
        return functor;
    }

    @Override
    public Term getParameter(int i) {
        return parameters[i];
    }

    @Override
    public String toString() {
        // Prints in Prolog style with no spaces, as in f(1,2.5); a compound of arity zero prints
        // as name().
        StringBuilder s = new StringBuilder(functor.getName()).append('(');
        for (int i = 0; i < parameters.length; i++)
            s.append(i > 0 ? "," : "").append(parameters[i]);
        return s.append(')').toString();
    }
}
