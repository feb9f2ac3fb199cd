/*
 * Records three yes/no flags on how well a tutor and a student match: availability, student grade
 * and an overall great fit, bound to JSON by Gson. Code creates instances through the Builder,
 * because the all-fields constructor is private. Gson creates them through the public no-argument
 * constructor. Once built, the object exposes only getters.
 */
package com.dravano.api.tutor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TutorStudentCompatibility implements Serializable {

    /**
     * These are primitive booleans, so a key absent from the JSON leaves the field false rather
     * than null.
     */
    @SerializedName("IsMatchOnAvailability")
    private boolean matchOnAvailability;

    @SerializedName("IsMatchOnStudentGrade")
    private boolean matchOnStudentGrade;

    @SerializedName("IsGreatFit")
    private boolean greatFit;

    /**
     * Each flag starts false. build passes the three flags in the private constructor's order
     * (availability, grade, then great fit), and because all three are boolean, a reordered call
     * would still compile while swapping their meanings.
     */
    public static class Builder {

        private boolean matchOnAvailability;
        private boolean matchOnStudentGrade;
        private boolean greatFit;

        public Builder setMatchOnAvailability(boolean matchOnAvailability) {
            this.matchOnAvailability = matchOnAvailability;

            return this;
        }

        public Builder setMatchOnStudentGrade(boolean matchOnStudentGrade) {
            this.matchOnStudentGrade = matchOnStudentGrade;

            return this;
        }

        public Builder setGreatFit(boolean greatFit) {
            this.greatFit = greatFit;

            return this;
        }

        public TutorStudentCompatibility build() {
            return new TutorStudentCompatibility(
                    matchOnAvailability,
                    matchOnStudentGrade,
                    greatFit
            );
        }
    }

    public TutorStudentCompatibility() {
    }

    private TutorStudentCompatibility(boolean matchOnAvailability, boolean matchOnStudentGrade, boolean greatFit) {
        this.matchOnAvailability = matchOnAvailability;
        this.matchOnStudentGrade = matchOnStudentGrade;
        this.greatFit = greatFit;
    }

    public boolean isMatchOnAvailability() {
        return matchOnAvailability;
    }

    public boolean isMatchOnStudentGrade() {
        return matchOnStudentGrade;
    }

    public boolean isGreatFit() {
        return greatFit;
    }

    @Override
    public String toString() {
        return "TutorStudentCompatibility{" +
                "matchOnAvailability=" + matchOnAvailability +
                ", matchOnStudentGrade=" + matchOnStudentGrade +
                ", greatFit=" + greatFit +
                '}';
    }
}
