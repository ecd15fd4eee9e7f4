package com.brirorel.jgprolog.core;

/**
 * An Atom is a (wrapper for) a string.
 *
 */
public interface AtomTerm extends AtomicTerm<String> {
    /**
     * The only accessor for the wrapped string, since AtomicTerm declares none.
     */
    String getName();
}
