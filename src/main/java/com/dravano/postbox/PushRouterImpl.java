/*
 * Maps push URIs to handlers. A Builder collects a required scheme, an ordered set of
 * regex-to-route pairs and an optional fallback route, and create() passes its own map to the
 * router. route() ignores a URI with another scheme and turns any other URI into "authority/path"
 * text. It then runs the first route whose regex matches the whole text. The fallback runs when
 * the URI is null, no regex matches, or the matched route returns false.
 */
package com.dravano.postbox;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class PushRouterImpl implements PushRouter {

    public static class Builder {
        private String scheme;
        private Map<String, PushRoute> routes;
        private PushRoute fallbackRoute;

        public Builder() {
            // A LinkedHashMap is used so routing order is preserved ensuring the first
            // matching route will execute
            this.routes = new LinkedHashMap<>();
        }

        public Builder setScheme(String scheme) {
            this.scheme = scheme;
            return this;
        }

        public Builder setFallbackRoute(PushRoute fallbackRoute) {
            this.fallbackRoute = fallbackRoute;
            return this;
        }

        /**
         * Adding a regex that is already present replaces its route but keeps its original place
         * in the order, because LinkedHashMap keeps the first insertion position.
         */
        public Builder addRoute(String regex, PushRoute route) {
            this.routes.put(regex, route);
            return this;
        }

        /**
         * @return a PushRouter instance
         */
        public PushRouter create() {
            // A blank scheme such as "  " is rejected here as well as null, so route() can always
            // compare against a real scheme.
            if (this.scheme == null || this.scheme.trim().isEmpty()) {
                throw new IllegalArgumentException("Scheme cannot be null or empty");
            }

            return new PushRouterImpl(this.scheme, this.fallbackRoute, this.routes);
        }
    }

    private String scheme;
    private PushRoute fallbackRoute;
    private Map<String, PushRoute> routes;

    private PushRouterImpl(String scheme, PushRoute fallbackRoute, Map<String, PushRoute> routes) {
        this.scheme = scheme;
        this.fallbackRoute = fallbackRoute;
        this.routes = routes;

        if (this.scheme == null) {
            throw new IllegalArgumentException("scheme cannot be null");
        }
    }

    @Override
    public void route(Uri pushData) {
        if (pushData == null) {
            this.routeToFallback(null);
            return;
        }

        // A URI with a different scheme, or with none, returns here without running even the
        // fallback.
        if (!this.scheme.equals(pushData.getScheme())) { return; }

        String routeString = new Uri.Builder()
                .authority(pushData.getAuthority())
                .path(pushData.getPath()).build()
                .toString();
        // "//authority/path" with an authority, "/path" or "" without one; leading slashes are
        // dropped.
        routeString = routeString.replaceFirst("^/+", "");

        boolean executed = false;

        for(Map.Entry<String, PushRoute> route : this.routes.entrySet()) {
            String key = route.getKey();
            PushRoute val = route.getValue();

            if (Pattern.compile(key).matcher(routeString).matches()) {
                // Only the first matching route is tried; if it returns false, no later route runs
                // and control goes to the fallback.
                executed = val.execute(pushData);
                break;
            }
        }

        if (!executed) {
            this.routeToFallback(pushData);
        }
    }

    /**
     * With no fallback set, unmatched or unhandled pushes do nothing.
     */
    void routeToFallback(Uri pushData) {
        if (this.fallbackRoute == null) { return; }

        this.fallbackRoute.execute(pushData);
    }
}
