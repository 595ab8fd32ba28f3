/*
 * Drives the article detail screen as one vertical list built from header items and detail items.
 * onCreate reads the article id from the intent and loads the Article and ArticleDetail models.
 * start then subscribes to those models, the current role, price visibility and the detail view
 * model. Article, role and price changes rebuild the header items. Detail changes go through the
 * transformer into _articleDetailViewModel, whose change callback rebuilds the whole list. Item
 * clicks become open-availability or open-images events; the export button opens an export dialog.
 */
package com.pelmeria.android.component.catalog.articledetail;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.common.list.item.image.IconResourceModelProvider;
import com.pelmeria.android.common.list.item.image.ImageResourceModelProvider;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.catalog.articledetail.item.article.ArticleDetailModel;
import com.pelmeria.android.component.catalog.articledetail.item.availability.AvailabilityModel;
import com.pelmeria.android.component.catalog.articledetail.item.image.ArticleDetailImageModel;
import com.pelmeria.android.component.catalog.articledetail.item.price.PriceModel;
import com.pelmeria.android.component.catalog.event.OpenAvailabilityEvent;
import com.pelmeria.android.component.catalog.event.OpenImagesEvent;
import com.pelmeria.android.component.catalog.export.ArticleExportDialog;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.TrackActionEvent;
import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.event.events.ExportButtonClickedEvent;
import com.pelmeria.android.event.technical.ItemClickEvent;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.shop.articledetail.ArticleDetail;
import com.pelmeria.android.model.shop.articledetail.ArticleDetailObserver;
import com.pelmeria.android.model.user.PriceVisibility;
import com.pelmeria.android.model.user.PriceVisibilityListener;
import com.pelmeria.android.model.user.PriceVisibilityValue;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.resources.article.ImageMeta;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.list.VerticalListStyle;
import com.pelmeria.android.ui.list.VerticalListUI;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ViewModel;
import com.pelmeria.utils.ui.ViewModelListener;

import java.util.LinkedList;
import java.util.List;

