package com.brirorel.jgprolog.core;

/**
 * An error raised by a Prolog engine, such as a Prolog exception or a failed consult.
 */
public class PrologException extends Exception {
    /**
     * The message is the only detail kept; no cause and no Prolog term are attached.
     */
    public PrologException(String message) {
        super(message);
    }
}
