/*
 * Renders a section header as a title followed by an icon in one linear container. assemble builds
 * and styles the views. setModel fills in the text and image. setModel must come after assemble,
 * because it uses the views assemble creates.
 */
package com.pelmeria.android.component.common.cellgroup.cell.articles;

import android.view.View;

import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(
    path = "commerce",
    productId = ArticlesCellHeaderItem.class)
public class DefaultArticlesCellHeaderItem implements ArticlesCellHeaderItem, ComponentAssembly {

  private LinearLayoutUI _container;
  private TextUI _title;
  private ImageUI _icon;

  @Override public View getView() {
    return _container.getRoot();
  }

  @Override public void setModel(ArticlesCellHeaderItemModel model) {
    _title.setText(model.title);
    _icon.setImageResourceId(model.iconId);
  }

  @Override public void assemble(ComponentFactory factory, AssemblyContext context) {
    _container = factory.create(LinearLayoutUI.class);
    // Adding the title before the icon puts the title first in the horizontal row set by the
    // style.
    _container.addElement(_title = factory.create(TextUI.class));
    _container.addElement(_icon = factory.create(ImageUI.class));
    // The style is applied after both elements exist, since applyStyle styles each of them.
    applyStyle(factory.create(ArticlesCellHeaderItemStyle.class));
  }

  private void applyStyle(ArticlesCellHeaderItemStyle style) {
    _container.applyStyle(style.getContainerStyle());
    _title.applyStyle(style.getTitleStyle());
    _icon.applyStyle(style.getIconStyle());
  }
}
