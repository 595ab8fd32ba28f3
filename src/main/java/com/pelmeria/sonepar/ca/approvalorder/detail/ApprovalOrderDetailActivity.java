/*
 * Marker interface that the component factory maps to the approval order detail activity.
 */
package com.pelmeria.sonepar.ca.approvalorder.detail;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ApprovalOrderDetailActivity {}
