/*
 * Stand-in for the session-recording SDK behind recorder.Recorder, which no registry here serves.
 * It holds only the members that the app calls: it keeps the host and level it is given and records
 * nothing, since no recording service can be reached.
 */
package recorder;

import android.app.Application;

public final class Recorder {
    private static Application application;
    private static String hostName;
    private static int level;

    private Recorder() {
    }

    public static void initialize(Application app, String host) {
        application = app;
        hostName = host;
    }

    public static void setLevel(int value) {
        level = value;
    }
}
