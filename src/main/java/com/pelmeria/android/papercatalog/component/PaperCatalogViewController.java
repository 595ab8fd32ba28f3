/*
 * Screen controller for reading a paper catalog. onCreate takes the PDF core and book from the
 * PaperCatalogManager singleton, onCreateBottomBar builds the page toolbar, and onCreateView
 * builds the pager with its adapter. Page changes refresh the toolbar's page numbers, and a tap in
 * the middle of the page toggles fullscreen, which hides the navigation and bottom bars. Hotspots
 * tapped on a page either jump to another page, open one or several articles, or hand a URL to
 * another app. onCreate must run before the view methods, and onAppear expects both the toolbar
 * and the pager to exist.
 */
package com.pelmeria.android.papercatalog.component;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.pelmeria.android.common.dialog.ViewControllerDialog;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.catalog.articledetail.ArticleDetailViewController;
import com.pelmeria.android.component.catalog.department.DepartmentProxyViewController;
import com.pelmeria.android.event.events.TabBarEvent;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.papercatalog.component.hotspot.OnHotspotClickedListener;
import com.pelmeria.android.papercatalog.component.model.Book;
import com.pelmeria.android.papercatalog.component.search.OnSearchIndexAvailableListener;
import com.pelmeria.android.papercatalog.component.search.PaperCatalogSearchViewController;
import com.pelmeria.android.papercatalog.component.search.SearchMode;
import com.pelmeria.android.papercatalog.event.SearchModeChangeEvent;
import com.pelmeria.android.papercatalog.resources.papercatalog.hotspot.ArticleHotspot;
import com.pelmeria.android.papercatalog.resources.papercatalog.hotspot.Hotspot;
import com.pelmeria.android.papercatalog.resources.papercatalog.hotspot.InternalHotspot;
import com.pelmeria.android.papercatalog.resources.papercatalog.hotspot.URLHotspot;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.ui.toolbar.ToolbarUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.pdf.PdfCore;

public class PaperCatalogViewController extends ViewControllerBase implements OnHotspotClickedListener, OnSearchIndexAvailableListener {
    private static final boolean LOG_DEBUG = false;

    private PdfCore _pdfCore;
    private PaperCatalogView _bookView;
    private PaperCatalogToolbar _toolbar;
    private Book _book;
    private boolean _fullscreen;

   @Override
   public void onAppear() {
       super.onAppear();
       // Besides tracking, onAppear hides the tab bar and switches search into paper-catalog mode;
       // onDestroy and onDisappear undo these. It then re-applies the current fullscreen state.
       getApp().getTracker().trackAppView(DefaultTrackCategory.PaperCatalogDetail, DefaultTrackContext.Catalog); //tracking
       ToolbarUI bar = getNavigationBar();
       if (bar != null){
           bar.setTitle(_book.getCatalogName());
       }
       handleEvent(new TabBarEvent(false));
       handleEvent(new SearchModeChangeEvent(SearchMode.PAPER_CATALOG));
       _toolbar.updatePageNumbers(_bookView.getCurrentItem());
       updateBarVisibility();
   }
    
   @Override
    public void onCreate() {
        super.onCreate();
        PaperCatalogManager manager = PaperCatalogManager.getInstance();
        _pdfCore = manager.getPdfCore();
        _book = manager.getBook();
        _book.getPaperCatalogSearchIndex().addOnSearchIndexAvailableListener(this);
    }

