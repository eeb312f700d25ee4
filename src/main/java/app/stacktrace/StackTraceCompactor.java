package app.stacktrace;

import java.util.HashMap;
import java.util.Map;

public class StackTraceCompactor implements StackTraceTransformer {

    public final int maxFrames;

    public final int mode;

    public StackTraceCompactor(int maxLoops, int mode) {
        this.mode = mode;
        if (mode == 1) {
            // Maximum number of repetitions kept for each loop
            this.maxFrames = maxLoops;
        } else {
            this.maxFrames = maxLoops;
        }
    }

    @Override
    public StackTraceElement[] transform(StackTraceElement[] input) {
        switch (mode) {
            default -> {
                final int maxLoopElements = this.maxFrames;

                // Track the last index where each element occurred
                Map<StackTraceElement, Integer> last = new HashMap<>();

                // Array to hold the result
                StackTraceElement[] result = new StackTraceElement[input.length];

                int index = 0;
                int loopLen = 1;
                for (int i = 0; i < input.length; i++) {
                    StackTraceElement currentElement = input[i];

                    // Check if the current element has been seen before
                    Integer prevIndex = last.get(currentElement);
                    if (prevIndex != null) {
                        // Compare with the loop length to make sure it is a loop
                        int possibleLoopSize = i - prevIndex;
                        boolean matchingLoop = true;

                        // Ensure that the slices match
                        if (i + possibleLoopSize <= input.length) {
                            for (int j = 0; j < possibleLoopSize; j++) {
                                if (!input[prevIndex + j].equals(input[i + j])) {
                                    matchingLoop = false;
                                    break;
                                }
                            }
                        } else {
                            matchingLoop = false;
                        }

                        // If a valid loop is found
                        if (matchingLoop) {
                            if (loopLen < maxLoopElements) {
                                System.arraycopy(input, i, result, index, possibleLoopSize);
                                index += possibleLoopSize;
                                loopLen++;
                            }

                            last.put(currentElement, i);
                            i += possibleLoopSize - 1;  // Move i past the loop
                            continue;
                        }
                    }

                    // If no loop is detected, just add the element
                    result[index++] = input[i];
                    loopLen = 1;
                    last.put(currentElement, i);
                }

                // If a repetition has been found
                StackTraceElement[] resultTrimmed = new StackTraceElement[index];
                System.arraycopy(result, 0, resultTrimmed, 0, index);
                if (index < input.length) {
                    return resultTrimmed;
                } else {
                    return input; // Do not process
                }
            }
            case 0 -> {
                int max = this.maxFrames;
                StackTraceElement[] originalStack = input;
                StackTraceElement[] newStackTrace = originalStack;
                if (originalStack.length > max) {
                    int tail = max / 2;
                    int head = max - tail;

                    newStackTrace = new StackTraceElement[max];
                    System.arraycopy(originalStack, 0, newStackTrace, 0, head);
                    System.arraycopy(originalStack, originalStack.length - tail, newStackTrace, head,
                            tail);
                }

                return newStackTrace;
            }
        }
    }
}
