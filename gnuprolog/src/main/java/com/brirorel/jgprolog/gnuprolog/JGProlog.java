/*
 * Exposes a native Prolog engine to Java as a flat set of static calls backed by the jgprolog
 * library, which the class loads once when it initializes. Atoms travel as int values and terms as
 * long values, so what one call returns, such as a term from Pl_Mk_Atom or Pl_Read_From_String, is
 * fed as a plain number into the next. Most methods are declared native outright. The rest are
 * Java wrappers that take a NIO buffer, PointerBuffer or byte array, split it into a backing
 * object, a byte offset and a direct flag, and pass those to a private native twin whose name ends
 * in 0 or 1. Wrappers that get a ByteBuffer back set it to native byte order and wrap it as a
 * PointerBuffer.
 */
package com.brirorel.jgprolog.gnuprolog;

import com.jogamp.common.nio.Buffers;
import com.jogamp.common.nio.PointerBuffer;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;

/**
 * Holds only static members and constants, and the Java side keeps no fields, so every call goes
 * straight through to native code with whatever state that code keeps.
 */
public class JGProlog {

  static {
    // Runs once at class initialization, before any native method here can be linked. The name is
    // mapped to the platform's file name, for example libjgprolog.so on Linux or jgprolog.dll on
    // Windows. If it cannot be found, UnsatisfiedLinkError is thrown and the class fails to
    // initialize, so every later use of JGProlog fails as well.
    System.loadLibrary("jgprolog");
  }

  public static final int __GNU_PROLOG__ = 1;
  public static final int __GPROLOG__ = 1;

  public static final int __GPROLOG_MINOR__ = 4;

  public static final int __GPROLOG_PATCHLEVEL__ = 3;

  /**
   * The composite equals __GPROLOG__ * 10000 + __GPROLOG_MINOR__ * 100 + __GPROLOG_PATCHLEVEL__,
   * that is 10000 + 400 + 3 = 10403, so the three parts and this value have to be changed
   * together.
   */
  public static final int __GPROLOG_VERSION__ = 10403;

  /**
   * The natives here that answer yes or no already return Java boolean, so these int spellings
   * only matter where a parameter or result is typed int, as in Pl_Mk_Boolean(int) or
   * Pl_Rd_Boolean.
   */
  public static final int PL_FALSE = 0;

  public static final int PL_TRUE = 1;

  /**
   * PL_MIN_INTEGER is -2^28 and PL_MAX_INTEGER is 2^28 - 1, a 29-bit two's-complement span of
   * exactly 2^29 values, which is much narrower than the Java long that Pl_Mk_Integer and
   * Pl_Rd_Integer carry.
   */
  public static final int PL_MIN_INTEGER = -268435456;

  public static final int PL_MAX_INTEGER = 268435455;

  /**
   * Term type tags as distinct ints. The value 6 is not assigned, so any table or switch indexed
   * by these tags must not assume a dense 0..7 range.
   */
  public static final int PL_REF = 0;
  public static final int PL_LST = 1;
  public static final int PL_STC = 2;
  public static final int PL_ATM = 3;
  public static final int PL_FLT = 4;
  public static final int PL_FDV = 5;
  public static final int PL_INT = 7;

  /**
   * These three codes reuse the numbers 0, 1 and 2, as do the three result codes below. A given
   * int must therefore be read against the set its source belongs to, not matched across sets.
   */
  public static final int PL_RECOVER = 0;
  public static final int PL_CUT = 1;
  public static final int PL_KEEP_FOR_PROLOG = 2;

  public static final int PL_FAILURE = 0;
  public static final int PL_SUCCESS = 1;
  public static final int PL_EXCEPTION = 2;

  public static final int PL_PLV = 0;

  /**
   * Java byte is signed, so characters from 128 to 255 must be passed as their negative byte
   * value, for example 0xE9 as (byte) -23.
   */
  public static native int Pl_Atom_Char(byte chr);

  public static native int Pl_Atom_End_Of_File();

  public static native int Pl_Atom_False();

  /**
   * Atom parameters and results in this class are int values of the same kind that Pl_Create_Atom
   * and Pl_Find_Atom return, never Java objects.
   */
  public static native int Pl_Atom_Length(int atom);

  public static native String Pl_Atom_Name(int atom);

  public static native boolean Pl_Atom_Needs_Quote(int atom);

  public static native boolean Pl_Atom_Needs_Scan(int atom);

  public static native int Pl_Atom_Nil();

  public static native int Pl_Atom_True();

  /**
   * Every term parameter here is a long, the type that the Pl_Mk_* builders and
   * Pl_Read_From_String return, so a term built by those calls can be passed straight in.
   */
  public static native boolean Pl_Builtin_Arg(long n, long term, long arg);

  public static native boolean Pl_Builtin_Atom(long term);

  public static native boolean Pl_Builtin_Atomic(long term);

  public static native boolean Pl_Builtin_Callable(long term);

  public static native boolean Pl_Builtin_Compare(long order, long term1, long term2);

  public static native boolean Pl_Builtin_Compound(long term);

  public static native boolean Pl_Builtin_Eq(long term1, long term2);

  public static native boolean Pl_Builtin_Fd_Var(long term);

  public static native boolean Pl_Builtin_Float(long term);

  public static native boolean Pl_Builtin_Functor(long term, long name, long arity);

  public static native boolean Pl_Builtin_Generic_Var(long term);

  public static native boolean Pl_Builtin_Gt(long term1, long term2);

  public static native boolean Pl_Builtin_Gte(long term1, long term2);

  public static native boolean Pl_Builtin_Integer(long term);

