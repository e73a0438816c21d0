/*
 * Draws a pinned header for the current section over the top of the list. After the rows are
 * drawn, it renders a section row into a cached bitmap and paints it at the top edge. When the
 * next section row reaches the top, the bitmap is cropped so the header appears pushed upward. The
 * fields lastHeaderPaintedPosition and lastHeaderBitmap carry the cached header from one draw to
 * the next, and setAdapter resets them. Separately, touch events compare the first visible row and
 * its offset between events and report the scroll direction to an optional listener.
 */
package com.ue.projects.framework.uecollections.lists;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ue.projects.framework.uecollections.adapters.SectionableAdapter;

/**
 * Lista con secciones fijas.
 * <p>
 * @usage <b>Manual</b>. Usar como ListView estándar, pero para que tenga los
 *        headers tiene que tener implementado alguno de los adapter
 *        "Sectionable".
 */
public class SectionableListView extends ListView {

    /**
     * Receives scroll-direction callbacks from onTouchEvent; while it is null, touch events skip
     * the direction tracking entirely.
     */
    private SectionableListViewListener listener;
    
    /**
     * Última sección a mostrar.
     */
    private int lastHeaderPaintedPosition = -1;

    private Paint paint;

    /**
     * Drawing cache of the section row currently used as the pinned header; it is null when
     * nothing is cached.
     */
    private Bitmap lastHeaderBitmap;

    /**
     * Touch baseline: the first visible adapter position seen at the last reported scroll, or -1
     * before the first touch.
     */
    private int lastFirstPosition = -1;

    /**
     * Top offset in pixels of the first visible child at the last reported scroll, or -1 before
     * the first touch.
     */
    private int lastFirstElementOffset = -1;

    /**
     * Y coordinate where the current gesture started or was last re-based; it is null between
     * gestures.
     */
    private Float downY;

    public SectionableListView(Context context) {
	super(context);
	init();
    }

    public SectionableListView(Context context, AttributeSet attrs) {
	super(context, attrs);
	init();
    }

