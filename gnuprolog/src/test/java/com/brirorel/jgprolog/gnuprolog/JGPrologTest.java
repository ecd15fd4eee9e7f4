/*
 * Exercises the raw JGProlog bindings without core types: a query with several solutions, building
 * and reading a compound, and the exception from an unknown predicate. Prolog is started once
 * before the tests.
 */
package com.brirorel.jgprolog.gnuprolog;

import static com.brirorel.jgprolog.gnuprolog.JGProlog.*;
import static org.junit.Assert.*;

import com.jogamp.common.nio.Buffers;
import com.jogamp.common.nio.PointerBuffer;
import java.nio.IntBuffer;
import org.junit.BeforeClass;
import org.junit.Test;

public class JGPrologTest {

    @BeforeClass
    public static void start() {
        Pl_Start_Prolog(0, PointerBuffer.allocateDirect(1));
    }

    @Test
    public void queryReadsEachSolution() {
        Pl_Query_Begin(true);
        PointerBuffer args = PointerBuffer.allocateDirect(2);
        long x = Pl_Mk_Variable();
        args.put(0, x);
        // The list is parsed from text rather than built cell by cell.
        args.put(1, Pl_Read_From_String("[a,b,c]"));
        StringBuilder solutions = new StringBuilder();
        // The same handle x is rebound for each solution, so it is read inside the loop, giving a,
        // then b, then c.
        for (int res = Pl_Query_Call(Pl_Create_Allocate_Atom("member"), 2, args); res == PL_SUCCESS;
             res = Pl_Query_Next_Solution())
            solutions.append(Pl_Atom_Name(Pl_Rd_Atom(x)));
        Pl_Query_End(PL_RECOVER);
        assertEquals("abc", solutions.toString());
    }

    @Test
    public void compoundArgumentsReadBack() {
        // These terms are made and read without beginning a query.
        PointerBuffer args = PointerBuffer.allocateDirect(3);
        args.put(0, Pl_Mk_Integer(7));
        args.put(1, Pl_Mk_Atom(Pl_Create_Allocate_Atom("b")));
        args.put(2, Pl_Mk_Float(2.5));
        long f = Pl_Mk_Compound(Pl_Create_Allocate_Atom("f"), 3, args);
        // One-int direct buffers receive the functor atom and the arity.
        IntBuffer func = Buffers.newDirectIntBuffer(1), arity = Buffers.newDirectIntBuffer(1);
        PointerBuffer read = Pl_Rd_Compound(f, func, arity);
        assertEquals("f", Pl_Atom_Name(func.get(0)));
        assertEquals(3, arity.get(0));
        assertEquals(7, Pl_Rd_Integer(read.get(0)));
        assertEquals("b", Pl_Atom_Name(Pl_Rd_Atom(read.get(1))));
        assertEquals(2.5, Pl_Rd_Float(read.get(2)), 0);
    }

    @Test
    public void unknownPredicateRaisesExistenceError() {
        Pl_Query_Begin(true);
        int res = Pl_Query_Call(Pl_Create_Allocate_Atom("no_such_predicate"), 0, PointerBuffer.allocateDirect(0));
        // The exception text is read before the query ends, the same order that runQuery uses.
        String error = res == PL_EXCEPTION ? Pl_Write_To_String(Pl_Get_Exception()) : null;
        Pl_Query_End(PL_RECOVER);
        assertEquals(PL_EXCEPTION, res);
        assertTrue(error, error.contains("existence_error"));
    }
}
