/*
 * Availability provider bound to one article chosen by identifier, created as a component-factory
 * product.
 */
package com.pelmeria.android.component.common.availability;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ArticleAvailabilityProvider extends AvailabilityProvider {
    void setArticleId(Ident32 articleId);
}
