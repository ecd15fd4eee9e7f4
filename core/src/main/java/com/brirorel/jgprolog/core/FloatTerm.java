package com.brirorel.jgprolog.core;

/**
 * A FloatTerm is a (wrapper for) a float.
 */
public interface FloatTerm extends NumberTerm<Float> {
}
