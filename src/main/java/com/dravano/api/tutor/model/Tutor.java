/*
 * Holds one tutor's profile as a data object that Gson fills from JSON, matching each field to the
 * key in its @SerializedName annotation. Instances come from three paths: the public no-argument
 * constructor, the copy constructor, and the nested Builder, whose createTutor passes every
 * collected value to the private all-fields constructor. Getters expose every field, and a few
 * setters change rates, status, statistics, response time, terms agreement, radius, zip code and
 * the blocking flag after creation. equals and hashCode both cover every field, so two instances
 * holding the same data compare equal and hash alike in maps and sets.
 */
package com.dravano.api.tutor.model;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Copies are made through the copy constructor; the suppression only silences the inspection about
 * implementing Cloneable without overriding clone.
 */
@SuppressWarnings("CloneableClassWithoutClone")
public class Tutor implements Serializable, Cloneable {

	/**
	 * Gson reads and writes the annotation value, not the Java field name, so renaming a field
	 * leaves the JSON unchanged while editing the string changes which key is matched.
	 */
	@SerializedName("FirstName")
	private String firstName;

	@SerializedName("LastName")
	private String lastName;

	/**
	 * BigDecimal holds the rate as an exact decimal; its equals also compares scale, which carries
	 * into equals and hashCode below.
	 */
	@SerializedName("TypicalHourlyRate")
	private BigDecimal typicalHourlyRate;

	@Nullable
	@SerializedName("ProfileStatus")
	private ProfileStatus profileStatus;

	/**
	 * Boxed Integer so that an absent radius stays null; getTravelRadius(Tutor) turns that null
	 * into the 20-mile default.
	 */
	@Nullable
	@SerializedName("TravelRadiusInMiles")
	private Integer travelRadius;

	@Nullable
	@SerializedName("PersonalEmail")
	private String personalEmail;

	@Nullable
	@SerializedName("DravaNoEmail")
	private String dravanoEmail;

	@Nullable
	@SerializedName("ProfilePictureUrl")
	private String profilePictureUrl;

	@Nullable
	@SerializedName("Statistics")
	private TutorStatistics statistics;

	@Nullable
	@SerializedName("AverageResponseTimeInMinutes")
	private Integer averageResponseTimeInMinutes;

	/**
	 * A primitive boolean cannot be null, so a key missing from the JSON, or a value never set on
	 * the Builder, reads as false.
	 */
	@SerializedName("HasAgreedToTermsAndConditions")
	private boolean hasAgreedToTermsAndConditions;

	@Nullable
	@SerializedName("PublicProfileUrl")
	private String publicProfileUrl;

	@Nullable
	@SerializedName("CellPhoneNumber")
	private String cellPhoneNumber;

	@SerializedName("IsOptedIntoSmsAlerts")
	private boolean optedIntoSmsAlerts;

	@SerializedName("HasActiveDirectDepositAccount")
	private boolean hasActiveDirectDepositAccount;

	@SerializedName("HasAddedTaxIDNumber")
	private boolean hasAddedTaxIDNumber;

	@SerializedName("IsOnlineCertified")
	private boolean onlineCertified;

	@Nullable
	@SerializedName("AverageResponseRateLast30Days")
	private BigDecimal averageResponseRateLast30Days;

	@Nullable
	@SerializedName("AverageResponseTimeLast30Days")
	private Integer averageResponseTimeLast30Days;

	@Nullable
	@SerializedName("LocationZip")
	private String zipCode;

	@Nullable
	@SerializedName("TimeZoneName")
	private String timeZoneName;

	@SerializedName("ShouldBeBlockedByITA")
	private boolean shouldBeBlockedByIta;

	@Nullable
	@SerializedName("TypicalOnlineHourlyRate")
	private BigDecimal typicalOnlineHourlyRate;

	/**
	 * Leaves every reference field null and every boolean false; Gson can use this constructor and
	 * then assign the fields it finds in the JSON.
	 */
	public Tutor() {

	}

