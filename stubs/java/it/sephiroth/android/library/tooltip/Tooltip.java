/*
 * Stand-in for it.sephiroth's target-tooltip-library (it.sephiroth.android.library.tooltip), which
 * no registry here serves. Only the members the app calls: Tooltip.make(context, builder).show()
 * shows the text in a PopupWindow next to the anchor view, styled by the builder's style (a
 * TextView style: background, text colour, padding), with a small arrow pointing at the anchor
 * when asked, and closes it by the close policy: a touch inside, a touch outside, or the timeout.
 * One tooltip per id is shown at a time; showing an id again replaces the earlier one.
 */
package it.sephiroth.android.library.tooltip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public final class Tooltip {

    public enum Gravity {
        LEFT, RIGHT, TOP, BOTTOM, CENTER
    }

    /** What closes the tooltip: touches inside or outside it, and whether that touch is used up. */
    public static class ClosePolicy {
        boolean closeInside;
        boolean consumeInside;
        boolean closeOutside;
        boolean consumeOutside;

        public ClosePolicy() {
        }

        public ClosePolicy insidePolicy(boolean close, boolean consume) {
            closeInside = close;
            consumeInside = consume;
            return this;
        }

        public ClosePolicy outsidePolicy(boolean close, boolean consume) {
            closeOutside = close;
            consumeOutside = consume;
            return this;
        }
    }

    public interface TooltipView {
        void show();

        void hide();

        boolean isShown();
    }

    public static class Builder {
        final int id;
        int styleId;
        View anchor;
        Gravity gravity = Gravity.BOTTOM;
        boolean arrow;
        ClosePolicy closePolicy = new ClosePolicy();
        long showDuration;
        CharSequence text;

        public Builder(int id) {
            this.id = id;
        }

        public Builder withStyleId(int styleId) {
            this.styleId = styleId;
            return this;
        }

        public Builder anchor(View view, Gravity gravity) {
            this.anchor = view;
            this.gravity = gravity;
            return this;
        }

        public Builder withArrow(boolean arrow) {
            this.arrow = arrow;
            return this;
        }

        /** duration in ms after which the tooltip closes by itself; 0 or less: never. */
        public Builder closePolicy(ClosePolicy policy, long duration) {
            this.closePolicy = policy;
            this.showDuration = duration;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder build() {
            if (anchor == null) {
                throw new IllegalStateException("anchor view is required");
            }
            return this;
        }
    }

    private static final SparseArray<TooltipView> SHOWN = new SparseArray<>();

    private Tooltip() {
    }

    public static TooltipView make(Context context, Builder builder) {
        return new PopupTooltip(context, builder);
    }

    private static final class PopupTooltip implements TooltipView {
        private final Builder builder;
        private final PopupWindow popup;
        private final View content;
        private final Runnable hideRunnable = new Runnable() {
            @Override
            public void run() {
                hide();
            }
        };

        PopupTooltip(Context context, Builder builder) {
            this.builder = builder;

            TextView textView = new TextView(context, null, 0, builder.styleId);
            textView.setText(builder.text);

            if (builder.arrow && builder.gravity != Gravity.CENTER) {
                LinearLayout box = new LinearLayout(context);
                boolean vertical = builder.gravity == Gravity.TOP || builder.gravity == Gravity.BOTTOM;
                box.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
                box.setGravity(android.view.Gravity.CENTER);
                View arrowView = new View(context);
                int size = (int) (8 * context.getResources().getDisplayMetrics().density);
                arrowView.setLayoutParams(new LinearLayout.LayoutParams(vertical ? size * 2 : size, vertical ? size : size * 2));
                int color = textView.getBackground() instanceof ColorDrawable
                        ? ((ColorDrawable) textView.getBackground()).getColor() : textView.getCurrentTextColor();
                arrowView.setBackground(new ArrowDrawable(color, builder.gravity));
                // The arrow is on the side that faces the anchor.
                if (builder.gravity == Gravity.BOTTOM || builder.gravity == Gravity.RIGHT) {
                    box.addView(arrowView);
                    box.addView(textView);
                } else {
                    box.addView(textView);
                    box.addView(arrowView);
                }
                content = box;
            } else {
                content = textView;
            }

            popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            popup.setBackgroundDrawable(new ColorDrawable(0));
            popup.setOutsideTouchable(builder.closePolicy.closeOutside);
            popup.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ClosePolicy policy = PopupTooltip.this.builder.closePolicy;
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        if (policy.closeOutside) {
                            hide();
                        }
                        return policy.consumeOutside;
                    }
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (policy.closeInside) {
                            hide();
                        }
                        return policy.consumeInside;
                    }
                    return false;
                }
            });
        }

        @Override
        public void show() {
            TooltipView previous = SHOWN.get(builder.id);
            if (previous != null) {
                previous.hide();
            }
            View anchor = builder.anchor;
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int width = content.getMeasuredWidth();
            int height = content.getMeasuredHeight();
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            int x;
            int y;
            switch (builder.gravity) {
                case TOP:
                    x = location[0] + (anchor.getWidth() - width) / 2;
                    y = location[1] - height;
                    break;
                case LEFT:
                    x = location[0] - width;
                    y = location[1] + (anchor.getHeight() - height) / 2;
                    break;
                case RIGHT:
                    x = location[0] + anchor.getWidth();
                    y = location[1] + (anchor.getHeight() - height) / 2;
                    break;
                case CENTER:
                    x = location[0] + (anchor.getWidth() - width) / 2;
                    y = location[1] + (anchor.getHeight() - height) / 2;
                    break;
                case BOTTOM:
                default:
                    x = location[0] + (anchor.getWidth() - width) / 2;
                    y = location[1] + anchor.getHeight();
                    break;
            }
            popup.showAtLocation(anchor, android.view.Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
            SHOWN.put(builder.id, this);
            if (builder.showDuration > 0) {
                anchor.postDelayed(hideRunnable, builder.showDuration);
            }
        }

        @Override
        public void hide() {
            builder.anchor.removeCallbacks(hideRunnable);
            if (popup.isShowing()) {
                popup.dismiss();
            }
            if (SHOWN.get(builder.id) == this) {
                SHOWN.remove(builder.id);
            }
        }

        @Override
        public boolean isShown() {
            return popup.isShowing();
        }
    }

    /** A filled triangle pointing from the tooltip to its anchor. */
    private static final class ArrowDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Gravity gravity;

        ArrowDrawable(int color, Gravity gravity) {
            paint.setColor(color);
            this.gravity = gravity;
        }

        @Override
        public void draw(Canvas canvas) {
            float w = getBounds().width();
            float h = getBounds().height();
            Path path = new Path();
            switch (gravity) {
                case BOTTOM: // tooltip below the anchor: the arrow points up
                    path.moveTo(0, h);
                    path.lineTo(w / 2, 0);
                    path.lineTo(w, h);
                    break;
                case TOP:
                    path.moveTo(0, 0);
                    path.lineTo(w / 2, h);
                    path.lineTo(w, 0);
                    break;
                case RIGHT:
                    path.moveTo(w, 0);
                    path.lineTo(0, h / 2);
                    path.lineTo(w, h);
                    break;
                default:
                    path.moveTo(0, 0);
                    path.lineTo(w, h / 2);
                    path.lineTo(0, h);
                    break;
            }
            path.close();
            canvas.translate(getBounds().left, getBounds().top);
            canvas.drawPath(path, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
