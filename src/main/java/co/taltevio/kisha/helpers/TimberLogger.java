/*
 * Timber trees that route log output: the debug tree gathers every message into one shared text
 * buffer and pushes the whole text to a listener, while the production tree discards each call.
 */
package co.taltevio.kisha.helpers;

import timber.log.Timber;

public class TimberLogger {

    public static class DebugTree extends Timber.Tree {

        private static LogListener logListener;
        private final static StringBuffer buffer = new StringBuffer();

        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            // Priority, tag and throwable are ignored and only the message is kept, one per line;
            // the buffer is never cleared, so each update carries everything logged since the
            // class loaded.
            buffer.append(message);
            buffer.append("\n");
            if(logListener != null) {
                logListener.onLogUpdated(buffer.toString());
            }
        }
    }

    public static class ProductionTree extends Timber.Tree {
        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
        }
    }

    public interface LogListener {
        public void onLogUpdated(String text);
    }

}
