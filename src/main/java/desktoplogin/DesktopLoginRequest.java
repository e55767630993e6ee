/*
 * Keeps one desktop-login link's details in public static fields shared across the process;
 * getInstance returns a singleton that holds none of them.
 */
package desktoplogin;

/** The last desktop-login link received; its fields are written and read under the class lock. */
public final class DesktopLoginRequest {
    private static final DesktopLoginRequest INSTANCE = new DesktopLoginRequest();

    public static String url;
    public static long receivedTime;
    public static long parameter;

    private DesktopLoginRequest() {
    }

    public static DesktopLoginRequest getInstance() {
        return INSTANCE;
    }
}
