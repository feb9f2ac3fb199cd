/*
 * Builds a referral screen. onCreate injects the currency formatter, writes the headline, wires
 * the share and terms views, and then observes the LiveData that the subclass's loadReferralUrl
 * returns. Each delivered value goes to showReferralUrl, which hides the loading view and stores
 * the link in referralUrl. share reads that field, so the button is enabled, and share acts, only
 * while the stored link is non-empty. The terms link is opened only if some app can handle it;
 * otherwise a toast is shown.
 */
package com.dravano.tutorapp.presentation.referral;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.dravano.api.promotion.model.ReferralUrl;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.annotations.NeedsCurrencyWithoutCents;
import com.dravano.tutorapp.application.utils.Utilities;
import com.dravano.tutorapp.presentation.BaseActivity;

import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.inject.Inject;

/**
 * A referral screen: says what a referral earns, loads the referral link from the subclass and
 * lets the user share it. Subclasses say where the link comes from.
 */
public abstract class AbsReferralActivity extends BaseActivity {

    /**
     * Set by AbsReferralActivity_MembersInjector. onCreate reads it for the headline, so the
     * inject call must come before that line.
     */
    @Inject
    @NeedsCurrencyWithoutCents
    NumberFormat currencyFormat;

    private TextView linkView;
    private Button shareButton;
    private View loadingView;
    /**
     * Null until the first LiveData value arrives, and null again after a null or empty one. share
     * returns early on it, so a slow or failed load never sends an empty link.
     */
    private String referralUrl;

    /**
     * The referral link to share; observed once the screen is set up.
     */
    protected abstract LiveData<ReferralUrl> loadReferralUrl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The call is typed as AbsReferralActivity, so it fills the fields that
        // AbsReferralActivity_MembersInjector covers, whichever subclass is running.
        AppComponent.Injector.getComponent().inject(AbsReferralActivity.this);
        setContentView(R.layout.activity_referral);
        setTitle(R.string.title_activity_referral);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        TextView headline = findViewById(R.id.referral_headline);
        // The bonus is a whole number of dollars taken from an integer resource. It is wrapped in
        // BigDecimal for the formatter, and the headline string takes the formatted amount as its
        // argument.
        BigDecimal bonus = new BigDecimal(getResources().getInteger(R.integer.referral_bonus_dollars));
        headline.setText(getString(R.string.referral_headline, currencyFormat.format(bonus)));

        linkView = findViewById(R.id.referral_link);
        loadingView = findViewById(R.id.referral_loading);
        shareButton = findViewById(R.id.referral_share);
        // Starts disabled, so nothing can be shared until showReferralUrl receives a non-empty
        // link.
        shareButton.setEnabled(false);
        shareButton.setOnClickListener(v -> share());
        findViewById(R.id.referral_terms).setOnClickListener(v -> openTerms());

        // savedInstanceState is null only on a first creation, so recreating the screen, for
        // example on rotation, does not count a second view.
        if (savedInstanceState == null) {
            getAnalytics().viewedTutorReferral();
        }
        // Runs on every onCreate, including after recreation. LiveData hands its latest value to a
        // new observer once the activity is started, and drops the observer when the activity is
        // destroyed.
        loadReferralUrl().observe(this, this::showReferralUrl);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up just finishes the activity, returning to whatever screen lies underneath.
        finish();
        return true;
    }

    /**
     * Any delivered value ends the loading state. A null ReferralUrl, a null url and an empty url
     * all show the failure text and disable the button, and a later value can still replace them.
     */
    private void showReferralUrl(@Nullable ReferralUrl url) {
        loadingView.setVisibility(View.GONE);
        referralUrl = url != null ? url.getUrl() : null;
        if (TextUtils.isEmpty(referralUrl)) {
            linkView.setText(R.string.referral_link_failed);
            shareButton.setEnabled(false);
        } else {
            linkView.setText(referralUrl);
            shareButton.setEnabled(true);
        }
    }

    private void share() {
        // The button is already disabled when there is no link. This check keeps share from
        // building an intent if it is reached anyway.
        if (TextUtils.isEmpty(referralUrl)) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.referral_share_subject));
        send.putExtra(Intent.EXTRA_TEXT, getString(R.string.referral_share_text, referralUrl));
        // Tracked before the chooser opens, so a share that is cancelled in the chooser is still
        // counted.
        getAnalytics().trackTutorReferral("share");
        startActivity(Intent.createChooser(send, getString(R.string.referral_share_chooser)));
    }

    private void openTerms() {
        getAnalytics().trackTutorReferralTermsConditionsClicked();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.referral_terms_url)));
        // startActivity with no matching app throws ActivityNotFoundException, so the intent is
        // checked first and a toast is shown instead.
        if (Utilities.canDeviceHandleIntent(this, intent)) {
            startActivity(intent);
        } else {
            Toast.makeText(this, R.string.error_device_unsupported_action, Toast.LENGTH_SHORT).show();
        }
    }
}