@Product(path = "commerce", productId = ArticleDetailViewController.class)
public class DefaultArticleDetailViewController extends ViewControllerBase
    implements ArticleDetailViewController, ComponentAssembly, ArticleObserver, ArticleDetailObserver,
               PriceVisibilityListener, RoleObserver, ViewModelListener {

  @Inject
  private ComponentFactory _factory;
  private ArticleDetailMenuController _menuController;
  /**
   * Header items (image, article info, price, availability) rebuilt by updateArticle; they always
   * come before the detail items.
   */
  protected final List<ItemModel> _articleModels = new LinkedList<ItemModel>();
  /**
   * Receives detail items from the transformer; this controller is its listener, so a change ends
   * in onViewModelChanged.
   */
  protected final ArticleDetailViewModel _articleDetailViewModel = new ArticleDetailViewModel();

  private Ident32 _articleId;
  private TrackContext _trackContext;
  private TrackCategory _trackCategory;
  private Article _article;
  private ArticleDetail _articleDetail;
  private Role _role;
  private User _user;
  private VerticalListUI _container;
  private ArticleDetailTransformer _articleDetailTransformer;

  @Override
  public void onCreate() {
    Intent intent = getIntent();
    // A missing articleId is only flagged by the assertion; getSerializableExtra then yields null
    // for the id.
    IfxAssert.debugAssertTrue(intent.hasExtra("articleId"), "Article id not set");
    _articleId = (Ident32) intent.getSerializableExtra("articleId");

    // Falls back to the Assortment context when the intent carries none.
    _trackContext = IntentUtil
        .getSerializableExtra(intent, "trackContext", DefaultTrackContext.Assortment);
    _trackCategory = DefaultTrackCategory.ArticleDetail;

    _user = getApp().getUser_2();
    _role = getApp().getAccount().getCurrentRole();
    // Both models are used without a null check; start calls addObserver on each, so neither may
    // be null here.
    _article = Article.load(_articleId).getUnsafeModel();
    _articleDetail = ArticleDetail.load(_articleId).getUnsafeModel();
    // Observers are registered only after every field the callbacks read has been set.
    start();
  }

  /**
   * Events handled here return true without reaching the parent. TrackActionEvents are relabelled
   * with the article-detail category and context and still forwarded. All other events go straight
   * to super.handleEvent.
   */
  @Override
  public boolean handleEvent(Event event) {
    boolean handled = true;
    if (event instanceof ItemClickEvent) {
      ItemClickEvent clickEvent = (ItemClickEvent) event;
      ItemModel model = clickEvent.getModel();
      Event newEvent = null;
      if (model instanceof AvailabilityModel) {
        Article article = ((AvailabilityModel) model).article;
        newEvent = new OpenAvailabilityEvent(article.getArticleId(), clickEvent.getSourceView());

      } else if (model instanceof ArticleDetailImageModel && _articleDetail.isAvailable()) {
        newEvent = new OpenImagesEvent(_articleDetail.getImageIds());
        // The tracking action is dispatched to the parent before the open-images event itself.
        TrackActionEvent trackAction =
            new TrackActionEvent(getTrackCategory(), getTrackContext(),
                                 DefaultTrackAction.OpenArticleImage);
        trackAction.setArticleId(_articleId);
        super.handleEvent(trackAction);
      }

      // Clicks on other item types, or on the image before the detail loads, create no event but
      // still count as handled.
      if (newEvent != null) {
        // Trackable events get the article-detail context before they are forwarded.
        if (newEvent instanceof TrackableEvent) {
          ((TrackableEvent) newEvent).setTrackContext(DefaultTrackContext.ArticleDetail);
        }
        super.handleEvent(newEvent);
      }
    } else if (event instanceof ExportButtonClickedEvent) {
      showExportDialog();
    } else if (event instanceof TrackActionEvent) {
      TrackActionEvent trackEvent = (TrackActionEvent) event;
      trackEvent.setTrackCategory(DefaultTrackCategory.ArticleDetail);
      trackEvent.setTrackContext(DefaultTrackContext.ArticleDetail);
      // still passed on to the parent handler
      handled = false;
    } else {
      handled = false;
    }

    // Short-circuits, so a handled event is never passed to super.handleEvent a second time.
    return handled || super.handleEvent(event);
  }

  @Override
  public ResourceModel getPresentedModel() {
    // The article, not its detail, is the model this screen presents.
    return _article;
  }

  @Override
  public Object getFirstChild() {
    // returning null for default behaviour
    return null;
  }

  @Override
  public void setSelectedChild(Object child) {
    // ignored
  }

  @Override
  public TrackContext getTrackContext() {
    return _trackContext;
  }

  public TrackCategory getTrackCategory() {
    return _trackCategory;
  }

  @Override
  public String getTitle() {
    return getContext().getString(R.string.article_details);
  }

  @Override
  public void onAppear() {
    super.onAppear();
    // Records a screen view each time the screen appears, not only on creation.
    trackAppView();
  }

  @Override
  public void onDestroy() {
    // Undoes the addRoleObserver call made in start before the base teardown.
    getApp().getAccount().removeRoleObserver(this);
    super.onDestroy();
  }

  @Override
  public Ident32 getArticleId() {
    return _articleId;
  }

  @Override
  public View onCreateView(LayoutInflater inflater) {
    // The menu is configured each time the view is created, with the current intent, toolbar and
    // loaded models.
    configureMenuController(_menuController, getIntent());
    setOptionsMenuController(_menuController);
    return _container.getRoot();
  }

  @Override
  public void assemble(ComponentFactory factory, AssemblyContext context) {
    // Creates the list, transformer and menu controller that onCreateView and the update paths
    // rely on.
    _container = factory.create(VerticalListUI.class);

    VerticalListStyle style = factory.create(VerticalListStyle.class);
    style.setBackgroundColor(Color.WHITE);
    _container.applyStyle(style);
    // List items are of mixed kinds, so no shared row height is assumed.
    _container.setUniformItemHeight(false);
    if (App.getInstance().isTablet()) {
      // On tablets the list keeps a single selected item.
      _container.setSingleSelection(true);
    }
    // List clicks come back to handleEvent as ItemClickEvents.
    _container.setEventHandler(this);

    _articleDetailTransformer = factory.create(ArticleDetailTransformer.class);

    _menuController = factory.create(ArticleDetailMenuController.class);
  }

  @Override
  public void onArticleUnavailable(Ident32 id, int status, int subCode) {
    // Passing null makes updateArticle do nothing, so the last header items stay on screen.
    updateArticle(null);
  }

  @Override
  public void onArticleUpdated(Article article) {
    updateArticle(article);
  }

  @Override
  public void onArticleDetailUnavailable(Ident32 id, int status, int subCode) {
    // Both detail callbacks rerun the transformer on the stored _articleDetail rather than on the
    // argument.
    updateArticleDetail();
  }

  @Override
  public void onArticleDetailUpdated(ArticleDetail articleDetail) {
    updateArticleDetail();
  }

  @Override
  public void onRoleUpdated(Role role) {
    // The role decides whether the availability row is shown, so the header is rebuilt with the
    // stored article.
    _role = role;
    updateArticle(_article);
  }

  @Override
  public void onPriceVisibilityChanged(PriceVisibility visibility) {
    updateArticle(_article);
  }

  @Override
  public void onViewModelChanged(ViewModel viewModel) {
    // Detail changes redraw through updateArticle, so detail items only reach the list once the
    // article itself is available.
    updateArticle(_article);
  }

  /**
   * Builds a new list with header items first, then detail items. For example, image, info, price
   * and availability plus three cell-group items give seven rows.
   */
  protected void updateView() {
    List<ItemModel> models = new LinkedList<ItemModel>();
    models.addAll(_articleModels);
    models.addAll(_articleDetailViewModel.getDetailModels());
    setModels(models);
  }

  protected void setModels(List<ItemModel> models) {
    _container.setModels(models);
  }

  protected void trackAppView() {
    App app = getApp();
    app.getTracker().trackArticleDetailView(_trackContext, _articleId);
  }

  protected void configureMenuController(ArticleDetailMenuController controller, Intent intent) {
    controller.setEventHandler(this);
    controller.setIntent(intent);
    controller.setToolbar(getNavigationBar());
    // Article and detail are only handed to the menu when loaded.
    if (_article != null) {
      _menuController.setArticle(_article.getObservable());
    }
    if (_articleDetail != null) {
      _menuController.setArticleDetail(_articleDetail.getObservable());
    }
  }

  protected void showExportDialog() {
    ArticleExportDialog exportDialog = createExportDialog();
    exportDialog.show();
  }

  /**
   * The dialog gets the current article, detail, intent and tracking values, and sends its events
   * back to this controller.
   */
  protected ArticleExportDialog createExportDialog() {
    ArticleExportDialog dialog = _factory.create(ArticleExportDialog.class);
    dialog.setEventHandler(this);
    dialog.setArticle(_article);
    dialog.setArticleDetail(_articleDetail);
    dialog.setIntent(getIntent());
    dialog.setTrackContext(getTrackContext());
    dialog.setTrackCategory(getTrackCategory());
    return dialog;
  }

  private void start() {
    // Each registration routes later changes to one of the callbacks above; the role observer is
    // removed again in onDestroy.
    getApp().getAccount().addRoleObserver(this, false);
    _user.getPriceVisibility().addPriceVisibilityListener(this);
    _articleDetail.addObserver(this, true);
    _article.addObserver(this, true);
    _articleDetailViewModel.setViewModelListener(this);
  }

  private void updateArticle(Article article) {
    // A null or unavailable article leaves the header and list untouched. Otherwise the header is
    // cleared and rebuilt before redrawing, so rows never duplicate.
    if (article != null && article.isAvailable()) {
      _articleModels.clear();
      addArticleHeaderModels(article);
      updateView();
    }
  }

  protected void addArticleHeaderModels(Article article) {
    if (article instanceof StandardArticle) {
      addStandardArticleHeaderModels(article);
    }

    // The price row is hidden only for the NoPrices setting.
    if (_user.getPriceVisibility().getVisibility() != PriceVisibilityValue.NoPrices) {
      _articleModels.add(new PriceModel(article));
    }

    // Availability needs the READ_STOCK permission and an unlocked article.
    if (_role.hasPermission(Permission.READ_STOCK) && !article.isLocked()) {
      _articleModels.add(new AvailabilityModel(article));
    }
  }

  protected void addStandardArticleHeaderModels(Article article) {
    StandardArticle standardArticle = (StandardArticle) article;
    Ident32 previewImageId = standardArticle.getPreviewImageId();
    ImageMeta meta = standardArticle.getPreviewImageMeta();
    // Without a preview image the article icon is used enlarged, and with neither no image row is
    // added; the info row is always added.
    if (previewImageId == null) {
      previewImageId = article.getIconId();
      if (previewImageId != null) {
        _articleModels.add(createFallBackDetailImageModel(previewImageId));
      }
    } else {
      _articleModels.add(createArticleDetailImageModel(previewImageId, meta));
    }
    _articleModels
        .add(new ArticleDetailModel(standardArticle, getTrackCategory(), getTrackContext()));
  }

  private void updateArticleDetail() {
    // notifyIfDirty reports the change back through onViewModelChanged, which redraws the list.
    _articleDetailTransformer.transform(_articleDetail, _articleDetailViewModel);
    _articleDetailViewModel.notifyIfDirty();
  }

  private ItemModel createFallBackDetailImageModel(Ident32 iconId) {
    // The row height is the square icon size doubled; an icon height of 48 gives 96.
    ImageSize squareIconSize =
        App.getInstance().getImageSizeManager().getArticleIconSize(getContext(), 0);
    ImageSize detailSize = squareIconSize.copyZoomed(2.0f);
    return new ArticleDetailImageModel(new IconResourceModelProvider(getContext(), iconId),
                                       Integer.valueOf(detailSize.height));
  }

  private ItemModel createArticleDetailImageModel(Ident32 imageId, ImageMeta meta) {
    boolean multiImg = false;
    boolean imageAvailable = false;
    // The flags come from the detail's image id count. Zero ids means no image is available, one
    // means a single image, and two or more also sets multiImg. Before the detail loads, both stay
    // false.
    if (_articleDetail != null && _articleDetail.isAvailable()) {
      int len = _articleDetail.getImageIds().length;
      imageAvailable = len > 0;
      multiImg = len > 1;
    }
    return new ArticleDetailImageModel(new ImageResourceModelProvider(getContext(), imageId), meta,
                                       imageAvailable, multiImg);
  }
}