    public SectionableListView(Context context, AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);
	init();
    }

    /**
     * Antialiasing, bitmap filtering and dithering smooth the header bitmap when it is drawn or
     * cropped.
     */
    private void init() {
	paint = new Paint();
	paint.setAntiAlias(true);
	paint.setFilterBitmap(true);
	paint.setDither(true);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
	// The old header bitmap and position are cleared so the next dispatchDraw rebuilds the header
	// from the new adapter's data.
	if (lastHeaderBitmap != null) {
	    lastHeaderBitmap.recycle();
	}
	lastHeaderBitmap = null;
	lastHeaderPaintedPosition = -1;
	super.setAdapter(adapter);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

	// Rows are drawn first so the header bitmap is painted on top of them.
	super.dispatchDraw(canvas);

	int firstPosition = getFirstVisiblePosition();
	SectionableAdapter sectionAdapter;

	// Subtracting the header view count turns the list position into a position in the wrapped
	// adapter, which is the indexing the section queries use.
	if (getAdapter() instanceof HeaderViewListAdapter) {
	    // Si personalizamos la cabecera la primera posición estará a 0
	    // pero si no tenemos el adapter "sectionable" debe ser -1, si la
	    // personalizamos será positivo...
	    firstPosition = firstPosition - getHeaderViewsCount();

	    if (!(((HeaderViewListAdapter) getAdapter()).getWrappedAdapter() instanceof SectionableAdapter)) {
		return;
	    }

	    sectionAdapter = (SectionableAdapter) ((HeaderViewListAdapter) getAdapter()).getWrappedAdapter();

	} else {
	    if (!(getAdapter() instanceof SectionableAdapter)) {
		return;
	    }

	    sectionAdapter = (SectionableAdapter) getAdapter();

	}

	// Si es cabecera entonces definimos "lastHeaderPainted" y devolvemos la
	// vista correspondiente para dibujar... Se compara el bottom de esa
	// vista con el top de su header...
	if ((sectionAdapter.isSection(firstPosition) && firstPosition != lastHeaderPaintedPosition)) {

	    // The first visible row is itself a new section, so its own drawing cache becomes the
	    // header; destroying the cache first forces a fresh capture.
	    View view = getChildAt(0);

	    if (view != null) {
		view.setDrawingCacheEnabled(true);
		view.destroyDrawingCache();
		view.buildDrawingCache();
		lastHeaderBitmap = view.getDrawingCache();
		lastHeaderPaintedPosition = firstPosition;

		int top = getChildAt(0).getTop();
		// A row scrolled partly off the top has a negative top; clamping it to 0 keeps the header
		// fully visible at the top edge.
		top = (top < 0) ? 0 : top;

		canvas.drawBitmap(lastHeaderBitmap, 0 + getPaddingLeft(), top, paint);
	    }

	} else if (firstPosition < lastHeaderPaintedPosition || lastHeaderPaintedPosition == -1
		|| lastHeaderBitmap == null || lastHeaderBitmap.isRecycled()) {

	    int top;
	    // Scrolled back above the cached section, or there is no usable bitmap. If the next row
	    // starts a section, its top is what will push the header up.
	    if (sectionAdapter.isSection(firstPosition + 1) && getChildAt(1) != null) {
		top = getChildAt(1).getTop();
	    } else {
		top = 0;
	    }

	    View view = sectionAdapter.getPreviousSectionView(firstPosition, this);
	    int index = sectionAdapter.getPreviousSectionPosition(firstPosition);
	    lastHeaderPaintedPosition = (index >= 0) ? index : lastHeaderPaintedPosition;

	    if (view != null) {
		view.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		view.setDrawingCacheEnabled(true);
		// The detached section view is measured to the list width minus horizontal padding with
		// unbounded height, then laid out at the origin so its drawing cache has real content.
		view.measure(MeasureSpec.makeMeasureSpec(getWidth() - getPaddingRight() - getPaddingLeft(),
			MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.destroyDrawingCache();
		view.buildDrawingCache();
		lastHeaderBitmap = view.getDrawingCache();

		// Example: a 60 px header and a next section at top 40 gives 20, so rows 20 to 60 of the
		// bitmap are drawn into 0 to 40, and the header appears shifted up by 20 px. A negative
		// result is clamped to 0 and the full header is drawn.
		top = (top != 0) ? lastHeaderBitmap.getHeight() - top : top;
		top = (top < 0) ? 0 : top;

		canvas.drawBitmap(
			lastHeaderBitmap,
			new Rect(0, top, lastHeaderBitmap.getWidth(), lastHeaderBitmap.getHeight()),
			new Rect(0 + getPaddingLeft(), 0, lastHeaderBitmap.getWidth() + getPaddingLeft(), lastHeaderBitmap
				.getHeight() - top), paint);
	    } else {
		// With no previous section view, the cache is cleared so the next draw takes this branch
		// again.
		lastHeaderBitmap = null;
		lastHeaderPaintedPosition = -1;
	    }
	} else {

	    // Si la sección anterior ha cambiado, se regenera su bitmap
	    if (sectionAdapter.getPreviousSectionPosition(firstPosition) != lastHeaderPaintedPosition) {
		View view = sectionAdapter.getPreviousSectionView(firstPosition, this);
		int sectionIndex = sectionAdapter.getPreviousSectionPosition(firstPosition);
		lastHeaderPaintedPosition = (sectionIndex >= 0) ? sectionIndex : lastHeaderPaintedPosition;

		if (view != null) {
		    view.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		    view.setDrawingCacheEnabled(true);
		    view.measure(MeasureSpec.makeMeasureSpec(getWidth() - getPaddingRight() - getPaddingLeft(),
			    MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		    view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		    view.destroyDrawingCache();
		    view.buildDrawingCache();
		    lastHeaderBitmap = view.getDrawingCache();
		}
	    }

	    // The walk scans the visible rows from the top. It breaks with keepLooking still true on a
	    // section other than the painted one. It stops with keepLooking false when a row's bottom
	    // reaches the header height or when the rows run out.
	    boolean keepLooking = true;
	    int index = 0;
	    int top = 0;

	    // Walks down the visible rows until it finds the next section or a row whose bottom passes
	    // the header's height; the walk also stops after the last visible row.
	    while (keepLooking) {

		if (index >= getChildCount()) {
		    keepLooking = false;
		    continue;
		}

		if (sectionAdapter.isSection(firstPosition + index) && (firstPosition + index) != lastHeaderPaintedPosition) {
		    top = getChildAt(index).getTop();
		    break;
		}

		if (getChildAt(index).getBottom() >= lastHeaderBitmap.getHeight()) {
		    keepLooking = false;
		    continue;
		}
		index++;
	    }

	    // If the walk stopped at the first row, nothing pushes the header, so it is drawn whole at
	    // the top.
	    if (index == 0) {

		top = (top < 0) ? 0 : top;
		canvas.drawBitmap(lastHeaderBitmap, 0 + getPaddingLeft(), top, paint);

	    } else {

		// keepLooking is true only after a break on a new section. That section's top then sets
		// the crop: a section at top 0 with a 60 px header crops all 60 px, so nothing is drawn.
		// Otherwise top is 0 and the full header is drawn.
		top = (top != 0 || keepLooking) ? lastHeaderBitmap.getHeight() - top : top;
		top = (top < 0) ? 0 : top;

		canvas.drawBitmap(
			lastHeaderBitmap,
			new Rect(0, top, lastHeaderBitmap.getWidth(), lastHeaderBitmap.getHeight()),
			new Rect(0 + getPaddingLeft(), 0, lastHeaderBitmap.getWidth() + getPaddingLeft(), lastHeaderBitmap
				.getHeight() - top), paint);
	    }
	}

    }

    public void setListener(SectionableListViewListener listener) {
	this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
	// Without a listener, the event goes straight to the ListView.
	if (listener != null) {

	    View topChild = getChildAt(0);
	    int firstVisibleItem = getFirstVisiblePosition();

	    if (topChild == null) {
		return super.onTouchEvent(ev);
	    }

	    int top = topChild.getTop();
	    // The first touch records the current first row and its offset as the baseline for later
	    // comparisons.
	    if (lastFirstElementOffset == -1 && lastFirstPosition == -1) {
		lastFirstPosition = firstVisibleItem;
		lastFirstElementOffset = top;
	    }
	    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
		downY = ev.getY();
	    } else if (ev.getAction() == MotionEvent.ACTION_UP) {
		downY = null;
	    } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
		if (downY == null) {
		    downY = ev.getY();
		}
	    }
	    // With the same first row still visible, offset changes of up to 10 px are ignored. A top
	    // that grew means the content moved down, which is reported as onScroll(true).
	    if (firstVisibleItem == lastFirstPosition) {
		if (Math.abs(top - lastFirstElementOffset) > 10) {
		    if (top > lastFirstElementOffset) {
			listener.onScroll(true);
		    } else {
			listener.onScroll(false);
		    }
		    lastFirstElementOffset = top;
		} else {
		    // At the end of the list the row offsets may stop changing, so finger travel beyond 10
		    // px is used instead. Moving up reports false, and downY is re-based after each
		    // report.
		    if (getLastVisiblePosition() == getCount() - 1) {
			if (downY != null) {
			    if (downY - ev.getY() > 10) {
				listener.onScroll(false);
				downY = ev.getY();
			    } else if (downY - ev.getY() < -10) {
				listener.onScroll(true);
				downY = ev.getY();
			    }
			}
		    }
		}
	    } else {
		// When the first visible row changes, a higher index means scrolling toward the end,
		// reported as false, and the baseline moves to the new row.
		if (firstVisibleItem > lastFirstPosition) {
		    listener.onScroll(false);
		} else {
		    listener.onScroll(true);
		}
		lastFirstElementOffset = top;
		lastFirstPosition = firstVisibleItem;
	    }
	}

	return super.onTouchEvent(ev);
    }

    public interface SectionableListViewListener {
	/**
	 * Scroll event.
	 * @param isFingerUp si true, El usuario está bajando en el scroll, si
	 *        false el usuario está subiendo.
	 */
	public void onScroll(boolean isFingerUp);
    }

}
