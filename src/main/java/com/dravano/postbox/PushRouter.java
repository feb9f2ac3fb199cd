package com.dravano.postbox;

import android.net.Uri;

/**
 * Turns push data URIs into app navigation.
 */
public interface PushRouter {
    /**
     * Returning false lets the router run its fallback route.
     */
    interface PushRoute {
        /**
         * Execute the push route
         * @param pushData
         * @return true if execution handles the route otherwise false
         */
        boolean execute(Uri pushData);
    }

    /**
     * Execute the associated route for the given push data
     * <p/>
     * To specify a fallback route use a com.dravano.postbox.PushRouterImpl.Builder object
     * @param pushData
     */

    void route(Uri pushData);
}
