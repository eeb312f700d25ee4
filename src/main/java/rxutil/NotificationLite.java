package rxutil;

/**
 * The queued forms of terminal signals that SafeObserver replays; RxJava's own forms are package-private.
 */
public enum NotificationLite {
    COMPLETE;

    public static final class ErrorNotification {
        public final Throwable e;

        public ErrorNotification(Throwable e) {
            this.e = e;
        }
    }

    public static final class DisposableNotification {
    }
}
