/*
 * Configures the component factory for the commerce/wholesale/ca path by extending the wholesale
 * builder. registerProducts first lets the parent register its products and patches, then binds
 * several interfaces under SOCAProducts.PRODUCT_PATH to concrete classes built through
 * DefaultProductFactory. It also registers patches keyed by class that adjust styles and view
 * controllers; each patch is a lambda or patch object that receives the component together with
 * the factory and assembly context. Several patches change values relative to what they receive,
 * so their effect depends on the values set before them.
 */
package com.pelmeria.sonepar.ca;

import com.pelmeria.android.component.catalog.articledetail.item.image.ArticleDetailImageStyle;
import com.pelmeria.android.component.checkout.steps.placeorder.viewcontroller.AcknowledgeMessageStyle;
import com.pelmeria.android.component.checkout.steps.placeorder.viewcontroller.AcknowledgeViewController;
import com.pelmeria.android.component.common.cellgroup.cell.action.ActionCellItemStyle;
import com.pelmeria.android.component.order.orderdetail.OrderDetailViewController;
import com.pelmeria.android.component.scanner.ScanHelper;
import com.pelmeria.android.component.scanner.zxing.ZXingScanHelper;
import com.pelmeria.android.component.search.DefaultSearchChoiceViewController;
import com.pelmeria.android.component.search.SearchChoiceViewController;
import com.pelmeria.android.component.search.attribute.model.sort.ArticleAttributeSearchSortStrategy;
import com.pelmeria.android.component.search.attribute.model.sort.SortRankAttributeSearchSortStrategy;
import com.pelmeria.android.component.storelocator.ClusterMapHelper;
import com.pelmeria.android.component.storelocator.StoreLocatorHelper;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.tiles.ImageTile.ImageTileStyle;
import com.pelmeria.sonepar.ca.style.SOCAAssortmentItemStylePatch;
import com.pelmeria.utils.componentfactory.ComponentPatch;
import com.pelmeria.utils.componentfactory.ComponentPatchRegistryImpl;
import com.pelmeria.utils.componentfactory.DefaultProductFactory;
import com.pelmeria.utils.componentfactory.ProductPath;
import com.pelmeria.utils.componentfactory.TreeProductRepositoryBuilder;
import com.pelmeria.wholesale.WHComponentFactoryBuilder;
import com.pelmeria.wholesale.component.world.carousel.item.CarouselItemStyle;
import com.pelmeria.wholesale.component.world.fastaccess.FastAccessItemStyle;
import com.pelmeria.wholesale.component.world.fastaccess.FastAccessListStyle;
import com.pelmeria.wholesale.component.world.fastaccess.MultilineFastAccessHelper;
import com.pelmeria.wholesale.component.world.top.TopImageAndNewsSizeSpecs;

public class SOCAComponentFactoryBuilder extends WHComponentFactoryBuilder {

    public SOCAComponentFactoryBuilder() {
        // The no-argument form roots the builder at SOCAProducts.PATH.
        this(SOCAProducts.PATH);
    }

    public SOCAComponentFactoryBuilder(String rootPath) {
        super(rootPath);
    }

