/*
 * Decides which checkout, approval and quote features and fallback messages the current user gets
 * by combining permission checks on the current account's role. Each public method builds on small
 * private checks, and these read the role through App, account and current role on every call.
 * Results therefore follow role changes without caching. The message methods are derived from the
 * feature methods, so changing a feature rule also changes when its message appears.
 */
package com.pelmeria.sonepar.ca.model.authorization;

import com.pelmeria.android.App;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.user.account.Account;

public class SOCAPermissionHelper {

    // Checkout related functionalities
    public static boolean functionalityRegularCheckout() {
        // Ordering alone is not enough: at least one payment method, purchase order or credit
        // card, must also be granted.
        return allowOrder() && (allowPurchaseOrder() || allowCreditCard());
    }

    public static boolean functionalityCreditCard() {
        return allowCreditCard();
    }

    public static boolean functionalityInvoice() {
        return allowPurchaseOrder();
    }

    public static boolean functionalitySendRequestForApproval() {
        // True only for users who cannot order, are in the workflow and cannot approve. A role
        // with workflow but neither order nor approve gets true, and adding the order permission
        // makes it false.
        return !allowOrder() && approvalWorkflow() && !approveOrder();
    }

    public static boolean functionalityApproveRequest() {
        // Approving also requires full regular checkout rights, so an approver lacking both
        // payment methods cannot approve.
        return functionalityRegularCheckout() && approvalWorkflow() && approveOrder();
    }

    public static boolean functionalityShowAwaiting() {
        return approvalWorkflow();
    }

    public static boolean functionalityReadQuotes() {
        return quoteRead();
    }

    public static boolean functionalityFlipQuotes() {
        return functionalityRegularCheckout() && quoteRead();
    }

    public static boolean functionalityInStoreCheckout() {
        return allowOrder() && allowInStoreCheckout();
    }

    // Messaging on basket/approve screen for no checkout rights
    public static boolean genericBasketMessage() {
        // True when the user can neither check out nor send a request for approval.
        return !functionalityRegularCheckout() && !functionalitySendRequestForApproval();
    }

    // Messaging on approve tab if approving
    public static boolean genericApproveMessage() {
        // True for users with workflow and approve permissions but no regular checkout rights:
        // they see awaiting requests yet cannot approve them.
        return !functionalityApproveRequest() && functionalityShowAwaitingWithApprove();
    }

    // Messaging on quote tab if not allowed to flip
    public static boolean genericQuoteMessage() {
        return !functionalityFlipQuotes();
    }

    private static boolean functionalityShowAwaitingWithApprove() {
        return approvalWorkflow() && approveOrder();
    }

    private static boolean allowOrder() {
        return getRole().hasPermission(SOCAPermission.ALLOW_ORDER_PERMISSION);
    }

    private static boolean allowInStoreCheckout() {
        return getRole().hasPermission(SOCAPermission.ALLOW_IN_STORE_CHECKOUT_PERMISSION);
    }

    private static boolean allowCreditCard() {
        return getRole().hasPermission(SOCAPermission.ALLOW_CREDIT_CARD_PERMISSION);
    }

    private static boolean allowPurchaseOrder() {
        return getRole().hasPermission(SOCAPermission.ALLOW_PURCHASE_ORDER_PERMISSION);
    }

    private static boolean approveOrder() {
        return getRole().hasPermission(SOCAPermission.APPROVE_ORDER_PERMISSION);
    }

    private static boolean approvalWorkflow() {
        return getRole().hasPermission(SOCAPermission.APPROVAL_WORKFLOW_PERMISSION);
    }

    private static boolean quoteRead() {
        return getRole().hasPermission(SOCAPermission.QUOTE_READ_PERMISSION);
    }

    /**
     * Fetched on each call rather than stored, so every check uses the account's current role.
     */
    private static Role getRole() {
        return getAccount().getCurrentRole();
    }

    private static Account getAccount() {
        return getApp().getAccount();
    }

    private static App getApp() {
        return App.getInstance();
    }

}
