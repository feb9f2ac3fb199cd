/*
 * Wraps an app-compat text field so that a registered listener hears of edits only after a pause
 * read from the search_delay_in_ms integer resource, while an edit that leaves the field empty is
 * reported at once. Each constructor runs init, which loads the delay and attaches an internal
 * watcher. The watcher records the latest text in a shared field, and each delayed callback reads
 * that field when it runs, not when it was posted.
 */
package com.dravano.tutorapp.presentation.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.dravano.tutorapp.R;

/**
 * A custom implementation of {@link android.widget.EditText} that delays {@link android.text.TextWatcher}
 * changes before reporting them.
 * <p>
 * Changes are reported after {@link R.integer#search_delay_in_ms} (in milliseconds).
 * This also ensures that the {@link OnQueryTextListener} is notified immediately when the view
 * is cleared.
 */
public class DelayedEditText extends AppCompatEditText {

  private OnQueryTextListener onQueryTextListener;
  private int delay;
  private String query;

  private final TextWatcher textWatcher = new TextWatcher() {
    @Override
    public void afterTextChanged(Editable s) {
      query = s.toString();
      if (onQueryTextListener == null) {
        return;
      }
      if (TextUtils.isEmpty(s)) {
        onQueryTextListener.onQueryTextChange(query);
      } else {
        // Earlier posts are not removed, so typing "ab" quickly posts two callbacks, and each
        // reports "ab" when it runs.
        postDelayed(new SearchRunnable(), delay);
      }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
  };

  public DelayedEditText(Context context) {
    super(context);
    init();
  }

  public DelayedEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public DelayedEditText(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  private void init() {
    delay = getContext().getResources().getInteger(R.integer.search_delay_in_ms);
    query = "";
    super.addTextChangedListener(textWatcher);
  }

  public void setOnQueryTextListener(OnQueryTextListener listener) {
    onQueryTextListener = listener;
  }

  public interface OnQueryTextListener {
    void onQueryTextChange(String newText);
  }

  private class SearchRunnable implements Runnable {
    @Override
    public void run() {
      // Checked again because the listener may be set to null during the delay.
      if (onQueryTextListener != null) {
        onQueryTextListener.onQueryTextChange(query);
      }
    }
  }
}
