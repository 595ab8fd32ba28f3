/*
 * Builds the grouped-news world screen from a news carousel, a fast-access list, a promotions row,
 * an assortment header with its list, and an industry-news row. createWorldUI creates each
 * section's controller through the injected factory. It sizes each horizontal list from its item
 * style, using computeLabelHeight to measure two lines of title text where needed. Once the
 * controllers exist, updateView gives them the department and news group ids from a loaded
 * WHGroupedNewsHome. It runs at the end of createWorldUI and on each home update, so whichever of
 * the two comes last fills the sections.
 */
package com.pelmeria.wholesale.component.world;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.pelmeria.android.papercatalog.event.ShowAllCatalogsEvent;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.list.HorizontalListStyle;
import com.pelmeria.android.ui.list.ListStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.ui.ComponentUI;
import com.pelmeria.wholesale.R;
import com.pelmeria.wholesale.component.world.assortment.AssortmentController;
import com.pelmeria.wholesale.component.world.carousel.CarouselNewsController;
import com.pelmeria.wholesale.component.world.fastaccess.FastAccessController;
import com.pelmeria.wholesale.component.world.fastaccess.FastAccessItemStyle;
import com.pelmeria.wholesale.component.world.news.HorizontalNewsGroupController;
import com.pelmeria.wholesale.component.world.news.item.industry.IndustryNewsEntryItem;
import com.pelmeria.wholesale.component.world.news.item.industry.IndustryNewsEntryStyle;
import com.pelmeria.wholesale.component.world.news.item.promotion.PromotionNewsEntryItem;
import com.pelmeria.wholesale.component.world.news.item.promotion.PromotionNewsEntryStyle;
import com.pelmeria.wholesale.databinding.LegacyWorldAssortmentTitleBinding;
import com.pelmeria.wholesale.model.shop.home.WHGroupedNewsHome;

