/*
 * Builds the article detail list for this storefront on top of the default controller, adding a
 * recommendations block, a personal-code cell and a reel-quantity shortcut. onCreate loads the
 * recommendation model for the shown article and observes the user, and login changes then start
 * or stop observing recommendations. Article and detail callbacks record their state in flags
 * before passing on to the parent. updateView joins article cells, detail cells and, only once the
 * detail has loaded, the recommendation cells. A click on the availability cell becomes an
 * OpenReelQuantityEvent when the standard article has cable cuts.
 */
package com.pelmeria.sonepar.ca.component.catalog.articledetail;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.component.catalog.articledetail.ArticleDetailViewController;
import com.pelmeria.android.component.catalog.articledetail.DefaultArticleDetailViewController;
import com.pelmeria.android.component.catalog.articledetail.item.availability.AvailabilityModel;
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.component.common.cellgroup.cell.articles.ArticleIdItemModel;
import com.pelmeria.android.component.common.cellgroup.cell.articles.ArticlesCellHeaderItemModel;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.technical.ItemClickEvent;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.shop.articledetail.ArticleDetail;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.UserObserver;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.sonepar.ca.R;
import com.pelmeria.sonepar.ca.component.catalog.articledetail.personal_code.PersonalCodeItemModel;
import com.pelmeria.sonepar.ca.component.catalog.availability.OpenReelQuantityEvent;
import com.pelmeria.sonepar.ca.model.RecommendationArticles;
import com.pelmeria.sonepar.ca.model.RecommendationArticlesObserver;
import com.pelmeria.sonepar.ca.model.authorization.SOCAPermission;
import com.pelmeria.sonepar.ca.resources.SOCAStandardArticleFields;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@Product(productId = ArticleDetailViewController.class, path = "commerce/wholesale/ca")
public class SOCAArticleDetailViewController extends DefaultArticleDetailViewController implements RecommendationArticlesObserver, UserObserver {

    @Inject
    private Context _context;

    /**
     * Recommendation model for the shown article, loaded once in onCreate and observed only while
     * the user is logged in.
     */
    private RecommendationArticles _recommendationArticles;
    /**
     * Holds the header plus one cell per recommended article; it is empty when there are none,
     * when loading failed, or after logout.
     */
    private final List<ItemModel> _recommendationArticlesModels = new ArrayList<>();
    /**
     * Header cell reused as the first entry of every non-empty recommendation block; it is built
     * in assemble.
     */
    private ItemModel _titleModel;
    /**
     * Set by the detail callbacks and read in updateView, so recommendations appear below the
     * detail cells only after a successful detail load.
     */
    private boolean _isArticleDetailAvailable;
    /**
     * True only when the current article is a standard article whose fields report cable cuts; it
     * drives the click redirect in handleEvent.
     */
    private boolean _showReelQuantities;
    /**
     * Last known login state; it starts false, so the first user notification while logged in
     * starts observing recommendations.
     */
    private boolean _isLoggedIn;

    @Override
    public void onCreate() {
        super.onCreate();
        Ident32 articleId = getArticleId();
        _recommendationArticles = RecommendationArticles.load(articleId).getUnsafeModel();
        App.getInstance().getUser_2().addObserver(this, true);
    }

    @Override
    public void onArticleDetailUnavailable(Ident32 articleId, int state, int error) {
        // The flag is updated before delegating, so any updateView run from here on hides the
        // recommendation cells.
        _isArticleDetailAvailable = false;
        super.onArticleDetailUnavailable(articleId, state, error);
    }

    @Override
    public void onArticleDetailUpdated(ArticleDetail articleDetail) {
        _isArticleDetailAvailable = true;
        super.onArticleDetailUpdated(articleDetail);
    }

    @Override
    public void onArticleUnavailable(Ident32 articleId, int state, int error) {
        // A null article yields false, so reel quantities are off when the article cannot be
        // loaded.
        updateShowReelQuantities(null);
        super.onArticleUnavailable(articleId, state, error);
    }

    @Override
    public void onArticleUpdated(Article article) {
        updateShowReelQuantities(article);
        super.onArticleUpdated(article);
    }

    @Override
    public void onRecommendationArticlesUnavailable(Ident32 modelId, int responseCode, int errorCode) {
        // On failure the block is dropped and the list is rebuilt without it.
        _recommendationArticlesModels.clear();
        updateView();
    }

