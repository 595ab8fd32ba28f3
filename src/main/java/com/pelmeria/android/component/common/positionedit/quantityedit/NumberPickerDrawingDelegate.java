/*
 * Draws each picker row from a NumberPickerRowAdapter. The row's primary text, its optional
 * secondary text and the matching paints are fetched the first time the row is drawn and cached by
 * row index. Paints are copied from the picker's own text paint and shared across rows by colour,
 * so rows with the same colour reuse one Paint object. setNumberPicker has to be called before the
 * first draw or adapter change, because paint creation, icon loading and invalidation all go
 * through the picker. A row 0 whose text is "0" is drawn as a trash icon instead of text.
 */
package com.pelmeria.android.component.common.positionedit.quantityedit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.DisplayUtil;

import org.apache.commons.lang.IntHashMap;

public class NumberPickerDrawingDelegate implements IfxNumberPicker.DrawingDelegate {

    private NumberPickerRowAdapter _adapter;
    /**
     * Paints keyed by colour; unlike the row cache these maps are not cleared when the adapter
     * changes, so a paint keeps the alignment chosen when it was first made for that colour.
     */
    private IntHashMap<Paint> _primaryPaintMap;
    private IntHashMap<Paint> _secondaryPaintMap;
    /**
     * Per-row text and paint store, filled lazily on first lookup and emptied whenever a different
     * adapter is set.
     */
    private NumberPickerInputCache _numberPickerInputCache;
    private int _hPadding;
    private IfxNumberPicker _numberPicker;
    /**
     * Trash icon and its measurements, loaded on first use in drawText and reused for every later
     * draw.
     */
    private Drawable _trashDrawable = null;
    private int _trashDrawableWidth = 0;
    private int _trashDrawableHeight = 0;
    private int _trashDrawableHalfWidth = 0;
    private double _trashDrawableTopDelta = 0.0;



    public NumberPickerDrawingDelegate(Context context,
                NumberPickerRowAdapter adapter) {
        _adapter = adapter;
        _primaryPaintMap = new IntHashMap<Paint>();
        _secondaryPaintMap = new IntHashMap<Paint>();
        _numberPickerInputCache = new NumberPickerInputCache();
        // Horizontal inset from DisplayUtil.dipToPixel(context, 16): left margin for start-aligned
        // primary text and right margin for secondary text.
        _hPadding = DisplayUtil.dipToPixel(context, 16);
    }

    @Override
    public void setDrawingDelegateAdapter(NumberPickerRowAdapter adapter) {
        // Only a different adapter instance drops cached rows and redraws; passing the same one
        // does nothing.
        if (_adapter != adapter) {
            _adapter = adapter;
            _numberPickerInputCache.clear();
            _numberPicker.invalidate();
        }
    }

    @Override
    public void draw(Canvas canvas,
                int index, String text, int width, int height, int baseline) {

        // The first lookup for an index pulls all of that row's data from the adapter, so later
        // draws of the same row do not query it again.
        Paint primary = _numberPickerInputCache.getPrimaryPaint(index);
        drawPrimaryText(canvas, index, width, height, baseline, primary);

        // Asks the adapter rather than the cache; drawSecondaryText still skips rows whose cached
        // secondary text is null.
        if (hasSecondaryText(index)) {
            drawSecondaryText(canvas, index, width, baseline, primary);
        }
    }

    @Override
    public void setNumberPicker(IfxNumberPicker numberPicker) {
        _numberPicker = numberPicker;
    }

    private void drawSecondaryText(Canvas canvas, int index, int height, int baseline, Paint primary) {
        String secondaryText = _numberPickerInputCache.getSecondaryText(index);
        Paint secondary = _numberPickerInputCache.getSecondaryPaint(index);
        if (secondaryText != null) {
            float deltaCenter = (primary.descent() - primary.ascent() -
                    (secondary.descent() - primary.ascent())) / 2;
            // The row width passed from draw arrives as the height parameter, so with
            // right-aligned paint the text ends _hPadding pixels before the right edge, and its
            // baseline is moved up by deltaCenter from the primary baseline.
            canvas.drawText(secondaryText, height - _hPadding, baseline - deltaCenter, secondary);
        }
    }


    private void drawPrimaryText(Canvas canvas, int index, int width, int height, int baseline, Paint primary) {
        String text = _numberPickerInputCache.getPrimaryText(index);
        // Centre alignment draws at half the row width, matching the CENTER text align set in
        // getPaint; otherwise text starts at the left padding.
        if (getPrimaryTextHorizontalAlignment() == NumberPickerRowAdapter.HorizontalAlignment.CENTER) {
            if (text != null) {
                drawText(canvas, index, text, width / 2, baseline, primary);
            }

        } else {
            if (text != null) {
                drawText(canvas, index, text, _hPadding, baseline, primary);
            }
        }
    }

    private void drawText(Canvas canvas, int index, String text, float x, float baseline, Paint paint) {

        // a "0" in the first row is shown as a trash icon
        if ((index == 0) && text.equals("0")) {

            // The drawable and its sizes are fetched once here and reused for every later draw.
            if (_trashDrawable == null) {
                _trashDrawable = _numberPicker.getContext().getResources().getDrawable(R.drawable.trash,null);
                _trashDrawableWidth = _trashDrawable.getIntrinsicWidth();
                _trashDrawableHeight = _trashDrawable.getIntrinsicHeight();
                _trashDrawableHalfWidth = _trashDrawableWidth / 2;
                // The icon top sits 80% of its height above the baseline, leaving 20% below it.
                _trashDrawableTopDelta = (double)_trashDrawableHeight * 0.8;

            }

            // Applies the text paint's colour filter, if any, to the icon.
            _trashDrawable.setColorFilter(paint.getColorFilter());
            int top =  (int)(baseline - _trashDrawableTopDelta);
            int left;

            // Centred rows centre the icon on x; start-aligned rows shift it left by a quarter of
            // its width. Example: a 40 px icon at x 16 gets left 6 and right 46, and with baseline
            // 100 its top is 68 and its bottom 108.
            if (paint.getTextAlign() == Paint.Align.CENTER) {
                left = (int)x - _trashDrawableHalfWidth;
            } else {
                left =  (int)(x - ((double)_trashDrawableWidth * 0.25));
            }
            int bottom = top + _trashDrawableHeight;
            int right = left + _trashDrawableWidth;
            _trashDrawable.setBounds(left, top, right, bottom);
            _trashDrawable.draw(canvas);

        } else {
            canvas.drawText(text, x, baseline, paint);
        }
    }



