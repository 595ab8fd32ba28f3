package com.pelmeria.android;

import com.pelmeria.utils.componentfactory.ProductPath;

public class CommerceProducts {

    /**
     * Root under which the common commerce products are registered; PRODUCT_PATH wraps the same
     * string.
     */
    public static final String PATH = "commerce";
    public static final ProductPath PRODUCT_PATH = new ProductPath(PATH);
}
