package debug.log;

import timber.log.Timber;

/**
 * The app's console logger, over Timber: whatever trees are planted hear it.
 */
public final class Logger {

    private Logger() {}

    public static void log(String message) {
        Timber.d(message);
    }

    public static void logError(String message) {
        Timber.e(message);
    }

    public static void logTagged(String tag, String message) {
        Timber.tag(tag).d(message);
    }
}
