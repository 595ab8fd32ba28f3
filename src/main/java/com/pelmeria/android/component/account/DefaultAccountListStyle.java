/*
 * Account list style that runs the base style assembly and then copies the settings of the shared
 * vertical list style, so the account list takes on that style's values.
 */
package com.pelmeria.android.component.account;

import com.pelmeria.android.ui.list.ListStyleBase;
import com.pelmeria.android.ui.list.VerticalListStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = AccountListStyle.class)
public class DefaultAccountListStyle extends ListStyleBase implements AccountListStyle {

  @Override
  public void assemble(ComponentFactory factory, AssemblyContext context) {
    super.assemble(factory, context);

    // copyFrom runs after super.assemble, so values copied from the vertical style override any
    // the base assembly set.
    copyFrom(factory.create(VerticalListStyle.class));
  }
}
