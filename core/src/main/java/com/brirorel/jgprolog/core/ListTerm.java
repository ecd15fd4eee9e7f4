package com.brirorel.jgprolog.core;

/**
 * To walk a list, use getHead and getTail until isEmpty is true. The end is an empty ListTerm, not
 * null.
 */
public interface ListTerm extends Term {
    //TODO can probably add more methods here (list processing?)

    Term getHead();

    /**
     *
     * @return the tail as a {@link ListTerm}. More precisely: the tail if and only if the optional tail part is a
     * {@link ListTerm}. The null TERM ([] in Prolog, Nil in scheme) is converted and represented as a "new" empty ListTerm.
     */
    ListTerm getTail();

    /**
     * Returns all the terms in this list.
     *
     * @return an array containing the terms which appear at the head of each of the sub-ListTerms.
     *
     * TODO move this to a list util class
     */
    Term[] getAllTerms();

    //XXX this applies to all collection types
    boolean isEmpty();
}
