/*
 * Keeps a single logger instance; the private constructor stops any other from being made.
 */
package logging;

/** The app's logger. */
public final class Logger {
    public static final Logger INSTANCE = new Logger();

    private Logger() {
    }
}
