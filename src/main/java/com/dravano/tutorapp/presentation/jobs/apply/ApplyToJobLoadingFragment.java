/*
 * Placeholder step of the job-application wizard that only inflates the apply_to_job_loading
 * layout, found by FRAGMENT_TAG.
 */
package com.dravano.tutorapp.presentation.jobs.apply;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.dravano.tutorapp.R;
import com.dravano.tutorapp.presentation.BaseFragment;

public class ApplyToJobLoadingFragment extends BaseFragment {

  public static final String FRAGMENT_TAG = "apply_to_job_loading_frag";

  @Nullable
  @Override
  public View onCreateView(
          LayoutInflater inflater,
          @Nullable ViewGroup container,
          @Nullable Bundle savedInstanceState) {

    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    return inflater.inflate(R.layout.apply_to_job_loading, container, false);
  }
}