    @Override
    public void onRecommendationArticlesUpdated(RecommendationArticles recommendationArticles) {
        _recommendationArticlesModels.clear();
        // No ids means no header either, so an empty block is never shown. For example, three ids
        // give four models: the header, then three article cells.
        if(!recommendationArticles.getArticleIds().isEmpty()) {
            // Relies on assemble having set _titleModel; otherwise null would be added as the
            // first entry.
            _recommendationArticlesModels.add(_titleModel);
            for (Ident32 articleId: recommendationArticles.getArticleIds()) {
                ArticleIdItemModel articleIdItemModel = new ArticleIdItemModel(articleId, DefaultTrackCategory.ArticleDetail, DefaultTrackContext.ArticleDetail);
                // Each cell carries its own OpenArticleEvent, so tapping it opens that recommended
                // article.
                articleIdItemModel.addEvent(new OpenArticleEvent(articleId));
                _recommendationArticlesModels.add(articleIdItemModel);
            }
        }
        updateView();
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        super.assemble(factory, context);
        String title = _context.getString(R.string.recommendation_articles_title);
        _titleModel = new ArticlesCellHeaderItemModel(title, R.drawable.ic_arrow_down);

    }

    @Override
    public void onUserUpdated(User user) {
        // Login is read from the login service rather than from the passed user, and the code acts
        // only when the state changes, so repeated updates do not register the observer again.
        boolean isLoggedIn = getApp().getLoginService().isLoggedIn();
        if(_isLoggedIn != isLoggedIn){
            _isLoggedIn = isLoggedIn;
            if(isLoggedIn) {
                _recommendationArticles.addObserver(this, true);
            } else {
                _recommendationArticles.removeObserver(this);
                // Recommendation cells are cleared on logout; the list shows this the next time
                // updateView runs.
                _recommendationArticlesModels.clear();
            }
        }
    }

    @Override
    public boolean handleEvent(Event event) {
        boolean eventHandled = false;

        // Applies only to articles with cable cuts; otherwise every event goes straight to the
        // parent.
        if (_showReelQuantities) {
            if (event instanceof ItemClickEvent) {
                ItemClickEvent clickEvent = (ItemClickEvent) event;
                ItemModel model = clickEvent.getModel();
                if (model instanceof AvailabilityModel) {
                    AvailabilityModel availabilityModel = (AvailabilityModel) model;
                    Ident32 articleId = availabilityModel.article.getArticleId();
                    OpenReelQuantityEvent openReelQuantityEvent = new OpenReelQuantityEvent(articleId, clickEvent.getSourceView());
                    // The replacement event goes to the parent and the original click counts as
                    // handled, so the parent never receives the click itself.
                    super.handleEvent(openReelQuantityEvent);
                    eventHandled = true;
                }
            }
        }

        if(!eventHandled){
            eventHandled = super.handleEvent(event);
        }

        return eventHandled;
    }

    @Override
    protected void addStandardArticleHeaderModels(Article article){
        super.addStandardArticleHeaderModels(article);
        App app = App.getInstance();
        // The personal-code cell is appended after the parent's header cells, and only for users
        // with the quicklist permission.
        if(app.getUser_2().hasPermission(SOCAPermission.QUICKLIST_PERMISSION)){
            PersonalCodeItemModel personalCodeModel = new PersonalCodeItemModel(article.getArticleId());
            _articleModels.add(personalCodeModel);
        }
    }

    @Override
    protected void updateView() {
        // The list order is article cells, then detail cells, then recommendations.
        List<ItemModel> models = new LinkedList<>();
        models.addAll(_articleModels);
        models.addAll(_articleDetailViewModel.getDetailModels());
        if (_isArticleDetailAvailable) {
            models.addAll(_recommendationArticlesModels);
        }
        setModels(models);
    }

    private void updateShowReelQuantities(Article article){
        boolean showQuantities = false;
        if (article instanceof StandardArticle) {
            StandardArticle sa = (StandardArticle) article;
            // Casts the fields to this storefront's type; fields of any other type would throw
            // ClassCastException.
            SOCAStandardArticleFields fields = (SOCAStandardArticleFields) sa.getFields();
            showQuantities = fields.hasCableCuts();
        }
        _showReelQuantities = showQuantities;
    }
}
