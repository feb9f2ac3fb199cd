/*
 * Holds one job qualification as Gson reads it: the JSON keys ID, ApprovedDescription and
 * HasApprovedDescription fill the three fields, and the getters return them unchanged.
 */
package com.dravano.api.tutor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JobQualification implements Serializable {

    @SuppressWarnings({"CanBeFinal"})
    @SerializedName(value = "ID")
    private Long id;

    @SuppressWarnings({"CanBeFinal"})
    @SerializedName(value = "ApprovedDescription")
    private String approvedDescription;

    /**
     * Boxed rather than primitive, so a response without this key leaves it null instead of false;
     * callers must handle null before unboxing.
     */
    @SuppressWarnings({"CanBeFinal"})
    @SerializedName(value = "HasApprovedDescription")
    private Boolean hasApprovedDescription;

    /**
     * Gson uses this constructor and then fills the fields by reflection, so each field stays null
     * until it does.
     */
    public JobQualification() {
    }

    public JobQualification(Long id, String approvedDescription, Boolean hasApprovedDescription) {
        this.id = id;
        this.approvedDescription = approvedDescription;
        this.hasApprovedDescription = hasApprovedDescription;
    }

    public Long getId() {
        return id;
    }

    public String getApprovedDescription() {
        return approvedDescription;
    }

    public Boolean getHasApprovedDescription() {
        return hasApprovedDescription;
    }

    @Override
    public String toString() {
        return "JobQualification{" +
                "id=" + id +
                ", approvedDescription='" + approvedDescription + '\'' +
                ", hasApprovedDescription=" + hasApprovedDescription +
                '}';
    }
}