  public static native boolean Pl_Builtin_List(long term);

  public static native boolean Pl_Builtin_List_Or_Partial_List(long term);

  public static native boolean Pl_Builtin_Lt(long term1, long term2);

  public static native boolean Pl_Builtin_Lte(long term1, long term2);

  public static native boolean Pl_Builtin_Neq(long term1, long term2);

  public static native boolean Pl_Builtin_Non_Fd_Var(long term);

  public static native boolean Pl_Builtin_Non_Generic_Var(long term);

  public static native boolean Pl_Builtin_Non_Var(long term);

  public static native boolean Pl_Builtin_Number(long term);

  public static native boolean Pl_Builtin_Partial_List(long term);

  public static native boolean Pl_Builtin_Term_Eq(long term1, long term2);

  public static native boolean Pl_Builtin_Term_Gt(long term1, long term2);

  public static native boolean Pl_Builtin_Term_Gte(long term1, long term2);

  public static native boolean Pl_Builtin_Term_Lt(long term1, long term2);

  public static native boolean Pl_Builtin_Term_Lte(long term1, long term2);

  public static native boolean Pl_Builtin_Term_Neq(long term1, long term2);

  public static native boolean Pl_Builtin_Univ(long term, long list);

  public static native boolean Pl_Builtin_Var(long term);

  public static native void Pl_Check_For_Un_Atom(long term);

  public static native void Pl_Check_For_Un_Boolean(long term);

  public static native void Pl_Check_For_Un_Byte(long term);

  public static native void Pl_Check_For_Un_Callable(long term);

  public static native void Pl_Check_For_Un_Char(long term);

  public static native void Pl_Check_For_Un_Chars(long term);

  public static native void Pl_Check_For_Un_Code(long term);

  public static native void Pl_Check_For_Un_Codes(long term);

  public static native void Pl_Check_For_Un_Compound(long term);

  public static native void Pl_Check_For_Un_Float(long term);

  public static native void Pl_Check_For_Un_In_Byte(long term);

  public static native void Pl_Check_For_Un_In_Char(long term);

  public static native void Pl_Check_For_Un_In_Code(long term);

  public static native void Pl_Check_For_Un_Integer(long term);

  public static native void Pl_Check_For_Un_List(long term);

  public static native void Pl_Check_For_Un_Number(long term);

  public static native void Pl_Check_For_Un_Positive(long term);

  public static native void Pl_Check_For_Un_String(long term);

  public static native void Pl_Check_For_Un_Variable(long term);

  public static native int Pl_Create_Allocate_Atom(String name);

  public static native int Pl_Create_Atom(String name);

  /**
   * Text conversions back to Java return immutable Strings. The *_To_String writers near the end
   * of the class follow the same shape.
   */
  public static native String Pl_Display_To_String(long term);

  public static native void Pl_Err_Domain(int domain, long culprit);

  public static native void Pl_Err_Evaluation(int error);

  public static native void Pl_Err_Existence(int kind, long culprit);

  public static native void Pl_Err_Instantiation();

  public static native void Pl_Err_Permission(int operation, int type, long culprit);

  public static native void Pl_Err_Representation(int flag);

  public static native void Pl_Err_Resource(int resource);

  public static native void Pl_Err_Syntax(int error);

  public static native void Pl_Err_System(int error);

  public static native void Pl_Err_Type(int type, long culprit);

  public static native int Pl_Find_Atom(String name);

  public static native long Pl_Get_Exception();

  public static native boolean Pl_Is_Valid_Atom(int atom);

  public static native int Pl_List_Length(long list);

  /**
   * The native twin needs a PointerBuffer broken into raw pieces, because it receives result as a
   * backing object, a byte offset and a flag, not as the PointerBuffer itself.
   */
  public static void Pl_Math_Evaluate(long expr, PointerBuffer result) {
    // This one flag decides the whole encoding. On the direct branch the PointerBuffer is
    // unwrapped with getBuffer to its underlying NIO buffer; otherwise Buffers.getArray fetches
    // the heap array behind it. A null result is guarded only on the direct branch, where it is
    // forwarded as null.
    final boolean result_is_direct = Buffers.isDirect(result);
    // The offset is in bytes, not elements. A pointer buffer at position 2 on a platform with
    // 8-byte pointers gives 16, which native code can add directly to the buffer address or array
    // start.
    Pl_Math_Evaluate1(expr,
        result_is_direct ? (result != null ? result.getBuffer() : null) : Buffers.getArray(result),
        result_is_direct ? Buffers.getDirectBufferByteOffset(result) : Buffers
            .getIndirectBufferByteOffset(result), result_is_direct);
  }

  /**
   * result_is_direct tells the native side which JNI access route applies: a direct NIO buffer
   * whose address can be taken, or a Java array.
   */
  private static native void Pl_Math_Evaluate1(long expr, Object result_buffer, int result_offset,
      boolean result_is_direct);

  /**
   * Bridges the two value kinds by turning an int atom into a long term.
   */
  public static native long Pl_Mk_Atom(int atom);

  public static native long Pl_Mk_Boolean(int value);

  public static native long Pl_Mk_Byte(int value);

  public static native long Pl_Mk_Char(int value);

  public static native long Pl_Mk_Chars(String text);

  public static native long Pl_Mk_Code(int value);

  public static native long Pl_Mk_Codes(String text);

  public static native long Pl_Mk_Float(double value);

  public static native long Pl_Mk_In_Byte(int value);

  public static native long Pl_Mk_In_Char(int value);

  public static native long Pl_Mk_In_Code(int value);

  public static native long Pl_Mk_Integer(long value);

