package com.brirorel.jgprolog.core;

import java.io.Closeable;

/**
 * It is up to implementations of this class to define the meaning of a "solution",
 * as used by hasMoreSolutions and nextSolution.
 *
 */
public abstract class QueryResult implements Closeable {

    protected CompoundTerm query;

    public QueryResult(CompoundTerm query) {
        this.query = query;
    }

    public CompoundTerm getQ() {
        return query;
    }

    /**
     * Check this before each nextSolution. The result is Closeable, so close it when finished, for
     * example with try-with-resources.
     */
    public abstract boolean hasMoreSolutions();

    public abstract void nextSolution();

    public abstract void forAllResults(ResultCallback callback);
}
