// Stand-in for the tasks library constant the inlined listener registration reads (its default flags).
package taskapi;

public final class TaskConstants {
    public static final int DEFAULT = 0;

    private TaskConstants() {
    }
}
