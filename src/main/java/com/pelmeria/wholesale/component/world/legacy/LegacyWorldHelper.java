/*
 * Registers the legacy variant of the world screen. For the given product path, it maps each world
 * component interface to a legacy or grouped-news implementation. It then adds style and UI
 * patches that adjust components of given types as they are assembled. The patch registrations
 * take no product path.
 */
package com.pelmeria.wholesale.component.world.legacy;

import com.pelmeria.android.component.world.WorldViewController;
import com.pelmeria.android.ui.list.HorizontalListStyle;
import com.pelmeria.android.ui.tiles.ImageTile.ImageTileStyle;
import com.pelmeria.android.ui.tiles.ImageTile.ImageTileUI;
import com.pelmeria.utils.componentfactory.ComponentPatch;
import com.pelmeria.utils.componentfactory.ComponentPatchRegistryImpl;
import com.pelmeria.utils.componentfactory.DefaultProductFactory;
import com.pelmeria.utils.componentfactory.ProductPath;
import com.pelmeria.utils.componentfactory.TreeProductRepositoryBuilder;
import com.pelmeria.wholesale.R;
import com.pelmeria.wholesale.component.world.WHGroupedNewsWorldViewController;
import com.pelmeria.wholesale.component.world.assortment.AssortmentController;
import com.pelmeria.wholesale.component.world.assortment.legacy.LegacyAssortmentController;
import com.pelmeria.wholesale.component.world.assortment.legacy.LegacyAssortmentListStylePatch;
import com.pelmeria.wholesale.component.world.carousel.CarouselStyle;
import com.pelmeria.wholesale.component.world.carousel.item.CarouselItemStyle;
import com.pelmeria.wholesale.component.world.fastaccess.FastAccessController;
import com.pelmeria.wholesale.component.world.fastaccess.FastAccessItemStyle;
import com.pelmeria.wholesale.component.world.fastaccess.FastAccessListStyle;
import com.pelmeria.wholesale.component.world.news.item.industry.IndustryNewsEntryStyle;
import com.pelmeria.wholesale.component.world.news.item.promotion.LegacyPromotionNewsEntryStylePatch;
import com.pelmeria.wholesale.component.world.news.item.promotion.PromotionNewsEntryStyle;

public class LegacyWorldHelper {
    public static void registerLegacyWorldGroupedNews(TreeProductRepositoryBuilder builder,
                                                      ComponentPatchRegistryImpl patchRepositoryBuilder,
                                                      ProductPath productPath) {
        // Each entry binds an interface under productPath to a factory for the concrete class.
        // Components requested by that interface under that path then resolve to these
        // implementations.
        builder.add(productPath, WorldViewController.class,
            new DefaultProductFactory(WHGroupedNewsWorldViewController.class));

        builder.add(productPath, AssortmentController.class,
            new DefaultProductFactory(LegacyAssortmentController.class));

        builder.add(productPath, FastAccessController.class,
            new DefaultProductFactory(LegacyFastAccessController.class));

        builder.add(productPath, FastAccessListStyle.class,
            new DefaultProductFactory(LegacyFastAccessListStyle.class));

        builder.add(productPath, FastAccessItemStyle.class,
            new DefaultProductFactory(LegacyFastAccessItemStyle.class));

        builder.add(productPath, CarouselStyle.class,
            new DefaultProductFactory(LegacyCarouselStyle.class));

        // Several patches target general UI types. LegacyAssortmentImageTilePatch and
        // LegacyAssortmentImageTileStylePatch act only inside the assortment hierarchy, so image
        // tiles built elsewhere are left as they are.
        patchRepositoryBuilder.add(PromotionNewsEntryStyle.class, new LegacyPromotionNewsEntryStylePatch());
        patchRepositoryBuilder.add(ImageTileUI.class, new LegacyAssortmentImageTilePatch());
        patchRepositoryBuilder.add(ImageTileStyle.class, new LegacyAssortmentImageTileStylePatch());
        patchRepositoryBuilder.add(HorizontalListStyle.class, new LegacyAssortmentListStylePatch());

        // The cast gives the lambda its ComponentPatch type with the concrete style type, so
        // object exposes that style's getters.
        patchRepositoryBuilder.add(IndustryNewsEntryStyle.class,
            (ComponentPatch<IndustryNewsEntryStyle>) (object, factory, context) -> {
            // Opaque black: alpha 0xFF.
            object.getLabelStyle().setTextColor(0xFF000000);
        });

        patchRepositoryBuilder.add(CarouselItemStyle.class,
            (ComponentPatch<CarouselItemStyle>) (object, factory, context) -> {
            // A corner radius of 5 matches the legacy fast-access icon styling.
            object.getIconStyle().setCornerRadius(5);
            object.getPlaceholderStyle().setCornerRadius(5);
            // The border is black at alpha 0x44, about 27 percent.
            object.getPlaceholderStyle().setBorderColor(0x44000000);

            // Label backgrounds come from a dedicated legacy drawable resource.
            object.getLabelContainerStyle().setBackgroundResourceId(R.drawable.legacy_world_news_entry_label_background);
        });
    }
}