	/**
	 * Only Builder.createTutor calls this. Many adjacent parameters share a type, such as several
	 * Strings and several booleans, so a swapped argument there would still compile; the argument
	 * order in createTutor must match this list exactly.
	 */
	@SuppressWarnings("BooleanParameter")
	private Tutor(String firstName,
	              String lastName,
	              BigDecimal typicalHourlyRate,
	              @Nullable ProfileStatus profileStatus,
	              @Nullable Integer travelRadius,
	              @Nullable String personalEmail,
	              @Nullable String dravanoEmail,
	              @Nullable String profilePictureUrl,
	              @Nullable TutorStatistics statistics,
	              @Nullable Integer averageResponseTimeInMinutes,
	              boolean hasAgreedToTermsAndConditions,
	              @Nullable String publicProfileUrl,
	              String cellPhoneNumber,
	              boolean optedIntoSmsAlerts,
	              boolean hasActiveDirectDepositAccount,
	              boolean hasAddedTaxIDNumber,
	              boolean onlineCertified,
	              @Nullable BigDecimal averageResponseRateLast30Days,
	              @Nullable Integer averageResponseTimeLast30Days,
	              @Nullable String zipCode,
	              @Nullable String timeZoneName,
	              boolean shouldBeBlockedByIta,
	              @Nullable BigDecimal typicalOnlineHourlyRate) {
		this.firstName = firstName;
		this.lastName = lastName;
		this.typicalHourlyRate = typicalHourlyRate;
		this.profileStatus = profileStatus;
		this.travelRadius = travelRadius;
		this.personalEmail = personalEmail;
		this.dravanoEmail = dravanoEmail;
		this.profilePictureUrl = profilePictureUrl;
		this.statistics = statistics;
		this.averageResponseTimeInMinutes = averageResponseTimeInMinutes;
		this.hasAgreedToTermsAndConditions = hasAgreedToTermsAndConditions;
		this.publicProfileUrl = publicProfileUrl;
		this.cellPhoneNumber = cellPhoneNumber;
		this.optedIntoSmsAlerts = optedIntoSmsAlerts;
		this.hasActiveDirectDepositAccount = hasActiveDirectDepositAccount;
		this.hasAddedTaxIDNumber = hasAddedTaxIDNumber;
		this.onlineCertified = onlineCertified;
		this.averageResponseRateLast30Days = averageResponseRateLast30Days;
		this.averageResponseTimeLast30Days = averageResponseTimeLast30Days;
		this.zipCode = zipCode;
		this.timeZoneName = timeZoneName;
		this.shouldBeBlockedByIta = shouldBeBlockedByIta;
		this.typicalOnlineHourlyRate = typicalOnlineHourlyRate;
	}

	/**
	 * Makes a shallow copy: each field receives the same reference as in other, so the copy and
	 * the source share one TutorStatistics object. A null other throws NullPointerException on the
	 * first field read.
	 */
	public Tutor(Tutor other) {
		this.firstName = other.firstName;
		this.lastName = other.lastName;
		this.typicalHourlyRate = other.typicalHourlyRate;
		this.profileStatus = other.profileStatus;
		this.travelRadius = other.travelRadius;
		this.personalEmail = other.personalEmail;
		this.dravanoEmail = other.dravanoEmail;
		this.profilePictureUrl = other.profilePictureUrl;
		this.statistics = other.statistics;
		this.averageResponseTimeInMinutes = other.averageResponseTimeInMinutes;
		this.hasAgreedToTermsAndConditions = other.hasAgreedToTermsAndConditions;
		this.publicProfileUrl = other.publicProfileUrl;
		this.cellPhoneNumber = other.cellPhoneNumber;
		this.optedIntoSmsAlerts = other.optedIntoSmsAlerts;
		this.hasActiveDirectDepositAccount = other.hasActiveDirectDepositAccount;
		this.hasAddedTaxIDNumber = other.hasAddedTaxIDNumber;
		this.onlineCertified = other.onlineCertified;
		this.averageResponseRateLast30Days = other.averageResponseRateLast30Days;
		this.averageResponseTimeLast30Days = other.averageResponseTimeLast30Days;
		this.zipCode = other.zipCode;
		this.timeZoneName = other.timeZoneName;
		this.shouldBeBlockedByIta = other.shouldBeBlockedByIta;
		this.typicalOnlineHourlyRate = other.typicalOnlineHourlyRate;
	}

	public String getFirstName() {
		return this.firstName;
	}

	public String getLastName() {
		return this.lastName;
	}

	public BigDecimal getTypicalHourlyRate() {
		return typicalHourlyRate;
	}

	public void setTypicalHourlyRate(BigDecimal typicalHourlyRate) {
		this.typicalHourlyRate = typicalHourlyRate;
	}

