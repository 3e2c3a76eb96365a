/*
 * Lays out its visible children side by side, each the full width, and moves between them by
 * changing scrollX, so screen i sits at scrollX = i * width. Touches are taken from the children
 * once a horizontal move passes the touch slop. onTouchEvent then drags the content and, on
 * release, picks a target screen from the fling velocity or the nearest half. It animates there
 * with a Scroller that computeScroll advances each frame. mCurScreen is the state shared by
 * layout, snapping and the listener.
 */
package com.share.aifamily.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Horizontal pager: every child is one screen as wide as this view. A drag or fling snaps to the
 * neighbouring screen and reports it through OnScrollToScreenListener.
 */
public class ScrollLayout extends ViewGroup {
	/**
	 * Fling speed in pixels per second, since velocity is computed per 1000 ms. Beyond it, a
	 * release moves one screen in the fling direction whatever the scroll position.
	 */
	private static final int SNAP_VELOCITY = 600;

	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	/**
	 * Index of the screen shown or being animated to; only setDefaultScreen and snapToScreen
	 * change it.
	 */
	private int mCurScreen;
	private int mTouchSlop;
	private float mLastMotionX;
	/**
	 * True while this view owns the gesture; onInterceptTouchEvent returns it to take events from
	 * the children.
	 */
	private boolean mDragging;
	private OnScrollToScreenListener mListener;

	public interface OnScrollToScreenListener {
		void doAction(int whichScreen);
	}

	public ScrollLayout(Context context) {
		this(context, null);
	}

	public ScrollLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ScrollLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnScrollToScreen(OnScrollToScreenListener listener) {
		mListener = listener;
	}

	/**
	 * Shows the screen at once, without animation, and reports it.
	 */
	public void setDefaultScreen(int whichScreen) {
		// Clamped to the child range; with no children the max gives 0. Before the first layout
		// getWidth() is 0, so the scroll is 0 and onLayout later scrolls to mCurScreen * width.
		mCurScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		scrollTo(mCurScreen * getWidth(), 0);
		if (mListener != null) {
			mListener.doAction(mCurScreen);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Every child is measured to exactly this view's size, whatever its own layout params say.
		int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(width, height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int left = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// GONE children take no slot, and the next visible child moves into their place.
			if (child.getVisibility() != View.GONE) {
				child.layout(left, 0, left + width, b - t);
				left += width;
			}
		}
		// Re-aligns to the current screen after a size change, but not while an animation runs,
		// which this would cut short.
		if (mScroller.isFinished()) {
			scrollTo(mCurScreen * width, 0);
		}
	}

	private void snapToScreen(int whichScreen) {
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		// Distance from the present scroll; the duration equals the distance read as milliseconds,
		// so 480 px takes 480 ms.
		int delta = whichScreen * getWidth() - getScrollX();
		mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta));
		invalidate();
		// The listener hears only real screen changes; snapping back to the same screen is silent.
		if (whichScreen != mCurScreen) {
			mCurScreen = whichScreen;
			if (mListener != null) {
				mListener.doAction(whichScreen);
			}
		}
	}

	@Override
	public void computeScroll() {
		// computeScrollOffset returns false once the animation ends, which stops the redraw loop
		// that invalidate in snapToScreen started.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	/**
	 * Takes the touch from the children once it moves sideways past the touch slop.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = ev.getX();
			// A touch down during an animation is taken at once, so the user can catch the moving
			// page.
			mDragging = !mScroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			// Only horizontal travel counts; vertical moves leave the event with the children.
			if (Math.abs(ev.getX() - mLastMotionX) > mTouchSlop) {
				mDragging = true;
				// Resetting the anchor here stops the slop distance from turning into a jump when
				// onTouchEvent starts scrolling.
				mLastMotionX = ev.getX();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The tracker lives for one gesture: it is obtained lazily and recycled at up or cancel.
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Stopping the animation leaves the content where it is, so the drag continues from
			// that point.
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			mLastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// Moving the finger left gives a positive delta, which scrolls toward higher screens.
			int deltaX = (int) (mLastMotionX - x);
			int maxX = (getChildCount() - 1) * getWidth();
			// Clamped to 0..(n-1)*width, so the content cannot be dragged past the first or last
			// screen.
			int target = Math.max(0, Math.min(getScrollX() + deltaX, maxX));
			scrollTo(target, 0);
			mLastMotionX = x;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mVelocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) mVelocityTracker.getXVelocity();
			// Positive velocity is a rightward fling, which goes back one screen.
			if (velocityX > SNAP_VELOCITY && mCurScreen > 0) {
				snapToScreen(mCurScreen - 1);
			} else if (velocityX < -SNAP_VELOCITY && mCurScreen < getChildCount() - 1) {
				snapToScreen(mCurScreen + 1);
			} else {
				int width = getWidth();
				// Rounds to the nearest screen: with width 480 and scrollX 700, (700+240)/480 = 1,
				// while at 720 it gives 2.
				snapToScreen(width == 0 ? mCurScreen : (getScrollX() + width / 2) / width);
			}
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			mDragging = false;
			break;
		}
		// Always consumes the event, so the rest of the gesture keeps coming here.
		return true;
	}
}
