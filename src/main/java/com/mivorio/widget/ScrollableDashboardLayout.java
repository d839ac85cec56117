/*
 * Measures every visible child to one common cell size, places the children row by row, and
 * scrolls its own content with scrollTo. onMeasure records contentHeight, which getMaxScroll
 * compares with the laid-out height to clamp every scroll. Touches go to the children until a
 * vertical move passes the touch slop; from then on the layout takes the gesture and drags the
 * content.
 */
package com.mivorio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Lays its direct children (the dashboard's buttons) out as a grid of equal cells, in child order,
 * and scrolls vertically when the rows don't fit.
 */
public class ScrollableDashboardLayout extends ViewGroup {
	/**
	 * Full height of all rows plus padding, kept even when the measured height is capped, so the
	 * scroll range covers every row.
	 */
	private int contentHeight;
	/**
	 * Finger y of the previous event, updated on every touch so each move scrolls by the distance
	 * since the last one.
	 */
	private float lastY;
	private boolean dragging;
	private final int touchSlop;
	// Space around each button inside its cell.
	private final int gap;

	public ScrollableDashboardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		gap = (int) (4 * getResources().getDisplayMetrics().density);
	}

	// Two columns on a phone, one more for each further 160 dp of width.
	private int getColumnCount(int width) {
		// Example: a 1080 px width at density 3 gives 1080/480 = 2.25, so 2 columns; a 1440 px
		// width at density 2 gives 4.5, so 4. Math.max keeps narrow screens at two.
		return Math.max(2, (int) (width / (160 * getResources().getDisplayMetrics().density)));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int columns = getColumnCount(width);
		// Integer division drops the remainder, which is left as unused pixels at the right edge.
		int cellWidth = (width - getPaddingLeft() - getPaddingRight()) / columns;
		int cellHeight = 0;
		int visible = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				// This first pass uses an unspecified height only to learn each child's natural
				// height.
				child.measure(MeasureSpec.makeMeasureSpec(cellWidth - 2 * gap, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				// Height floor is half the cell width less the gaps. Example: cellWidth 540 with
				// gap 12 gives 246.
				cellHeight = Math.max(cellHeight, Math.max(child.getMeasuredHeight(), cellWidth / 2 - 2 * gap));
				visible++;
			}
		}
		// Ceiling division: 5 visible children in 2 columns need 3 rows. GONE children take no
		// cell.
		int rows = (visible + columns - 1) / columns;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				// The second pass forces every child to the tallest height so that the rows line
				// up.
				child.measure(MeasureSpec.makeMeasureSpec(cellWidth - 2 * gap, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
			}
		}
		contentHeight = rows * (cellHeight + 2 * gap) + getPaddingTop() + getPaddingBottom();
		// resolveSize may cap the height to what the parent allows; the rows beyond that cap are
		// reached by scrolling.
		setMeasuredDimension(width, resolveSize(contentHeight, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int columns = getColumnCount(r - l);
		int cell = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				// The measured width plus both gaps equals cellWidth, because children were
				// measured exactly to cellWidth - 2 * gap. The stride therefore matches onMeasure.
				int left = getPaddingLeft() + (cell % columns) * (child.getMeasuredWidth() + 2 * gap) + gap;
				int top = getPaddingTop() + (cell / columns) * (child.getMeasuredHeight() + 2 * gap) + gap;
				child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
				cell++;
			}
		}
		// Re-clamps after each layout so that shrinking content or a taller view cannot leave the
		// view scrolled past its end.
		scrollTo(0, Math.min(getScrollY(), getMaxScroll()));
	}

	private int getMaxScroll() {
		// Zero when the content fits, which pins the scroll at the top.
		return Math.max(0, contentHeight - getHeight());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = event.getY();
			dragging = false;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getY() - lastY) > touchSlop) {
			dragging = true;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Moving the finger up scrolls down. Example: lastY 500 and new y 470 add 30 to the
			// scroll, clamped to 0 through getMaxScroll.
			int y = getScrollY() + (int) (lastY - event.getY());
			scrollTo(0, Math.max(0, Math.min(y, getMaxScroll())));
		}
		lastY = event.getY();
		// Returns true so moves keep arriving even when no child consumed the initial down.
		return true;
	}
}
