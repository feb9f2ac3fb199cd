/*
 * Describes an application to a job, linked to the job by jobId, with nested follow-ups, a student
 * review and a view of the job, all mapped to JSON keys through SerializedName. Gson creates
 * instances through the empty constructor and fills the fields reflectively, recursing into the
 * FollowUp list and the nested types. Code can instead use the Builder, whose build forwards
 * fifteen values by position to the private constructor. The outer class has no setters, so its
 * fields stay as built, though the list and Date they reference can still be changed.
 */
package com.dravano.api.tutor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class JobApplication implements Serializable {
    
    public JobApplication() {
        //Needed for serializing
    }
    
    /**
     * Values are stored as given. The followUps list and the dateOfSubmission Date are kept by
     * reference, so any later change made through the caller's handles shows up here.
     */
    private JobApplication(Long id,
        Long jobId,
        Boolean canSendFollowup,
        Date dateOfSubmission,
        Boolean failOnWarning,
        List<FollowUp> followUps,
        BigDecimal hourlyRate,
        String newSubjectQualificationDescription,
        String personalMessage,
        Integer reasonCannotSendFollowup,
        StudentReview studentReviewOfTutor,
        Long studentReviewOfTutorId,
        String subjectQualificationAtTimeOfApplication,
        TutorViewOfJob tutorViewOfJob,
        Boolean useExistingQualification) {
        
        this.id = id;
        this.jobId = jobId;
        this.canSendFollowup = canSendFollowup;
        this.dateOfSubmission = dateOfSubmission;
        this.failOnWarning = failOnWarning;
        this.followUps = followUps;
        this.hourlyRate = hourlyRate;
        this.newSubjectQualificationDescription = newSubjectQualificationDescription;
        this.personalMessage = personalMessage;
        this.reasonCannotSendFollowup = reasonCannotSendFollowup;
        this.studentReviewOfTutor = studentReviewOfTutor;
        this.studentReviewOfTutorId = studentReviewOfTutorId;
        this.subjectQualificationAtTimeOfApplication = subjectQualificationAtTimeOfApplication;
        this.tutorViewOfJob = tutorViewOfJob;
        this.useExistingQualification = useExistingQualification;
    }
    
    @SerializedName("ID")
    private Long id;
    
    @SerializedName("JobID")
    private Long jobId;
    
    /**
     * These flags are wrapper Booleans, unlike FollowUp's primitive flag, so each can be null when
     * the JSON leaves out its key. Unboxing a getter's result into a boolean without a null check
     * throws NullPointerException.
     */
    @SerializedName("CanSendFollowup")
    private Boolean canSendFollowup;
    
    @SerializedName("DateOfSubmission")
    private Date dateOfSubmission;
    
    @SerializedName("FailOnWarning")
    private Boolean failOnWarning;
    
    /**
     * The JSON key is Followups with a lowercase u, while the field is followUps. Gson uses only
     * the annotated name, so renaming the field is harmless, but changing the annotation breaks
     * the mapping.
     */
    @SerializedName("Followups")
    private List<FollowUp> followUps;
    
    /**
     * A BigDecimal keeps the rate exactly as parsed, without the rounding a double would bring.
     * Compare rates with compareTo rather than equals, because equals also compares scale, so 25.0
     * and 25.00 are not equal.
     */
    @SerializedName("HourlyRate")
    private BigDecimal hourlyRate;
    
    @SerializedName("NewSubjectQualificationDescription")
    private String newSubjectQualificationDescription;
    
    @SerializedName("PersonalMessage")
    private String personalMessage;
    
    /**
     * Held as a raw Integer code with no mapping in this class; it is null when the key is absent.
     */
    @SerializedName("ReasonCannotSendFollowup")
    private Integer reasonCannotSendFollowup;
    
    /**
     * Both the full nested review and its id are stored, and nothing here keeps them consistent,
     * so either one may be null while the other is set.
     */
    @SerializedName("StudentReviewOfTutor")
    private StudentReview studentReviewOfTutor;
    
    @SerializedName("StudentReviewOfTutorID")
    private Long studentReviewOfTutorId;
    
    @SerializedName("SubjectQualificationAtTimeOfApplication")
    private String subjectQualificationAtTimeOfApplication;
    
    @SerializedName("TutorViewOfJob")
    private TutorViewOfJob tutorViewOfJob;
    
    @SerializedName("UseExistingQualification")
    private Boolean useExistingQualification;
    
    
    public Long getId() {
        return id;
    }
    
    public Long getJobId() {
        return jobId;
    }
    
    public Boolean getCanSendFollowup() {
        return canSendFollowup;
    }
    
    public Date getDateOfSubmission() {
        return dateOfSubmission;
    }
    
    public Boolean getFailOnWarning() {
        return failOnWarning;
    }
    
    /**
     * Returns the stored list itself, so a caller that adds or removes items changes this
     * application's follow-ups. The result is null, not an empty list, when the JSON has no
     * Followups key.
     */
    public List<FollowUp> getFollowUps() {
        return followUps;
    }
    
    public BigDecimal getHourlyRate() {
        return hourlyRate;
    }
    
    public String getNewSubjectQualificationDescription() {
        return newSubjectQualificationDescription;
    }
    
    public String getPersonalMessage() {
        return personalMessage;
    }
    
    public Integer getReasonCannotSendFollowup() {
        return reasonCannotSendFollowup;
    }
    
    public StudentReview getStudentReviewOfTutor() {
        return studentReviewOfTutor;
    }
    
    public Long getStudentReviewOfTutorId() {
        return studentReviewOfTutorId;
    }
    
    public String getSubjectQualificationAtTimeOfApplication() {
        return subjectQualificationAtTimeOfApplication;
    }
    
    public TutorViewOfJob getTutorViewOfJob() {
        return tutorViewOfJob;
    }
    
    public Boolean getUseExistingQualification() {
        return useExistingQualification;
    }
    
    /**
     * The list's toString calls each FollowUp's own toString, and the nested review and view print
     * through theirs, so the string can get long for an application with many follow-ups.
     */
    @Override
    public String toString() {
        return "JobSubmitted{" +
            "id=" + id +
            ", jobId=" + jobId +
            ", canSendFollowup=" + canSendFollowup +
            ", dateOfSubmission=" + dateOfSubmission +
            ", failOnWarning=" + failOnWarning +
            ", followUps=" + followUps +
            ", hourlyRate=" + hourlyRate +
            ", newSubjectQualificationDescription='" + newSubjectQualificationDescription + '\'' +
            ", personalMessage='" + personalMessage + '\'' +
            ", reasonCannotSendFollowup=" + reasonCannotSendFollowup +
            ", studentReviewOfTutor=" + studentReviewOfTutor +
            ", studentReviewOfTutorId=" + studentReviewOfTutorId +
            ", subjectQualificationAtTimeOfApplication='" + subjectQualificationAtTimeOfApplication + '\'' +
            ", tutorViewOfJob=" + tutorViewOfJob +
            ", useExistingQualification=" + useExistingQualification +
            '}';
    }
    
    /**
     * Each chained setter stores a value and returns this builder, and build hands all fifteen
     * values to the private constructor. Any field left unset, including every Boolean flag,
     * becomes null in the result.
     */
    public static class Builder {
        
        private Long id;
        private Long jobId;
        private Boolean canSendFollowup;
        private Date dateOfSubmission;
        private Boolean failOnWarning;
        private List<FollowUp> followUps;
        private BigDecimal hourlyRate;
        private String newSubjectQualificationDescription;
        private String personalMessage;
        private Integer reasonCannotSendFollowup;
        private StudentReview studentReviewOfTutor;
        private Long studentReviewOfTutorId;
        private String subjectQualificationAtTimeOfApplication;
        private TutorViewOfJob tutorViewOfJob;
        private Boolean useExistingQualification;
        
        public JobApplication.Builder setId(Long id) {
            this.id = id;
            return this;
        }
        
        public JobApplication.Builder setJobId(Long jobId) {
            this.jobId = jobId;
            return this;
        }
        
        public JobApplication.Builder setCanSendFollowup(Boolean canSendFollowup) {
            this.canSendFollowup = canSendFollowup;
            return this;
        }
        
        public JobApplication.Builder setDateOfSubmission(Date dateOfSubmission) {
            this.dateOfSubmission = dateOfSubmission;
            return this;
        }
        
        public JobApplication.Builder setFailOnWarning(Boolean failOnWarning) {
            this.failOnWarning = failOnWarning;
            return this;
        }
        
        /**
         * Keeps the caller's list reference, so the built JobApplication shares that list and any
         * change to it after build also alters the application.
         */
        public JobApplication.Builder setFollowUps(List<FollowUp> followUps) {
            this.followUps = followUps;
            return this;
        }
        
        public JobApplication.Builder setHourlyRate(BigDecimal hourlyRate) {
            this.hourlyRate = hourlyRate;
            return this;
        }
        
        public JobApplication.Builder setNewSubjectQualificationDescription(String newSubjectQualificationDescription) {
            this.newSubjectQualificationDescription = newSubjectQualificationDescription;
            return this;
        }
        
        public JobApplication.Builder setPersonalMessage(String personalMessage) {
            this.personalMessage = personalMessage;
            return this;
        }
        
        public JobApplication.Builder setReasonCannotSendFollowup(Integer reasonCannotSendFollowup) {
            this.reasonCannotSendFollowup = reasonCannotSendFollowup;
            return this;
        }
        
        public JobApplication.Builder setStudentReviewOfTutor(StudentReview studentReviewOfTutor) {
            this.studentReviewOfTutor = studentReviewOfTutor;
            return this;
        }
        
        public JobApplication.Builder setStudentReviewOfTutorId(Long studentReviewOfTutorId) {
            this.studentReviewOfTutorId = studentReviewOfTutorId;
            return this;
        }
        
        public JobApplication.Builder setSubjectQualificationAtTimeOfApplication(String subjectQualificationAtTimeOfApplication) {
            this.subjectQualificationAtTimeOfApplication = subjectQualificationAtTimeOfApplication;
            return this;
        }
        
        public JobApplication.Builder setTutorViewOfJob(TutorViewOfJob tutorViewOfJob) {
            this.tutorViewOfJob = tutorViewOfJob;
            return this;
        }
        
        public JobApplication.Builder setUseExistingQualification(Boolean useExistingQualification) {
            this.useExistingQualification = useExistingQualification;
            return this;
        }
        
        /**
         * Passes the arguments in the constructor's exact order. Several neighbours share a type
         * (three Longs and several Strings), so a reordering would still compile while mixing up
         * the values.
         */
        public JobApplication build() {
            return new JobApplication(
                id,
                jobId,
                canSendFollowup,
                dateOfSubmission,
                failOnWarning,
                followUps,
                hourlyRate,
                newSubjectQualificationDescription,
                personalMessage,
                reasonCannotSendFollowup,
                studentReviewOfTutor,
                studentReviewOfTutorId,
                subjectQualificationAtTimeOfApplication,
                tutorViewOfJob,
                useExistingQualification
            );
        }
    }
}
