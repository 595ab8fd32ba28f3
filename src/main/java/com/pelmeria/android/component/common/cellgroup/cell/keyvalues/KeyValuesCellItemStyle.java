/*
 * Styling contract for the key/value cell: container, title, key and value text styles, plus the
 * spacing in dp above the first row.
 */
package com.pelmeria.android.component.common.cellgroup.cell.keyvalues;

import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface KeyValuesCellItemStyle {

	float getSpacing();

	void setSpacing(float spacing);

	TextStyle getTitleStyle();

	TextStyle getKeyStyle();

	TextStyle getValueStyle();

	LinearLayoutStyle getContainerStyle();

}