  public static native long Pl_Mk_Number(double value);

  public static native long Pl_Mk_Positive(long value);

  public static native long Pl_Mk_String(String text);

  public static native long Pl_Mk_Variable();

  public static native void Pl_No_More_Choice();

  public static native void Pl_Os_Error();

  /**
   * Pl_Query_Begin, Pl_Query_Next_Solution and Pl_Query_End take no buffers, so they go to native
   * code directly. Pl_Query_Next_Solution returns an int rather than a boolean, so its result can
   * carry more than two outcomes.
   */
  public static native void Pl_Query_Begin(boolean recoverable);

  public static native void Pl_Query_End(int query);

  public static native int Pl_Query_Next_Solution();

  public static native int Pl_Rd_Atom(long term);

  public static native int Pl_Rd_Atom_Check(long term);

  public static native int Pl_Rd_Boolean(long term);

  public static native int Pl_Rd_Boolean_Check(long term);

  public static native int Pl_Rd_Byte(long term);

  public static native int Pl_Rd_Byte_Check(long term);

  public static native int Pl_Rd_Char(long term);

  public static native int Pl_Rd_Char_Check(long term);

  public static native String Pl_Rd_Chars(long term);

  public static native String Pl_Rd_Chars_Check(long term);

  public static native int Pl_Rd_Code(long term);

  public static native int Pl_Rd_Code_Check(long term);

  public static native String Pl_Rd_Codes(long term);

  public static native String Pl_Rd_Codes_Check(long term);

  public static native double Pl_Rd_Float(long term);

  public static native double Pl_Rd_Float_Check(long term);

  public static native int Pl_Rd_In_Byte(long term);

  public static native int Pl_Rd_In_Byte_Check(long term);

  public static native int Pl_Rd_In_Char(long term);

  public static native int Pl_Rd_In_Char_Check(long term);

  public static native int Pl_Rd_In_Code(long term);

  public static native int Pl_Rd_In_Code_Check(long term);

  public static native long Pl_Rd_Integer(long term);

  public static native long Pl_Rd_Integer_Check(long term);

  public static native double Pl_Rd_Number(long term);

  public static native double Pl_Rd_Number_Check(long term);

  public static native long Pl_Rd_Positive(long term);

  public static native long Pl_Rd_Positive_Check(long term);

  public static native String Pl_Rd_String(long term);

  public static native String Pl_Rd_String_Check(long term);

  public static native long Pl_Read_From_String(String text);

  public static native void Pl_Reset_Prolog();

  public static native void Pl_Set_C_Bip_Name(String name, int arity);

  public static native void Pl_Stop_Prolog();

  /**
   * Unlike the Pl_Builtin_Term_* predicates, which answer with a boolean, this returns a long, so
   * callers get a value to inspect rather than a yes or no.
   */
  public static native long Pl_Term_Compare(long term1, long term2);

  public static native int Pl_Term_Size(long term);

  public static native void Pl_Throw(long ball);

  public static native boolean Pl_Try_Execute_Top_Level();

  public static native int Pl_Type_Of_Term(long term);

  public static native boolean Pl_Un_Atom(int atom, long term);

  public static native boolean Pl_Un_Atom_Check(int atom, long term);

  public static native boolean Pl_Un_Boolean(int value, long term);

  public static native boolean Pl_Un_Boolean_Check(int value, long term);

  public static native boolean Pl_Un_Byte(int value, long term);

  public static native boolean Pl_Un_Byte_Check(int value, long term);

  public static native boolean Pl_Un_Char(int chr, long term);

  public static native boolean Pl_Un_Char_Check(int chr, long term);

  public static native boolean Pl_Un_Chars(String text, long term);

  public static native boolean Pl_Un_Chars_Check(String text, long term);

  public static native boolean Pl_Un_Code(int code, long term);

  public static native boolean Pl_Un_Code_Check(int code, long term);

  public static native boolean Pl_Un_Codes(String text, long term);

  public static native boolean Pl_Un_Codes_Check(String text, long term);

  public static native boolean Pl_Un_Float(double value, long term);

  public static native boolean Pl_Un_Float_Check(double value, long term);

  public static native boolean Pl_Un_In_Byte(int value, long term);

  public static native boolean Pl_Un_In_Byte_Check(int value, long term);

  public static native boolean Pl_Un_In_Char(int chr, long term);

  public static native boolean Pl_Un_In_Char_Check(int chr, long term);

  public static native boolean Pl_Un_In_Code(int code, long term);

  public static native boolean Pl_Un_In_Code_Check(int code, long term);

  public static native boolean Pl_Un_Integer(long value, long term);

  public static native boolean Pl_Un_Integer_Check(long value, long term);

  public static native boolean Pl_Un_Number(double value, long term);

  public static native boolean Pl_Un_Number_Check(double value, long term);

  public static native boolean Pl_Un_Positive(long value, long term);

  public static native boolean Pl_Un_Positive_Check(long value, long term);

  public static native boolean Pl_Un_String(String text, long term);

  public static native boolean Pl_Un_String_Check(String text, long term);

  public static native boolean Pl_Un_Term(long term1, long term2);

  public static native boolean Pl_Unif(long term1, long term2);

  public static native boolean Pl_Unif_With_Occurs_Check(long term1, long term2);

  public static native void Pl_Unset_C_Bip_Name();

  public static native void Pl_Write(long term);

  public static native String Pl_Write_Canonical_To_String(long term);

  public static native String Pl_Write_To_String(long term);

  public static native String Pl_Writeq_To_String(long term);

