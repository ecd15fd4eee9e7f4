/*
 * Atom term holding only its name, which is also how it prints inside compound and list strings.
 */
package com.brirorel.jgprolog.gnuprolog;

import com.brirorel.jgprolog.core.AtomTerm;

class GnuAtomTerm implements AtomTerm {

    private final String name;

    GnuAtomTerm(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
