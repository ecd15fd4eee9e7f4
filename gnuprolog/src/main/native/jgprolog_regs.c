/*
 * Glue that lets GNU Prolog run inside a JVM as the shared library libjgprolog.so.
 *
 * GNU Prolog keeps its machine registers in r12-r15 from one call to the next, while the JVM
 * needs r12-r15 unchanged after every native call. The generated JNI code is compiled with
 * -finstrument-functions, so each of its entries calls __cyg_profile_func_enter, which saves the
 * JVM's r12-r15 and loads Prolog's, and on leaving __cyg_profile_func_exit, which stores Prolog's
 * and gives the JVM's back. This file is compiled with -ffixed-r12..r15 like the rest, so the
 * compiler itself never touches these registers.
 *
 * GNU Prolog's static libraries name stdin, stdout, stderr and environ directly: the library
 * defines them, hidden, and sets them from glibc's own when it loads.
 */
#define _GNU_SOURCE
#include <dlfcn.h>
#include <stdio.h>

#define NO_HOOK __attribute__((no_instrument_function))
#define HIDDEN __attribute__((visibility("hidden")))

HIDDEN FILE *stdin;
HIDDEN FILE *stdout;
HIDDEN FILE *stderr;
HIDDEN char **environ;

static long jvm_regs[4], prolog_regs[4];
static int depth;

NO_HOOK __attribute__((constructor)) static void jgprolog_init(void) {
  stdin = *(FILE **) dlsym(RTLD_DEFAULT, "stdin");
  stdout = *(FILE **) dlsym(RTLD_DEFAULT, "stdout");
  stderr = *(FILE **) dlsym(RTLD_DEFAULT, "stderr");
  environ = *(char ***) dlsym(RTLD_DEFAULT, "environ");
}

#define SWAP(save, load) __asm__ volatile( \
    "mov %%r12, 0(%0)\n\tmov %%r13, 8(%0)\n\tmov %%r14, 16(%0)\n\tmov %%r15, 24(%0)\n\t" \
    "mov 0(%1), %%r12\n\tmov 8(%1), %%r13\n\tmov 16(%1), %%r14\n\tmov 24(%1), %%r15" \
    : : "r"(save), "r"(load) : "memory")

NO_HOOK void __cyg_profile_func_enter(void *fn, void *site) {
  if (depth++ == 0)
    SWAP(jvm_regs, prolog_regs);
}

NO_HOOK void __cyg_profile_func_exit(void *fn, void *site) {
  if (--depth == 0)
    SWAP(prolog_regs, jvm_regs);
}