  // Direct buffers are handed to native code as-is; others as their backing array plus byte offset.
  public static void Pl_Copy_Contiguous_Term(PointerBuffer dst_term, PointerBuffer src_term) {
    // The two flags are computed independently, so a direct destination can be combined with an
    // array-backed source or the reverse, and native code reads each flag on its own.
    final boolean dst_term_is_direct = Buffers.isDirect(dst_term);
    final boolean src_term_is_direct = Buffers.isDirect(src_term);
    // Arguments go out as buffer, offset and flag for the destination first, then the same triple
    // for the source. This order has to match Pl_Copy_Contiguous_Term1's parameter list, or the
    // two terms would be swapped.
    Pl_Copy_Contiguous_Term1(dst_term_is_direct
        ? (dst_term != null ? dst_term.getBuffer() : null)
        : Buffers.getArray(dst_term),
        dst_term_is_direct ? Buffers.getDirectBufferByteOffset(dst_term) : Buffers
            .getIndirectBufferByteOffset(dst_term), dst_term_is_direct, src_term_is_direct
            ? (src_term != null ? src_term.getBuffer() : null)
            : Buffers.getArray(src_term), src_term_is_direct ? Buffers
            .getDirectBufferByteOffset(src_term) : Buffers.getIndirectBufferByteOffset(src_term),
        src_term_is_direct);
  }

  private static native void Pl_Copy_Contiguous_Term1(Object dst_term_buffer, int dst_term_offset,
      boolean dst_term_is_direct, Object src_term_buffer, int src_term_offset,
      boolean src_term_is_direct);

  /**
   * Same marshalling as Pl_Copy_Contiguous_Term, with each buffer described independently, but
   * sent to a different native entry point.
   */
  public static void Pl_Copy_Term(PointerBuffer dst_term, PointerBuffer src_term) {
    final boolean dst_term_is_direct = Buffers.isDirect(dst_term);
    final boolean src_term_is_direct = Buffers.isDirect(src_term);
    Pl_Copy_Term1(dst_term_is_direct ? (dst_term != null ? dst_term.getBuffer() : null)
        : Buffers.getArray(dst_term),
        dst_term_is_direct ? Buffers.getDirectBufferByteOffset(dst_term) : Buffers
            .getIndirectBufferByteOffset(dst_term), dst_term_is_direct, src_term_is_direct
            ? (src_term != null ? src_term.getBuffer() : null) : Buffers.getArray(src_term),
        src_term_is_direct ? Buffers.getDirectBufferByteOffset(src_term) : Buffers
            .getIndirectBufferByteOffset(src_term), src_term_is_direct);
  }

  private static native void Pl_Copy_Term1(Object dst_term_buffer, int dst_term_offset,
      boolean dst_term_is_direct, Object src_term_buffer, int src_term_offset,
      boolean src_term_is_direct);

  /**
   * Unlike the PointerBuffer wrappers, a direct err_msg is forwarded as the ByteBuffer itself,
   * with no getBuffer unwrapping, because it already is an NIO buffer. file_name, err_line and
   * err_col pass through unchanged.
   */
  public static void Pl_Emit_Syntax_Error(String file_name, int err_line, int err_col,
      ByteBuffer err_msg) {
    final boolean err_msg_is_direct = Buffers.isDirect(err_msg);
    Pl_Emit_Syntax_Error1(file_name, err_line, err_col, err_msg_is_direct ? err_msg : Buffers
        .getArray(err_msg), err_msg_is_direct ? Buffers.getDirectBufferByteOffset(err_msg) : Buffers
        .getIndirectBufferByteOffset(err_msg), err_msg_is_direct);
  }

  private static native void Pl_Emit_Syntax_Error1(String file_name, int err_line, int err_col,
      Object err_msg_buffer, int err_msg_offset, boolean err_msg_is_direct);

  /**
   * In this array overload err_msg_offset is both an element index and a byte offset, since byte[]
   * elements are one byte wide. The false flag tells native code to treat err_msg as a Java array.
   */
  public static void Pl_Emit_Syntax_Error(String file_name, int err_line, int err_col,
      byte[] err_msg, int err_msg_offset) {
    // Rejects an offset at or past the end: with a 16-byte array, offset 16 throws and offset 15
    // passes. The test is skipped when err_msg is null, which then reaches native code as a null
    // array.
    if (err_msg != null && err_msg.length <= err_msg_offset)
      throw new RuntimeException("array offset argument \"err_msg_offset\" (" + err_msg_offset
          + ") equals or exceeds array length (" + err_msg.length + ")");
    Pl_Emit_Syntax_Error1(file_name, err_line, err_col, err_msg, err_msg_offset, false);
  }

  /**
   * func and arity are plain ints. Only arg_adr needs unpacking, in the same direct-or-array form
   * that Pl_Math_Evaluate uses.
   */
  public static void Pl_Exec_Continuation(int func, int arity, PointerBuffer arg_adr) {
    final boolean arg_adr_is_direct = Buffers.isDirect(arg_adr);
    Pl_Exec_Continuation1(
        func,
        arity,
        arg_adr_is_direct ? (arg_adr != null ? arg_adr.getBuffer() : null) : Buffers
            .getArray(arg_adr),
        arg_adr_is_direct ? Buffers.getDirectBufferByteOffset(arg_adr) : Buffers
            .getIndirectBufferByteOffset(arg_adr), arg_adr_is_direct);
  }

  private static native void Pl_Exec_Continuation1(int func, int arity, Object arg_adr_buffer,
      int arg_adr_offset, boolean arg_adr_is_direct);

