package com.pelmeria.wholesale;

import com.pelmeria.utils.componentfactory.ProductPath;

public class WHProducts {

    /**
     * Product path of the wholesale products, below the commerce root.
     */
    public static final String PATH = "commerce/wholesale";
    /**
     * Parsed form of PATH for code that needs a ProductPath object.
     */
    public static final ProductPath PRODUCT_PATH = new ProductPath(PATH);
}
