/*
 * Static helpers for views and launcher shortcuts. fadeInLayout swaps which of two views is
 * visible depending on whether data exists, and animates only when the swap changes what is on
 * screen. addAppShortcuts and removeAllShortcuts publish or clear the app's dynamic launcher
 * shortcuts, and do nothing below API 25 or when the shortcut service is unavailable.
 */
package com.dravano.tutorapp.presentation;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.dravano.tutorapp.R;

import java.util.Arrays;

public class ViewUtilities {

    /**
     * When hasData is true, fadeInLayout ends VISIBLE and fadeOutLayout ends GONE; when it is
     * false the roles flip, so fadeOutLayout gets the fade_in animation. For example, with hasData
     * true, animate true and fadeInLayout currently GONE, both fades run; if fadeInLayout were
     * already VISIBLE, the animations would be cleared instead, so a repeated call does not replay
     * the fade.
     */
    public static void fadeInLayout(Context context, View fadeOutLayout, View fadeInLayout, boolean hasData, boolean animate) {
        if (hasData) {
            if (animate && fadeInLayout.getVisibility() != View.VISIBLE) {
                fadeOutLayout.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
                fadeInLayout.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
            } else {
                // Clearing cancels any fade still running from an earlier call, so the visibility
                // set below shows at once.
                fadeOutLayout.clearAnimation();
                fadeInLayout.clearAnimation();
            }

            fadeOutLayout.setVisibility(View.GONE);
            fadeInLayout.setVisibility(View.VISIBLE);
        } else {
            if (animate && fadeOutLayout.getVisibility() != View.VISIBLE) {
                fadeOutLayout.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
                fadeInLayout.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
            } else {
                fadeOutLayout.clearAnimation();
                fadeInLayout.clearAnimation();
            }

            fadeOutLayout.setVisibility(View.VISIBLE);
            fadeInLayout.setVisibility(View.GONE);
        }
    }


    public static void addAppShortcuts(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            if (shortcutManager == null) return;
            // setDynamicShortcuts replaces the whole dynamic set, so after this call exactly these
            // two shortcuts remain, keyed by their ids. Each opens an ACTION_VIEW intent on a
            // tutorapp URI and uses one string for both its short and long label.
            shortcutManager.setDynamicShortcuts(Arrays.asList(new ShortcutInfo.Builder(context, "Schedule Lesson")
                            .setShortLabel(context.getResources().getString(R.string.shortcut_schedule_lesson))
                            .setLongLabel(context.getResources().getString(R.string.shortcut_schedule_lesson))
                            .setIcon(Icon.createWithResource(context, R.drawable.ic_shortcut_schedule_lesson))
                            .setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("tutorapp://tutor_shortcut/lesson/schedule")))
                            .build(),
                    new ShortcutInfo.Builder(context, "Submit Lesson")
                            .setShortLabel(context.getResources().getString(R.string.shortcut_submit_lesson))
                            .setLongLabel(context.getResources().getString(R.string.shortcut_submit_lesson))
                            .setIcon(Icon.createWithResource(context, R.drawable.ic_shortcut_submit))
                            .setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("tutorapp://tutor_shortcut/lesson/submit")))
                            .build()));
        }
    }

    public static void removeAllShortcuts(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            if (shortcutManager == null) return;
            shortcutManager.removeAllDynamicShortcuts();
        }
    }
}
