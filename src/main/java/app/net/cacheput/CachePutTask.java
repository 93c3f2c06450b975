/*
 * Wraps a call that hands a Volley request to the dispatcher's field l through a blocking put, as
 * a Runnable, and restores the thread's interrupt flag if that put is interrupted.
 */
package app.net.cacheput;

import com.mopub.volley.CacheDispatcher;
import com.mopub.volley.Request;

public class CachePutTask implements Runnable {
    public final CacheDispatcher dispatcher;
    public final Request request;

    public CachePutTask(CacheDispatcher dispatcher, Request request) {
        this.dispatcher = dispatcher;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            dispatcher.l.put(request);
        } catch (InterruptedException e) {
            // The request is not handed over in this case; re-setting the flag lets code further
            // up the thread see the interruption.
            Thread.currentThread().interrupt();
        }
    }
}
