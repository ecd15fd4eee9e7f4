/*
 * Prolog list as a chain of head/tail cells that ends in an empty cell, whose head and tail are
 * both null. A cell's tail may be any term, so [a|T] is one cell whose tail is not a list.
 */
package com.brirorel.jgprolog.gnuprolog;

import com.brirorel.jgprolog.core.ListTerm;
import com.brirorel.jgprolog.core.Term;

import java.util.ArrayList;
import java.util.List;

class GnuListTerm implements ListTerm {

    private final Term head;
    private final Term tail;

    /**
     * The empty list: Prolog's [].
     */
    GnuListTerm() {
        this(null, null);
    }

    /**
     * The list [head|tail]: tail is a ListTerm, or any other term for a list with another tail.
     */
    GnuListTerm(Term head, Term tail) {
        this.head = head;
        this.tail = tail;
    }

    @Override
    public Term getHead() {
        return head;
    }

    @Override
    public ListTerm getTail() {
        // A non-list tail yields null here, and that null stops the getAllTerms walk.
        return tail instanceof ListTerm ? (ListTerm) tail : null;
    }

    @Override
    public Term[] getAllTerms() {
        List<Term> terms = new ArrayList<>();
        // Collects heads until it reaches the empty cell or a non-list tail, so [a,b] gives a and
        // then b.
        for (ListTerm list = this; list != null && !list.isEmpty(); list = list.getTail())
            terms.add(list.getHead());
        return terms.toArray(new Term[0]);
    }

    @Override
    public boolean isEmpty() {
        return tail == null;
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder("[");
        Term rest = this;
        for (; rest instanceof GnuListTerm && !((GnuListTerm) rest).isEmpty(); rest = ((GnuListTerm) rest).tail)
            s.append(s.length() > 1 ? "," : "").append(((GnuListTerm) rest).head);
        // Only a non-list tail is written, after a bar, as in [a|T]; a list that ends in the empty
        // cell adds nothing.
        if (!(rest instanceof ListTerm))
            s.append('|').append(rest);
        return s.append(']').toString();
    }
}
