package com.brirorel.jgprolog.core;

/**
 * Represents a Prolog Variable (in the horn sense, not in the std sense).
 *
 */
public interface VariableTerm extends Term {
    String getName();

    /**
     * Returns a Term, not a Java value, so the value may be any kind of term.
     */
    Term getValue();
}
