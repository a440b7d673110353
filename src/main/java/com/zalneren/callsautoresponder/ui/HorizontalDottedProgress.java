/*
 * A row of dots in which the dot at dotPosition is drawn larger, driven by a repeating
 * DotsAnimation whose listener receives this view. Each constructor scales the dp sizes by
 * density, and the ones given attributes then read color, count, duration and whether to animate
 * on attach. Each size change recomputes the spacing so that dotCount dots fill the width.
 */
package com.zalneren.callsautoresponder.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import unnamed.DotsAnimation;
import unnamed.DotsAnimationListener;
import com.zalneren.smsautoreplytextmessagepro.R;

public class HorizontalDottedProgress extends View {

	/**
	 * Sizes are in dp until scaleByDensity converts them to pixels, truncating: at density 1.5, 20
	 * becomes 30, 5 becomes 7, and 8 becomes 12.
	 */
	public int dotSpacing = 20;
	public int dotSmallRadius = 5;
	public int dotRadius = 8;
	public int dotCount = 10;
	public int dotPosition;
	public int duration = 500;
	public int color = Color.parseColor("#fd583f");
	public boolean animated = true;

	public final void readAttributes(Context context, AttributeSet attrs) {
		// Values are read by their position in the styleable array.
		TypedArray arr = context.getTheme().obtainStyledAttributes(attrs, R.styleable.HorizontalDottedProgress,0,0);
		try {
			color = arr.getColor(1, color);
			dotCount = arr.getInteger(2, dotCount);
			// Clamped to 1..100: for example, 0 becomes 1 and 250 becomes 100. The duration below
			// is clamped to 100..3000 ms.
			dotCount = Math.min(Math.max(dotCount, 1), 100);
			duration = arr.getInteger(3, duration);
			duration = Math.min(Math.max(duration, 100), 3000);
			animated = arr.getBoolean(0, true);
		} finally {
			// Recycling in finally returns the array even if a read throws.
			arr.recycle();
		}
	}

	public HorizontalDottedProgress(Context context) {
		super(context);
		
		scaleByDensity();
	}

	public HorizontalDottedProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		scaleByDensity();
		
		readAttributes(context, attrs);
	}

	public HorizontalDottedProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		scaleByDensity();
		
		readAttributes(context, attrs);
	}

	/**
	 * Each field is multiplied by a float and truncated back to int; calling this a second time
	 * would scale the sizes again.
	 */
	public final void scaleByDensity() {
		float density = getResources().getDisplayMetrics().density;
		dotSpacing *= density;
		dotSmallRadius *= density;
		dotRadius *= density;
	}

	/**
	 * Differs from the attach-time animation only in the second listener argument.
	 */
	public final void startDotAnimation() {
		final DotsAnimation animation = new DotsAnimation(this);
		animation.setDuration(duration);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setInterpolator(new LinearInterpolator());
		animation.setAnimationListener(new DotsAnimationListener(this, 1));
		(this).startAnimation(animation);
	}

	public int getDotPosition() {
		return dotPosition;
	}

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
		// With animation off, nothing starts on attach; startDotAnimation can start it later.
		if (animated) {
			final DotsAnimation animation = new DotsAnimation(this);
			animation.setDuration(duration);
			animation.setRepeatCount(Animation.INFINITE);
			animation.setInterpolator(new LinearInterpolator());
			animation.setAnimationListener(new DotsAnimationListener(this, 0));
			(this).startAnimation(animation);
		}
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if ((this).isShown()) {
			Paint bluePaint = new Paint();
			bluePaint.setColor(color);

			for (int i = 0; i < dotCount; i++) {
				// Each dot is centered in its slot at a height of dotRadius. For example, at width
				// 300 with 10 dots, spacing is 30 and the centers fall at 15, 45, …, 285.
				int r = i == dotPosition ? dotRadius : dotSmallRadius;
				canvas.drawCircle(dotSpacing * i + dotSpacing / 2, dotRadius, r, bluePaint);
			}
		}
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The height is fixed at twice the large radius, so the highlighted dot fits.
		setMeasuredDimension(widthMeasureSpec, 2 * dotRadius);
	}

	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// Integer division: a width of 305 with 10 dots gives a spacing of 30, leaving 5 px
		// unused.
		dotSpacing = w / dotCount;
	}

	/**
	 * Uses the same clamp as the attribute; spacing keeps its old value until the next size
	 * change.
	 */
	public void setCount(int num) {
		dotCount = Math.min(Math.max(num, 1), 100);
	}
}
