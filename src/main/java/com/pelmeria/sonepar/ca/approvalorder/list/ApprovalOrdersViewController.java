/*
 * Product id for the approval-order list view controller; EXTRA_TRACK_CONTEXT names the intent
 * extra that carries its track context.
 */
package com.pelmeria.sonepar.ca.approvalorder.list;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ApprovalOrdersViewController extends ViewController {
	String EXTRA_TRACK_CONTEXT = "trackContext";
}
