package com.dravano.tutorapp.presentation.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.SearchView;

import com.dravano.tutorapp.R;

import timber.log.Timber;

/**
 * A custom implementation of {@link SearchView} that delays {@link SearchView.OnQueryTextListener}
 * changes before reporting them.
 * <p>
 * Changes are reported after {@link R.integer#search_delay_in_ms} (in milliseconds).
 * This also ensures that the {@link OnQueryTextListener} is notified immediately when the view
 * is cleared.
 */
public class DelayedSearchView extends SearchView {

  private OnQueryTextListener onQueryTextListener;
  private int delay;
  private String query;

  /**
   * This wrapper is the listener SearchView actually calls. It forwards to the client listener,
   * delaying non-empty changes, and each posted runnable reads query when it runs.
   */
  private final OnQueryTextListener myOnQueryTextListener = new OnQueryTextListener() {
    @Override
    public boolean onQueryTextSubmit(String query) {
      Timber.d("onQueryTextSubmit: " + query);
      // Submit is forwarded without delay. With no client listener it returns false, so SearchView
      // handles the submit itself.
      return onQueryTextListener != null && onQueryTextListener.onQueryTextSubmit(query);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
      Timber.d("onQueryTextChange: " + newText);
      query = newText;
      if (onQueryTextListener == null) {
        return false;
      }
      // No delay when newText is empty
      if (TextUtils.isEmpty(newText)) {
        return onQueryTextListener.onQueryTextChange(newText);
      } else {
        postDelayed(new SearchRunnable(), delay);
        // Always TRUE here so that the SearchView doesn't do anything on its own
        return true;
      }
    }
  };

  public DelayedSearchView(Context context) {
    super(context);
    init();
  }

  public DelayedSearchView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public DelayedSearchView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  private void init() {
    delay = getContext().getResources().getInteger(R.integer.search_delay_in_ms);
    query = "";
    // This must go through super. The override below only stores the client listener, so calling
    // it here would never register the wrapper, and the wrapper would forward to itself.
    super.setOnQueryTextListener(myOnQueryTextListener);
  }

  @Override
  public void setOnQueryTextListener(OnQueryTextListener listener) {
    onQueryTextListener = listener;
  }

  private class SearchRunnable implements Runnable {
    @Override
    public void run() {
      if (onQueryTextListener != null) {
        onQueryTextListener.onQueryTextChange(query);
      }
    }
  }
}
