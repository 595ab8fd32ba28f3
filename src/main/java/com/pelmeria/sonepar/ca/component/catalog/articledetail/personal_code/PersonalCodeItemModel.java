/*
 * Item model carrying the article whose personal code is shown; the constructor tags it with
 * PersonalCodeItem so that item type is built for it.
 */
package com.pelmeria.sonepar.ca.component.catalog.articledetail.personal_code;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

public class PersonalCodeItemModel extends ItemModelBase {

    public final Ident32 articleId;

    public PersonalCodeItemModel(Ident32 articleId) {
        this.articleId = articleId;
        setProductId(PersonalCodeItem.class);
    }
}
