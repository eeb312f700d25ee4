/*
 * Shrinks stack traces longer than 1024 frames. It tries each given transformer on the original
 * trace until one yields at most 1024 frames. If none does, a head-and-tail StackTraceCompactor
 * cuts the trace to allowedFrames.
 */
package app.stacktrace;

public class CompositeStackTraceTransformer implements StackTraceTransformer {
    public final StackTraceTransformer[] transformers;
    public final StackTraceCompactor fallback;

    public CompositeStackTraceTransformer(int allowedFrames, StackTraceTransformer... transformers) {
        this.transformers = transformers;
        this.fallback = new StackTraceCompactor(allowedFrames, 0);
    }

    @Override
    public StackTraceElement[] transform(StackTraceElement[] input) {
        if (input.length <= 1024) {
            return input; // Do not change original trace
        }
        StackTraceElement[] current = input;
        for (StackTraceTransformer t : transformers) {
            if (current.length <= 1024) {
                break;
            }
            // Always use original as input
            current = t.transform(input);
        }
        if (current.length > 1024) {
            // With allowedFrames 100 this keeps the first 50 and last 50 frames.
            current = fallback.transform(current);
        }
        return current;
    }
}
