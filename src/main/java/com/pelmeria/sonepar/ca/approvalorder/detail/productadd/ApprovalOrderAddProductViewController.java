/*
 * Contract for the screen that searches articles and adds the chosen one to the position list
 * passed to setPositionList.
 */
package com.pelmeria.sonepar.ca.approvalorder.detail.productadd;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ApprovalOrderAddProductViewController extends ViewController
{
	void setPositionList(PositionList list);
}
