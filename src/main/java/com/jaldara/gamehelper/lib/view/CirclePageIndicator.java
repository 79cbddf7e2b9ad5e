/*
 * Draws page dots sized from screen density and keeps them in step with a pager. After
 * setViewPager hooks it up, onPageSelected records the page and redraws. onMeasure and onDraw both
 * read the page count from the pager's adapter on each call, and both depend on the radius and
 * stroke width set in the constructor, so they must change together. Before setViewPager, or while
 * the pager has no adapter, the count is 0 and nothing is drawn.
 */
package com.jaldara.gamehelper.lib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of circles under a pager, one a page, the current page's circle filled. It listens to the
 * pager and passes the page events on to its own listener.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private static final int COLOR_FILL = Color.rgb(0x19, 0x76, 0xd2);
	private static final int COLOR_STROKE = Color.rgb(0x9e, 0x9e, 0x9e);

	private ViewPager viewPager;

	private ViewPager.OnPageChangeListener listener;

	private int currentPage;

	private final float radius;

	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// A radius of 4 dp: on a screen of density 2.0 this is 8 px, and the stroke (one dp) is 2
		// px.
		radius = 4 * density;
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(COLOR_FILL);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(density);
		strokePaint.setColor(COLOR_STROKE);
	}

	/** Follows the pages of the given pager; the pager's page listener becomes this view. */
	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		viewPager.setOnPageChangeListener(this);
		// Starting from the pager's current page fills the right circle before any page event;
		// requestLayout is needed because the measured width depends on the page count.
		currentPage = viewPager.getCurrentItem();
		requestLayout();
		invalidate();
	}

	/** The listener that the pager's page events are passed on to. */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	private int getPageCount() {
		// A count of zero also makes onMeasure return only the padding.
		if (viewPager == null || viewPager.getAdapter() == null) {
			return 0;
		}
		return viewPager.getAdapter().getCount();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		invalidate();
		// The indicator's own state is updated before the outside listener runs.
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getPageCount();
		// Worked example: three pages at density 2 give radius 8 and diameter 18, so the width is
		// ceil(3*18 + 2*8) = 70 and the height is 18, each plus padding.
		float diameter = 2 * radius + strokePaint.getStrokeWidth();
		// Circles are one radius apart.
		int width = (int) Math.ceil(count * diameter + Math.max(0, count - 1) * radius) + getPaddingLeft() + getPaddingRight();
		int height = (int) Math.ceil(diameter) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getPageCount();
		if (count == 0) {
			return;
		}
		// The centre-to-centre distance is three radii: one diameter plus the one-radius gap that
		// onMeasure allows for.
		float step = 3 * radius;
		float rowWidth = (count - 1) * step;
		int innerWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int innerHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		// The row is centred in the view.
		float startX = getPaddingLeft() + (innerWidth - rowWidth) / 2;
		float cy = getPaddingTop() + innerHeight / 2f;
		for (int i = 0; i < count; i++) {
			float cx = startX + i * step;
			// A currentPage outside 0..count-1 leaves every circle unfilled; the stroke is drawn
			// after the fill so the filled circle keeps its outline.
			if (i == currentPage) {
				canvas.drawCircle(cx, cy, radius, fillPaint);
			}
			canvas.drawCircle(cx, cy, radius, strokePaint);
		}
	}
}