	/**
	 * May be null even when typicalHourlyRate is set; nothing here falls back to the in-person
	 * rate.
	 */
	@Nullable
	public BigDecimal getTypicalOnlineHourlyRate() {
		return typicalOnlineHourlyRate;
	}

	public void setTypicalOnlineHourlyRate(BigDecimal typicalOnlineHourlyRate) {
		this.typicalOnlineHourlyRate = typicalOnlineHourlyRate;
	}

	@Nullable
	public ProfileStatus getProfileStatus() {
		return profileStatus;
	}

	public void setProfileStatus(@Nullable ProfileStatus profileStatus) {
		this.profileStatus = profileStatus;
	}

	@Nullable
	public Integer getTravelRadius() {
		return travelRadius;
	}

	/**
	 * A constant, not a field; getTravelRadius(Tutor) returns it whenever no per-tutor radius is
	 * present.
	 */
	public static int getDefaultTravelRadius() {
		return 20;
	}

	@Nullable
	public String getPersonalEmail() {
		return personalEmail;
	}

	@Nullable
	public String getDravanoEmail() {
		return dravanoEmail;
	}

	@Nullable
	public String getProfilePictureUrl() {
		return profilePictureUrl;
	}

	@Nullable
	public TutorStatistics getStatistics() {
		return statistics;
	}

	public void setStatistics(@Nullable TutorStatistics tutorStatistics) {
		this.statistics = tutorStatistics;
	}

	@Nullable
	public Integer getAverageResponseTimeInMinutes() {
		return averageResponseTimeInMinutes;
	}

	public void setAverageResponseTimeInMinutes(@Nullable Integer averageResponseTimeInMinutes) {
		this.averageResponseTimeInMinutes = averageResponseTimeInMinutes;
	}

	public boolean getHasAgreedToTermsAndConditions() {
		return hasAgreedToTermsAndConditions;
	}

	public void setHasAgreedToTermsAndConditions(boolean hasAgreedToTermsAndConditions) {
		this.hasAgreedToTermsAndConditions = hasAgreedToTermsAndConditions;
	}

	@Nullable
	public String getPublicProfileUrl() {
		return publicProfileUrl;
	}

	public String getCellPhoneNumber() {
		return cellPhoneNumber;
	}

	public boolean isOptedIntoSmsAlerts() {
		return optedIntoSmsAlerts;
	}

	public boolean getHasActiveDirectDepositAccount() {
		return hasActiveDirectDepositAccount;
	}

	public boolean getHasAddedTaxIDNumber() {
		return hasAddedTaxIDNumber;
	}

	public boolean isOnlineCertified() {
		return onlineCertified;
	}

	public BigDecimal getAverageResponseRateLast30Days() {
		return averageResponseRateLast30Days;
	}

	public Integer getAverageResponseTimeLast30Days() {
		return averageResponseTimeLast30Days;
	}

	/**
	 * Starts from the 20-mile default and replaces it only when both the tutor and its radius are
	 * present. Examples: a null tutor gives 20; a tutor with radius 35 gives 35; a tutor whose
	 * radius is null gives 20.
	 */
	public static int getTravelRadius(@Nullable Tutor tutor) {
		int radiusMiles = getDefaultTravelRadius();
		if (tutor != null && tutor.getTravelRadius() != null) {
			// Unboxing cannot throw here because the null check runs first in the same condition.
			radiusMiles = tutor.getTravelRadius();
		}
		return radiusMiles;
	}

	/**
	 * Sets this tutor's own travelRadius field; the value from getDefaultTravelRadius is a
	 * constant and does not change. Passing null makes getTravelRadius(Tutor) fall back to 20.
	 */
	public void setDefaultTravelRadius(@Nullable Integer travelRadius) {
		this.travelRadius = travelRadius;
	}

	@Nullable
	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public boolean getShouldBeBlockedByIta() {
		return shouldBeBlockedByIta;
	}

	@SuppressWarnings("BooleanParameter")
	public void setShouldBeBlockedByIta(boolean shouldBeBlockedByIta) {
		this.shouldBeBlockedByIta = shouldBeBlockedByIta;
	}

	public String getTimeZoneName() {
		return timeZoneName;
	}

