/*
 * Builds banner-style alert views and shows them at the top of an activity's window, one at a
 * time. Builder.create validates its inputs, then createDefaultAlertView assembles a styled
 * RelativeLayout and stores its priority as a view tag. show posts the runnable to the main
 * thread. On first use the runnable moves the existing content under a shared AlertsParentView and
 * then adds the alert there. The static dismiss methods remove alerts from that same container,
 * and after every add or removal performPriorityCheck hides all alerts except the one with the
 * highest priority tag.
 */
package com.dravano.base.alert;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.dravano.base.R;

public class Alert {

    /**
     * Selects which theme style attribute createDefaultAlertView passes to the alert's container
     * and message text.
     */
    public enum AlertType {
        ERROR,
        ALERT,
        NOTICE,
        SUCCESS
    }

    /**
     * Bound to the main looper, so show can be called from any thread while the view hierarchy is
     * still changed on the UI thread.
     */
    static final Handler HANDLER = new Handler(Looper.getMainLooper());

    Activity activity;
    View view;
    AlertType type;
    int priority;

    /**
     * Finds or builds the alerts container, swaps this alert in and reapplies the priority rule;
     * it runs on the main thread because show posts it to HANDLER.
     */
    final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            AlertsParentView alertsParentView = activity.getWindow().getDecorView().getRootView().findViewById(R.id.alerts);
            // Only the first alert shown in an activity finds no container, so the window is
            // restructured once; later alerts reuse the container found by its id.
            if (alertsParentView == null) {
                ViewGroup parentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
                alertsParentView = new AlertsParentView(activity);
                alertsParentView.setId(R.id.alerts);
                alertsParentView.setOrientation(LinearLayout.VERTICAL);

                ViewGroup contentView = new FrameLayout(activity);
                contentView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Walking backwards and inserting each child at index 0 keeps the original order:
                // with children A, B, C, C moves first, then B goes in front of it, then A.
                for (int i = parentView.getChildCount() - 1; i >= 0; i--) {
                    View child = parentView.getChildAt(i);
                    parentView.removeViewAt(i);
                    contentView.addView(child, 0);
                }

                RelativeLayout root = new RelativeLayout(activity);
                root.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                alertsParentView.setLayoutParams(params);
                root.addView(alertsParentView);

                // ALIGN_PARENT_BOTTOM together with BELOW makes the content frame fill the space
                // under the alert strip, so an alert pushes the content down rather than covering
                // it.
                params = new RelativeLayout.LayoutParams(contentView.getLayoutParams());
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.BELOW, alertsParentView.getId());
                contentView.setLayoutParams(params);
                root.addView(contentView);

