package com.brirorel.jgprolog.core;

/**
 * A convenience type that represents atomic terms i.e. that have a single value (String, Integer, Float, etc...).
 *
 * @param <T>
 */
public interface AtomicTerm<T> extends Term {
}