	/**
	 * Compares every field, returning false at the first mismatch. Using getClass() rather than
	 * instanceof means an instance of a subclass never equals a plain Tutor, and the reverse holds
	 * too.
	 */
	@SuppressWarnings("SimplifiableIfStatement")
	@Override
	public boolean equals(@Nullable Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		Tutor tutor = (Tutor) o;

		if (hasAgreedToTermsAndConditions != tutor.hasAgreedToTermsAndConditions) {
			return false;
		}
		if (optedIntoSmsAlerts != tutor.optedIntoSmsAlerts) {
			return false;
		}
		if (hasActiveDirectDepositAccount != tutor.hasActiveDirectDepositAccount) {
			return false;
		}
		if (hasAddedTaxIDNumber != tutor.hasAddedTaxIDNumber) {
			return false;
		}
		if (onlineCertified != tutor.onlineCertified) {
			return false;
		}
		// Each nullable field uses the same pattern: call equals when this side is non-null,
		// otherwise require the other side to be null as well.
		if (firstName != null ? !firstName.equals(tutor.firstName) : tutor.firstName != null) {
			return false;
		}
		if (lastName != null ? !lastName.equals(tutor.lastName) : tutor.lastName != null) {
			return false;
		}
		// Because BigDecimal.equals checks scale, rates of 25.0 and 25.00 make two tutors unequal
		// though the amounts match; hashCode uses BigDecimal.hashCode, which is scale-sensitive in
		// the same way, so the two methods stay consistent.
		if (typicalHourlyRate != null ? !typicalHourlyRate.equals(tutor.typicalHourlyRate) : tutor.typicalHourlyRate != null) {
			return false;
		}
		// Compared by reference with !=; hashCode calls profileStatus.hashCode(), which gives the
		// same value for the same reference, so the two methods agree.
		if (profileStatus != tutor.profileStatus) {
			return false;
		}
		if (travelRadius != null ? !travelRadius.equals(tutor.travelRadius) : tutor.travelRadius != null) {
			return false;
		}
		if (personalEmail != null ? !personalEmail.equals(tutor.personalEmail) : tutor.personalEmail != null) {
			return false;
		}
		if (dravanoEmail != null ? !dravanoEmail.equals(tutor.dravanoEmail) : tutor.dravanoEmail != null) {
			return false;
		}
		if (profilePictureUrl != null ? !profilePictureUrl.equals(tutor.profilePictureUrl) : tutor.profilePictureUrl != null) {
			return false;
		}
		if (statistics != null ? !statistics.equals(tutor.statistics) : tutor.statistics != null) {
			return false;
		}
		if (averageResponseTimeInMinutes != null ? !averageResponseTimeInMinutes.equals(tutor.averageResponseTimeInMinutes) : tutor.averageResponseTimeInMinutes != null) {
			return false;
		}
		if (publicProfileUrl != null ? !publicProfileUrl.equals(tutor.publicProfileUrl) : tutor.publicProfileUrl != null) {
			return false;
		}
		if (cellPhoneNumber != null ? !cellPhoneNumber.equals(tutor.cellPhoneNumber) : tutor.cellPhoneNumber != null) {
			return false;
		}
		if (averageResponseRateLast30Days != null ? !averageResponseRateLast30Days.equals(tutor.averageResponseRateLast30Days) : tutor.averageResponseRateLast30Days != null) {
			return false;
		}
		if (averageResponseTimeLast30Days != null ? !averageResponseTimeLast30Days.equals(tutor.averageResponseTimeLast30Days) : tutor.averageResponseTimeLast30Days != null) {
			return false;
		}
		if (zipCode != null ? !zipCode.equals(tutor.zipCode) : tutor.zipCode != null) {
			return false;
		}
		if (shouldBeBlockedByIta != tutor.shouldBeBlockedByIta) {
			return false;
		}
		if (typicalOnlineHourlyRate != null ? !typicalOnlineHourlyRate.equals(tutor.typicalOnlineHourlyRate) : tutor.typicalOnlineHourlyRate != null) {
			return false;
		}
		// The last field decides the result directly: both null counts as equal, and only one null
		// counts as unequal.
		return timeZoneName != null ? timeZoneName.equals(tutor.timeZoneName) : tutor.timeZoneName == null;
	}

