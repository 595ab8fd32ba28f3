/*
 * Drives a small article icon view plus an image magnifier. setArticle swaps the observed
 * Article.Observable. Each article update shows the placeholder, requests the article detail with
 * this controller as observer, and loads the icon when one exists. The detail callback stores the
 * detail and shows the magnifier only if it has images. A click then emits an OpenImagesEvent and
 * a tracking event through the event handler, or shows a toast while no detail is stored.
 */
package com.pelmeria.android.component.catalog.tableviewcells.icon;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelmeria.android.App;
import com.pelmeria.android.component.catalog.event.OpenImagesEvent;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.event.EventSource;
import com.pelmeria.android.event.TrackActionEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.articledetail.ArticleDetail;
import com.pelmeria.android.model.shop.articledetail.ArticleDetailObserver;
import com.pelmeria.android.model.shop.icon.Icon;
import com.pelmeria.android.model.shop.icon.IconObserver;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.ifxshop.R;

/**
 * Observes an {@link Article} to show its icon and load its {@link ArticleDetail}. A click on the view opens the
 * images of the article detail.
 */
public class ArticleDetailIconController implements ArticleObserver, IconObserver, View.OnClickListener, ArticleDetailObserver, EventSource {

    protected Context _context;
    protected EventHandler _eventHandler;

    protected View _view;
    protected ImageView _iconView;
    protected View _imageMagnifier;
    protected Article.Observable _articleObservable;
    protected Icon.Observable _iconObservable;
    protected ArticleDetail _articleDetail;

    protected App _app;
    /**
     * Captured in setArticle so the click tracking event can carry the article id.
     */
    private Ident32 _articleId;

    public ArticleDetailIconController(Context context, ViewGroup parent, EventHandler eventHandler) {
        _context = context;

        // With a non-null parent, inflate attaches the layout to it and returns the parent itself.
        // So _view and the click target are the parent ViewGroup, and the findViewById lookups
        // search inside it.
        _view = LayoutInflater.from(context).inflate(R.layout.article_detail_icon, parent);

        _iconView = (ImageView) _view.findViewById(R.id.icon);
        _imageMagnifier = _view.findViewById(R.id.magnifier);

        _eventHandler = eventHandler;

        _view.setOnClickListener(this);
    }

    @Override
    public void onArticleDetailUpdated(ArticleDetail articleDetail) {
        _articleDetail = articleDetail;

        // check whether there are images. If not don't show the magnifier
        int visibility = View.GONE;
        // getImageIds() is read without a null check; an empty array keeps the magnifier hidden.
        Ident32[] imageIds = _articleDetail.getImageIds();
        if (imageIds.length > 0) {
            visibility = View.VISIBLE;
        }

        _imageMagnifier.setVisibility(visibility);
    }

    @Override
    public void onArticleDetailUnavailable(Ident32 articleDetailIdent, int errorCode, int errorDetail) {

    }

    @Override
    public void onArticleUpdated(Article article) {
        // The magnifier stays hidden here until a detail with at least one image arrives through
        // onArticleDetailUpdated.
        setIconPlaceholder();


        Ident32 iconId = article.getIconId();
        // load article detail
        article.loadArticleDetail(this);

        if (iconId != null) {
            loadIcon(article.getIconId());
        }
    }

    @Override
    public void onArticleUnavailable(Ident32 articleIdent, int errorCode, int errorDetail) {
    }

    @Override
    public void onClick(View v) {
        // _articleDetail is null until a detail update has been received; that state is reported
        // with the no-network toast.
        if (_articleDetail == null) {
            Context context = getContext();
            Toast.makeText(context, context.getString(R.string.no_network_connection), Toast.LENGTH_SHORT).show();
        } else {
            // use article detail for open images
            Ident32[] imageIds = _articleDetail.getImageIds();
            // With no image ids, the click does nothing, matching the hidden magnifier.
            if (imageIds.length > 0) {
                OpenImagesEvent openImagesEvent = new OpenImagesEvent(imageIds, Integer.valueOf(2));
                _eventHandler.handleEvent(openImagesEvent);

                // Sent only after the open event, so a tracked open always has a matching
                // OpenImagesEvent.
                TrackActionEvent trackActionEvent = new TrackActionEvent(DefaultTrackCategory.ArticleDetail, DefaultTrackContext.ArticleDetail, DefaultTrackAction.OpenArticleImage);
                trackActionEvent.setArticleId(_articleId);
                _eventHandler.handleEvent(trackActionEvent);
            }
        }

    }

    @Override
    public void onIconUpdated(Icon icon) {
        _iconView.setImageBitmap(icon.getBitmap());
    }

    @Override
    public void onIconUnavailable(Ident32 iconIdent, int errorCode, int errorDetail) {

    }

    @Override
    public void setEventHandler(EventHandler eventHandler) {
        this._eventHandler = eventHandler;
    }

    public View getView() {
        return _view;
    }

    protected Context getContext() {
        return _context;
    }

    public void setArticle(Article.Observable articleObservable) {
        // A null argument is allowed: it detaches, resets the icon and leaves no article observed.
        if (_articleObservable != null) {
            _articleObservable.removeObserver(this);
        }
        reset();
        _articleObservable = articleObservable;
        if (_articleObservable != null) {
            // The id is read before addObserver so it is set even if a callback fires during
            // registration.
            _articleId = _articleObservable.getArticleId();
            _articleObservable.addObserver(this, true);
        }
    }

    protected void loadIcon(Ident32 iconId) {
        _iconObservable = Icon.load(iconId, getIconSize());
        _iconObservable.addObserver(this, true);
    }

    protected void reset() {
        // Stops the old icon from writing its bitmap into the view after the article changes.
        if (_iconObservable != null) {
            _iconObservable.removeObserver(this);
        }
        _iconView.setImageBitmap(null);
    }

    protected void setIconPlaceholder() {
        _iconView.setImageResource(R.drawable.placeholder);
        _imageMagnifier.setVisibility(View.GONE);
    }

    private ImageSize getIconSize() {
        int width;
        int height;
        Resources res = _context.getResources();
        // getDimension returns pixels as a float, and the int cast truncates it, e.g. 48.7 becomes
        // 48.
        width = (int) res.getDimension(R.dimen.articleDetailIconWidth);
        height = (int) res.getDimension(R.dimen.articleDetailIconHeight);
        return new ImageSize(width, height);
    }
}
