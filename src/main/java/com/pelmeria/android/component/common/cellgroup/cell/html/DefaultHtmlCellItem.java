/*
 * Renders an HTML cell by putting the model's body into an HtmlDocument and loading the resulting
 * page into a CleanWebView. The web view fills the width of a frame container. assemble creates
 * the document, the container and the web view, and must run before getView or setModel. When this
 * object is finalized, the web view is destroyed through a task posted to its own message queue.
 */
package com.pelmeria.android.component.common.cellgroup.cell.html;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.common.widget.CleanWebView;
import com.pelmeria.android.component.common.html.HtmlDocument;
import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = HtmlCellItem.class)
public class DefaultHtmlCellItem implements HtmlCellItem, ComponentAssembly {

    @Inject
    private Context _context;

    private FrameLayoutUI _container;
    private HtmlDocument _htmlDocument;

    private CleanWebView _webView;

    @Override
    public View getView() {
        return _container.getRoot();
    }

    @Override
    public void setModel(HtmlCellItemModel model) {
        _htmlDocument.setBody(model.htmlBody);
        // The page is passed as a string with an empty base URL and no history URL, so each
        // setModel replaces the whole page.
        _webView.loadDataWithBaseURL("", _htmlDocument.getHtml(), "text/html", "UTF-8", null);
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _htmlDocument = factory.create(HtmlDocument.class);
        _container = factory.create(FrameLayoutUI.class);
        FrameLayoutStyle fullWidthWrapContentStyle = factory.create(FrameLayoutStyle.class);
        fullWidthWrapContentStyle.setWidth(-1.0F);
        fullWidthWrapContentStyle.setHeight(-2.0F);
        _container.applyStyle(fullWidthWrapContentStyle);

        // The web view is built from the injected Context, so injection must be complete before
        // assemble runs.
        _webView = new CleanWebView(_context);
        _container.addChild(new ComponentUIBase(_webView));
        // The layout params are read only after addChild, because a newly built View has none
        // until it is added to a parent. They are then edited in place.
        ViewGroup.LayoutParams webViewParams = _webView.getLayoutParams();
        webViewParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        webViewParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }
    private void applyStyle(HtmlCellItemStyle style) {
    }

    @Override
    protected void finalize() throws Throwable {
        if (_webView != null) {
            final CleanWebView webView = _webView;
            // Destroy the web view from its own message queue
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.removeAndDestroy();
                }
            });
            _webView = null;
        }
        super.finalize();
    }
}
