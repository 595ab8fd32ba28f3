/*
 * Factory lookup key for the view controller that shows one approval order's positions.
 */
package com.pelmeria.sonepar.ca.approvalorder.detail;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ApprovalOrderDetailViewController extends ViewController {
}