  /**
   * The wrapper only re-expresses arg as buffer, byte offset and flag. It returns the native
   * twin's long term value unchanged.
   */
  public static long Pl_Mk_Callable(int func, int arity, PointerBuffer arg) {
    final boolean arg_is_direct = Buffers.isDirect(arg);
    return Pl_Mk_Callable1(func, arity,
        arg_is_direct ? (arg != null ? arg.getBuffer() : null) : Buffers.getArray(arg),
        arg_is_direct ? Buffers.getDirectBufferByteOffset(arg) : Buffers
            .getIndirectBufferByteOffset(arg), arg_is_direct);
  }

  private static native long Pl_Mk_Callable1(int func, int arity, Object arg_buffer,
      int arg_offset, boolean arg_is_direct);

  /**
   * Marshals exactly like Pl_Mk_Callable, but to a separate native entry point.
   */
  public static long Pl_Mk_Compound(int func, int arity, PointerBuffer arg) {
    final boolean arg_is_direct = Buffers.isDirect(arg);
    return Pl_Mk_Compound1(func, arity,
        arg_is_direct ? (arg != null ? arg.getBuffer() : null) : Buffers.getArray(arg),
        arg_is_direct ? Buffers.getDirectBufferByteOffset(arg) : Buffers
            .getIndirectBufferByteOffset(arg), arg_is_direct);
  }

  private static native long Pl_Mk_Compound1(int func, int arity, Object arg_buffer,
      int arg_offset, boolean arg_is_direct);

  /**
   * Takes no count, unlike Pl_Mk_Proper_List below, so only the buffer triple describes arg to
   * native code.
   */
  public static long Pl_Mk_List(PointerBuffer arg) {
    final boolean arg_is_direct = Buffers.isDirect(arg);
    return Pl_Mk_List1(
        arg_is_direct ? (arg != null ? arg.getBuffer() : null) : Buffers.getArray(arg),
        arg_is_direct ? Buffers.getDirectBufferByteOffset(arg) : Buffers
            .getIndirectBufferByteOffset(arg), arg_is_direct);
  }

  private static native long Pl_Mk_List1(Object arg_buffer, int arg_offset, boolean arg_is_direct);

  /**
   * The term goes last, after the buffer triple, matching the parameter order of Pl_Un_List1.
   */
  public static boolean Pl_Un_List(PointerBuffer arg, long term) {
    final boolean arg_is_direct = Buffers.isDirect(arg);
    return Pl_Un_List1(
        arg_is_direct ? (arg != null ? arg.getBuffer() : null) : Buffers.getArray(arg),
        arg_is_direct ? Buffers.getDirectBufferByteOffset(arg) : Buffers
            .getIndirectBufferByteOffset(arg), arg_is_direct, term);
  }

  private static native boolean Pl_Un_List1(Object arg_buffer, int arg_offset,
      boolean arg_is_direct, long term);

  /**
   * Each *_Check wrapper marshals exactly as its plain twin does. The only difference is which
   * native entry point receives the call.
   */
  public static boolean Pl_Un_List_Check(PointerBuffer arg, long term) {
    final boolean arg_is_direct = Buffers.isDirect(arg);
    return Pl_Un_List_Check1(
        arg_is_direct ? (arg != null ? arg.getBuffer() : null) : Buffers.getArray(arg),
        arg_is_direct ? Buffers.getDirectBufferByteOffset(arg) : Buffers
            .getIndirectBufferByteOffset(arg), arg_is_direct, term);
  }

  private static native boolean Pl_Un_List_Check1(Object arg_buffer, int arg_offset,
      boolean arg_is_direct, long term);

  /**
   * func and arity are forwarded as given ahead of the arg triple, and term follows it, the same
   * layout that Pl_Un_Compound uses below.
   */
  public static boolean Pl_Un_Callable(int func, int arity, PointerBuffer arg, long term) {
    final boolean arg_is_direct = Buffers.isDirect(arg);
    return Pl_Un_Callable1(func, arity,
        arg_is_direct ? (arg != null ? arg.getBuffer() : null) : Buffers.getArray(arg),
        arg_is_direct ? Buffers.getDirectBufferByteOffset(arg) : Buffers
            .getIndirectBufferByteOffset(arg), arg_is_direct, term);
  }

  private static native boolean Pl_Un_Callable1(int func, int arity, Object arg_buffer,
      int arg_offset, boolean arg_is_direct, long term);

  public static boolean Pl_Un_Callable_Check(int func, int arity, PointerBuffer arg,
      long term) {
    final boolean arg_is_direct = Buffers.isDirect(arg);
    return Pl_Un_Callable_Check1(func, arity,
        arg_is_direct ? (arg != null ? arg.getBuffer() : null) : Buffers.getArray(arg),
        arg_is_direct ? Buffers.getDirectBufferByteOffset(arg) : Buffers
            .getIndirectBufferByteOffset(arg), arg_is_direct, term);
  }

  private static native boolean Pl_Un_Callable_Check1(int func, int arity, Object arg_buffer,
      int arg_offset, boolean arg_is_direct, long term);

  public static boolean Pl_Un_Compound(int func, int arity, PointerBuffer arg, long term) {
    final boolean arg_is_direct = Buffers.isDirect(arg);
    return Pl_Un_Compound1(func, arity,
        arg_is_direct ? (arg != null ? arg.getBuffer() : null) : Buffers.getArray(arg),
        arg_is_direct ? Buffers.getDirectBufferByteOffset(arg) : Buffers
            .getIndirectBufferByteOffset(arg), arg_is_direct, term);
  }

  private static native boolean Pl_Un_Compound1(int func, int arity, Object arg_buffer,
      int arg_offset, boolean arg_is_direct, long term);

