/*
 * Rebinds the list-style and item-style keys under the given product path to the multiline
 * variants. Components created under that path then get two-line titles, a taller list and
 * fixed-width tiles, while other paths keep the defaults.
 */
package com.pelmeria.wholesale.component.world.fastaccess;

import com.pelmeria.utils.componentfactory.DefaultProductFactory;
import com.pelmeria.utils.componentfactory.ProductPath;
import com.pelmeria.utils.componentfactory.TreeProductRepositoryBuilder;

public class MultilineFastAccessHelper {
    public static void registerProducts(TreeProductRepositoryBuilder builder, ProductPath path) {
        builder.add(path, FastAccessListStyle.class, new DefaultProductFactory(MultilineFastAccessListStyle.class));
        builder.add(path, FastAccessItemStyle.class, new DefaultProductFactory(MultilineFastAccessItemStyle.class));
    }
}
