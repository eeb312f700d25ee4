/*
 * Maps a stack trace to a replacement array, which may be the same array.
 */
package app.stacktrace;

public interface StackTraceTransformer {

    StackTraceElement[] transform(StackTraceElement[] stack);

}
