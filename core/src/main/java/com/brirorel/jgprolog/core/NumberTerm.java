package com.brirorel.jgprolog.core;

/**
 * A NumberTerm is a (wrapper for) a Number.
 *
 * @param <T>
 */
public interface NumberTerm<T> extends AtomicTerm<T> {
    /**
     * Returns the boxed value: a Float for FloatTerm or an Integer for IntegerTerm, set by their
     * type arguments.
     */
    T getValue();
}
