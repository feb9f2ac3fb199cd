/*
 * Shows the personal-message step of the job application wizard. It reads the listing, the draft
 * application and optional lesson information from the fragment arguments, shows the student's
 * request, relationship status, location or timezone, time since posting and rate, and collects
 * the tutor's message. The order of the lifecycle steps matters: onCreate injects the formats and
 * reads the arguments, onViewCreated binds the views, onActivityCreated fills them, and onResume
 * and onPause attach and detach the text watcher. Each edit recounts the characters and locks or
 * unlocks the host's Next button, and the info sections open explanatory dialogs when clicked.
 */
package com.dravano.tutorapp.presentation.jobs.apply;

import android.icu.util.TimeZone;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.dravano.api.tutor.model.Job;
import com.dravano.api.tutor.model.JobStudentLessonInformation;
import com.dravano.api.tutor.model.NewJobApplication;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.annotations.NeedsCurrency;
import com.dravano.tutorapp.application.annotations.NeedsDistance;
import com.dravano.tutorapp.application.model.JobListingDetails;
import com.dravano.tutorapp.application.utils.StringUtils;
import com.dravano.tutorapp.application.utils.Utilities;
import com.dravano.tutorapp.presentation.BaseFragment;
import com.dravano.tutorapp.presentation.dialog.CrosspostedJobDialog;
import com.dravano.tutorapp.presentation.dialog.JobRateDialog;
import com.dravano.tutorapp.presentation.dialog.PartnershipJobDialog;
import com.dravano.tutorapp.presentation.dialog.PaymentInfoJobDialog;
import com.dravano.tutorapp.presentation.view.RelationshipStatusDrawable;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Date;

import javax.inject.Inject;

