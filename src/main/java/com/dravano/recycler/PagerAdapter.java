/*
 * Adapter contract exposing header and footer counts, item access and mutation, and an end-of-data
 * flag.
 */
package com.dravano.recycler;

import java.util.Collection;

public interface PagerAdapter<T> {
    int getHeaderCount();

    int getFooterCount();

    T getItem(int position);

    void add(T item);

    void addAll(Collection<? extends T> collection);

    void clear();

    boolean isEnd();
    void setEnd(boolean atEnd);
}
