/*
 * A callback that QueryResult.forAllResults accepts; each call hands over a VariableSet.
 */
package com.brirorel.jgprolog.core;

public interface ResultCallback {
    void onResult(VariableSet envs);
}
