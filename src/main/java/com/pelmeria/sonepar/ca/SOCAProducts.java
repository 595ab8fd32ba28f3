/*
 * Holds the product path string and its ProductPath form, both used by
 * SOCAComponentFactoryBuilder.
 */
package com.pelmeria.sonepar.ca;

import com.pelmeria.utils.componentfactory.ProductPath;

public class SOCAProducts {

    public static final String PATH = "commerce/wholesale/ca";
    public static final ProductPath PRODUCT_PATH = new ProductPath(PATH);
}