public class WHGroupedNewsWorldViewController extends WHWorldViewControllerBase
        implements View.OnClickListener {

    protected AssortmentController _assortmentController;
    protected FastAccessController _fastAccessController;
    protected CarouselNewsController _carouselNewsController;
    /**
     * Promotions and industry news each get their own HorizontalNewsGroupController, and they
     * differ only in item class and sizing.
     */
    protected HorizontalNewsGroupController _promotionNewsController;
    protected HorizontalNewsGroupController _industryNewsController;

    /**
     * Set only after every section controller has been created, so updateView never reaches a null
     * controller when a home is stored earlier.
     */
    protected boolean _viewReady;

    @Override
    public String getTitle() {
        // Null when _hasNavBarLogo is set, in which case the base class puts the logo on the
        // navigation bar instead.
        return _hasNavBarLogo ? null : getContext().getString(R.string.master_title);
    }

    @Override
    public void onClick(final View v) {
        // The clicked view is not checked; in this class only the assortment header's catalogAll
        // view registers this listener, so every click here opens all catalogs.
        handleEvent(new ShowAllCatalogsEvent());
    }

    @Override
    protected ComponentUI createWorldUI () {
        GroupedNewsWorldUI worldUI = _factory.create(GroupedNewsWorldUI.class);

        _carouselNewsController = _factory.create(CarouselNewsController.class);
        // The carousel gets this controller as its parent before its view is added, and
        // reapplyStyle runs only after the carousel is in the world UI.
        _carouselNewsController.setParentViewController(this);
        worldUI.addComponent(_carouselNewsController.getCarousel());
        _carouselNewsController.reapplyStyle();

        // Sections are added in this sequence: fast access, promotions, the assortment header and
        // list, then industry news.
        createFastAccessSection(worldUI);
        createPromotionNews(worldUI);
        createAssortmentSection(LayoutInflater.from(getContext()), worldUI);
        createIndustryNews(worldUI);

        // The flag must be set before this updateView call, otherwise a home stored before the UI
        // existed would not be applied until the next update.
        _viewReady = true;
        updateView();
        return worldUI;
    }

    @Override
    protected void loadHome() {
        if (LOG_DEBUG) {
            Log.d("IFXShop", "loadHome");
        }
        // Only the returned observable is kept here; _home itself is filled in later by
        // onHomeUpdated.
        _homeObservable = WHGroupedNewsHome.load(this);
    }

    @Override
    protected void updateView() {
        // Does nothing until both the controllers exist and a home is stored; a home that is not a
        // WHGroupedNewsHome is ignored.
        if (_viewReady && _home != null) {
            if (_home instanceof WHGroupedNewsHome) {
                WHGroupedNewsHome home = (WHGroupedNewsHome) _home;
                // Department ids come from the base Home type, while the three news group ids need
                // the WHGroupedNewsHome cast.
                _assortmentController.setTopDepartmentIds(_home.getTopDepartmentIds());
                _carouselNewsController.setNewsGroupId(home.getTopNewsGroupId());
                _promotionNewsController.setNewsGroupId(home.getPromotionNewsGroupId());
                _industryNewsController.setNewsGroupId(home.getIndustryNewsGroupId());
            }
        }
    }

    protected void createFastAccessSection(GroupedNewsWorldUI worldUI) {
        _fastAccessController = _factory.create(FastAccessController.class);
        _fastAccessController.setParentViewController(this);
        FastAccessItemStyle params = _factory.create(FastAccessItemStyle.class);
        LinearLayoutStyle layoutParams = params.getContainerStyle();
        // The label is measured at the item container width, so the row leaves room for a title
        // that wraps to two lines.
        float labelHeight = computeLabelHeight(params.getTitleStyle(), layoutParams.getWidth());
        float iconSize = params.getIconStyle().getHeight() ;
        // Row content height in dp is top padding + icon + two-line label + bottom padding, e.g. 8
        // + 48 + 32 + 8 = 96; createListStyle then adds its own vertical padding.
        float contentSize = layoutParams.getPaddingTop() + iconSize + labelHeight + layoutParams.getPaddingBottom();
        ListStyle style = createListStyle(contentSize);
        _fastAccessController.applyStyle(style);
        worldUI.addSection(R.string.fast_access, _fastAccessController.getListUI());
    }

    protected void createPromotionNews(GroupedNewsWorldUI worldUI) {
        _promotionNewsController = _factory.create(HorizontalNewsGroupController.class);
        // Scroll indication is off, and this controller receives the row's events as its event
        // handler.
        _promotionNewsController.setEnableScrollIndication(false);
        _promotionNewsController.setEventHandler(this);
        _promotionNewsController.setItemClass(PromotionNewsEntryItem.class);
        PromotionNewsEntryStyle params = _factory.create(PromotionNewsEntryStyle.class);
        LinearLayoutStyle layoutParams = params.getContainerStyle();
        float labelHeight = computeLabelHeight(params.getTitleStyle(), layoutParams.getWidth());
        // Promotion items take their height from the icon style nested inside the image style.
        float iconSize = params.getImageStyle().getIconStyle().getHeight();
        float contentSize = layoutParams.getPaddingTop() + iconSize + labelHeight + layoutParams.getPaddingBottom();
        ListStyle listStyle = createListStyle(contentSize);
        _promotionNewsController.applyStyle(listStyle);
        worldUI.addSection(R.string.promotions_news, _promotionNewsController.getNews());
    }

    protected void createIndustryNews(GroupedNewsWorldUI worldUI) {
        _industryNewsController = _factory.create(HorizontalNewsGroupController.class);
        _industryNewsController.setEnableScrollIndication(false);
        _industryNewsController.setEventHandler(this);
        _industryNewsController.setItemClass(IndustryNewsEntryItem.class);
        IndustryNewsEntryStyle params = _factory.create(IndustryNewsEntryStyle.class);
        // Industry items have a fixed container height, so no label measurement is needed.
        ListStyle style = createListStyle(params.getContainerStyle().getHeight());
        _industryNewsController.applyStyle(style);
        worldUI.addSection(R.string.industry_news, _industryNewsController.getNews());
    }

    /**
     * The list height is contentSize plus equal top and bottom padding: with padding 9 and
     * contentSize 96 it is 96 + 9 + 9 = 114. The side padding doubles as the gap between items.
     * With clipToPadding off, items can draw into the padding while scrolling.
     */
    protected ListStyle createListStyle(float contentSize) {
        ListStyle result = _factory.create(HorizontalListStyle.class);
        result.setWidth(LayoutParams.MATCH_PARENT);
        result.setClipToPadding(false);
        float padding = StyleUtil.getValueForDevice(9, 16);
        result.setPaddingTop(padding);
        result.setPaddingBottom(padding);
        float commonPadding = StyleUtil.getValueForDevice(21, 24);
        result.setDividerSize(commonPadding);
        result.setPaddingRight(commonPadding);
        result.setPaddingLeft(commonPadding);
        result.setHeight(contentSize + padding + padding);
        return result;
    }

    protected void createAssortmentSection(LayoutInflater inflater, GroupedNewsWorldUI worldUI) {
        // The header is a data-binding layout added as its own component directly above the
        // assortment list.
        LegacyWorldAssortmentTitleBinding binding = LegacyWorldAssortmentTitleBinding
                .inflate(inflater);
        worldUI.addComponent(new ComponentUIBase(binding.getRoot()));

        // The header title keeps the section title style but with no vertical padding.
        TextStyle titleStyle = _factory.create(GroupedNewsWorldStyle.class).getTitleStyle();
        titleStyle.setPaddingBottom(0);
        titleStyle.setPaddingTop(0);
        binding.setTitleStyle(titleStyle);

        // A second style object supplies the action text. It uses the action colour and drops
        // horizontal and bottom padding but keeps top padding.
        GroupedNewsWorldStyle sectionTitle = _factory.create(GroupedNewsWorldStyle.class);
        TextStyle actionStyle = sectionTitle.getTitleStyle();
        actionStyle.setTextColorStateList(sectionTitle.getActionColor());
        actionStyle.setPaddingRight(0);
        actionStyle.setPaddingLeft(0);
        actionStyle.setPaddingBottom(0);
        binding.setActionStyle(actionStyle);

        // The chevron is tinted with the same action colour state list as the action text, so the
        // two are coloured alike in each state.
        ImageStyle chevronStyle = _factory.create(ImageStyle.class);
        chevronStyle.setTintColorStateList(sectionTitle.getActionColor());
        chevronStyle.setPaddingLeft(6);
        chevronStyle.setPaddingRight(StyleUtil.getValueForDevice(16,24));
        binding.setChevronStyle(chevronStyle);

        // Clicking catalogAll reaches onClick, which posts ShowAllCatalogsEvent.
        binding.catalogAll.setOnClickListener(this);

        _assortmentController = _factory.create(AssortmentController.class);
        _assortmentController.setEventHandler(this);
        worldUI.addComponent(_assortmentController.getAssortment());
    }

    /**
     * Returns the height in dp of two lines of text in the given style. The label gets a fixed
     * two-line string and sits in a FrameLayoutUI container. It is measured with its width capped
     * at width, converted from dp to pixels, and with an unbounded height. The measured pixel
     * height is converted back to dp.
     */
    protected float computeLabelHeight(TextStyle style, float width) {
        FrameLayoutUI container = _factory.create(FrameLayoutUI.class);
        TextUI label = _factory.create(TextUI.class);
        container.addChild(label);
        label.setText("First\nSecond");
        label.applyStyle(style);
        int widthMeasureSpec = android.view.View.MeasureSpec.makeMeasureSpec(
                StyleUtil.dpToPixel(width), android.view.View.MeasureSpec.AT_MOST);
        int heightMeasureSpec = android.view.View.MeasureSpec.makeMeasureSpec(
                0, android.view.View.MeasureSpec.UNSPECIFIED);
        View labelView = label.getRoot();
        labelView.measure(widthMeasureSpec, heightMeasureSpec);
        return StyleUtil.pixelToDp(labelView.getMeasuredHeight());
    }
}
