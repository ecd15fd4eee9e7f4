/*
 * Integer term holding a Java int, the width to which Prolog integers read back by the factory are
 * cast.
 */
package com.brirorel.jgprolog.gnuprolog;

import com.brirorel.jgprolog.core.IntegerTerm;

class GnuIntegerTerm implements IntegerTerm {

    private final int value;

    GnuIntegerTerm(int value) {
        this.value = value;
    }

    @Override
    public Integer getValue() {
        return value;
    }

    @Override
    public String toString() {
        return Integer.toString(value);
    }
}
