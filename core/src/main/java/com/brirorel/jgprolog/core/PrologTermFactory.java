/*
 * Builds each term kind from plain Java values; a compound takes a functor name plus a parameter
 * array, and a list takes an element array.
 */
package com.brirorel.jgprolog.core;

public interface PrologTermFactory {

    AtomTerm newAtom(String name);
    FloatTerm newFloat(float v);
    IntegerTerm newInteger(int v);
    VariableTerm newVariable(String name);
    CompoundTerm newCompound(String name, Term[] parameters);
    //TODO add Heap terms
    ListTerm newList(Term[] elements);

}
