package support;

/** The logger a StateBroadcaster is given; the broadcaster only keeps it. */
public class Logger {
}