public class ApplyToJobMessageFragment
    extends BaseFragment
    implements JobApplicationWizardSteps, TextWatcher, View.OnClickListener {

  private static final String OUT_RESPONSE = "response";
  public static final String FRAGMENT_TAG = "apply_to_job_message_frag";

  private ImageView relationshipStatus;
  private TextView relationshipStatusText;
  private TextView studentName;
  private TextView requestLabel;
  private TextView requestBody;
  private EditText responseBody;
  private TextView characterCountLabel;
  private TextView locationInfo;
  private TextView postingInfo;
  private TextView rateInfo;
  private TextView partnershipInfo;
  private TextView crosspostedInfo;
  private TextView bodyLessonInformation;
  private View paymentSection;
  private View rateSection;
  private View partnershipSection;
  private View crosspostedSection;

  /**
   * Only its currency symbol is used, as a prefix in the two rate formatters.
   */
  @NeedsCurrency
  @Inject NumberFormat currencyFormat;

  /**
   * Formats the miles value inside formatDistance.
   */
  @NeedsDistance
  @Inject NumberFormat distanceFormat;

  /**
   * Minimum character count, read from an integer resource in onCreate, at which
   * updateCharacterCount unlocks the Next button.
   */
  private int requiredCharacters;
  private boolean required;
  private JobListingDetails jobListingDetails;
  private NewJobApplication newJobApplication;
  /**
   * Optional: when it is absent, the lesson-information text view is left as the layout defines
   * it.
   */
  private JobStudentLessonInformation jobStudentLessonInformationV104;
  
  /**
   * A job timezone id exactly equal to this string gets its label replaced by hardcodedTimezone
   * instead of the platform's display name.
   */
  private String timezoneToMap = "America/Chihuahua";
  private String hardcodedTimezone = "Chihuahua";

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection must happen before onActivityCreated, which uses currencyFormat and distanceFormat
    // through updateJobInfo.
    AppComponent.Injector.getComponent().inject(this);
    getActivity().setTitle(R.string.apply_to_job_message_title);

    requiredCharacters = getActivity().getResources()
                                      .getInteger(R.integer.apply_to_job_required_characters);

    // getArguments() must be non-null and hold these keys with these types, otherwise the casts or
    // later calls throw.
    jobListingDetails = (JobListingDetails) getArguments().getSerializable("com.dravano.tutorapp.extra.JOB_LISTING_DETAILS");
    newJobApplication = (NewJobApplication) getArguments().getSerializable("com.dravano.tutorapp.extra.JOB_APPLICATION");
    // This extra may be missing; onActivityCreated checks it for null before use.
    jobStudentLessonInformationV104 = (JobStudentLessonInformation) getArguments().getSerializable("com.dravano.tutorapp.extra.JOB_STUDENT_INFORMATION_V104");
  }

  @Nullable
  @Override
  public View onCreateView(
      LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    return inflater.inflate(R.layout.fragment_apply_to_job_message, container, false);
  }

  /**
   * Every view reference is set here before onActivityCreated dereferences it, so a missing id in
   * the layout surfaces there as a NullPointerException.
   */
  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    relationshipStatus = view.findViewById(R.id.relationship_status);
    relationshipStatusText = view.findViewById(R.id.status_text);
    studentName = view.findViewById(R.id.student_name);
    requestLabel = view.findViewById(R.id.request_label);
    requestBody = view.findViewById(R.id.request_body);
    responseBody = view.findViewById(R.id.response_body);
    characterCountLabel = view.findViewById(R.id.character_count);
    locationInfo = view.findViewById(R.id.location_info);
    postingInfo = view.findViewById(R.id.post_info);
    bodyLessonInformation = view.findViewById(R.id.body_lesson_information);
    paymentSection = view.findViewById(R.id.payment_section);
    rateSection = view.findViewById(R.id.rate_section);
    rateInfo = view.findViewById(R.id.rate_information);
    partnershipSection = view.findViewById(R.id.partnership_section);
    partnershipInfo = view.findViewById(R.id.partnership);
    crosspostedSection = view.findViewById(R.id.ask_online_section);
    crosspostedInfo = view.findViewById(R.id.crossposted);
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    requestLabel.setText(getString(R.string.apply_to_job_message_request_label,
                                   jobListingDetails.getTutorViewOfJob().getJob().getSubjectName()));

    // On first creation the draft's message seeds the editor; after recreation the text saved
    // under OUT_RESPONSE is used, so the application's older value does not overwrite the user's
    // edits.
    if (savedInstanceState == null) {
      responseBody.setText(newJobApplication.getPersonalMessage());
    } else {
      responseBody.setText(savedInstanceState.getString(OUT_RESPONSE));
    }

    studentName.setText(jobListingDetails.getTutorViewOfJob().getJob().getNameOfStudent());
    if (jobStudentLessonInformationV104 != null) {
      bodyLessonInformation.setText(jobStudentLessonInformationV104.getBody());
    }
    // updateCharacterCount runs last because it reads responseBody, which is filled above; the
    // watcher is not yet attached, so setText did not trigger a recount.
    updateRelationshipStatus();
    updateJobInfo();
    updateCharacterCount();
  }

  @Override public void onResume() {
    super.onResume();
    // Registered here and removed in onPause, so exactly one listener is active while the fragment
    // is visible and re-resuming never adds duplicates.
    responseBody.addTextChangedListener(this);
    updateCharacterCount();
  }

  @Override public void onPause() {
    responseBody.removeTextChangedListener(this);
    Utilities.closeSoftKeyboard(getActivity(), responseBody);
    super.onPause();
  }

  private void updateRelationshipStatus() {
    // A null status hides both the icon and the label; otherwise the icon is made visible first
    // and the switch below decides the label.
    if(jobListingDetails.getTutorViewOfJob().getRelationshipStatus() == null) {
      relationshipStatus.setVisibility(View.GONE);
      relationshipStatusText.setVisibility(View.GONE);
    } else {
      relationshipStatus.setVisibility(View.VISIBLE);

      relationshipStatus.setImageDrawable(RelationshipStatusDrawable.getDrawable(getResources(),
          jobListingDetails.getTutorViewOfJob().getRelationshipStatus()));

      switch (jobListingDetails.getTutorViewOfJob().getRelationshipStatus()) {
        case RED:
          relationshipStatusText.setText(R.string.apply_to_job_relationship_status_red);
          @ColorInt int redTextColor = getResources().getColor(R.color.relationship_status_red_text);
          relationshipStatusText.setTextColor(redTextColor);
          relationshipStatusText.setVisibility(View.VISIBLE);
          break;
        case YELLOW:
          relationshipStatusText.setText(R.string.apply_to_job_relationship_status_yellow);
          @ColorInt int yellowTextColor = getResources().getColor(R.color.relationship_status_yellow_text);
          relationshipStatusText.setTextColor(yellowTextColor);
          relationshipStatusText.setVisibility(View.VISIBLE);
          break;
        // GREEN keeps the icon but shows no label.
        case GREEN:
          relationshipStatusText.setVisibility(View.GONE);
          break;
        // UNKNOWN and any other value hide the icon too, undoing the VISIBLE set just above.
        case UNKNOWN:
          relationshipStatus.setVisibility(View.GONE);
          relationshipStatusText.setVisibility(View.GONE);
          break;
        default:
          relationshipStatus.setVisibility(View.GONE);
          relationshipStatusText.setVisibility(View.GONE);
          break;
      }
    }

  }

  @Override public void afterTextChanged(Editable s) {

  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  /**
   * Every keystroke recounts; the other two TextWatcher callbacks are intentionally empty.
   */
  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    updateCharacterCount();
  }

  private void updateJobInfo() {
    // When job is null, location and posting info are skipped, the crossposted and partnership
    // sections are hidden and the rate section is hidden.
    Job job = jobListingDetails.getTutorViewOfJob().getJob();

    if (job != null) {
      String jobLocation = formatDistance(jobListingDetails.getTutorViewOfJob().getDistanceFromTutorInMiles());

      // In-person jobs show the location, a space, then the distance string from formatDistance.
      if (!job.isOnline()) {
        setInfoTextView(locationInfo, job.getLocation() + " " + jobLocation);
      }
      
      // API 24 and up use the ICU short generic name, older devices use the java.util long name;
      // either way a timezoneToMap match overwrites the label with hardcodedTimezone.
      if (job.isOnline() && job.getTimezone() != null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          TimeZone timeZone = TimeZone.getTimeZone(job.getTimezone());
          setInfoTextView(locationInfo, timeZone.getDisplayName(false, TimeZone.SHORT_GENERIC));
          if (job.getTimezone().equals(timezoneToMap)) {
            setInfoTextView(locationInfo, hardcodedTimezone);
          }
        } else {
          java.util.TimeZone timeZone = java.util.TimeZone.getTimeZone(job.getTimezone());
          setInfoTextView(locationInfo, timeZone.getDisplayName(false, java.util.TimeZone.LONG));
          if (job.getTimezone().equals(timezoneToMap)) {
            setInfoTextView(locationInfo, hardcodedTimezone);
          }
        }
      }

      // job.getDatePosted() must be non-null, since formatElapsedPostedTime calls getTime on it.
      setInfoTextView(postingInfo, (String) formatElapsedPostedTime(job.getDatePosted()));
    }

    // The payment section is clickable for every job, including a null one.
    paymentSection.setOnClickListener(this);

    if (job != null && job.isLiquidityJob()) {
      crosspostedSection.setVisibility(View.VISIBLE);
      crosspostedInfo.setText(R.string.apply_to_job_crossposted_info);
      crosspostedSection.setOnClickListener(this);
    } else {
      crosspostedSection.setVisibility(View.GONE);
    }

    // A required rate wins only for partnership jobs; otherwise the recommended rate is shown;
    // with neither, the rate section is hidden but still receives the click listener below.
    if (job != null && job.getRequiredRate() != null && job.isPartnership()) {
      String requiredRate = job.getRequiredRate();
      rateInfo.setText(formatRequiredRate(requiredRate));
    } else if (job != null && job.getRecommendedRate() != null) {
      String recommendedRate = job.getRecommendedRate();
      rateInfo.setText(formatRecommendedRate(recommendedRate));
    } else {
      rateSection.setVisibility(View.GONE);
    }

    rateSection.setOnClickListener(this);
    partnershipInfo.setText(R.string.apply_to_job_partnership_info);
    partnershipSection.setOnClickListener(this);

    if (job != null && job.isPartnership()) {
      partnershipSection.setVisibility(View.VISIBLE);
    } else {
      partnershipSection.setVisibility(View.GONE);
    }
  }

  /**
   * Dispatches by comparing the clicked view with each section; each branch builds one dialog and
   * shows it only when a fragment manager is available.
   */
  @Override public void onClick(View view) {
    JobRateDialog jobRateDialog = null;
    PartnershipJobDialog partnershipJobDialog;
    CrosspostedJobDialog crosspostedJobDialog;

    // Mirrors updateJobInfo: a partnership job with a required rate gives the required-rate text,
    // a recommended rate of "None" gives the no-rate text, and any other recommended rate gives
    // the recommended-rate text; otherwise jobRateDialog stays null and nothing is shown.
    if (rateSection.equals(view)) {
      if (jobListingDetails.getTutorViewOfJob().getJob() != null &&
          jobListingDetails.getTutorViewOfJob().getJob().getRequiredRate() != null &&
          jobListingDetails.getTutorViewOfJob().getJob().isPartnership()) {
        jobRateDialog = JobRateDialog.newInstance(getString(R.string.apply_to_job_required_rate_dialog_text),
            getString(R.string.apply_to_job_info_dialog_positive_button));

      } else if (jobListingDetails.getTutorViewOfJob().getJob() != null &&
          jobListingDetails.getTutorViewOfJob().getJob().getRecommendedRate() != null &&
          jobListingDetails.getTutorViewOfJob().getJob().getRecommendedRate().equals("None")){
        jobRateDialog = JobRateDialog.newInstance(getString(R.string.apply_to_job_no_rate_dialog_text),
            getString(R.string.apply_to_job_info_dialog_positive_button));
      } else if (jobListingDetails.getTutorViewOfJob().getJob() != null &&
          jobListingDetails.getTutorViewOfJob().getJob().getRecommendedRate() != null &&
          !jobListingDetails.getTutorViewOfJob().getJob().getRecommendedRate().equals("None")) {
        jobRateDialog = JobRateDialog.newInstance(getString(R.string.apply_to_job_recommended_rate_dialog_text),
            getString(R.string.apply_to_job_info_dialog_positive_button));
      }

      // getFragmentManager() is null when the fragment is detached, and showing a dialog then is
      // skipped.
      if(getFragmentManager() != null && jobRateDialog != null) {
        jobRateDialog.show(getFragmentManager(), JobRateDialog.TAG);
      }

    } else if (partnershipSection.equals(view)) {
      partnershipJobDialog = PartnershipJobDialog.newInstance(getString(R.string.apply_to_job_partnership_dialog_text),
          getString(R.string.apply_to_job_info_dialog_positive_button));

      if(getFragmentManager() != null) {
        partnershipJobDialog.show(getFragmentManager(), JobRateDialog.TAG);
      }

    } else if (crosspostedSection.equals(view)) {
      crosspostedJobDialog = CrosspostedJobDialog.newInstance(getString(R.string.apply_to_job_crossposted_dialog_text),
          getString(R.string.apply_to_job_info_dialog_positive_button));

      if(getFragmentManager() != null) {
        crosspostedJobDialog.show(getFragmentManager(), JobRateDialog.TAG);
      }

    } else if(paymentSection.equals(view)) {
      PaymentInfoJobDialog paymentInfoJobDialog = null;

      // A status whose id is 1 gives the no-payment text; id 2 on a partnership job gives the
      // partnership text; any other case, including a null status, gives the standard text.
      if(jobListingDetails != null && jobListingDetails.getTutorViewOfJob().getRelationshipStatus() != null &&
          jobListingDetails.getTutorViewOfJob().getRelationshipStatus().getId() == 1) {
        paymentInfoJobDialog = PaymentInfoJobDialog.newInstance(getString(R.string.apply_to_job_no_payment_dialog_text),
            getString(R.string.apply_to_job_info_dialog_positive_button));
      } else if (jobListingDetails != null && jobListingDetails.getTutorViewOfJob().getRelationshipStatus() != null &&
          jobListingDetails.getTutorViewOfJob().getRelationshipStatus().getId() == 2 &&
          jobListingDetails.getTutorViewOfJob().getJob() != null &&
          jobListingDetails.getTutorViewOfJob().getJob().isPartnership()){
        paymentInfoJobDialog = PaymentInfoJobDialog.newInstance(getString(R.string.apply_to_job_payment_partnership_job_dialog_text),
            getString(R.string.apply_to_job_info_dialog_positive_button));
      } else {
        paymentInfoJobDialog = PaymentInfoJobDialog.newInstance(getString(R.string.apply_to_job_payment_standard_job_dialog_text),
            getString(R.string.apply_to_job_info_dialog_positive_button));
      }

      if(getFragmentManager() != null) {
        paymentInfoJobDialog.show(getFragmentManager(), JobRateDialog.TAG);
      }
    }
  }

  /**
   * Example: with 50 required and 30 counted, remainder is 20, the label gets "20" and "50" and
   * Next locks; with 60 counted, remainder is -10, the label gets "0" and Next unlocks. The host
   * activity must implement JobApplicationWizardBoss or the cast throws.
   */
  private void updateCharacterCount() {
    int currentCount = calculateCharacterCount(responseBody.getText());
    int remainder = requiredCharacters - currentCount;

    if (remainder <= 0) {
      String zero = "0";
      String count = Integer.toString(requiredCharacters);
      String message = getString(R.string.apply_to_job_message_character_count, zero, count);
      characterCountLabel.setText(message);
      ((JobApplicationWizardBoss) getActivity()).unlockNextButton();
    } else {
      String remaining = Integer.toString(remainder);
      String count = Integer.toString(requiredCharacters);
      String message = getString(R.string.apply_to_job_message_character_count, remaining, count);
      characterCountLabel.setText(message);
      ((JobApplicationWizardBoss) getActivity()).lockNextButton();
    }
  }

  private int calculateCharacterCount(CharSequence text) {
    // The count is the length of the string that StringUtils.ensureSingleSpaces returns, not the
    // raw editor length.
    return StringUtils.ensureSingleSpaces(text.toString()).length();
  }

  private CharSequence formatElapsedPostedTime(Date datePosted) {
    // Relative to the current clock at minute resolution with abbreviated units, so a job posted
    // five minutes ago reads as a short "5 min"-style phrase rather than a date.
    return DateUtils.getRelativeTimeSpanString(datePosted.getTime(), System.currentTimeMillis(),
        DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE);
  }

  private String formatDistance(BigDecimal distanceFromTutorInMiles) {
    // A missing distance still goes through the same "miles away" string, with "--" in place of
    // the number.
    if (distanceFromTutorInMiles == null) {
      return getString(R.string.apply_to_job_message_miles_away, "--");
    }
    return getString(R.string.apply_to_job_message_miles_away, distanceFormat.format(distanceFromTutorInMiles));
  }

  @Override public NewJobApplication updateJobApplication(NewJobApplication newJobApplication) {
    // Mutates and returns the same object it was given, overwriting any earlier personal message.
    newJobApplication.setPersonalMessage(responseBody.getText().toString());
    return newJobApplication;
  }

  /**
   * Always true; the message length is enforced instead by locking and unlocking the Next button
   * in updateCharacterCount.
   */
  @Override public boolean canProceed() {
    return true;
  }

  /**
   * "None" selects the none string. Otherwise trailing ".0…" is stripped and the rest parsed as a
   * BigDecimal: "45.00" becomes 45 and is shown as the currency symbol followed by 45. A fractional
   * value such as "45.50" keeps its fraction and is shown as 45.50.
   */
  private String formatRequiredRate(String requiredRate) {
    if (requiredRate.equals("None")) {
      return getResources().getString(R.string.jobs_list_required_rate_none, requiredRate);
    }
    // Also turns "45." into "45"; input must be "None" or a decimal number, since anything else,
    // such as ".00" which strips to an empty string, makes the BigDecimal constructor throw
    // NumberFormatException.
    requiredRate = requiredRate.replaceAll("\\.0*$", "");
    // toPlainString keeps large or small values out of exponent notation.
    String intRequiredRate = new BigDecimal(requiredRate).toPlainString();

    // The symbol is prefixed directly, so the number itself is not localized by currencyFormat;
    // with a dollar currency, "45.00" ends up as "$45".
    return getResources().getString(R.string.jobs_list_required_rate,
        currencyFormat.getCurrency().getSymbol() + intRequiredRate);
  }

  /**
   * Same rules as formatRequiredRate: "None" selects the none string, and amounts with cents are
   * shown with their fraction.
   */
  private String formatRecommendedRate(String recommendedRate) {
    if (recommendedRate.equals("None")) {
      return getResources().getString(R.string.jobs_list_recommended_rate_none, recommendedRate);
    }

    // Stripped and parsed exactly like formatRequiredRate, with the same NumberFormatException on
    // non-numeric input.
    recommendedRate = recommendedRate.replaceAll("\\.0*$", "");
    String intRecommendedRate = new BigDecimal(recommendedRate).toPlainString();

    return getResources().getString(R.string.jobs_list_recommended_rate,
        currencyFormat.getCurrency().getSymbol() + intRecommendedRate);
  }
}
