/*
 * Picks the first item under a department, preferring its first child department and otherwise its
 * first article, both loaded synchronously. Returns null if the department is null or unavailable,
 * or if it has neither.
 */
package com.pelmeria.android.model.shop.department;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;

public class DepartmentUtil {

    public static Object getFirstChild(Department department) {

        if(department == null || !department.isAvailable()) { return null; }

        Ident32[] wChildrenIds = department.getChildrenIds();

        if(wChildrenIds != null && wChildrenIds.length > 0) {

            return Department.loadSynchronously(wChildrenIds[0]);

        } else {

            Ident32[] wArticleIds = department.getArticleIds();

            if(wArticleIds != null && wArticleIds.length > 0) {

                return Article.loadSynchronously(wArticleIds[0]);
            }
        }

        return null;
    }

}
