package com.brirorel.jgprolog.core;

/**
 * Metadata surrounding an instance of a PrologEngine.
 *
 */
public interface PrologContext {

    /**
     * Pairs an engine with a term factory, so queries can be built without naming implementations.
     */
    public PrologEngine getEngine();
    public PrologTermFactory getTermFactory();

}
