package com.brirorel.jgprolog.core;

/**
 * An IntegerTerm is a (wrapper for) an integer.
 */
public interface IntegerTerm extends NumberTerm<Integer> {
}
