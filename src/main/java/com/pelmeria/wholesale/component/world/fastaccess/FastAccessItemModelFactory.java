/*
 * Contract for producing the ordered tile models a role may see; the controller calls it on each
 * role or configuration update.
 */
package com.pelmeria.wholesale.component.world.fastaccess;

import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

@ProductId
public interface FastAccessItemModelFactory {
    List<FastAccessItemModel> getFastAccessItemModels(Role role);
}
