/*
 * A patch for ArticleDetailImageStyle, registered by SOCAComponentFactoryBuilder, that sets the
 * padding of its nested image style to new Padding(16). The factory and assembly context arguments
 * go unused.
 */
package com.pelmeria.sonepar.ca;

import com.pelmeria.android.component.catalog.articledetail.item.image.ArticleDetailImageStyle;
import com.pelmeria.android.style.Padding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.ComponentPatch;

public class SOCAArticleDetailPreviewImageStylePatch  implements ComponentPatch<ArticleDetailImageStyle> {
    @Override
    public void applyTo(ArticleDetailImageStyle productPageImageStyle, ComponentFactory componentFactory, AssemblyContext assemblyContext) {
        productPageImageStyle.
                getImageStyle().
                setPadding(new Padding(16));
    }
}
