/*
 * Builds core terms for queries and reads GNU Prolog terms back into them. newList nests cells
 * from the last element down. read walks a Prolog term by its type tag and recurses through list
 * cells and compound arguments, so the whole tree is copied into Java objects.
 */
package com.brirorel.jgprolog.gnuprolog;

import static com.brirorel.jgprolog.gnuprolog.JGProlog.*;

import com.brirorel.jgprolog.core.AtomTerm;
import com.brirorel.jgprolog.core.CompoundTerm;
import com.brirorel.jgprolog.core.FloatTerm;
import com.brirorel.jgprolog.core.IntegerTerm;
import com.brirorel.jgprolog.core.ListTerm;
import com.brirorel.jgprolog.core.PrologTermFactory;
import com.brirorel.jgprolog.core.Term;
import com.brirorel.jgprolog.core.VariableTerm;
import com.jogamp.common.nio.Buffers;
import com.jogamp.common.nio.PointerBuffer;

import java.nio.IntBuffer;

public class GnuPrologTermFactory implements PrologTermFactory {

    @Override
    public AtomTerm newAtom(String name) {
        return new GnuAtomTerm(name);
    }

    @Override
    public FloatTerm newFloat(float v) {
        return new GnuFloatTerm(v);
    }

    @Override
    public IntegerTerm newInteger(int v) {
        return new GnuIntegerTerm(v);
    }

    @Override
    public VariableTerm newVariable(String name) {
        return new GnuVariableTerm(name, null);
    }

    @Override
    public CompoundTerm newCompound(String name, Term[] parameters) {
        return new GnuCompoundTerm(newAtom(name), parameters);
    }

    @Override
    public ListTerm newList(Term[] elements) {
        ListTerm list = new GnuListTerm();
        // Builds from the back onto the empty list: {a,b} first gives [b] and then [a,b].
        for (int i = elements.length - 1; i >= 0; i--)
            list = new GnuListTerm(elements[i], list);
        return list;
    }

    /**
     * Reads a term back from Prolog: an unbound variable becomes a VariableTerm with no value.
     */
    Term read(long term) {
        switch (Pl_Type_Of_Term(term)) {
        case PL_INT:
            return newInteger((int) Pl_Rd_Integer(term));
        case PL_FLT:
            // Narrowed to single precision.
            return newFloat((float) Pl_Rd_Float(term));
        case PL_ATM:
            int atom = Pl_Rd_Atom(term);
            // The nil atom comes back as an empty list rather than as an atom.
            return atom == Pl_Atom_Nil() ? new GnuListTerm() : newAtom(Pl_Atom_Name(atom));
        case PL_LST:
            PointerBuffer cell = Pl_Rd_List(term);
            return new GnuListTerm(read(cell.get(0)), read(cell.get(1)));
        case PL_STC:
            // One-int direct buffers that Pl_Rd_Compound fills with the functor atom and the
            // arity.
            IntBuffer func = Buffers.newDirectIntBuffer(1), arity = Buffers.newDirectIntBuffer(1);
            PointerBuffer args = Pl_Rd_Compound(term, func, arity);
            Term[] parameters = new Term[arity.get(0)];
            for (int i = 0; i < parameters.length; i++)
                parameters[i] = read(args.get(i));
            return newCompound(Pl_Atom_Name(func.get(0)), parameters);
        default:
            // Any other type, such as an unbound variable, becomes a variable named by Prolog's
            // written form and holding no value.
            return new GnuVariableTerm(Pl_Write_To_String(term), null);
        }
    }
}
