/*
 * Loader that fetches data page by page, keeping a loading flag that blocks overlapping requests
 * and an error flag that stops automatic starts until a reset.
 */
package com.dravano.recycler;

import android.content.Context;

public abstract class PagingLoader<T> extends DravaNoLoader<T> {

    private int pageSize;
    private int numItems;

    private boolean loading;
    private boolean error;

    public PagingLoader(Context context, int pageSize) {
        super(context);
        init(pageSize);
    }

    private void init(int pageSize){
        this.pageSize = pageSize;
        // -1 means no item count is known yet.
        numItems = -1;
        error = false;
        // Starts as loading, so loadMore is ignored until the first result is delivered.
        loading = true;
    }

    @Override
    public void deliverResult(T data) {
        loading = false;
        super.deliverResult(data);
    }

    @Override
    protected void onStartLoading() {
        if(error){
            // Do not start loading while in error state; reset clears it.
            return;
        }
        super.onStartLoading();
    }

    @Override
    protected void onStopLoading() {
        loading = false;
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        init(pageSize);
    }

    public void loadMore(){
        if(!isLoading()){
            loading = true;
            forceLoad();
        }
    }

    public void refresh(){
        // Stop, then reset to clear the error flag and item count, then start again; with the
        // error flag still set, onStartLoading would skip the start.
        stopLoading();
        reset();
        startLoading();
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setNumItems(int numItems) {
        this.numItems = numItems;
    }

    public int getCurrentPageNumber() {
        // E.g. 40 items with page size 20 gives page 1; the initial -1 gives -1, and a page size
        // of 0 throws ArithmeticException.
        return (numItems/pageSize) - 1;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }
}
