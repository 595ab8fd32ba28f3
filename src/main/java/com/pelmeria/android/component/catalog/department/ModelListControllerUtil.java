/*
 * Turns a selected child object into an Ident32 and activates it on a ModelListController.
 */
package com.pelmeria.android.component.catalog.department;

import com.pelmeria.android.component.catalog.ModelListController;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.department.Department;

public class ModelListControllerUtil {
    public static void selectChild(Object child, ModelListController controller) {
        Ident32 childId = null;
        if (child instanceof com.pelmeria.android.model.shop.department.Department) {
            childId = ((Department) child).getDepartmentId();
        } else if (child instanceof com.pelmeria.android.model.shop.article.Article) {
            childId = ((Article) child).getArticleId();
        }
        // Departments give their department id and articles their article id. Any other object
        // (including null) or a null id leaves the controller unchanged.
        if (childId != null) {
            controller.setActivatedId(childId);
        }
    }
}
