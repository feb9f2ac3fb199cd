/*
 * Pairs a tutor's travel radius with a zip code, bound by Gson to the JSON keys TravelRadius and
 * LocationZip.
 */
package com.dravano.api.tutor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TutorTravelRadius implements Serializable {

    @SerializedName("TravelRadius")
    private Integer travelRadius;

    @SerializedName("LocationZip")
    private String zipCode;

    public TutorTravelRadius() {
    }

    private TutorTravelRadius(Integer travelRadius, String zipCode) {

        this.travelRadius = travelRadius;
        this.zipCode = zipCode;
    }

    /**
     * Static factory over the private constructor; it stores both arguments as given, so a null
     * radius or zip code is accepted.
     */
    public static TutorTravelRadius createTutorTravelRadius(Integer travelRadius, String zipCode) {

        return new TutorTravelRadius(travelRadius, zipCode);
    }

    public Integer getTravelRadius() {
        return travelRadius;
    }

    public String getZipCode() {
        return zipCode;
    }

    @Override
    public String toString() {
        return "TutorHourlyRate{" +
                "travelRadius=" + travelRadius +
                "zipCode=" + zipCode +
                '}';
    }
}
