/*
 * Variable term pairing a name with its value in one solution. It prints as its name alone, so
 * callers that want the binding must use getValue.
 */
package com.brirorel.jgprolog.gnuprolog;

import com.brirorel.jgprolog.core.Term;
import com.brirorel.jgprolog.core.VariableTerm;

class GnuVariableTerm implements VariableTerm {

    private final String name;
    private final Term value;

    /**
     * @param value the variable's value, or null where it is unbound
     */
    GnuVariableTerm(String name, Term value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Term getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name;
    }
}
