/*
 * Billing prompt view with two sections that swap in place. It starts on the job section, and
 * tapping the job button slides the job section out to the left while the payment section slides
 * in from its right edge, both over 400 ms. Tapping the payment button forwards to an optional
 * listener. setFromJob shows one section without animation, and setTutorName fills the title from
 * a formatted string resource.
 */
package com.dravano.messaging.presentation.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravano.messaging.R;

public class AddBillingView extends FrameLayout implements View.OnClickListener {

    private TextView title;
    private View jobSection;
    private View paymentSection;

    /**
     * May be null, in which case payment taps do nothing.
     */
    @Nullable
    private OnAddPaymentClickListener listener;

    public AddBillingView(@NonNull Context context) {
        this(context, null);
    }

    public AddBillingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation attaches the layout to this FrameLayout, which is why findViewById on this finds
     * the sections and buttons; the other two constructors delegate here.
     */
    public AddBillingView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflate Layout
        LayoutInflater.from(context).inflate(R.layout.wm_view_billing_required, this, true);

        // Find Views
        title = findViewById(R.id.title);
        jobSection = findViewById(R.id.job_section);
        paymentSection = findViewById(R.id.payment_section);

        Button jobCtaButton = findViewById(R.id.cta_job);
        Button paymentCtaButton = findViewById(R.id.cta_payment);

        // Listeners
        jobCtaButton.setOnClickListener(this);
        // Both buttons share this view's onClick, which tells them apart by view id.
        paymentCtaButton.setOnClickListener(this);

        // Set initial state
        setFromJob(true);

        // Set default values for IDE preview
        if (isInEditMode()) {
            // Sample name only shown in the layout editor preview.
            setTutorName("Bob D.");
        }
    }

    /**
     * Shows exactly one section and puts both at x 0, the parent's left edge, which overwrites the
     * translation animateToJob leaves on them.
     */
    public void setFromJob(boolean isJob) {
        jobSection.setVisibility(isJob ? VISIBLE : GONE);
        jobSection.setX(0);

        paymentSection.setVisibility(isJob ? GONE : VISIBLE);
        paymentSection.setX(0);
    }

    public void setTutorName(@Nullable String name) {
        // A null name is passed straight into the format arguments, where Java formatting renders
        // it as "null".
        title.setText(getContext().getString(R.string.wm_billing_req_title, name));
    }

    public void setOnAddPaymentClickListener(@Nullable OnAddPaymentClickListener l) {
        this.listener = l;
    }

    private void callOnAddPaymentClickListener() {
        if (listener != null) {
            listener.onAddPaymentClicked();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cta_job) {
            animateToJob();
        }
        else if (v.getId() == R.id.cta_payment) {
            callOnAddPaymentClickListener();
        }
    }

    private void animateToJob() {

        // The job section moves by its own width, so with left 0 and width 300 its translationX
        // ends at -300, fully off the left edge.
        final float animationDistance = jobSection.getWidth();
        final float paymentSectionDistance = paymentSection.getWidth();
        // The payment section starts where the job section ends: with left 0 and width 300 it is
        // placed at x 300.
        final float directionalDistance = jobSection.getRight();
        // Read before anything moves, so the payment section lands where the job section was.
        final float toX = jobSection.getX();

        // Made visible before animating, since a GONE view would not be drawn during the slide.
        paymentSection.setVisibility(VISIBLE);
        paymentSection.setX(directionalDistance);

        ObjectAnimator jobAnimator = ObjectAnimator.ofFloat(jobSection, View.TRANSLATION_X, -animationDistance);
        jobAnimator.setDuration(400);
        jobAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        jobAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // No Implementation
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Android also calls onAnimationEnd after a cancel, so the job section is hidden
                // in either case.
                jobSection.setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // No Implementation
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // No Implementation
            }
        });

        // This animates x directly, so the end position is toX. For example, with left 16 and
        // toX 16 it ends at x 16.
        ObjectAnimator paymentAnimator = ObjectAnimator.ofFloat(paymentSection, View.X, toX);
        paymentAnimator.setDuration(400);
        paymentAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        paymentAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // No Implementation
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Snaps x to toX so the section ends exactly at its target.
                paymentSection.setX(toX);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // No Implementation
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // No Implementation
            }
        });

        AnimatorSet set = new AnimatorSet();
        // Both animators run together with the same 400 ms duration and interpolator, so the
        // outgoing and incoming sections move in step.
        set.playTogether(jobAnimator, paymentAnimator);
        set.start();
    }

    /**
     * Implemented by the host to react when the payment button is tapped.
     */
    public interface OnAddPaymentClickListener {

        void onAddPaymentClicked();

    }

}
