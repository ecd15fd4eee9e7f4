/*
 * Pairs one term factory with an engine built on it, so the engine reads terms back with the
 * factory the caller uses. The fields initialise in order, so the factory exists before the engine
 * receives it.
 */
package com.brirorel.jgprolog.gnuprolog;

import com.brirorel.jgprolog.core.PrologContext;
import com.brirorel.jgprolog.core.PrologEngine;
import com.brirorel.jgprolog.core.PrologTermFactory;

/**
 * GNU Prolog's engine and term factory.
 */
public class GnuPrologContext implements PrologContext {

    private final GnuPrologTermFactory termFactory = new GnuPrologTermFactory();
    private final GnuPrologEngine engine = new GnuPrologEngine(termFactory);

    @Override
    public PrologEngine getEngine() {
        return engine;
    }

    @Override
    public PrologTermFactory getTermFactory() {
        return termFactory;
    }
}
