/*
 * Builds one half of the catalog's page toolbar. It inflates a layout holding a bookmark icon, a
 * search button and a jump-to-page button, and places them according to the left or right side.
 * pageIndexChanged tracks the current page, shows its number on the jump button and picks the
 * bookmark icon. The view also observes the book's bookmark list, so the icon refreshes when
 * bookmarks change elsewhere. setup(Book) must run before pageIndexChanged, because that method
 * reads _book whenever the bookmark view exists. Tapping the bookmark removes the page's bookmark,
 * or opens a dialog to add one.
 */
package com.pelmeria.android.papercatalog.component;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelmeria.android.App;
import com.pelmeria.android.papercatalog.component.bookmark.BookmarkDialog;
import com.pelmeria.android.papercatalog.component.bookmark.BookmarkHelper;
import com.pelmeria.android.papercatalog.component.model.Book;
import com.pelmeria.android.papercatalog.model.user.bookmark.CatalogBookmarkList;
import com.pelmeria.android.papercatalog.model.user.bookmark.CatalogBookmarkListObserver;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.DisplayUtil;

public class PaperCatalogToolbarPart extends RelativeLayout implements CatalogBookmarkListObserver {
    public static final int SIDE_LEFT = 0;
    public static final int SIDE_RIGHT = 1;

    /**
     * Starts at -2 so that the first pageIndexChanged call always differs from it and updates the
     * views, since page indices are never that low.
     */
    private int _index = -2;
    /**
     * Only the single-argument constructor keeps this RIGHT default; the XML constructors
     * overwrite it and fall back to SIDE_LEFT when the attribute is missing.
     */
    private int _side = SIDE_RIGHT;
    private Book _book;
    private ImageView _bookmark;
    private BookmarkDialog _bookmarkDialog;
    private View _searchButton;
    private Button _jumpButton;

    public PaperCatalogToolbarPart(Context context) {
        super(context);
        init();
    }

    public PaperCatalogToolbarPart(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PaperCatalogToolbarPart);
        _side = ta.getInt(R.styleable.PaperCatalogToolbarPart_side, SIDE_LEFT);
        ta.recycle();
        
        init();
    }

    public PaperCatalogToolbarPart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PaperCatalogToolbarPart, defStyle, 0);
        _side = ta.getInt(R.styleable.PaperCatalogToolbarPart_side, SIDE_LEFT);
        ta.recycle();

        init();
    }

    
   @Override
   public void onCatalogBookmarkListUpdated(CatalogBookmarkList list) {
      // The icon is "on" exactly when the list holds a bookmark for the current page index.
      Drawable drawable = getBookmarkDrawable(list.getBookmark(_index) != null);
      _bookmark.setImageDrawable(drawable);
   }
    
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        
        // Only the right part carries a visible search button. It is shown in a narrow orientation
        // on a phone and hidden when the screen is wide or the device is a tablet, matching the
        // rule applied in init.
        if(_side == SIDE_RIGHT) {
            boolean isTablet = App.getInstance().isTablet();
            if(!DisplayUtil.isOrientationWide(getContext()) && !isTablet) {
                _searchButton.setVisibility(View.VISIBLE);
            } else {
                _searchButton.setVisibility(View.GONE);
            }
        }
    }

    public void pageIndexChanged(int index, String pageNumber) {
        // Repeated calls with the same index do nothing, even if a different pageNumber is passed.
        if (_index != index) {
            _index = index;
            
            if (_bookmark != null) {
                Drawable drawable = getBookmarkDrawable(_book.isPageBookmarked(index));
                 _bookmark.setImageDrawable(drawable);
            }
            
            // A null or empty page number hides both the jump button and the bookmark. INVISIBLE
            // keeps their space, so the toolbar layout does not shift.
            if (pageNumber != null && pageNumber.length() > 0) {
                _jumpButton.setVisibility(View.VISIBLE);
                _bookmark.setVisibility(View.VISIBLE);
                _jumpButton.setText(pageNumber);
            } else {
                _jumpButton.setVisibility(View.INVISIBLE);
                _bookmark.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setOnJumpClickListener(View.OnClickListener listener) {
        if (_jumpButton != null) {
            _jumpButton.setOnClickListener(listener);
        }
    }
    
    public void setOnSearchButtonClickListener(View.OnClickListener listener) {
        if (_searchButton != null) {
            _searchButton.setOnClickListener(listener);
        }
    }

    /**
     * Registers this view as an observer of the book's bookmark list, then wires the bookmark
     * toggle. The click handler reads _index when it runs, so it always acts on the page shown at
     * that moment.
     */
    public void setup(Book book) {
        _book = book;
        book.addCatalogBookmarkListObserver(this, true);
        
        if (_bookmark != null) {
            _bookmark.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (_book.isPageBookmarked(_index)) {
                        _book.removeBookmark(_index);
                    } else {
                        synchronized (this) {
                            // The add dialog is skipped while _bookmarkDialog is already showing;
                            // when the field is null, a new dialog is always opened.
                            if (_bookmarkDialog == null || !_bookmarkDialog.isShowing()) {
                                BookmarkHelper bookmarkHelper = new BookmarkHelper(getContext(), _book);
                                String pageNumber = _book.getPageNumberForIndex(_index);
                                // The dialog title is the page_f string formatted with the page's
                                // display number rather than the raw index.
                                String title = getContext().getString(R.string.page_f, pageNumber);
                                bookmarkHelper.showAddBookmarkDialog(_index, title);
                            }
                        }
                    }
                }
            });
        }
    }

    private Drawable getBookmarkDrawable(boolean on) {
        // Both the on and off drawables come from the PaperCatalogBookmark style. The TypedArray
        // is recycled right after the lookup, so each call reads the style afresh.
        TypedArray ta = getContext().obtainStyledAttributes(R.style.PaperCatalogBookmark, R.styleable.PaperCatalogBookmark);
        Drawable drawable = ta.getDrawable(on ? R.styleable.PaperCatalogBookmark_bookmark_on : R.styleable.PaperCatalogBookmark_bookmark_off);
        ta.recycle();
        return drawable;
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The layout is inflated directly into this RelativeLayout, so the findViewById calls
        // below search this view's own children.
        inflater.inflate(R.layout.paper_catalog_toolbar_part, this);

        _bookmark = (ImageView) findViewById(R.id.bookmark);
        _searchButton = (View) findViewById(R.id.search_button);
        _jumpButton = (Button) findViewById(R.id.jump);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // _side must already be set here, which is why every constructor reads the attribute
        // before calling init. Any value other than the two constants adds no alignment rule.
        switch (_side) {
            case SIDE_LEFT:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                  break;
            case SIDE_RIGHT:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                
                LayoutParams searchButtonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                // On the right part, the search button sits at the parent's left edge and the
                // bookmark at the right edge. init only ever makes the button visible; otherwise
                // its visibility comes from the layout.
                searchButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                _searchButton.setLayoutParams(searchButtonParams);
                if(!App.getInstance().isTablet() && !DisplayUtil.isOrientationWide(getContext())) {
                    _searchButton.setVisibility(View.VISIBLE);
                }
              break;
        }
        _bookmark.setLayoutParams(layoutParams);
    }
    
    
}
