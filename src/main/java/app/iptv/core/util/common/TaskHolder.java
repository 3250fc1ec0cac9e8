package app.iptv.core.util.common;

import android.os.AsyncTask;

/* The channel load that is under way, so that a new category pick can cancel it. */
public class TaskHolder {
    /**
     * Static: it holds the last started load until the next load replaces it.
     */
    public static AsyncTask<?, ?, ?> runningTask;
}
