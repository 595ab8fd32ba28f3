/*
 * Holds the Sesco product path both as a string and wrapped as a ProductPath.
 */
package com.pelmeria.sonepar.ca.sesco;

import com.pelmeria.utils.componentfactory.ProductPath;

public class SescoProducts
{
    public static final String PATH = "commerce/wholesale/ca/sesco";
    public static final ProductPath PRODUCT_PATH = new ProductPath(PATH);
}
