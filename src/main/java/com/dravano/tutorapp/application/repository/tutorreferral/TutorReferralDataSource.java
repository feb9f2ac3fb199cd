/*
 * Contract for obtaining a tutor's referral URL, with the four tracking tags passed through as
 * strings.
 */
package com.dravano.tutorapp.application.repository.tutorreferral;

import com.dravano.api.promotion.model.ReferralUrl;

import io.reactivex.Observable;

public interface TutorReferralDataSource {
    Observable<ReferralUrl> getTutorReferralUrl(Long tutorId, String source, String medium, String campaign, String content);
}
