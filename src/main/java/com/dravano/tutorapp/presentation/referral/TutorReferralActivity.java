package com.dravano.tutorapp.presentation.referral;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.dravano.api.promotion.model.ReferralUrl;
import com.dravano.tutorapp.application.viewmodel.TutorReferralViewModel;

/**
 * The TUTOR_REFERRAL screen: the tutor's link for inviting other tutors, from PromotionApi.
 */
public class TutorReferralActivity extends AbsReferralActivity {

    @Override
    protected LiveData<ReferralUrl> loadReferralUrl() {
        TutorReferralViewModel viewModel = ViewModelProviders.of(this).get(TutorReferralViewModel.class);
        // The four segments name where the link is shared from: app, Android, share sheet,
        // tutor referral campaign.
        return viewModel.getReferralUrl(getUserManager().getCurrentUserId(), "tutor_app", "android", "share", "tutor_referral");
    }
}