    private Paint[] getPaint(int index) {

        // Primary paints are looked up by colour, so two rows with the same colour share one
        // TextPaint.
        int primaryColor = _adapter.getPrimaryColor(index);
        Paint primary = _primaryPaintMap.get(primaryColor);
        boolean newPrimary = (primary == null);
        boolean hasSecondaryText = hasSecondaryText(index);
        if (newPrimary) {
            // Copies the picker's text paint so size and typeface match it, then sets the colour
            // and the alignment.
            primary = new TextPaint(_numberPicker.getTextPaint());
            primary.setAntiAlias(true);
            primary.setColor(primaryColor);
            if (getPrimaryTextHorizontalAlignment() == NumberPickerRowAdapter.HorizontalAlignment.CENTER) {
                primary.setTextAlign(Paint.Align.CENTER);
            } else {
                primary.setTextAlign(Paint.Align.LEFT);
            }
            _primaryPaintMap.put(primaryColor, primary);
        }

        int secondaryColor = _adapter.getSecondaryColor(index);
        Paint secondary = null;
        // A secondary paint is made only for rows that report secondary text, so the second array
        // slot is null otherwise.
        if (hasSecondaryText) {
            secondary = _secondaryPaintMap.get(secondaryColor);
            if (secondary == null) {
                secondary = new Paint(_numberPicker.getTextPaint());
                secondary.setAntiAlias(true);
                // Secondary text is three quarters of the primary size; for example, 32 px becomes
                // 24 px.
                secondary.setTextSize(secondary.getTextSize() * 0.75f);
                secondary.setColor(secondaryColor);
                secondary.setTextAlign(Paint.Align.RIGHT);
                _secondaryPaintMap.put(secondaryColor, secondary);
            }
        }

        return new Paint[] {primary, secondary};
    }

    private boolean hasSecondaryText(int index) {
        return _adapter.hasSecondaryText(index);
    }

    private NumberPickerRowAdapter.HorizontalAlignment getPrimaryTextHorizontalAlignment() {
        return _adapter.getPrimaryTextHorizontalAlignment();
    }

    private void provideNumberPickerInput(
            NumberPickerInputCache numberPickerInputCache, int index) {
        String primaryText = _adapter.getPrimaryText(index);
        numberPickerInputCache.setPrimaryText(index, primaryText);
        Paint[] paint = getPaint(index);
        Paint primaryPaint = paint[0];
        numberPickerInputCache.setPrimaryPaint(index, primaryPaint);

        String secondaryText = _adapter.getSecondaryText(index);
        // A null secondary text stores nothing, so getSecondaryText and getSecondaryPaint return
        // null for that row.
        if (secondaryText != null) {
            numberPickerInputCache.setSecondaryText(index, secondaryText);
            Paint secondaryPaint = paint[1];
            numberPickerInputCache.setSecondaryPaint(index, secondaryPaint);
        }
    }


    /**
     * Per-row store of text and paints, keyed by row index and filled on demand from the adapter.
     */
    private class NumberPickerInputCache {

        private IntHashMap<String> _primaryTextCache;
        private IntHashMap<Paint> _primaryPaintCache;
        private IntHashMap<String> _secondaryTextCache;
        private IntHashMap<Paint> _secondaryPaintCache;

        public NumberPickerInputCache() {
            _primaryTextCache = new IntHashMap<String>();
            _primaryPaintCache = new IntHashMap<Paint>();
            _secondaryTextCache = new IntHashMap<String>();
            _secondaryPaintCache = new IntHashMap<Paint>();
        }

        public void clear() {
            _primaryTextCache.clear();
            _primaryPaintCache.clear();
            _secondaryTextCache.clear();
            _secondaryPaintCache.clear();
        }


        public Paint getPrimaryPaint(int index) {
            ensureCached(index);
            return _primaryPaintCache.get(index);
        }

        public String getPrimaryText(int index) {
            ensureCached(index);
            return _primaryTextCache.get(index);
        }

        public Paint getSecondaryPaint(int index) {
            ensureCached(index);
            return _secondaryPaintCache.get(index);
        }

        public String getSecondaryText(int index) {
            ensureCached(index);
            return _secondaryTextCache.get(index);
        }


        public void setPrimaryPaint(int index, Paint paint) {
            _primaryPaintCache.put(index, paint);
        }

        public void setPrimaryText(int index, String text) {
            _primaryTextCache.put(index, text);
        }

        public void setSecondaryPaint(int index, Paint paint) {
            _secondaryPaintCache.put(index, paint);
        }

        public void setSecondaryText(int index, String text) {
            _secondaryTextCache.put(index, text);
        }

        private void ensureCached(int index) {
            // The primary text map alone marks a row as loaded, because provideNumberPickerInput
            // stores the primary text and paint together on every call.
            if (!_primaryTextCache.containsKey(index)) {
                provideNumberPickerInput(this, index);
            }
        }
    }

}