  public static boolean Pl_Un_Compound_Check(int func, int arity, PointerBuffer arg,
      long term) {
    final boolean arg_is_direct = Buffers.isDirect(arg);
    return Pl_Un_Compound_Check1(func, arity,
        arg_is_direct ? (arg != null ? arg.getBuffer() : null) : Buffers.getArray(arg),
        arg_is_direct ? Buffers.getDirectBufferByteOffset(arg) : Buffers
            .getIndirectBufferByteOffset(arg), arg_is_direct, term);
  }

  private static native boolean Pl_Un_Compound_Check1(int func, int arity, Object arg_buffer,
      int arg_offset, boolean arg_is_direct, long term);

  /**
   * func and arity must be direct IntBuffers. There is no array fallback here, so a heap buffer
   * such as one from IntBuffer.allocate is refused.
   */
  public static PointerBuffer Pl_Rd_Callable(long term, IntBuffer func, IntBuffer arity) {
    // The direct checks run before the native call, so a heap buffer fails in Java with a
    // RuntimeException naming the argument and never reaches native code.
    if (!Buffers.isDirect(func))
      throw new RuntimeException("Argument \"func\" is not a direct buffer");
    if (!Buffers.isDirect(arity))
      throw new RuntimeException("Argument \"arity\" is not a direct buffer");
    // Only the direct byte offset is computed, which is valid because both buffers passed the
    // checks above. An IntBuffer at position 3 gives 12, at four bytes per int.
    final ByteBuffer _res = Pl_Rd_Callable0(term, func, Buffers.getDirectBufferByteOffset(func),
        arity, Buffers.getDirectBufferByteOffset(arity));
    // A null ByteBuffer from native code is returned as null instead of being wrapped, so callers
    // must test for null before reading entries.
    if (_res == null)
      return null;
    // A ByteBuffer reads big-endian by default in Java. Switching it to the platform order makes
    // pointer-sized values read back as the native side stored them.
    Buffers.nativeOrder(_res);
    // The bytes are read as pointer-sized elements, so on a platform with 8-byte pointers a
    // 32-byte buffer holds 4 entries.
    return PointerBuffer.wrap(_res);
  }

  private static native ByteBuffer Pl_Rd_Callable0(long term, Object func, int func_offset,
      Object arity, int arity_offset);

  /**
   * Applies the same direct checks, byte offsets and result handling as Pl_Rd_Callable, routed to
   * the checking native entry point.
   */
  public static PointerBuffer Pl_Rd_Callable_Check(long term, IntBuffer func, IntBuffer arity) {
    if (!Buffers.isDirect(func))
      throw new RuntimeException("Argument \"func\" is not a direct buffer");
    if (!Buffers.isDirect(arity))
      throw new RuntimeException("Argument \"arity\" is not a direct buffer");
    final ByteBuffer _res = Pl_Rd_Callable_Check0(term, func,
        Buffers.getDirectBufferByteOffset(func), arity, Buffers.getDirectBufferByteOffset(arity));
    if (_res == null)
      return null;
    Buffers.nativeOrder(_res);
    return PointerBuffer.wrap(_res);
  }

  private static native ByteBuffer Pl_Rd_Callable_Check0(long term, Object func, int func_offset,
      Object arity, int arity_offset);

  /**
   * Takes only the term, so no buffer checks are needed. The result goes through the same null
   * test, native ordering and PointerBuffer wrap as in Pl_Rd_Callable.
   */
  public static PointerBuffer Pl_Rd_List(long term) {
    final ByteBuffer _res = Pl_Rd_List1(term);
    if (_res == null)
      return null;
    Buffers.nativeOrder(_res);
    return PointerBuffer.wrap(_res);
  }

  private static native ByteBuffer Pl_Rd_List1(long term);

  public static PointerBuffer Pl_Rd_List_Check(long term) {
    final ByteBuffer _res = Pl_Rd_List_Check1(term);
    if (_res == null)
      return null;
    Buffers.nativeOrder(_res);
    return PointerBuffer.wrap(_res);
  }

  private static native ByteBuffer Pl_Rd_List_Check1(long term);

  /**
   * Follows Pl_Rd_Callable's rules: func and arity must be direct, offsets are in bytes, and a
   * null result stays null.
   */
  public static PointerBuffer Pl_Rd_Compound(long term, IntBuffer func, IntBuffer arity) {
    if (!Buffers.isDirect(func))
      throw new RuntimeException("Argument \"func\" is not a direct buffer");
    if (!Buffers.isDirect(arity))
      throw new RuntimeException("Argument \"arity\" is not a direct buffer");
    final ByteBuffer _res = Pl_Rd_Compound0(term, func, Buffers.getDirectBufferByteOffset(func),
        arity, Buffers.getDirectBufferByteOffset(arity));
    if (_res == null)
      return null;
    Buffers.nativeOrder(_res);
    return PointerBuffer.wrap(_res);
  }

  private static native ByteBuffer Pl_Rd_Compound0(long term, Object func, int func_offset,
      Object arity, int arity_offset);

  /**
   * Applies the same checks and result handling as Pl_Rd_Compound, sent to the checking native
   * entry point.
   */
  public static PointerBuffer Pl_Rd_Compound_Check(long term, IntBuffer func, IntBuffer arity) {
    if (!Buffers.isDirect(func))
      throw new RuntimeException("Argument \"func\" is not a direct buffer");
    if (!Buffers.isDirect(arity))
      throw new RuntimeException("Argument \"arity\" is not a direct buffer");
    final ByteBuffer _res = Pl_Rd_Compound_Check0(term, func,
        Buffers.getDirectBufferByteOffset(func), arity, Buffers.getDirectBufferByteOffset(arity));
    if (_res == null)
      return null;
    Buffers.nativeOrder(_res);
    return PointerBuffer.wrap(_res);
  }

