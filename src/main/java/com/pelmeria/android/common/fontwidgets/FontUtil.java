/*
 * Applies typefaces to TextViews from TTF files under assets/fonts. The style-aware setTypeFace
 * chooses between file variants by the view's current bold and italic flags, confirms each
 * candidate exists by opening and closing it, and then creates the Typeface. The one-argument
 * setTypeFace and setTypeFont fall back to the default family named in R.string.typeFace.
 * setViewTypeFace walks a view tree and applies a family to each leaf TextView.
 */
package com.pelmeria.android.common.fontwidgets;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.ifxshop.R;

import java.io.IOException;
import java.io.InputStream;

public class FontUtil {

    /**
     * Example: family "Body" maps to fonts/Body.ttf, and its bold variant to fonts/Body-Bold.ttf.
     */
    private static final String FONT_FILE = "fonts/%s.ttf";


    public static void setTypeFace(Context context, TextView textView) {
        if (context == null || textView == null)
            return;

        try {
            // The family name comes from a string resource; any exception is printed and the view
            // is left unchanged.
            String typeFace = context.getResources().getString(R.string.typeFace);
            setTypeFace(context, textView, typeFace);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Picks the bold/italic variant of the font asset matching the view's current style, if present.
     */
    public static boolean setTypeFace(Context context, TextView textView, String typeFace) {
        if (context == null || textView == null)
            return false;

        boolean isBold = false;
        boolean isItalic = false;

        // A view with no typeface is treated as plain, so it goes straight to the base file.
        if (textView.getTypeface() != null) {
            isBold = textView.getTypeface().isBold();
            isItalic = textView.getTypeface().isItalic();
        }

        boolean isFontSet = false;

        Resources resources = textView.getResources();
        AssetManager assetManager = resources.getAssets();
        InputStream is = null;

        // Candidates are tried in order: BoldItalic, Bold, Italic, then the base name. Example: a
        // bold italic view with family "Body" and only Body-Bold.ttf present gets Body-Bold.
        if (isBold && isItalic) {
            String boldItalicTypeFace = typeFace;

            // The suffix is appended only when missing, so a name that already carries it is not
            // doubled.
            if (!boldItalicTypeFace.contains("-BoldItalic")) {
                boldItalicTypeFace = boldItalicTypeFace + "-BoldItalic";
            }

            InputStream stream = null;

            try {
                stream = assetManager.open(String.format(FONT_FILE, boldItalicTypeFace));
            } catch (IOException ex) {

            }

            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }

                isFontSet = true;

                // Reassigned so the final createFromAsset loads this variant.
                typeFace = boldItalicTypeFace;
            }
        }

        if (isBold && !isFontSet) {
            String boldTypeFace = typeFace;

            // contains("-Bold") also matches a name ending in "-BoldItalic", which is then used
            // unchanged.
            if (!boldTypeFace.contains("-Bold")) {
                boldTypeFace = boldTypeFace + "-Bold";
            }

            InputStream stream = null;

            try {
                stream = assetManager.open(String.format(FONT_FILE, boldTypeFace));
            } catch (IOException ignored) {
            }

            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }

                isFontSet = true;

                typeFace = boldTypeFace;
            }
        }

        if (isItalic && !isFontSet) {
            String italicTypeFace = typeFace;

            if (!italicTypeFace.contains("-Italic")) {
                italicTypeFace = italicTypeFace + "-Italic";
            }

            InputStream stream = null;

            try {
                stream = assetManager.open(String.format(FONT_FILE, italicTypeFace));
            } catch (IOException ignored) {
            }

            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }

                isFontSet = true;

                typeFace = italicTypeFace;
            }
        }

        // Reached when no styled variant exists, or when the view is plain.
        if (!isFontSet) {
            try {
                is = assetManager.open(String.format(FONT_FILE, typeFace));
            } catch (IOException ex) {
            }

            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }

                isFontSet = true;
            }
        }

        // If no file was found, the view keeps its typeface and false is returned.
        if (isFontSet) {
            try {
                AssetManager assets = context.getResources().getAssets();
                Typeface tf = Typeface.createFromAsset(assets, String.format(FONT_FILE, typeFace));
                textView.setTypeface(tf);
            } catch (RuntimeException ex) {
                // Typeface creation failed, so the font counts as not set
                return false;
            }
        }

        return isFontSet;
    }

    public static void setTypeFont(Context context, TextView textView, AttributeSet attrs) {
        boolean typeFaceSet = false;

        //-- Set font typeFace
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FontTextView);

        // The index loop visits only attributes actually present in the XML.
        if (array != null) {
            final int indexCount = array.getIndexCount();
            for (int i = 0; i < indexCount; ++i) {
                int attr = array.getIndex(i);
                switch (attr) {
                    // Get font typeFace attribute
                    case R.styleable.FontTextView_typeFace:
                        String typeFace = array.getString(attr);
                        // A typeFace attribute naming a family with no asset files leaves
                        // typeFaceSet false, so the default family is tried.
                        if (setTypeFace(context, textView, typeFace))
                            typeFaceSet = true;
                        break;
                }
            }
        }
        array.recycle();

        // Also covers views declared without a typeFace attribute.
        if (!typeFaceSet)
            FontUtil.setTypeFace(context, textView);
    }

    public static void setViewTypeFace(Context context, View view, String typeFace) {
        ViewGroup viewGroup = null;

        try {
            // Views that are not ViewGroups throw here, leaving viewGroup null and marking them as
            // leaves.
            viewGroup = (ViewGroup) view;
        } catch (ClassCastException ignored) {
        }

        // At a leaf, a null family means the app default; leaves that are not TextViews are
        // skipped by the caught cast.
        if (viewGroup == null) {
            try {
                if (typeFace == null) {
                    setTypeFace(context, (TextView) view);
                } else {
                    setTypeFace(context, (TextView) view, typeFace);
                }

            } catch (ClassCastException ignored) {

            }
        } else {
            // Recurses depth-first; the groups themselves get no typeface, only their leaf
            // descendants.
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);

                setViewTypeFace(context, child, typeFace);
            }
        }
    }
}
