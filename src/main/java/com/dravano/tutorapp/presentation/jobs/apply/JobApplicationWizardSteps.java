package com.dravano.tutorapp.presentation.jobs.apply;

import com.dravano.api.tutor.model.NewJobApplication;

/**
 * Each step gates progress through canProceed and adds its own fields through
 * updateJobApplication.
 */
interface JobApplicationWizardSteps {

  /**
   * Each step should update the provided {@link NewJobApplication} with its own relevant data. If it has no
   * relevant data, the application should simply be returned.
   *
   * @param newJobApplication The application to complete.
   */
  NewJobApplication updateJobApplication(NewJobApplication newJobApplication);

  /**
   * @return boolean, whether user can advance to the next step.
   */
  boolean canProceed();
}
