/*
 * Mutable Gson model of an address, read and written under capitalised keys such as ID,
 * StateAbbreviation and ZipCode. Every field has a getter and a setter, so a caller can edit an
 * object made with the copy constructor without touching the original. getFormattedAddress builds
 * its text from the address fields alone and leaves out id, name and distance.
 */
package com.dravano.api.tutor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One of a student's addresses, as a lesson location. The distance is the tutor's distance to it
 * in miles, set by the server; a new location has no id until the server gives it one.
 */
public class StudentLocation implements Serializable {

    /**
     * A boxed Long, so an object whose id was never set holds null. Gson by default leaves null
     * fields out of the JSON it writes.
     */
    @SerializedName("ID")
    private Long id;
    @SerializedName("StudentUserID")
    private Long studentUserId;
    @SerializedName("Name")
    private String name;
    @SerializedName("Address1")
    private String address1;
    @SerializedName("Address2")
    private String address2;
    @SerializedName("City")
    private String city;
    @SerializedName("StateAbbreviation")
    private String stateAbbreviation;
    @SerializedName("ZipCode")
    private String zipCode;
    /**
     * BigDecimal keeps the decimal distance exactly: 2.35 stays 2.35 instead of becoming the
     * nearest double.
     */
    @SerializedName("DistanceInMiles")
    private BigDecimal distanceInMiles;

    public StudentLocation() {

    }

    /**
     * Each field is copied by reference, but all of them are immutable types (String, Long,
     * BigDecimal), so the copy and the original never share mutable state.
     */
    public StudentLocation(StudentLocation location) {
        this.id = location.id;
        this.studentUserId = location.studentUserId;
        this.name = location.name;
        this.address1 = location.address1;
        this.address2 = location.address2;
        this.city = location.city;
        this.stateAbbreviation = location.stateAbbreviation;
        this.zipCode = location.zipCode;
        this.distanceInMiles = location.distanceInMiles;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getStudentUserId() {
        return studentUserId;
    }

    public void setStudentUserId(Long studentUserId) {
        this.studentUserId = studentUserId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStateAbbreviation() {
        return stateAbbreviation;
    }

    public void setStateAbbreviation(String stateAbbreviation) {
        this.stateAbbreviation = stateAbbreviation;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public BigDecimal getDistanceInMiles() {
        return distanceInMiles;
    }

    public void setDistanceInMiles(BigDecimal distanceInMiles) {
        this.distanceInMiles = distanceInMiles;
    }

    /**
     * The address on one line, as a calendar event's location: "12 W 30th St, Apt 2, New York, NY
     * 10001". Missing parts are left out with their separators.
     */
    public String getFormattedAddress() {
        // Address lines and city come first, each trimmed. A null or all-blank part is skipped,
        // and a comma goes only after text already written, so no leading or doubled separator
        // appears.
        StringBuilder line = new StringBuilder();
        for (String part : new String[]{address1, address2, city}) {
            if (part != null && !part.trim().isEmpty()) {
                line.append(line.length() > 0 ? ", " : "").append(part.trim());
            }
        }
        // State and zip are joined by one space and then trimmed. State "C" with zip null gives
        // "C", and both missing gives "", which the next test drops.
        String stateZip = ((stateAbbreviation != null ? stateAbbreviation.trim() : "") + " "
                + (zipCode != null ? zipCode.trim() : "")).trim();
        if (!stateZip.isEmpty()) {
            line.append(line.length() > 0 ? ", " : "").append(stateZip);
        }
        // Example: address1 " A ", address2 null, city "B", state "C" and zip "D" give "A, B, C
        // D". All parts missing gives the empty string, never null.
        return line.toString();
    }

    @Override
    public String toString() {
        return "StudentLocation{" +
                "id=" + id +
                ", studentUserId=" + studentUserId +
                ", name='" + name + '\'' +
                ", city='" + city + '\'' +
                '}';
    }
}