    @Override
    public View onCreateBottomBar(LayoutInflater inflater) {
        _toolbar = new PaperCatalogToolbar(getContext());
        _toolbar.setOnSearchButtonClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               Intent intent = new Intent(getContext(), PaperCatalogSearchViewController.class);
               getNavigationController().addViewController(intent);
           }
        });
        
      _toolbar.setOnJumpClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // The dialog receives this controller, which it can use to change the displayed page.
            JumpToPageDialog dialog = new JumpToPageDialog(getContext(), _book, PaperCatalogViewController.this);
            dialog.show();
         }
      });
        // The first argument is half the page count by integer division, so an odd count drops the
        // remainder (9 pages give 4).
        _toolbar.setup(_book.getPageCount() / 2, _book);
        return _toolbar;
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        LinearLayout ll = new LinearLayout(getContext());
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setBackgroundColor(getActivity().getResources().getColor(R.color.paper_catalog_background));

        _bookView = new PaperCatalogView(getContext());
        PaperCatalogPageAdapter adapter = new PaperCatalogPageAdapter(getContext(),_pdfCore, _book, this);
        // PaperCatalogView.setAdapter rejects any other adapter type, and this listener uses
        // _toolbar, so onCreateBottomBar must already have run.
        _bookView.setAdapter(adapter);
        _bookView.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                _toolbar.updatePageNumbers(position);
            }
        });
        // Receives the taps that PaperCatalogView lets through from the middle of the page, not
        // those near the edges.
        _bookView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFullscreen();
            }
        });
        _bookView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        ll.addView(_bookView, 0);

        return ll;
    }

    @Override
    public void onDestroy() {
       getNavigationBar().setVisibility(View.VISIBLE);
        handleEvent(new TabBarEvent(true));
        // Removes the listener registered in onCreate, so the search index no longer keeps a
        // reference to this controller after it is destroyed.
        _book.getPaperCatalogSearchIndex().removeOnSearchIndexAvailableListener(this);
        super.onDestroy();
    }
    

    @Override
    public void onDisappear() {
        getNavigationBar().setVisibility(View.VISIBLE);
        handleEvent(new SearchModeChangeEvent(SearchMode.DEFAULT));
    }

    @Override
    public void onHotspotClicked(float xPdfUnit, float yPdfUnit, Hotspot hotspot) {
        // hotspot types: 0 = article, 1 = internal page link, 2 = URL
        switch(hotspot.getType()) {
        case 1:
            InternalHotspot iHotspot = (InternalHotspot) hotspot;
            // The cast depends on the type code matching the hotspot subclass; a type code other
            // than 0, 1 or 2 is ignored.
            setDisplayedPageIndex(iHotspot.getPageIndex());
            break;
        case 0:
            ArticleHotspot aHotspot = (ArticleHotspot) hotspot;
            openArticleIds(aHotspot.getArticleIds());
            break;
        case 2:
            URLHotspot uHotspot = (URLHotspot) hotspot;
            Uri uri = Uri.parse(uHotspot.getUrl());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // If no installed app handles the URI, startActivity throws ActivityNotFoundException,
            // which is not caught here.
            getContext().startActivity(intent);
            
            break;
        }
    }
    
    
    @Override
    public void onSearchIndexAvailable() {
    }

    public void setDisplayedPageIndex(int pageIndex) {
        PaperCatalogView pdfView = _bookView;
        if (pdfView != null) {
            // Skipped when the view has not been created yet. The index is interpreted as
            // described for PaperCatalogView.setPageIndex.
            pdfView.setPageIndex(pageIndex);
        }
    }

    public void setFullscreen(boolean fullscreen) {
        _fullscreen = fullscreen;
        updateBarVisibility();
    }

    public void toggleFullscreen() {
        setFullscreen(!_fullscreen);
    }
    
    private void openArticleIds(Ident32[] articleIds) {
       Intent intent = null;
        // No ids gives no intent and leads to the error dialog, one id opens the article detail,
        // and several ids open a department-style list of those articles.
        switch (articleIds.length) {
        case 0:
            break;
        case 1:
            intent = new Intent(getActivity(), ArticleDetailViewController.class);
            intent.putExtra("articleId", articleIds[0]);
            intent.putExtra("trackContext", DefaultTrackContext.Catalog);
            break;
        default:
            intent = new Intent(getActivity(), DepartmentProxyViewController.class);
            intent.putExtra("articleIds", articleIds);
            break;
        }

        if (intent != null) {
            // Mark the intent as opened from the paper catalog
            intent.putExtra("fromPaperCatalog", true);
            // Tablets open the article in a popup over the catalog. Phones first leave fullscreen
            // so the bars are visible, then push the article onto the main navigation stack.
            if (getApp().isTablet()) {
               showHotspotDialog(intent);
            } else {
               setFullscreen(false);
               getNavigationController().addViewController(intent);
            }
        } else {
            final AlertDialog.Builder b = new AlertDialog.Builder(getContext());
            b.setTitle(R.string.error).setMessage(R.string.quick_add_no_articles_found).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       dialog.dismiss();
                   }
               });
            final AlertDialog a = b.create();
            // The dialog can be closed by either the OK button or a tap outside it.
            a.setCanceledOnTouchOutside(true);
            a.show();
        }
    }

    private void showHotspotDialog(Intent intent) {
        final NavigationController popupNavController = new PaperCatalogPopupNavigationController();
        ViewControllerDialog.build(getActivity(), this, popupNavController).show();
        // The intent goes onto the popup's own navigation controller, so the article opens inside
        // the dialog rather than in this controller's stack.
        popupNavController.addViewController(intent);
    }

    private void updateBarVisibility() {
        ToolbarUI navigationBar = getNavigationBar();
        if (navigationBar != null) {
            navigationBar.setVisibility(_fullscreen ? View.GONE : View.VISIBLE);
        }
        // The navigation bar is null-checked but the bottom bar is not, so this relies on
        // onCreateBottomBar having already created the toolbar.
        getBottomBar().setVisibility(_fullscreen ? View.GONE : View.VISIBLE);
    }
}
