/*
 * Holds the permission constants that the current account's role is checked against, each built
 * from a fixed string key. SOCAPermissionHelper combines them into checkout, approval and quote
 * feature rules.
 */
package com.pelmeria.sonepar.ca.model.authorization;

import com.pelmeria.android.model.authorization.Permission;

public class SOCAPermission {

    /**
     * Ordering and payment methods: regular checkout needs the order permission plus either
     * purchase order or credit card.
     */
    public static final Permission ALLOW_ORDER_PERMISSION = new Permission("ALLOWORDER_PERMISSION");
    public static final Permission ALLOW_IN_STORE_CHECKOUT_PERMISSION = new Permission("ALLOWINSTORECHECKOUT_PERMISSION");
    public static final Permission ALLOW_CREDIT_CARD_PERMISSION = new Permission("ALLOWCREDITCARD_PERMISSION");
    public static final Permission ALLOW_PURCHASE_ORDER_PERMISSION = new Permission("ALLOWPURCHASEORDER_PERMISSION");

    /**
     * Approving and taking part in the approval workflow together decide who sends approval
     * requests and who approves them.
     */
    public static final Permission APPROVE_ORDER_PERMISSION = new Permission("APPROVEORDER_PERMISSION");
    public static final Permission APPROVAL_WORKFLOW_PERMISSION = new Permission("APPROVALWORKFLOW_PERMISSION");

    public static final Permission CHECKOUT_ONEOFFADDRESS_PERMISSION = new Permission("CHECKOUT_ONEOFFADDRESS_PERMISSION");
    public static final Permission PRODUCT_HISTORY_PERMISSION = new Permission("PRODUCTHISTORY_PERMISSION");
    public static final Permission QUICKLIST_PERMISSION = new Permission("QUICKLIST_PERMISSION");

    /**
     * Grants reading quotes only; flipping a quote also needs regular checkout rights.
     */
    public static final Permission QUOTE_READ_PERMISSION = new Permission("QUOTE_READ_PERMISSION");
}
