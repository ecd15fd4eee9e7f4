/*
 * An empty marker interface that the atomic, compound, list and variable term interfaces all
 * extend.
 */
package com.brirorel.jgprolog.core;

public interface Term {
}
