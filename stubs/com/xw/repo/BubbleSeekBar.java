// Stand-in for the BubbleSeekBar library (com.xw.repo.BubbleSeekBar): not the real library; a plain
// seek bar view with only the members this app calls, written from its callers.
package com.xw.repo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** Horizontal bar from min to max; a touch sets the progress (0.1 steps), reported on action up. */
public class BubbleSeekBar extends View {

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    public class BubbleConfigBuilder {
        private float min = BubbleSeekBar.this.min, max = BubbleSeekBar.this.max;

        public BubbleConfigBuilder min(float min) {
            this.min = min;
            return this;
        }

        public BubbleConfigBuilder max(float max) {
            this.max = max;
            return this;
        }

        public void build() {
            BubbleSeekBar.this.min = min;
            BubbleSeekBar.this.max = max;
            // Only min and max are kept here; the real library's config builder also carries many
            // other display and behaviour options, which this stub does not have.
            setProgress(progress);
        }
    }

    private float min = 0f, max = 100f, progress;
    private OnProgressChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
    }

    public BubbleConfigBuilder getConfigBuilder() {
        return new BubbleConfigBuilder();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public void setProgress(float value) {
        progress = Math.max(min, Math.min(max, value));
        invalidate();
        notifyChange(false);
    }

    public float getProgressFloat() {
        return progress;
    }

    private void notifyChange(boolean fromUser) {
        if (listener != null) {
            listener.onProgressChanged(this, Math.round(progress), progress, fromUser);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    private float trackLeft() {
        return getPaddingLeft() + getHeight() / 4f;
    }

    private float trackWidth() {
        return Math.max(1f, getWidth() - getPaddingRight() - getHeight() / 4f - trackLeft());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float fraction = Math.max(0f, Math.min(1f, (event.getX() - trackLeft()) / trackWidth()));
        progress = Math.round((min + fraction * (max - min)) * 10) / 10f;
        invalidate();
        notifyChange(true);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && listener != null) {
            if (action == MotionEvent.ACTION_UP) {
                listener.getProgressOnActionUp(this, Math.round(progress), progress);
            }
            listener.getProgressOnFinally(this, Math.round(progress), progress, true);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() * 0.65f, x = trackLeft() + trackWidth() * (progress - min) / Math.max(1e-6f, max - min);
        paint.setStrokeWidth(getHeight() / 12f);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(trackLeft(), cy, trackLeft() + trackWidth(), cy, paint);
        paint.setColor(Color.DKGRAY);
        canvas.drawLine(trackLeft(), cy, x, cy, paint);
        canvas.drawCircle(x, cy, getHeight() / 6f, paint);
        paint.setTextAlign(Paint.Align.CENTER);
        // The progress value is drawn as plain text above the thumb on this view's own canvas; the
        // real library shows it in a floating bubble instead.
        canvas.drawText(max - min > 100 ? String.valueOf(Math.round(progress)) : String.format("%.1f", progress), x, cy - getHeight() / 4f, paint);
    }
}
