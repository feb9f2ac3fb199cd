package com.dravano.tutorapp.presentation.jobs.apply;

import com.dravano.api.tutor.model.StudentReview;

interface JobApplicationWizardBoss {

  /**
   * Prevents the user from proceeding to the next step.
   */
  void lockNextButton();

  /**
   * Reverses lockNextButton, letting the user proceed to the next step.
   */
  void unlockNextButton();

  /**
   * Allows the user to navigate back again.
   */
  void unlockBackButton();

  void setStudentReview(StudentReview studentReview);

  /**
   * Prevents the user from navigating back to the previous step.
   */
  void lockBackButton();
}
