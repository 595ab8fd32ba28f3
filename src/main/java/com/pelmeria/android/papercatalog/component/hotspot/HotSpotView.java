/*
 * Overlay view that paints a page's hotspot rectangles and reports taps on them. Hotspot
 * rectangles are in page coordinates, so onDraw scales them up to the view's size per axis and
 * onClickInternal scales a tap back down before hit testing. A tap is a down event claimed by
 * onTouchEvent followed by an up event, which goes to onClickInternal.
 */
package com.pelmeria.android.papercatalog.component.hotspot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.pelmeria.android.papercatalog.component.model.Size;
import com.pelmeria.android.papercatalog.resources.papercatalog.hotspot.Hotspot;
import com.pelmeria.ifxshop.R;

public class HotSpotView extends View {
    private static final boolean LOG_DEBUG = false;
    private Hotspot[] _hotspots;
    private Size _pageSize;
    private Paint _paint = new Paint();
    private OnHotspotClickedListener _onHotspotClickedListener;

    public HotSpotView(Context context, Hotspot[] hotspots, Size pageSize) {
        super(context);

        _paint.setColor(context.getResources().getColor(R.color.hotspot_overlay));
        _hotspots = hotspots;
        _pageSize = pageSize;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Returning true for ACTION_DOWN makes Android deliver the matching ACTION_UP to this
        // view; any other action is not consumed.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_UP:
                return onClickInternal((int) motionEvent.getX(), (int) motionEvent.getY());
        }

        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Page-to-view scale per axis; a 540 pixel wide view over a 1080 unit wide page gives
        // scaleX 0.5.
        float scaleX = (float) getWidth() / _pageSize.getWidth();
        float scaleY = (float) getHeight() / _pageSize.getHeight();
        if (_hotspots != null && _hotspots.length > 0) {
            Rect r = _hotspots[0].getRect();
            for (int i = 1; i < _hotspots.length; i++) {
                Rect nextRect = _hotspots[i].getRect();
                // Rect.intersects needs a real overlap, so r (0,0,100,60) followed by
                // (0,40,100,120) becomes (0,0,100,120), while rectangles that only share an edge
                // are drawn separately.
                if (Rect.intersects(r, nextRect) && r.width() == nextRect.width()) {
                    // this is a case where two or more consecutive hotspots
                    // are vertically arranged and have the same width.
                    // we merge them to one hotspot and handle them all at once.
                    r.set(r.left, r.top, r.right, nextRect.bottom);
                } else {
                    // r is the pending rectangle; it is drawn only once the next one cannot be
                    // merged into it.
                    drawRect(canvas, r, scaleX, scaleY);
                    r = new Rect(nextRect);
                }
            }

            // The last pending rectangle is never drawn inside the loop, so it is drawn here
            // unless it has zero area.
            if (!r.isEmpty()) drawRect(canvas, r, scaleX, scaleY);
        }
    }

    public void setOnHotspotClickedListener(OnHotspotClickedListener onHotspotClickedListener) {
        _onHotspotClickedListener = onHotspotClickedListener;
    }

    private void drawRect(Canvas canvas, Rect r, float scaleX, float scaleY) {
        float l = r.left * scaleX;
        float t = r.top * scaleY;
        float r1 = ((float) r.right * scaleX);
        float b = r.bottom * scaleY;

        canvas.drawRect(l, t, r1, b, _paint);
    }

    // maps the click from view coordinates back to page coordinates
    // before testing it against the hotspot rectangles.
    private boolean onClickInternal(int clickX, int clickY) {
        // Inverse of the onDraw scaling: a tap at x 100 in a 540 pixel view over a 1080 unit page
        // maps to 1080 * 100 / 540 = 200.
        int reverseMappedX = (int) ((float) (_pageSize.getWidth() * clickX) / getWidth());
        int reverseMappedY = (int) ((float) (_pageSize.getHeight() * clickY) / getHeight());

        // Hotspots are tested in array order and the first match wins; the tap counts as handled
        // even without a listener, and the listener receives the view coordinates, not the mapped
        // ones.
        for (Hotspot hotspot : _hotspots) {
            if (hotspot.getRect().contains(reverseMappedX, reverseMappedY)) {
                if (_onHotspotClickedListener != null)
                    _onHotspotClickedListener.onHotspotClicked(clickX, clickY, hotspot);
                return true;
            }
        }

        return false;
    }

}