  private static native ByteBuffer Pl_Rd_Compound_Check0(long term, Object func, int func_offset,
      Object arity, int arity_offset);

  /**
   * n is passed as given beside the arg triple. This wrapper does not compare it with arg's size,
   * so keeping the two consistent is up to the caller.
   */
  public static long Pl_Mk_Proper_List(int n, PointerBuffer arg) {
    final boolean arg_is_direct = Buffers.isDirect(arg);
    return Pl_Mk_Proper_List1(n,
        arg_is_direct ? (arg != null ? arg.getBuffer() : null) : Buffers.getArray(arg),
        arg_is_direct ? Buffers.getDirectBufferByteOffset(arg) : Buffers
            .getIndirectBufferByteOffset(arg), arg_is_direct);
  }

  private static native long Pl_Mk_Proper_List1(int n, Object arg_buffer, int arg_offset,
      boolean arg_is_direct);

  /**
   * As in Pl_Mk_Proper_List, n is forwarded unchecked, and term is appended after the arg triple.
   */
  public static boolean Pl_Un_Proper_List(int n, PointerBuffer arg, long term) {
    final boolean arg_is_direct = Buffers.isDirect(arg);
    return Pl_Un_Proper_List1(n,
        arg_is_direct ? (arg != null ? arg.getBuffer() : null) : Buffers.getArray(arg),
        arg_is_direct ? Buffers.getDirectBufferByteOffset(arg) : Buffers
            .getIndirectBufferByteOffset(arg), arg_is_direct, term);
  }

  private static native boolean Pl_Un_Proper_List1(int n, Object arg_buffer, int arg_offset,
      boolean arg_is_direct, long term);

  public static boolean Pl_Un_Proper_List_Check(int n, PointerBuffer arg, long term) {
    final boolean arg_is_direct = Buffers.isDirect(arg);
    return Pl_Un_Proper_List_Check1(n,
        arg_is_direct ? (arg != null ? arg.getBuffer() : null) : Buffers.getArray(arg),
        arg_is_direct ? Buffers.getDirectBufferByteOffset(arg) : Buffers
            .getIndirectBufferByteOffset(arg), arg_is_direct, term);
  }

  private static native boolean Pl_Un_Proper_List_Check1(int n, Object arg_buffer,
      int arg_offset, boolean arg_is_direct, long term);

  /**
   * Returns the native int result unchanged. arg is described by buffer, byte offset and flag,
   * like the wrappers above.
   */
  public static int Pl_Rd_Proper_List(long term, PointerBuffer arg) {
    final boolean arg_is_direct = Buffers.isDirect(arg);
    return Pl_Rd_Proper_List1(term,
        arg_is_direct ? (arg != null ? arg.getBuffer() : null) : Buffers.getArray(arg),
        arg_is_direct ? Buffers.getDirectBufferByteOffset(arg) : Buffers
            .getIndirectBufferByteOffset(arg), arg_is_direct);
  }

  private static native int Pl_Rd_Proper_List1(long term, Object arg_buffer, int arg_offset,
      boolean arg_is_direct);

  public static int Pl_Rd_Proper_List_Check(long term, PointerBuffer arg) {
    final boolean arg_is_direct = Buffers.isDirect(arg);
    return Pl_Rd_Proper_List_Check1(term,
        arg_is_direct ? (arg != null ? arg.getBuffer() : null) : Buffers.getArray(arg),
        arg_is_direct ? Buffers.getDirectBufferByteOffset(arg) : Buffers
            .getIndirectBufferByteOffset(arg), arg_is_direct);
  }

  private static native int Pl_Rd_Proper_List_Check1(long term, Object arg_buffer,
      int arg_offset, boolean arg_is_direct);

  /**
   * recoverable is forwarded as the last native argument, after the arg_adr triple, and the int
   * result is returned unchanged.
   */
  public static int Pl_Query_Start(int func, int arity, PointerBuffer arg_adr,
      boolean recoverable) {
    final boolean arg_adr_is_direct = Buffers.isDirect(arg_adr);
    return Pl_Query_Start1(func, arity,
        arg_adr_is_direct ? (arg_adr != null ? arg_adr.getBuffer() : null) : Buffers
            .getArray(arg_adr),
        arg_adr_is_direct ? Buffers.getDirectBufferByteOffset(arg_adr) : Buffers
            .getIndirectBufferByteOffset(arg_adr), arg_adr_is_direct, recoverable);
  }

  private static native int Pl_Query_Start1(int func, int arity, Object arg_adr_buffer,
      int arg_adr_offset, boolean arg_adr_is_direct, boolean recoverable);

  /**
   * Same layout as Pl_Query_Start without the recoverable flag, and it also returns the native int
   * unchanged.
   */
  public static int Pl_Query_Call(int func, int arity, PointerBuffer arg_adr) {
    final boolean arg_adr_is_direct = Buffers.isDirect(arg_adr);
    return Pl_Query_Call1(func, arity,
        arg_adr_is_direct ? (arg_adr != null ? arg_adr.getBuffer() : null) : Buffers
            .getArray(arg_adr),
        arg_adr_is_direct ? Buffers.getDirectBufferByteOffset(arg_adr) : Buffers
            .getIndirectBufferByteOffset(arg_adr), arg_adr_is_direct);
  }