    @Override
    protected void registerProducts(TreeProductRepositoryBuilder productBuilder, ComponentPatchRegistryImpl patchRegistry) {

        // Calling the parent first means the wholesale registrations are already in place before
        // the entries below are added.
        super.registerProducts(productBuilder, patchRegistry);

        ProductPath rootPath = SOCAProducts.PRODUCT_PATH;

        // Scanner. We use ZXING
        productBuilder.add(rootPath, ScanHelper.class, new DefaultProductFactory<ZXingScanHelper>(ZXingScanHelper.class));

        productBuilder.add(rootPath, StoreLocatorHelper.class, new DefaultProductFactory<ClusterMapHelper>(ClusterMapHelper.class));

        // Search choice controller
        productBuilder.add(rootPath, SearchChoiceViewController.class, new DefaultProductFactory<DefaultSearchChoiceViewController>(DefaultSearchChoiceViewController.class));

        productBuilder.add(rootPath, ArticleAttributeSearchSortStrategy.class, new DefaultProductFactory<SortRankAttributeSearchSortStrategy>(SortRankAttributeSearchSortStrategy.class));

        // This delegates to the helper so it can add its own products under the same path.
        MultilineFastAccessHelper.registerProducts(productBuilder, SOCAProducts.PRODUCT_PATH);

        patchRegistry.
                add(ImageTileStyle.class,
                    new SOCAAssortmentItemStylePatch());

        patchRegistry.
                add(ArticleDetailImageStyle.class,
                    new SOCAArticleDetailPreviewImageStylePatch());

        // The patches for OrderDetailViewController and AcknowledgeViewController both turn off
        // delivery cells. Like the other lambdas here, they ignore the factory and context
        // arguments, and the cast gives each lambda its ComponentPatch target type.
        patchRegistry.
                add(OrderDetailViewController.class,
                        (ComponentPatch<OrderDetailViewController>) (vc, cf, ac) ->
                                vc.setShowDeliveryCells(false));

        patchRegistry.
                add(AcknowledgeViewController.class,
                        (ComponentPatch<AcknowledgeViewController>) (vc, cf, ac) ->
                                vc.setShowDeliveryCells(false));

        patchRegistry.
                add(AcknowledgeMessageStyle.class,
                    (ComponentPatch<AcknowledgeMessageStyle>) (s, cf, ac) ->
                        s.getMessageStyle().setTextSize(16));

        // R is not imported, so it resolves to this package's resources and the tint id comes from
        // the sonepar.ca module.
        patchRegistry.
            add(ActionCellItemStyle.class,
                (ComponentPatch<ActionCellItemStyle>) (s, cf, ac) ->
                    s.getIconStyle().setTintColorResourceId(R.color.wh_accent));


        patchCarousel(patchRegistry);

        patchFastAccess(patchRegistry);
    }

    private void patchFastAccess(ComponentPatchRegistryImpl patchRegistry) {

        patchRegistry.
            add(FastAccessListStyle.class,
                (ComponentPatch<FastAccessListStyle>) (s, cf, ac) -> {
                    // Both are deltas on the incoming values; for example, a top padding of 10 and
                    // a height of 80 become 16 and 85.
                    s.setPaddingTop(s.getPaddingTop() + 6);
                    s.setHeight(s.getHeight() + 5);
                });

        patchRegistry.
            add(FastAccessItemStyle.class,
                (ComponentPatch<FastAccessItemStyle>) (s, cf, ac) -> {
                    TextStyle tStyle = s.getTitleStyle();
                    // Lowers the title style's top padding by one from whatever it held, so 4
                    // becomes 3.
                    tStyle.setPaddingTop(tStyle.getPaddingTop() - 1);
                });
    }

    private void patchCarousel(ComponentPatchRegistryImpl patchRegistry) {
        patchRegistry.
                add(CarouselItemStyle.class,
                        (ComponentPatch<CarouselItemStyle>) (s, cf, ac) -> {
                            s.getIconStyle().setCornerRadius(5);
                            // 0x66000000 is an ARGB color, black with alpha 0x66, so the border is
                            // translucent; the icon and the placeholder get the same corner radius
                            // and border.
                            s.getIconStyle().setBorderColor(0x66000000);
                            s.getPlaceholderStyle().setCornerRadius(5);
                            s.getPlaceholderStyle().setBorderColor(0x66000000);
                        });

        patchRegistry.add(TopImageAndNewsSizeSpecs.class,
                (ComponentPatch<TopImageAndNewsSizeSpecs>) (s, cf, ac) -> {
                     // Top and bottom are raised before the height is computed, so the height
                     // below reads back the enlarged padding through getCarouselPadding.
                     s.getCarouselPadding().top = s.getCarouselPadding().top + 3;
                     s.getCarouselPadding().bottom = s.getCarouselPadding().bottom + 6;
                     // For example, top 8, bottom 8 and item height 100 become top 11, bottom 14
                     // and height 11 + 100 + 14 = 125.
                     s.setHeight(s.getCarouselPadding().top + s.getCarouselItemHeight() + s.getCarouselPadding().bottom);
                });
    }

}
