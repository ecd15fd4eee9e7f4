/*
 * Controls the engine's lifecycle, loads program files through consult, and runs compound-term
 * queries that return a QueryResult.
 */
package com.brirorel.jgprolog.core;

public interface PrologEngine {
    void startProlog();

    void stopProlog();

    void resetProlog();

    void consult(String file) throws PrologException;

    QueryResult runQuery(CompoundTerm q) throws PrologException;

}
