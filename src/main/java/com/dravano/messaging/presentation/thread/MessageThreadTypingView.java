/*
 * Shows a typing-indicator row. It inflates its layout into itself, finds a profile view and three
 * dot views, and starts one animation per dot, each delayed more than the last, so the dots move
 * one after another. Of the Message interface it uses only setMessage, which sets the profile's
 * display name from the other user. The header, timestamp, declined and job-inquiry methods do
 * nothing.
 */
package com.dravano.messaging.presentation.thread;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dravano.api.citizen.model.User;
import com.dravano.messaging.R;
import com.dravano.messaging.model.GenericMessage;
import com.dravano.messaging.presentation.view.Message;
import com.dravano.profileview.ProfileView;

import java.util.Date;

public class MessageThreadTypingView extends RelativeLayout implements Message {

	private ProfileView profileView;

	private View dot1;

	private View dot2;

	private View dot3;

	public MessageThreadTypingView(Context context) {
		this(context, null);
	}

	public MessageThreadTypingView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The layout must be inflated before the findViewById calls, and those must run before
	 * initAnimation, because the animators target the dot views found here.
	 */
	public MessageThreadTypingView(final Context context, final AttributeSet attrs, int style) {
		super(context, attrs, style);

		LayoutInflater.from(context).inflate(R.layout.wm_row_message_type_typing, this, true);

		profileView = (ProfileView) findViewById(R.id.profile_view);
		dot1 = findViewById(R.id.dot_one);
		dot2 = findViewById(R.id.dot_two);
		dot3 = findViewById(R.id.dot_three);

		initAnimation();
	}

	@Override
	public void setMessage(GenericMessage message, User otherUser, final String jobKey) {
		loadProfileView(otherUser);
	}

	private void loadProfileView(final User otherUser) {
		// A null user leaves the name already shown in the profile view unchanged.
		if(otherUser != null) {
			// Joins first name, a space and last name, so "Ana" and "Ruiz" give "Ana Ruiz"; a null
			// part appears as the text null.
			final String displayName = otherUser.getFirstName() + " " + otherUser.getLastName();
			profileView.setDisplayName(otherUser == null ? null : displayName);
		}
	}

	private void initAnimation() {
		final int startDelay = 100;

		final AnimatorSet animatorSetCompiled = new AnimatorSet();
		final AnimatorSet animatorSet1 = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.wm_typing_dot);
		final AnimatorSet animatorSet2 = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.wm_typing_dot);
		final AnimatorSet animatorSet3 = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.wm_typing_dot);

		// Each dot gets its own copy of the same animator resource, with start delays of 0, 100
		// and 200 ms, so the dots start in turn rather than together.
		animatorSet2.setStartDelay(startDelay);
		animatorSet3.setStartDelay(startDelay * 2);
		animatorSet1.setTarget(dot1);
		animatorSet2.setTarget(dot2);
		animatorSet3.setTarget(dot3);

		// play().with() starts all three sets at the same moment, so only the per-set delays
		// create the stagger; the animation starts at construction, before the view is attached.
		animatorSetCompiled.play(animatorSet1).with(animatorSet2).with(animatorSet3);
		animatorSetCompiled.start();
	}

	@Override
	public void showSectionHeader(boolean show, CharSequence text) {
	}

	@Override
	public void showTimestamp(boolean show, GenericMessage.MessageState state, Date date, boolean isOwner) {
	}

	@Override
	public void showDeclined(boolean show, boolean isOwner) {

	}

	@Override
	public void showJobInquiriesTimestamp(boolean show) {

	}
}