	/**
	 * Folds each field into ret by multiplying by 31 and adding the field's hash, using 0 for null
	 * and 1 or 0 for booleans, over the same fields that equals checks. Example: a tutor whose
	 * only non-default field is onlineCertified = true adds 1 at that step, then six more
	 * multiplications by 31 give 887503681. Larger values wrap around on int overflow, which Java
	 * arithmetic allows without error.
	 */
	@Override
	public int hashCode() {
		int ret = 0;

		// The field order differs from the order of checks in equals; only the set of fields has
		// to match for equal tutors to hash alike.
		ret = 31 * ret + (firstName != null ? firstName.hashCode() : 0);
		ret = 31 * ret + (lastName != null ? lastName.hashCode() : 0);
		ret = 31 * ret + (typicalHourlyRate != null ? typicalHourlyRate.hashCode() : 0);
		ret = 31 * ret + (profileStatus != null ? profileStatus.hashCode() : 0);
		ret = 31 * ret + (travelRadius != null ? travelRadius.hashCode() : 0);
		ret = 31 * ret + (personalEmail != null ? personalEmail.hashCode() : 0);
		ret = 31 * ret + (dravanoEmail != null ? dravanoEmail.hashCode() : 0);
		ret = 31 * ret + (profilePictureUrl != null ? profilePictureUrl.hashCode() : 0);
		ret = 31 * ret + (statistics != null ? statistics.hashCode() : 0);
		ret = 31 * ret + (averageResponseTimeInMinutes != null ? averageResponseTimeInMinutes.hashCode() : 0);
		ret = 31 * ret + (hasAgreedToTermsAndConditions ? 1 : 0);
		ret = 31 * ret + (publicProfileUrl != null ? publicProfileUrl.hashCode() : 0);
		ret = 31 * ret + (cellPhoneNumber != null ? cellPhoneNumber.hashCode() : 0);
		ret = 31 * ret + (optedIntoSmsAlerts ? 1 : 0);
		ret = 31 * ret + (hasActiveDirectDepositAccount ? 1 : 0);
		ret = 31 * ret + (hasAddedTaxIDNumber ? 1 : 0);
		ret = 31 * ret + (onlineCertified ? 1 : 0);
		ret = 31 * ret + (averageResponseRateLast30Days != null ? averageResponseRateLast30Days.hashCode() : 0);
		ret = 31 * ret + (averageResponseTimeLast30Days != null ? averageResponseTimeLast30Days.hashCode() : 0);
		ret = 31 * ret + (zipCode != null ? zipCode.hashCode() : 0);
		ret = 31 * ret + (timeZoneName != null ? timeZoneName.hashCode() : 0);
		ret = 31 * ret + (shouldBeBlockedByIta ? 1 : 0);
		ret = 31 * ret + (typicalOnlineHourlyRate != null ? typicalOnlineHourlyRate.hashCode() : 0);

		return ret;
	}

	/**
	 * Collects values through setters that return this for chaining, then createTutor hands them
	 * to the private constructor. Fields never set keep Java defaults: null for references and
	 * false for booleans. The Builder is not reset by createTutor, so each call builds a new Tutor
	 * from the current values, and one Builder can produce several instances that differ only by
	 * later setter calls.
	 */
	public static class Builder {
		private String firstName;
		private String lastName;
		private BigDecimal typicalHourlyRate;
		private ProfileStatus profileStatus;
		private Integer travelRadius;
		private String personalEmail;
		private String dravanoEmail;
		private String profilePictureUrl;
		private TutorStatistics statistics;
		private Integer averageResponseTimeInMinutes;
		private boolean hasAgreedToTermsAndConditions;
		private String publicProfileUrl;
		private String cellPhoneNumber;
		private boolean optedIntoSmsAlerts;
		private boolean hasActiveDirectDepositAccount;
		private boolean hasAddedTaxIDNumber;
		private boolean onlineCertified;
		private BigDecimal averageResponseRateLast30Days;
		private Integer averageResponseTimeLast30Days;
		private String zipCode;
		private String timeZoneName;
		private boolean shouldBeBlockedByIta;
		private BigDecimal typicalOnlineHourlyRate;

		public Builder setFirstName(String firstName) {
			this.firstName = firstName;
			return this;
		}

		public Builder setLastName(String lastName) {
			this.lastName = lastName;
			return this;
		}

		public Builder setTypicalHourlyRate(BigDecimal typicalHourlyRate) {
			this.typicalHourlyRate = typicalHourlyRate;
			return this;
		}

