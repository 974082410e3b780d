package com.fennelin.tripExpens;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The first child fills the layout; the second child is a pane lying over it at the bottom.
 * While the pane is open the content behind is moved up by the parallax distance and a shadow is
 * drawn just above the pane's top edge. While closed the pane sits below the bottom edge.
 */
public class SlidingUpPaneLayout extends ViewGroup {

	int mParallaxDistance;
	Drawable mShadowDrawable;
	boolean mIsOpen;

	public SlidingUpPaneLayout(Context context) {
		this(context, null);
	}

	public SlidingUpPaneLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlidingUpPaneLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setParallaxDistance(int parallax) {
		mParallaxDistance = parallax;
		requestLayout();
	}

	public void setShadowResourceTop(int resId) {
		mShadowDrawable = getContext().getResources().getDrawable(resId);
		invalidate();
	}

	public void openPane() {
		mIsOpen = true;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		setMeasuredDimension(width, height);
		// The content behind fills the layout (match_parent); the pane takes its wanted height,
		// at most the layout's
		int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int exactHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			measureChildWithMargins(getChildAt(i), exactWidth, 0, exactHeight, 0);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int height = b - t;
		if (getChildCount() > 0) {
			View content = getChildAt(0);
			MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
			int left = getPaddingLeft() + lp.leftMargin;
			int top = getPaddingTop() + lp.topMargin - (mIsOpen ? mParallaxDistance : 0);
			content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
		}
		if (getChildCount() > 1) {
			View pane = getChildAt(1);
			MarginLayoutParams lp = (MarginLayoutParams) pane.getLayoutParams();
			int left = getPaddingLeft() + lp.leftMargin;
			int top = mIsOpen ? height - getPaddingBottom() - lp.bottomMargin - pane.getMeasuredHeight()
					: height;
			pane.layout(left, top, left + pane.getMeasuredWidth(), top + pane.getMeasuredHeight());
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mShadowDrawable == null || getChildCount() < 2) {
			return;
		}
		View pane = getChildAt(1);
		int top = pane.getTop();
		if (top >= getHeight()) {
			return; // pane hidden
		}
		mShadowDrawable.setBounds(pane.getLeft(), top - mShadowDrawable.getIntrinsicHeight(), pane.getRight(), top);
		mShadowDrawable.draw(canvas);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof MarginLayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p)
				: new MarginLayoutParams(p);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}
}
