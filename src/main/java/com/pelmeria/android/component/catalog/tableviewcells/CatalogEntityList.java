/*
 * Builds one catalog list from two id arrays by loading department observables, then article
 * observables, into a single list that is handed over in one setEntitiesObservables call.
 */
package com.pelmeria.android.component.catalog.tableviewcells;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.model.entitylist.ResourceModelEntityList;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.department.Department;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of a catalog list: departments first, then articles, each in the order given.
 */
public class CatalogEntityList extends ResourceModelEntityList<ResourceModel<?>> {

    public void setData(Ident32[] departmentIds, Ident32[] articleIds) {
        List<ResourceModelObservable<? extends ResourceModel<?>, ?>> observables = new ArrayList<>();
        // Departments are added before articles, so they always precede articles, however many of
        // each there are.
        observables.addAll(Department.load(departmentIds));
        observables.addAll(Article.load(articleIds));
        // Each call passes a freshly built list from both arrays; this method does not merge it
        // with earlier data.
        setEntitiesObservables(observables);
    }
}