  private static native int Pl_Query_Call1(int func, int arity, Object arg_adr_buffer,
      int arg_adr_offset, boolean arg_adr_is_direct);

  /**
   * argc is passed as given. The wrapper does not derive it from argv's size, so the two must be
   * kept in agreement by the caller.
   */
  public static int Pl_Start_Prolog(int argc, PointerBuffer argv) {
    final boolean argv_is_direct = Buffers.isDirect(argv);
    return Pl_Start_Prolog1(argc,
        argv_is_direct ? (argv != null ? argv.getBuffer() : null) : Buffers.getArray(argv),
        argv_is_direct ? Buffers.getDirectBufferByteOffset(argv) : Buffers
            .getIndirectBufferByteOffset(argv), argv_is_direct);
  }

  private static native int Pl_Start_Prolog1(int argc, Object argv_buffer, int argv_offset,
      boolean argv_is_direct);

  /**
   * In this ByteBuffer overload a direct str goes through as the ByteBuffer itself and a heap one
   * as its backing array. In both cases the byte offset comes from the buffer's current position.
   */
  public static int Pl_Rd_Chars_Str(long term, ByteBuffer str) {
    final boolean str_is_direct = Buffers.isDirect(str);
    return Pl_Rd_Chars_Str1(term, str_is_direct ? str : Buffers.getArray(str),
        str_is_direct ? Buffers.getDirectBufferByteOffset(str) : Buffers
            .getIndirectBufferByteOffset(str), str_is_direct);
  }

  private static native int Pl_Rd_Chars_Str1(long term, Object str_buffer, int str_offset,
      boolean str_is_direct);

  public static int Pl_Rd_Chars_Str_Check(long term, ByteBuffer str) {
    final boolean str_is_direct = Buffers.isDirect(str);
    return Pl_Rd_Chars_Str_Check1(term, str_is_direct ? str : Buffers.getArray(str),
        str_is_direct ? Buffers.getDirectBufferByteOffset(str) : Buffers
            .getIndirectBufferByteOffset(str), str_is_direct);
  }

  private static native int Pl_Rd_Chars_Str_Check1(long term, Object str_buffer, int str_offset,
      boolean str_is_direct);

  /**
   * Marshals exactly like Pl_Rd_Chars_Str, but to the codes entry point. The _Check variant after
   * it differs again only in its native target.
   */
  public static int Pl_Rd_Codes_Str(long term, ByteBuffer str) {
    final boolean str_is_direct = Buffers.isDirect(str);
    return Pl_Rd_Codes_Str1(term, str_is_direct ? str : Buffers.getArray(str),
        str_is_direct ? Buffers.getDirectBufferByteOffset(str) : Buffers
            .getIndirectBufferByteOffset(str), str_is_direct);
  }

  private static native int Pl_Rd_Codes_Str1(long term, Object str_buffer, int str_offset,
      boolean str_is_direct);

  public static int Pl_Rd_Codes_Str_Check(long term, ByteBuffer str) {
    final boolean str_is_direct = Buffers.isDirect(str);
    return Pl_Rd_Codes_Str_Check1(term, str_is_direct ? str : Buffers.getArray(str),
        str_is_direct ? Buffers.getDirectBufferByteOffset(str) : Buffers
            .getIndirectBufferByteOffset(str), str_is_direct);
  }

  private static native int Pl_Rd_Codes_Str_Check1(long term, Object str_buffer, int str_offset,
      boolean str_is_direct);

  /**
   * str_offset is used as given. Because byte[] elements are one byte wide, it already is the byte
   * offset native code expects, and the false flag marks str as an array.
   */
  public static int Pl_Rd_Chars_Str(long term, byte[] str, int str_offset) {
    // Rejects an offset equal to or beyond the array length, so length 8 with offset 8 throws
    // while offset 7 passes. A null str skips the test and is forwarded as null with the array
    // flag.
    if (str != null && str.length <= str_offset)
      throw new RuntimeException("array offset argument \"str_offset\" (" + str_offset
          + ") equals or exceeds array length (" + str.length + ")");
    return Pl_Rd_Chars_Str1(term, str, str_offset, false);
  }

  /**
   * Applies the same offset check as the overload above, then calls the checking native twin with
   * the array flag set to false.
   */
  public static int Pl_Rd_Chars_Str_Check(long term, byte[] str, int str_offset) {
    if (str != null && str.length <= str_offset)
      throw new RuntimeException("array offset argument \"str_offset\" (" + str_offset
          + ") equals or exceeds array length (" + str.length + ")");
    return Pl_Rd_Chars_Str_Check1(term, str, str_offset, false);
  }

  /**
   * Applies the same offset rule as Pl_Rd_Chars_Str(long, byte[], int), then calls the codes entry
   * point.
   */
  public static int Pl_Rd_Codes_Str(long term, byte[] str, int str_offset) {
    if (str != null && str.length <= str_offset)
      throw new RuntimeException("array offset argument \"str_offset\" (" + str_offset
          + ") equals or exceeds array length (" + str.length + ")");
    return Pl_Rd_Codes_Str1(term, str, str_offset, false);
  }

  /**
   * Applies the same offset rule again, then calls the checking codes twin. All four array
   * overloads share this guard.
   */
  public static int Pl_Rd_Codes_Str_Check(long term, byte[] str, int str_offset) {
    if (str != null && str.length <= str_offset)
      throw new RuntimeException("array offset argument \"str_offset\" (" + str_offset
          + ") equals or exceeds array length (" + str.length + ")");
    return Pl_Rd_Codes_Str_Check1(term, str, str_offset, false);
  }

}
