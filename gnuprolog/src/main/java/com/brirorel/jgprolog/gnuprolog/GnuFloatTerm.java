/*
 * Float term holding a single-precision value; Prolog floats read back through the factory are
 * narrowed to it.
 */
package com.brirorel.jgprolog.gnuprolog;

import com.brirorel.jgprolog.core.FloatTerm;

class GnuFloatTerm implements FloatTerm {

    private final float value;

    GnuFloatTerm(float value) {
        this.value = value;
    }

    @Override
    public Float getValue() {
        return value;
    }

    @Override
    public String toString() {
        return Float.toString(value);
    }
}
