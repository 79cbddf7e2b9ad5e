package com.jaldara.gamehelper.lib.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An on/off toggle: a rounded track with a round knob, green when on and grey when off. A tap
 * flips it and tells the listener.
 */
public class SlideButton extends View {

	public interface OnStateChangeListener {
		void onChange(boolean status);
	}

	private static final int COLOR_ON = Color.rgb(0x4c, 0xaf, 0x50);
	private static final int COLOR_OFF = Color.rgb(0xbd, 0xbd, 0xbd);
	private static final int COLOR_KNOB = Color.WHITE;
	private static final long ANIMATION_DURATION = 200;

	private OnStateChangeListener onStateChangeListener;

	private boolean opened;

	/** The knob's place along the track: 0 at the off end, 1 at the on end. */
	private float position;

	private ValueAnimator animator;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final RectF track = new RectF();

	public SlideButton(Context context) {
		super(context);
		init();
	}

	public SlideButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setClickable(true);
	}

	public OnStateChangeListener getOnStateChangeListener() {
		return onStateChangeListener;
	}

	public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
		this.onStateChangeListener = onStateChangeListener;
	}

	/** Turns the toggle on; the listener is told only when notify is true. */
	public void open(boolean animate, boolean notify) {
		setState(true, animate, notify);
	}

	/** Turns the toggle off; the listener is told only when notify is true. */
	public void close(boolean animate, boolean notify) {
		setState(false, animate, notify);
	}

	private void setState(boolean open, boolean animate, boolean notify) {
		opened = open;
		moveKnob(open ? 1f : 0f, animate);
		if (notify && onStateChangeListener != null) {
			onStateChangeListener.onChange(open);
		}
	}

	private void moveKnob(float target, boolean animate) {
		if (animator != null) {
			animator.cancel();
			animator = null;
		}
		if (!animate) {
			position = target;
			invalidate();
			return;
		}
		animator = ValueAnimator.ofFloat(position, target);
		animator.setDuration(ANIMATION_DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				position = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.start();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			return true;
		case MotionEvent.ACTION_UP:
			performClick();
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	@Override
	public boolean performClick() {
		super.performClick();
		// A tap flips the toggle and tells the listener.
		if (opened) {
			close(true, true);
		} else {
			open(true, true);
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		int width = resolveSize((int) (56 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
		int height = resolveSize((int) (28 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float left = getPaddingLeft();
		float top = getPaddingTop();
		float right = getWidth() - getPaddingRight();
		float bottom = getHeight() - getPaddingBottom();
		float height = bottom - top;
		if (right <= left || height <= 0) {
			return;
		}
		float radius = height / 2;

		// The track takes the colour of the side the knob is nearer to.
		track.set(left, top, right, bottom);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(position >= 0.5f ? COLOR_ON : COLOR_OFF);
		canvas.drawRoundRect(track, radius, radius, paint);

		float inset = height / 10;
		float knobRadius = radius - inset;
		float startX = left + radius;
		float endX = right - radius;
		float cx = startX + (endX - startX) * position;
		paint.setColor(COLOR_KNOB);
		canvas.drawCircle(cx, top + radius, knobRadius, paint);
	}
}
