/*
 * Describes one picture on a tutor's profile: its id, the owning tutor, its review status, a
 * public URL and whether it is featured, all mapped to JSON keys by Gson. Code builds instances
 * with the nested Builder, whose setters can be chained in any order before createTutorPicture.
 * Gson builds them through the public no-argument constructor.
 */
package com.dravano.api.tutor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TutorPicture implements Serializable {

    /**
     * The JSON key TutorPictureId maps to the field named id, so the Java field can be renamed
     * freely, but changing the annotation string breaks the mapping.
     */
    @SerializedName("TutorPictureId")
    private long id;

    @SerializedName("TutorUserId")
    private long tutorUserId;

    @SerializedName("PictureReviewStatus")
    private ReviewStatus reviewStatus;

    @SerializedName("PublicUrl")
    private String publicUrl;

    @SerializedName("IsFeatured")
    private boolean featured;


    /**
     * Starts with id and tutorUserId at 0, featured false, and reviewStatus and publicUrl null;
     * any setter left uncalled passes that default straight into the picture.
     */
    public static class Builder {

        private long id;
        private long tutorUserId;
        private ReviewStatus reviewStatus;
        private String publicUrl;
        private boolean featured;

        public Builder setId(long id) {
            this.id = id;
            return this;
        }

        public Builder setTutorUserId(long tutorUserId) {
            this.tutorUserId = tutorUserId;
            return this;
        }

        public Builder setReviewStatus(ReviewStatus reviewStatus) {
            this.reviewStatus = reviewStatus;
            return this;
        }

        public Builder setPublicUrl(String publicUrl) {
            this.publicUrl = publicUrl;
            return this;
        }

        public Builder setFeatured(boolean featured) {
            this.featured = featured;
            return this;
        }

        public TutorPicture createTutorPicture() {
            return new TutorPicture(id, tutorUserId, reviewStatus, publicUrl, featured);
        }
    }

    public TutorPicture() {
    }

    /**
     * This constructor is package-private, so code outside the package gets pictures from the
     * Builder or from Gson; the Builder can reach it because it is a nested class.
     */
    TutorPicture(long id, long tutorUserId, ReviewStatus reviewStatus, String publicUrl, boolean featured) {
        this.id = id;
        this.tutorUserId = tutorUserId;
        this.reviewStatus = reviewStatus;
        this.publicUrl = publicUrl;
        this.featured = featured;
    }

    public long getId() {
        return id;
    }

    public long getTutorUserId() {
        return tutorUserId;
    }

    public ReviewStatus getReviewStatus() {
        return reviewStatus;
    }

    public String getPublicUrl() {
        return publicUrl;
    }

    public boolean isFeatured() {
        return featured;
    }

    @Override
    public String toString() {
        return "TutorPicture{" +
                "id=" + id +
                ", tutorUserId=" + tutorUserId +
                ", reviewStatus=" + reviewStatus +
                ", publicUrl='" + publicUrl + '\'' +
                ", featured=" + featured +
                '}';
    }
}
