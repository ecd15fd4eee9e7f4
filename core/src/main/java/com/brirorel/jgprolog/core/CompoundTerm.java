/*
 * A term made of an atom functor plus indexed parameters, whose count getArity reports.
 */
package com.brirorel.jgprolog.core;

public interface CompoundTerm extends Term {
    int getArity();

    AtomTerm getFunctor();
    Term getParameter(int i);
}
