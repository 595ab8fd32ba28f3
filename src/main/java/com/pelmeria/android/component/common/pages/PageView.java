/*
 * Shows one Page inside a full-size frame, choosing a child view from the page's type code: a list
 * of cell models, a web view over generated HTML, or a padded text view. The constructor loads the
 * page once if one is given. setPage swaps pages by clearing the children and loading again.
 * destroy releases the web view kept from the HTML branch. Events from the cell list go to the
 * supplied view controller.
 */
package com.pelmeria.android.component.common.pages;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pelmeria.android.App;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.widget.CleanWebView;
import com.pelmeria.android.component.common.cellgroup.CellGroupsItemModelsTransformer;
import com.pelmeria.android.component.common.html.HtmlDocument;
import com.pelmeria.android.resources.page.CellPage;
import com.pelmeria.android.resources.page.HtmlPage;
import com.pelmeria.android.resources.page.Page;
import com.pelmeria.android.resources.page.TextPage;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.list.VerticalListStyle;
import com.pelmeria.android.ui.list.VerticalListUI;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.android.ui.text.SecondaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.List;

/**
 * Displays a {@link Page}. Supports the following types:
 * <ul>
 * <li>HTML</li>
 * <li>Plain text</li>
 * <li>Cell page</li>
 * </ul>
 */
public class PageView extends FrameLayout {

    public static final boolean LOG_DEBUG = App.LOG_DEBUG;

    protected ViewController _viewController;
    protected NavigationController _navController;
    protected Page _page;
    protected TrackContext _trackContext;
    protected View _view;
    protected CleanWebView _webView;

    public PageView(Context context, NavigationController navController, ViewController viewController, Page page, TrackContext trackContext) {
        super(context);
        _navController = navController;
        _viewController = viewController;
        _page = page;
        _trackContext = trackContext;
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // A null page leaves the frame empty until setPage is called.
        if (page != null) loadPage();
    }

    /**
     * Only the HTML branch creates a web view; nulling the field makes repeated calls do nothing.
     */
    public void destroy() {
        if (_webView != null) {
            _webView.removeAndDestroy();
            _webView = null;
        }
    }

    /**
     * The page must be non-null, since loadPage reads its type without a check.
     */
    public void setPage(Page page) {
        _page = page;
        removeAllViews();
        loadPage();
    }

    /**
     * Protected so subclasses can supply other models; a new transformer is created for each call.
     */
    protected List<ItemModel> getCellPageModels(CellPage cellPage) {
        return Factory.instance.create(CellGroupsItemModelsTransformer.class, getContext()).create(cellPage.getCellGroups());
    }

    protected void loadPage() {
        // Each case casts to the subclass that matches the type code, so a page reporting the
        // wrong code throws ClassCastException.
        switch (_page.getType()) {
            case 0: // cell page
                _view = createCellPageView((CellPage) _page);
                break;
            case 1: // html page
                _view = createHtmlPageView((HtmlPage) _page);
                break;
            case 2: // text page
                _view = createTextPageView((TextPage) _page);
                break;
            default:
                Log.e("IFXShop", "PageView.getView(): Unsupported page type: " + _page.getType());
        }
        // _view stays null only if no supported page has been loaded yet.
        if (_view != null) addView(_view);
    }

    private View createHtmlPageView(HtmlPage htmlPage) {
        HtmlDocument htmlDocument = Factory.instance.create(HtmlDocument.class, getContext());
        htmlDocument.setBody(htmlPage.getTag());
        // Kept in a field so destroy can release it later.
        _webView = new CleanWebView(getContext());
        // The document wraps the page tag as its body and is loaded as a string with an empty base
        // URL, not fetched from a URL.
        _webView.loadDataWithBaseURL("", htmlDocument.getHtml(), "text/html", "UTF-8", null);
        _webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return wrapView(getContext(), _webView);
    }

    private View createTextPageView(TextPage textPage) {
        TextUI textUI = Factory.instance.create(TextUI.class, getContext());
        TextStyle textStyle = Factory.instance.create(SecondaryTextStyle.class, getContext());
        textStyle.setBackgroundColor(Color.WHITE);
        Padding padding = AppTheme.getDefaultPadding();
        textStyle.setPaddingTop(padding.top);
        textStyle.setPaddingRight(padding.right);
        textStyle.setPaddingBottom(padding.bottom);
        textStyle.setPaddingLeft(padding.left);
        // No line limit, so long page text is not cut off by a line count.
        textStyle.setMaxLines(Integer.MAX_VALUE);
        textStyle.setWidth(-1.0F); // match parent
        textStyle.setHeight(-1.0F); // match parent
        textUI.applyStyle(textStyle);
        textUI.setText(textPage.getText());
        return wrapView(getContext(), textUI.getRoot());
    }

    private View createCellPageView(CellPage cellPage) {
        VerticalListUI listUI = Factory.instance.create(VerticalListUI.class, getContext());
        listUI.setEventHandler(_viewController);
        VerticalListStyle listStyle = Factory.instance.create(VerticalListStyle.class, getContext());
        // -1 follows the same match-parent convention as the text page, so the list fills the
        // frame.
        listStyle.setWidth(-1.0F);
        listStyle.setHeight(-1.0F);
        listUI.applyStyle(listStyle);
        // In multi-view mode only one cell can stay selected at a time.
        if (_navController.isMultiViewMode()) {
            listUI.setSingleSelection(true);
        }
        listUI.setModels(getCellPageModels(cellPage));
        // Unlike the HTML and text views, the list is returned without passing through wrapView.
        return listUI.getRoot();
    }

    /**
     * Hook for subclasses to decorate the HTML and text views; the default returns the view
     * unchanged.
     */
    protected View wrapView(Context context, View view) {
        return view;
    }
}
