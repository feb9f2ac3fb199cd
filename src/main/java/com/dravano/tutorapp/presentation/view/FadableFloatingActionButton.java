/*
 * A floating action button that fades its alpha between 0 and 1 using two ObjectAnimators, one for
 * each direction, each running once over a shared duration. fadeIn and fadeOut cancel the opposite
 * animator before starting their own. The button listens to both animators, recording in state
 * which fade was started and in isFading whether one is running. When an animation ends, alpha is
 * pinned to that fade's end value and state returns to Idle. FlexibleToolbarScrollView calls these
 * methods as the user scrolls.
 */
package com.dravano.tutorapp.presentation.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.getbase.floatingactionbutton.FloatingActionButton;

public class FadableFloatingActionButton extends FloatingActionButton implements Animator.AnimatorListener {

    /**
     * Mini button height in dp, which getDefaultMiniViewHeight converts to pixels; for example,
     * 40dp at display density 2.0 gives 80px.
     */
    private static final int DEFAULT_MINI_VIEW_HEIGHT = 40;
    /**
     * Default fade length in milliseconds; setDuration applies a new length to both animators.
     */
    private static final int DEFAULT_ANIMATION_LENGTH = 200;

    private ObjectAnimator fadeOutAnimator;
    private ObjectAnimator fadeInAnimator;
    /**
     * Set to true in onAnimationStart and to false in onAnimationEnd. setFading can also overwrite
     * it without touching either animator.
     */
    private boolean isFading = false;
    /**
     * Records which fade was started last. It returns to Idle only in onAnimationEnd.
     */
    private FadeActionState state = FadeActionState.Idle;
    private int duration = DEFAULT_ANIMATION_LENGTH;

    enum FadeActionState {
        FadingIn,
        FadingOut,
        Idle
    }

    public FadableFloatingActionButton(Context context) {
        super(context);
        init();
    }

    public FadableFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FadableFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Both animators share this view as their listener, so the callbacks use state, not the
     * animator argument, to tell which fade has ended.
     */
    private void init() {
        // The fixed start value of 0 means a fade-in always begins from fully transparent, even if
        // the button was partway through a fade-out.
        fadeInAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
        fadeInAnimator.setDuration(duration);
        fadeInAnimator.setRepeatCount(0);

        fadeOutAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        fadeOutAnimator.setDuration(duration);
        fadeOutAnimator.setRepeatCount(0);

        fadeInAnimator.addListener(this);
        fadeOutAnimator.addListener(this);
    }

    public void fadeIn() {
        // A repeated call while already fading in is ignored, so the running animation is not
        // restarted.
        if (FadeActionState.FadingIn.equals(state)) {
            return;
        }
        // A fully opaque button is left alone, so no animation or callbacks run and state stays as
        // it was.
        if (getAlpha() < 1.0f) {
            // Cancelling a running animator also fires onAnimationEnd, which resets state to Idle.
            // State is therefore set only after the cancel, so the new fade keeps its FadingIn
            // state.
            fadeOutAnimator.cancel();
            state = FadeActionState.FadingIn;
            fadeInAnimator.start();
        }
    }

    public void fadeOut() {
        if (FadeActionState.FadingOut.equals(state)) {
            return;
        }
        // Mirrors fadeIn: a fully transparent button is not animated, and the opposite animator is
        // cancelled before state changes to FadingOut.
        if (getAlpha() > 0.0f) {
            fadeInAnimator.cancel();
            state = FadeActionState.FadingOut;
            fadeOutAnimator.start();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        isFading = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Also runs after a cancel, so alpha snaps to the end value of the fade named in state at
        // that moment.
        isFading = false;
        if (FadeActionState.FadingIn.equals(state)) {
            setAlpha(1.0f);
        } else if (FadeActionState.FadingOut.equals(state)) {
            setAlpha(0.0f);
        }
        state = FadeActionState.Idle;
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    public boolean isFading() {
        return isFading;
    }

    public void setFading(boolean isFading) {
        this.isFading = isFading;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
        fadeInAnimator.setDuration(duration);
        fadeOutAnimator.setDuration(duration);
    }

    public FadeActionState getState() {
        return state;
    }

    public ObjectAnimator getFadeOutAnimator() {
        return fadeOutAnimator;
    }

    public ObjectAnimator getFadeInAnimator() {
        return fadeInAnimator;
    }

    public int getDefaultMiniViewHeight() {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                DEFAULT_MINI_VIEW_HEIGHT,
                getResources().getDisplayMetrics());
    }
}
