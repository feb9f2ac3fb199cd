package com.dravano.profileview.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that shows its image only where the mask drawable is opaque (a circle mask gives a
 * round picture) and draws the border drawable on top. With desaturate on press the image turns
 * grey while the view is pressed.
 */
public class BezelImageView extends ImageView {

    private Drawable maskDrawable;
    private Drawable borderDrawable;
    private boolean desaturateOnPress;

    private final Paint maskedPaint;
    private final ColorMatrixColorFilter desaturateColorFilter;

    private Bitmap cacheBitmap;

    public BezelImageView(Context context) {
        this(context, null);
    }

    public BezelImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BezelImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        maskedPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        maskedPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        ColorMatrix grey = new ColorMatrix();
        grey.setSaturation(0);
        desaturateColorFilter = new ColorMatrixColorFilter(grey);

        initializeAttributes(context, attrs, defStyle);
    }

    /**
     * Called once from the constructor to read the view's own attributes; subclasses read theirs
     * and apply them with the setters below. This view reads none.
     */
    public void initializeAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
    }

    public void setMaskDrawable(Drawable maskDrawable) {
        this.maskDrawable = maskDrawable;
        if (maskDrawable != null) {
            maskDrawable.setCallback(this);
        }
        invalidate();
    }

    public void setBorderDrawable(Drawable borderDrawable) {
        this.borderDrawable = borderDrawable;
        if (borderDrawable != null) {
            borderDrawable.setCallback(this);
            if (borderDrawable.isStateful()) {
                borderDrawable.setState(getDrawableState());
            }
        }
        invalidate();
    }

    public void setDesaturateOnPress(boolean desaturateOnPress) {
        this.desaturateOnPress = desaturateOnPress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        boolean greyed = desaturateOnPress && isPressed();

        if (maskDrawable == null || width == 0 || height == 0) {
            if (greyed && getDrawable() != null) {
                getDrawable().setColorFilter(desaturateColorFilter);
                super.onDraw(canvas);
                getDrawable().clearColorFilter();
            } else {
                super.onDraw(canvas);
            }
        } else {
            if (cacheBitmap == null || cacheBitmap.getWidth() != width || cacheBitmap.getHeight() != height) {
                cacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            cacheBitmap.eraseColor(0);
            Canvas cacheCanvas = new Canvas(cacheBitmap);

            // The mask first, then the image through SRC_IN: only the mask's opaque pixels keep it.
            maskDrawable.setBounds(0, 0, width, height);
            maskDrawable.draw(cacheCanvas);

            maskedPaint.setColorFilter(greyed ? desaturateColorFilter : null);
            int saveCount = cacheCanvas.saveLayer(0, 0, width, height, maskedPaint);
            super.onDraw(cacheCanvas);
            cacheCanvas.restoreToCount(saveCount);

            canvas.drawBitmap(cacheBitmap, 0, 0, null);
        }

        if (borderDrawable != null && width > 0 && height > 0) {
            borderDrawable.setBounds(0, 0, width, height);
            borderDrawable.draw(canvas);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (borderDrawable != null && borderDrawable.isStateful()) {
            borderDrawable.setState(getDrawableState());
        }
        if (desaturateOnPress) {
            // The pressed state decides whether the image is drawn grey.
            invalidate();
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == maskDrawable || who == borderDrawable || super.verifyDrawable(who);
    }
}
