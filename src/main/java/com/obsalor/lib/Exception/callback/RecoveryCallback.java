/*
 * Receiver for an exception's details: stack trace text, cause type, origin class, thread, file
 * and line, and the Throwable itself.
 */
package com.obsalor.lib.Exception.callback;

public interface RecoveryCallback {
    void stackTrace(String exceptionMessage);

    void cause(String exceptionType);

    void exception(String exceptionClassName, String threadName, String throwFileName,
                   int throwLineNumber);

    void throwable(Throwable throwable);
}
