/*
 * Builds and binds the delivery header row. assemble creates a caret cell whose content is a
 * vertical layout holding a title row (arrow-down icon, then title text) and a second text line,
 * then applies the DeliveryHeaderItemStyle product to those four parts. setModel fills in the
 * texts and enables or disables the cell. getView and setModel need assemble to have run first,
 * because every UI field is null until then.
 */
package com.pelmeria.android.common.order.delivery;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.ui.cell.caret.CaretCellUI;
import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path="commerce", productId=DeliveryHeaderItem.class)
public class DefaultDeliveryHeaderItem implements DeliveryHeaderItem, ComponentAssembly {

	private CaretCellUI _container;
	private TextUI _titleUi;
	private TextUI _textUi;
	private ImageUI _iconUi;
	
	@Override
	public View getView() {
		return _container.getRoot();
	}

	@Override
	public void setModel(DeliveryHeaderItemModel item) {
		// The cell is enabled only when the model carries at least one event; otherwise it is
		// disabled.
		_container.setEnabled(!item.getEvents().isEmpty());
		_titleUi.setText(item.title);
		_textUi.setText(item.text);
		// A null or empty text hides the second line entirely (GONE takes no space) rather than
		// leaving a blank row.
		_textUi.setVisibility(TextUtils.isEmpty(item.text) ? View.GONE : View.VISIBLE);
	}
	
	@Override
	public void assemble(ComponentFactory productFactory, AssemblyContext context) {
		_container = productFactory.create(CaretCellUI.class);
		final LinearLayoutUI content = productFactory.create(LinearLayoutUI.class);
		_container.setContent(content);
		final LinearLayoutStyle contentStyle = productFactory.create(LinearLayoutStyle.class);
		contentStyle.setOrientation(LinearLayout.VERTICAL);
		contentStyle.setLayoutGravity(Gravity.CENTER_VERTICAL);
		contentStyle.setPaddingRight(AppTheme.getDefaultSpacing());
		// A width of 0 combined with a weight of 1 makes the content take up the leftover
		// horizontal space in its parent layout.
		contentStyle.setWeight(1);
		contentStyle.setWidth(0);
		content.applyStyle(contentStyle);
		
		final LinearLayoutUI titleLayout = productFactory.create(LinearLayoutUI.class);
		content.addElement(titleLayout);
		final LinearLayoutStyle titleLayoutStyle = productFactory.create(LinearLayoutStyle.class);
		titleLayoutStyle.setGravity(Gravity.CENTER_VERTICAL);
		titleLayout.applyStyle(titleLayoutStyle);
		
		// The icon is added before the title, so it sits at the start of the title row.
		_iconUi = productFactory.create(ImageUI.class);
		_iconUi.setImageResourceId(R.drawable.ic_arrow_down);
		titleLayout.addElement(_iconUi);
		
		_titleUi = productFactory.create(TextUI.class);
		titleLayout.addElement(_titleUi);
		
		_textUi = productFactory.create(TextUI.class);
		content.addElement(_textUi);
		
		// Styling runs last because applyStyle dereferences all four UI fields created above.
		applyStyle(productFactory.create(DeliveryHeaderItemStyle.class));
	}

	private void applyStyle(DeliveryHeaderItemStyle style) {
		_container.applyStyle(style.getContainerStyle());
		_iconUi.applyStyle(style.getIconStyle());
		_titleUi.applyStyle(style.getTitleStyle());
		_textUi.applyStyle(style.getTextStyle());
	}
	
}
