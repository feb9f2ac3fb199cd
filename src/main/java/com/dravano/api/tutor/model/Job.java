/*
 * Represents a posted job exchanged through Gson, with each field tied to a JSON key by
 * SerializedName. Gson builds objects through the empty constructor and reflective field filling,
 * and the nested Builder builds them by forwarding all seventeen values by position to the private
 * constructor. Most fields have only getters. The public setters cover just postedAt, partnership,
 * recommendedRate, requiredRate and timezone. The two rate strings and timezone are marked
 * Nullable and may be absent.
 */
package com.dravano.api.tutor.model;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class Job implements Serializable {
    
    public Job() {
        // needed for serializing
    }
    
    /**
     * Parameter order matters because build passes its fields by position. requiredRate must come
     * before recommendedRate here, even though the builder declares them the other way round.
     * Swapping two parameters of the same type would still compile and would mix up the values.
     */
    private Job(Long id,
        String title,
        String location,
        Date datePosted,
        String postedAt,
        boolean jobPostedOnBehalfOfStudent,
        String nameOfStudent,
        String nameOfJobPoster,
        String personalMessage,
        boolean online,
        Long subjectId,
        String subjectName,
        boolean liquidityJob,
        boolean partnership,
        @Nullable String requiredRate,
        @Nullable String recommendedRate,
        @Nullable String timezone) {
        this.id = id;
        this.title = title;
        this.location = location;
        this.datePosted = datePosted;
        this.postedAt = postedAt;
        this.jobPostedOnBehalfOfStudent = jobPostedOnBehalfOfStudent;
        this.nameOfStudent = nameOfStudent;
        this.nameOfJobPoster = nameOfJobPoster;
        this.personalMessage = personalMessage;
        this.online = online;
        this.subjectId = subjectId;
        this.subjectName = subjectName;
        this.liquidityJob = liquidityJob;
        this.partnership = partnership;
        this.requiredRate = requiredRate;
        this.recommendedRate = recommendedRate;
        this.timezone = timezone;
    }
    
    @SerializedName("ID")
    private Long id;
    
    @SerializedName("Title")
    private String title;
    
    @SerializedName("Location")
    private String location;
    
    @SerializedName("DatePosted")
    private Date datePosted;
    
    /**
     * Unlike most keys, this one starts lowercase. Gson matches names exactly, so the JSON must
     * use postedAt as written, and the same holds for partnership, requiredRate, recommendedRate
     * and timezone.
     */
    @SerializedName("postedAt")
    private String postedAt;
    
    /**
     * The flags here are primitive booleans, so any flag missing from the JSON or never set on the
     * builder reads as false.
     */
    @SerializedName("IsJobPostedOnBehalfOfStudent")
    private boolean jobPostedOnBehalfOfStudent;
    
    @SerializedName("NameOfStudent")
    private String nameOfStudent;
    
    @SerializedName("NameOfJobPoster")
    private String nameOfJobPoster;
    
    @SerializedName("PersonalMessage")
    private String personalMessage;
    
    /**
     * Gson maps IsOnline onto this field directly, and the getter below uses the bean form
     * isOnline for a primitive boolean.
     */
    @SerializedName("IsOnline")
    private boolean online;
    
    @SerializedName("SubjectID")
    private Long subjectId;
    
    @SerializedName("SubjectName")
    private String subjectName;
    
    @SerializedName("IsLiquidityJob")
    private boolean liquidityJob;
    
    @SerializedName("partnership")
    private boolean partnership;
    
    /**
     * Kept as text rather than a number, so this class does no parsing or formatting; callers get
     * the string exactly as it was received or set.
     */
    @SerializedName("requiredRate")
    @Nullable
    private String requiredRate;
    
    @SerializedName("recommendedRate")
    @Nullable
    private String recommendedRate;
    
    @SerializedName("timezone")
    @Nullable
    private String timezone;
    
    
    public Long getId() {
        return id;
    }
    
    public String getTitle() {
        return title;
    }
    
    public String getLocation() {
        return location;
    }
    
    public Date getDatePosted() {
        return datePosted;
    }
    
    public String getPostedAt() {
        return postedAt;
    }
    
    /**
     * Lets postedAt change on an existing Job, such as one produced by Gson, without going through
     * the builder.
     */
    public void setPostedAt(String postedAt) {
        this.postedAt = postedAt;
    }
    
    public boolean isJobPostedOnBehalfOfStudent() {
        return jobPostedOnBehalfOfStudent;
    }
    
    public String getNameOfStudent() {
        return nameOfStudent;
    }
    
    public String getNameOfJobPoster() {
        return nameOfJobPoster;
    }
    
    public String getPersonalMessage() {
        return personalMessage;
    }
    
    public boolean isOnline() {
        return online;
    }
    
    public Long getSubjectId() {
        return subjectId;
    }
    
    public String getSubjectName() {
        return subjectName;
    }
    
    public boolean isLiquidityJob() {
        return liquidityJob;
    }
    
    public boolean isPartnership() {
        return partnership;
    }
    
    
    /**
     * May return null, since the field is Nullable and is only filled when the JSON or the builder
     * supplies it.
     */
    public String getRequiredRate() {
        return requiredRate;
    }
    
    public String getRecommendedRate() {
        return recommendedRate;
    }
    
    public String getTimezone() {
        return timezone;
    }
    
    /**
     * Builds a debug string from every field. The three Nullable strings print as "null" when
     * absent, because string concatenation turns a null reference into that text.
     */
    @Override
    public String toString() {
        return "Job{" +
            "id=" + id +
            ", title='" + title + '\'' +
            ", location='" + location + '\'' +
            ", datePosted=" + datePosted +
            ", postedAt=" + postedAt +
            '\'' + ", jobPostedOnBehalfOfStudent=" + jobPostedOnBehalfOfStudent +
            ", nameOfStudent='" + nameOfStudent + '\'' +
            ", nameOfJobPoster='" + nameOfJobPoster + '\'' +
            ", personalMessage='" + personalMessage + '\'' +
            ", online=" + online +
            ", subjectId=" + subjectId +
            ", subjectName='" + subjectName + '\'' +
            ", liquidityJob=" + liquidityJob +
            '\'' + ", partnership=" + partnership +
            '\'' + ", recommendedRate=" + recommendedRate +
            '\'' + ", requiredRate=" + requiredRate +
            '\'' + ", timezone=" + timezone +
            '\'' +
            '}';
    }
    
    /**
     * This setter and the three below it are the only public ways to change partnership, the rates
     * and timezone on an existing Job.
     */
    public void setPartnership(boolean partnership) {
        this.partnership = partnership;
    }
    
    public void setRecommendedRate(String recommendedRate) {
        this.recommendedRate = recommendedRate;
    }
    
    public void setRequiredRate(String requiredRate) {
        this.requiredRate = requiredRate;
    }
    
    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }
    
    /**
     * Collects values through chained setters, each of which returns this builder, and build hands
     * them to the private constructor. Fields that are never set stay null or false. The
     * partnership setter here is named setPartnershipJob, while the outer class uses
     * setPartnership.
     */
    public static class Builder {
        
        private Long id;
        private String title;
        private String location;
        private Date datePosted;
        private String postedAt;
        private boolean jobPostedOnBehalfOfStudent;
        private String nameOfStudent;
        private String nameOfJobPoster;
        private String personalMessage;
        private boolean online;
        private Long subjectId;
        private String subjectName;
        private boolean liquidityJob;
        private boolean partnership;
        /**
         * These are declared with recommended before required, the reverse of the constructor's
         * order, but build still passes them by name in the order the constructor expects.
         */
        private String recommendedRate;
        private String requiredRate;
        private String timezone;
        
        public Job.Builder setId(Long id) {
            this.id = id;
            return this;
        }
        
        public Job.Builder setTitle(String title) {
            this.title = title;
            return this;
        }
        
        public Job.Builder setLocation(String location) {
            this.location = location;
            return this;
        }
        
        public Job.Builder setDatePosted(Date datePosted) {
            this.datePosted = datePosted;
            return this;
        }
        
        public Job.Builder setPostedAt(String postedAt) {
            this.postedAt = postedAt;
            return this;
        }
        
        public Job.Builder setJobPostedOnBehalfOfStudent(boolean jobPostedOnBehalfOfStudent) {
            this.jobPostedOnBehalfOfStudent = jobPostedOnBehalfOfStudent;
            return this;
        }
        
        public Job.Builder setNameOfStudent(String nameOfStudent) {
            this.nameOfStudent = nameOfStudent;
            return this;
        }
        
        public Job.Builder setNameOfJobPoster(String nameOfJobPoster) {
            this.nameOfJobPoster = nameOfJobPoster;
            return this;
        }
        
        public Job.Builder setPersonalMessage(String personalMessage) {
            this.personalMessage = personalMessage;
            return this;
        }
        
        public Job.Builder setOnline(boolean online) {
            this.online = online;
            return this;
        }
        
        public Job.Builder setSubjectId(Long subjectId) {
            this.subjectId = subjectId;
            return this;
        }
        
        public Job.Builder setSubjectName(String subjectName) {
            this.subjectName = subjectName;
            return this;
        }
        
        public Job.Builder setLiquidityJob(boolean liquidityJob) {
            this.liquidityJob = liquidityJob;
            return this;
        }
        
        public Job.Builder setPartnershipJob(boolean partnership) {
            this.partnership = partnership;
            return this;
        }
        
        public Builder setRecommendedRate(String recommendedRate) {
            this.recommendedRate = recommendedRate;
            return this;
        }
        
        public Builder setRequiredRate(String requiredRate) {
            this.requiredRate = requiredRate;
            return this;
        }
        
        public Builder setTimezone(String timezone) {
            this.timezone = timezone;
            return this;
        }
        
        /**
         * Creates a fresh Job from the builder's current state on every call. The builder can be
         * reused, and each Job it produces shares by reference any Date the builder holds.
         */
        public Job build() {
            return new Job(
                id,
                title,
                location,
                datePosted,
                postedAt,
                jobPostedOnBehalfOfStudent,
                nameOfStudent,
                nameOfJobPoster,
                personalMessage,
                online,
                subjectId,
                subjectName,
                liquidityJob,
                partnership,
                requiredRate,
                recommendedRate,
                timezone
            );
        }
        
    }
}
