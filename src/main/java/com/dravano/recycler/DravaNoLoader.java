package com.dravano.recycler;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

/**
 * Abstract loader for DravaNo.
 * Provides the following features :
 *
 * - Result caching
 *
 *
 * @param <T> The type of result to deliver asynchronously
 */
public abstract class DravaNoLoader<T> extends AsyncTaskLoader<T>{

    private T results;

    public DravaNoLoader(Context context) {
        super(context);
    }

    /*
         Delivers the cached result if there is one, otherwise forces a load
     */
    @Override
    protected void onStartLoading() {
        // Nothing is cached yet, or it was cleared by onReset, so a real load is needed.
        if (results == null) {
            forceLoad();
        } else {
            deliverResult(results);
        }
    }

    @Override
    public void deliverResult(T result) {
        // Null results are passed on but not cached, so the next start loads again.
        if (result != null) {
            this.results = result;
        }
        // Results arriving while stopped are only cached and are delivered on the next start.
        if (isStarted()) {
            super.deliverResult(result);
        }
    }

    @Override
    protected void onReset() {
        // Dropping the cache makes the next start run a fresh load.
        super.onReset();
        results = null;
    }
}
