/*
 * Holds a tutor's lesson rating summary that Gson reads from or writes to JSON: a total count, an
 * average, and one count for each star level from five down to one. Gson fills instances through
 * the no-argument constructor, and code fills them through the seven-argument constructor. There
 * are no setters, so the values are read back only through the getters.
 */
package com.dravano.api.tutor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

public class TutorLessonRatings implements Serializable {

    /**
     * This is a boxed Integer, as are the star counts, so a key missing from the JSON leaves null
     * rather than zero, and callers that unbox these values must check for null first.
     */
    @SerializedName("TotalNumberOfRatings")
    private Integer totalNumberOfRatings;

    /**
     * BigDecimal keeps the average at the precision the JSON carried, so 4.75 stays exactly 4.75
     * with no binary rounding.
     */
    @SerializedName("AverageRating")
    private BigDecimal averageRating;

    @SerializedName("NumberOfFiveStarRatings")
    private Integer numberOfFiveStarRatings;

    @SerializedName("NumberOfFourStarRatings")
    private Integer numberOfFourStarRatings;

    @SerializedName("NumberOfThreeStarRatings")
    private Integer numberOfThreeStarRatings;

    @SerializedName("NumberOfTwoStarRatings")
    private Integer numberOfTwoStarRatings;

    @SerializedName("NumberOfOneStarRatings")
    private Integer numberOfOneStarRatings;

    /**
     * Gson creates the object through this constructor and then sets the fields by reflection.
     */
    public TutorLessonRatings() {
    }

    /**
     * Stores each argument as given, nulls included; nothing here ties the star counts to the
     * total or to the average.
     */
    public TutorLessonRatings(Integer totalNumberOfRatings,
                              BigDecimal averageRating,
                              Integer numberOfFiveStarRatings,
                              Integer numberOfFourStarRatings,
                              Integer numberOfThreeStarRatings,
                              Integer numberOfTwoStarRatings,
                              Integer numberOfOneStarRatings) {
        this.totalNumberOfRatings = totalNumberOfRatings;
        this.averageRating = averageRating;
        this.numberOfFiveStarRatings = numberOfFiveStarRatings;
        this.numberOfFourStarRatings = numberOfFourStarRatings;
        this.numberOfThreeStarRatings = numberOfThreeStarRatings;
        this.numberOfTwoStarRatings = numberOfTwoStarRatings;
        this.numberOfOneStarRatings = numberOfOneStarRatings;
    }

    public Integer getTotalNumberOfRatings() {
        return totalNumberOfRatings;
    }

    public BigDecimal getAverageRating() {
        return averageRating;
    }

    public Integer getNumberOfFiveStarRatings() {
        return numberOfFiveStarRatings;
    }

    public Integer getNumberOfFourStarRatings() {
        return numberOfFourStarRatings;
    }

    public Integer getNumberOfThreeStarRatings() {
        return numberOfThreeStarRatings;
    }

    public Integer getNumberOfTwoStarRatings() {
        return numberOfTwoStarRatings;
    }

    public Integer getNumberOfOneStarRatings() {
        return numberOfOneStarRatings;
    }

}