                parentView.addView(root);
            }

            // Removing an earlier alert with the same id means an alert shown again with a known
            // id replaces the old one instead of stacking a duplicate; views without an id are
            // skipped by removeViewWithId.
            alertsParentView.removeViewWithId(view.getId());
            alertsParentView.addView(view);
            // Rechecked after adding, so the new alert stays hidden if a higher-priority alert is
            // already present.
            performPriorityCheck(alertsParentView);
        }
    };

    public Alert(Activity activity, View view, AlertType type) {
        this.activity = activity;
        this.view = view;
        this.type = type;
    }

    /**
     * This removes just this view. The highest-priority remaining alert is then made visible.
     */
    public static void dismissAlert(final Activity activity, final View view) {
        // parentView is null when no alert has been shown in this activity; performPriorityCheck
        // returns at once in that case.
        AlertsParentView parentView = activity.getWindow().getDecorView().getRootView().findViewById(R.id.alerts);
        if (parentView != null) {
            parentView.removeView(view);
        }
        performPriorityCheck(parentView);
    }

    public static void dismissAlert(final Activity activity, final int id) {
        AlertsParentView parentView = activity.getWindow().getDecorView().getRootView().findViewById(R.id.alerts);

        if (parentView != null) {
            // findViewById also searches the container's descendants; the id meant here is the one
            // given to the alert's root through Builder.setId.
            View view = parentView.findViewById(id);
            if (view != null) {
                parentView.removeView(view);
            }
        }

        performPriorityCheck(parentView);
    }

    /**
     * Removes every alert but keeps the container and the restructured layout in place, so later
     * alerts reuse them.
     */
    public static void dismissAllAlerts(final Activity activity) {
        AlertsParentView parentView = activity.getWindow().getDecorView().getRootView().findViewById(R.id.alerts);

        if (parentView != null) {
            for (int i = parentView.getChildCount() - 1; i >= 0; i--) {
                parentView.removeViewAt(i);
            }
        }
        performPriorityCheck(parentView);
    }

    /**
     * Searches the whole window, not just the alerts container, so any view with this id counts; a
     * null activity gives false.
     */
    public static boolean hasAlert(Activity activity, int id) {
        return activity != null && activity.getWindow().getDecorView().getRootView().findViewById(id) != null;
    }

    /**
     * The view is attached only when the posted runnable runs, so right after show returns it is
     * not yet in the hierarchy and hasAlert may still report false.
     */
    public View show() {
        HANDLER.post(runnable);
        return view;
    }

    // only one alert should be being displayed at a time
    // this method figures out the highest priority alert
    // and ensures only that one is visible
    private static void performPriorityCheck(@Nullable AlertsParentView parentView) {
        if (parentView == null) return;
        View curChild;

        int priority = -1;
        int index = -1;
        int curPriority;
        for (int i = 0; i < parentView.getChildCount(); i++) {
            curChild = parentView.getChildAt(i);
            if (curChild == null) continue;
            // Every child needs an Integer tag under R.id.alert_priority; a missing tag fails
            // while unboxing. Because the test is strict >, on ties the earliest child wins. The
            // first child is always taken, so negative priorities can still be shown.
            curPriority = (int) curChild.getTag(R.id.alert_priority);
            if (index == -1 || curPriority > priority) {
                priority = curPriority;
                index = i;
            }
            // Every child is hidden during the scan because the winner is known only after all
            // children have been seen; with priorities 1, 3, 2 the child at index 1 ends up
            // visible.
            curChild.setVisibility(View.GONE);
        }

        if (index != -1) {
            parentView.getChildAt(index).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts the message at left and the optional action button at right, vertically centered, with
     * an optional title above both. type must not be null, because a switch on a null enum throws
     * NullPointerException.
     */
    private static View createDefaultAlertView(Context context, int id, AlertType type, String title, String alertText, String actionText, View.OnClickListener clickListener, int priority) {
        @AttrRes int styleId;
        switch (type) {
            case ERROR:
                styleId = R.attr.errorAlertStyle;
                break;
            case ALERT:
                styleId = R.attr.alertAlertStyle;
                break;
            case SUCCESS:
                styleId = R.attr.successAlertStyle;
                break;
            case NOTICE:
            default:
                styleId = R.attr.noticeAlertStyle;
                break;
        }

        RelativeLayout root = new RelativeLayout(context, null, styleId);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        root.setLayoutParams(params);

        // -1 means no id was set through the Builder, so the root keeps its default id and the
        // runnable will not replace it by id.
        if (id != -1) {
            root.setId(id);
        }

        AppCompatTextView messageView = new AppCompatTextView(context, null, styleId);
        messageView.setId(R.id.alert_text);

        messageView.setText(alertText);

        // Without an action button the message itself takes the click listener, which may be null
        // here.
        if (actionText == null) {
            messageView.setOnClickListener(clickListener);
        }

        // The button is built even without action text, but it is added to the root only when
        // actionText is non-null.
        AppCompatButton action = new AppCompatButton(context, null, R.attr.ButtonGhost);
        action.setId(R.id.alert_action);
        action.setText(actionText);
        action.setOnClickListener(clickListener);

        RelativeLayout.LayoutParams messageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        messageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        messageParams.addRule(RelativeLayout.LEFT_OF, R.id.alert_action);

        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        // leftMargin sets the gap between the message and the button from a dimension resource.
        params.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.alert_action_divider);

        if (title != null) {
            AppCompatTextView titleView = new AppCompatTextView(context, null, R.attr.alertTitleStyle);
            titleView.setId(R.id.alert_title);
            titleView.setText(title);
            if (actionText == null && clickListener != null) {
                titleView.setOnClickListener(clickListener);
            }
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // With a title, both the message and the button sit below it rather than beside it.
            messageParams.addRule(RelativeLayout.BELOW, R.id.alert_title);
            params.addRule(RelativeLayout.BELOW, R.id.alert_title);

            root.addView(titleView, titleParams);
        }

        root.addView(messageView, messageParams);

        if (actionText != null) {
            root.addView(action, params);
        }

        // Autoboxed to an Integer, which performPriorityCheck casts back; any alert view built
        // another way needs the same tag, or that cast fails.
        root.setTag(R.id.alert_priority, priority);

        return root;
    }

    /**
     * Collects the alert's settings. id defaults to -1, meaning no id, and priority defaults to 0;
     * nothing is checked until create.
     */
    public static class Builder {
        Activity activity;
        String title;
        String message;
        int priority = 0;
        View.OnClickListener clickListener;
        String action;
        AlertType type;
        int id = -1;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setId(int id) {
            this.id = id;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setAction(String action) {
            this.action = action;
            return this;
        }

        public Builder setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public Builder setType(AlertType type) {
            this.type = type;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        /**
         * Checks run in this order: activity, then an action without a listener, then message.
         * Title, id and type are not checked here. The view is built now, with the activity as its
         * context, but it is attached only when show's runnable runs.
         */
        public Alert create() {
            if (activity == null)
                throw new IllegalArgumentException("must supply activity");
            if (action != null && clickListener == null)
                throw new IllegalArgumentException("must supply a click listener with an action");
            if (message == null)
                throw new IllegalArgumentException("must supply message");

            return new Alert(activity, createDefaultAlertView(activity, id, type, title, message, action, clickListener, priority), type);
        }
    }
}
