/*
 * Keeps a Bundle in a retained fragment with no view, so the data survives configuration changes.
 * getInstance finds the fragment by tag or adds a new one. pushData merges bundles into the stored
 * one, and popData hands it back once and clears it, so a second pop returns null until more is
 * pushed.
 */
package com.dravano.tutorapp.presentation.jobs;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class SavedInstanceFragment extends Fragment {
  private Bundle mInstanceBundle = null;

  public SavedInstanceFragment() {
    setRetainInstance(true); // keeps the fragment across configuration changes
  }

  public static final SavedInstanceFragment getInstance(FragmentManager fm, String tag) {
    SavedInstanceFragment frag = (SavedInstanceFragment) fm.findFragmentByTag(tag);
    if (frag == null) {
      frag = new SavedInstanceFragment();
      fm.beginTransaction().add(frag, tag).commit();
    }
    return frag;
  }

  public SavedInstanceFragment pushData(Bundle saveData) {
    // The first bundle pushed is kept as it is; later pushes overwrite keys with the same name in
    // it.
    if (mInstanceBundle == null) mInstanceBundle = saveData;
    else mInstanceBundle.putAll(saveData);
    return this;
  }

  public Bundle popData() {
    Bundle result = mInstanceBundle;
    mInstanceBundle = null;
    return result;
  }
}
