/*
 * Builds the account screen's item list by asking four section factories for titles and models and
 * passing them, in a fixed order, to a GroupedListBuilder. The order is profile, settings, about,
 * then a version section with no title. The injected context only goes to the builder. The section
 * factories are set only in assemble, so create must run after assembly or it fails on null
 * fields.
 */
package com.pelmeria.android.component.account;

import android.content.Context;

import com.pelmeria.android.common.list.grouped.GroupedListBuilder;
import com.pelmeria.android.component.account.factory.AccountAboutSectionFactory;
import com.pelmeria.android.component.account.factory.AccountProfileSectionFactory;
import com.pelmeria.android.component.account.factory.AccountSettingsSectionFactory;
import com.pelmeria.android.component.account.factory.AccountVersionSectionFactory;
import com.pelmeria.android.model.shop.about.About;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.List;

@Product(path = "commerce", productId = AccountItemModelsFactory.class)
public class DefaultAccountItemModelsFactory
    implements AccountItemModelsFactory, ComponentAssembly {

  @Inject
  private Context _context;
  /**
   * All four section factories are set in assemble; they are protected, so a subclass can read or
   * reassign them.
   */
  protected AccountProfileSectionFactory _accountProfileSectionFactory;
  protected AccountSettingsSectionFactory _accountSettingsSectionFactory;
  protected AccountAboutSectionFactory _accountAboutSectionFactory;
  protected AccountVersionSectionFactory _accountVersionSectionFactory;

  @Override
  public List<ItemModel> create(About about) {

    GroupedListBuilder groupedListBuilder = new GroupedListBuilder(_context);
    // The chained calls set the display order: each startSection opens a new group, and the models
    // added after it belong to that group until the next startSection.
    groupedListBuilder.startSection(_accountProfileSectionFactory.getSectionTitle())
        .addModels(_accountProfileSectionFactory.create())
        .startSection(_accountSettingsSectionFactory.getSectionTitle())
        .addModels(_accountSettingsSectionFactory.create())
        .startSection(_accountAboutSectionFactory.getSectionTitle())
        .addModels(_accountAboutSectionFactory.create(about))
        .startSection()
        .addModel(_accountVersionSectionFactory.create());

    return groupedListBuilder.build();
  }

  @Override
  public void assemble(ComponentFactory factory, AssemblyContext context) {

    // Every field that create dereferences is filled here.
    _accountProfileSectionFactory = factory.create(AccountProfileSectionFactory.class);
    _accountSettingsSectionFactory = factory.create(AccountSettingsSectionFactory.class);
    _accountAboutSectionFactory = factory.create(AccountAboutSectionFactory.class);
    _accountVersionSectionFactory = factory.create(AccountVersionSectionFactory.class);
  }
}