		public Builder setProfileStatus(@Nullable ProfileStatus profileStatus) {
			this.profileStatus = profileStatus;
			return this;
		}

		public Builder setTravelRadius(@Nullable Integer travelRadius) {
			this.travelRadius = travelRadius;
			return this;
		}

		public Builder setPersonalEmail(@Nullable String personalEmail) {
			this.personalEmail = personalEmail;
			return this;
		}

		public Builder setDravanoEmail(@Nullable String dravanoEmail) {
			this.dravanoEmail = dravanoEmail;
			return this;
		}

		public Builder setProfilePictureUrl(@Nullable String profilePictureUrl) {
			this.profilePictureUrl = profilePictureUrl;
			return this;
		}

		public Builder setStatistics(@Nullable TutorStatistics statistics) {
			this.statistics = statistics;
			return this;
		}

		public Builder setAverageResponseTimeInMinutes(@Nullable Integer averageResponseTimeInMinutes) {
			this.averageResponseTimeInMinutes = averageResponseTimeInMinutes;
			return this;
		}

		public Builder setHasAgreedToTermsAndConditions(boolean hasAgreedToTermsAndConditions) {
			this.hasAgreedToTermsAndConditions = hasAgreedToTermsAndConditions;
			return this;
		}

		public Builder setPublicProfileUrl(@Nullable String publicProfileUrl) {
			this.publicProfileUrl = publicProfileUrl;
			return this;
		}

		public Builder setCellPhoneNumber(String cellPhoneNumber) {
			this.cellPhoneNumber = cellPhoneNumber;
			return this;
		}

		public Builder setOptedIntoSmsAlerts(boolean optedIntoSmsAlerts) {
			this.optedIntoSmsAlerts = optedIntoSmsAlerts;
			return this;
		}

		public Builder setHasActiveDirectDepositAccount(boolean hasActiveDirectDepositAccount) {
			this.hasActiveDirectDepositAccount = hasActiveDirectDepositAccount;
			return this;
		}

		public Builder setHasAddedTaxIDNumber(boolean hasAddedTaxIDNumber) {
			this.hasAddedTaxIDNumber = hasAddedTaxIDNumber;
			return this;
		}

		public Builder setOnlineCertified(boolean onlineCertified) {
			this.onlineCertified = onlineCertified;
			return this;
		}

		public Builder setAverageResponseRateLast30Days(@Nullable BigDecimal averageResponseRateLast30Days) {
			this.averageResponseRateLast30Days = averageResponseRateLast30Days;
			return this;
		}

		public Builder setAverageResponseTimeLast30Days(@Nullable Integer averageResponseTimeLast30Days) {
			this.averageResponseTimeLast30Days = averageResponseTimeLast30Days;
			return this;
		}

		public Builder setZipCode(@Nullable String zipCode) {
			this.zipCode = zipCode;
			return this;
		}

		public Builder setTimeZoneName(@Nullable String timeZoneName) {
			this.timeZoneName = timeZoneName;
			return this;
		}

		/**
		 * Returns nothing, so it ends a setter chain; call it as a separate statement on the
		 * Builder before createTutor.
		 */
		@SuppressWarnings("BooleanParameter")
		public void setShouldBeBlockedByIta(boolean shouldBeBlockedByIta) {
			this.shouldBeBlockedByIta = shouldBeBlockedByIta;
		}

		public Builder setTypicalOnlineHourlyRate(@Nullable BigDecimal typicalOnlineHourlyRate) {
			this.typicalOnlineHourlyRate = typicalOnlineHourlyRate;
			return this;
		}

		/**
		 * Passes all 23 collected values by position. A new field needs matching changes here, in
		 * the private constructor, the copy constructor, equals and hashCode, or copies and
		 * comparisons will leave it out.
		 */
		public Tutor createTutor() {
			return new Tutor(firstName, lastName, typicalHourlyRate, profileStatus, travelRadius, personalEmail, dravanoEmail, profilePictureUrl, statistics, averageResponseTimeInMinutes, hasAgreedToTermsAndConditions, publicProfileUrl, cellPhoneNumber, optedIntoSmsAlerts, hasActiveDirectDepositAccount, hasAddedTaxIDNumber, onlineCertified, averageResponseRateLast30Days, averageResponseTimeLast30Days, zipCode, timeZoneName, shouldBeBlockedByIta, typicalOnlineHourlyRate);
		}
	}
}
