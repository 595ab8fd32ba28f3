/*
 * Holds every TextStyle property in fields and supplies their defaults. assemble sets black,
 * single-line, end-ellipsized text in the sans-serif family at the theme's default size, with no
 * size cap, and full hyphenation where the platform offers it. The setters each change one field,
 * and copyFrom overwrites all of them from any other TextStyle. Subclasses call assemble before
 * their own settings so theirs take effect last.
 */
package com.pelmeria.android.ui.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Font;
import com.pelmeria.android.style.Style;
import com.pelmeria.android.style.StyleBase;
import com.pelmeria.android.util.ColorStateListUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.annotations.Inject;

public class TextStyleBase extends StyleBase implements TextStyle
{
	//region Data Members
	@Inject private Context _context;

	private int _gravity;
	private int _hyphenationFrequency;
	/**
	 * Kept as a list so colors can differ by view state. An int color becomes a list through
	 * setTextColor.
	 */
	private ColorStateList _textColor;
	private float _textSize;
	private Typeface _typeface;
	private int _minLines;
	private int _maxLines;
	private float _maxHeight;
	private float _maxWidth;
	private TextUtils.TruncateAt _ellipsize;
	private boolean _strikeThrough;
	private boolean _textAllCaps;
	//endregion

	@Override public void assemble(ComponentFactory factory, AssemblyContext context)
	{
		super.assemble(factory, context);

		_gravity = Gravity.NO_GRAVITY;
		// Setters are used for color and typeface because both turn plain values into the stored
		// objects.
		setTextColor(0xFF000000);
		_textSize = AppTheme.getDefaultFontSize();
		setFontFamily(FONTFAMILY_ROBOTO_REGULAR);
		_minLines = 1;
		_maxLines = 1;
		_ellipsize = TextUtils.TruncateAt.END;
		_strikeThrough = false;
		_textAllCaps = false;
		// Integer.MAX_VALUE stored as a float serves as no height or width limit.
		_maxHeight = Integer.MAX_VALUE;
		_maxWidth = Integer.MAX_VALUE;

		// The hyphenation constants exist only from API 23. On older versions the field stays 0,
		// the value of Layout.HYPHENATION_FREQUENCY_NONE.
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M )
		{
			_hyphenationFrequency = Layout.HYPHENATION_FREQUENCY_FULL;
		}
	}

	//region Property Methods
	@Override public void setGravity(int gravity) { _gravity = gravity; }

	@Override public void setStrikeThrough(boolean strikeThrough)
	{
		_strikeThrough = strikeThrough;
	}

	@Override public void setFont(Font font)
	{
		// A Font carries both typeface and size, so this replaces the text size too. font must not
		// be null.
		_typeface = font.typeface;
		_textSize = font.size;
	}

	@Override public void setFontFamily(String fontFamily)
	{
		// Only the family name is taken, at normal style, and the current text size is kept.
		_typeface = Typeface.create(fontFamily, Typeface.NORMAL);
	}

	@Override public void setTypeface(Typeface typeface)
	{
		_typeface = typeface;
	}

	@Override public void setTextColor(int color)
	{
		_textColor = ColorStateListUtil.createSingleStateColor(color);
	}

	@Override public void setTextColorResourceId(int resourceId)
	{
		// ContextCompat resolves the resource against the injected Context, which must be set by
		// then.
		_textColor = ContextCompat.getColorStateList(_context, resourceId);
	}

	@Override public void setTextColorStateList(ColorStateList colors)
	{
		_textColor = colors;
	}

	@Override public void setTextSize(float textSize)
	{
		_textSize = textSize;
	}

	@Override public void setMaxHeight(float height)
	{
		_maxHeight = height;
	}

	@Override public void setMaxWidth(float maxWidth)
	{
		_maxWidth = maxWidth;
	}

	@Override public void setMinLines(int lineCount)
	{
		_minLines = lineCount;
	}

	@Override public void setMaxLines(int lineCount)
	{
		_maxLines = lineCount;
	}

	@Override public void setEllipsize(TextUtils.TruncateAt where)
	{
		_ellipsize = where;
	}

	@Override public int getGravity() { return _gravity; }

	@Override public int getHyphenationFrequency()
	{
		return _hyphenationFrequency;
	}

	@Override public boolean getStrikeThrough()
	{
		return _strikeThrough;
	}

	@Override public ColorStateList getTextColor() { return _textColor; }

	@Override public float getTextSize() { return _textSize; }

	@Override public Typeface getTypeface() { return _typeface; }

	@Override public int getMinLines() { return _minLines; }

	@Override public int getMaxLines() { return _maxLines; }

	@Override public float getMaxHeight() { return _maxHeight; }

	@Override public float getMaxWidth() { return _maxWidth; }

	@Override public TextUtils.TruncateAt getEllipsize() { return _ellipsize; }

	@Override public void setTextAllCaps(boolean allCaps)
	{
		_textAllCaps = allCaps;
	}

	@Override public void setHyphenationFrequency(int hyphenationFrequency)
	{
		_hyphenationFrequency = hyphenationFrequency;
	}

	@Override public boolean getTextAllCaps()
	{
		return _textAllCaps;
	}
	//endregion

	//region Copy Methods
	@Override public void copyFrom(Style style)
	{
		super.copyFrom(style);

		// A source that is not a TextStyle contributes only what StyleBase.copyFrom takes.
		// Otherwise every text property, hyphenation frequency included, is overwritten.
		if ( style instanceof TextStyle )
		{
			TextStyle ts = (TextStyle) style;
			_gravity = ts.getGravity();
			_textColor = ts.getTextColor();
			_textSize = ts.getTextSize();
			_typeface = ts.getTypeface();
			_minLines = ts.getMinLines();
			_maxLines = ts.getMaxLines();
			_maxHeight = ts.getMaxHeight();
			_maxWidth = ts.getMaxWidth();
			_strikeThrough = ts.getStrikeThrough();
			_ellipsize = ts.getEllipsize();
			_textAllCaps = ts.getTextAllCaps();
			_hyphenationFrequency = ts.getHyphenationFrequency();
		}
	}
	//endregion
}
