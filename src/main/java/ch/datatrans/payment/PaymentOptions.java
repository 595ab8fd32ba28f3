/*
 * A mutable holder of per-payment settings that callers fill in before a payment runs: on/off
 * flags, customer data, wallet configurations and method-specific info objects. Each setting is
 * read and written through a plain getter and setter that store whatever they are given, including
 * null, with no checks. The constructor is protected, so only package code or a subclass can
 * create an instance. The merchant properties map is the one setting with no setter; callers fill
 * it through the map the getter returns.
 */
package ch.datatrans.payment;

import ch.melrivel.payment.sdk.MelrivelEnvironment;

import java.util.HashMap;
import java.util.Map;

public class PaymentOptions {

    /**
     * The booleans start false, except displayShippingDetails, which starts true. A fresh instance
     * therefore shows shipping details unless a caller turns that off.
     */
    private boolean autoSettlement = false;
    private boolean certificatePinning = false;
    private boolean displayShippingDetails = true;
    private Customer customer;
    private String easypayDescription;
    private String easypayTitle;
    private String easypayPaymentInfo;
    private String appCallbackScheme;
    /**
     * Config and info objects are stored by reference, so changing one after handing it over also
     * changes what these options hold.
     */
    private GooglePayConfig googlePayConfig;
    private SamsungPayConfig samsungPayConfig;
    private ByjunoPaymentInfo byjunoPaymentInfo;
    private boolean recurringPayment = false;
    /**
     * Created eagerly and never reassigned, so getMerchantProperties never returns null.
     */
    private Map<String, String> merchantProperties = new HashMap<>();
    private MelrivelEnvironment melrivelEnvironment;
    private boolean skipAuthorizationCompletion;
    private SwissBillingPaymentInfo swissBillingPaymentInfo;
    private SwissPassPaymentInfo swissPassPaymentInfo;

    /**
     * The setter is public but this getter is protected, so code outside the package and its
     * subclasses can set the flag but cannot read it back.
     */
    protected boolean isSkipAuthorizationCompletion() {
        return skipAuthorizationCompletion;
    }

    public void setSkipAuthorizationCompletion(boolean skipAuthorizationCompletion) {
        this.skipAuthorizationCompletion = skipAuthorizationCompletion;
    }

    public MelrivelEnvironment getMELRIVELEnvironment() {
        return melrivelEnvironment;
    }

    public void setMELRIVELEnvironment(MelrivelEnvironment melrivelEnvironment) {
        this.melrivelEnvironment = melrivelEnvironment;
    }

    /**
     * With this constructor protected, other packages can obtain an instance only through a
     * subclass or a package factory.
     */
    protected PaymentOptions() {
    }

    /**
     * Returns the live map rather than a copy, so entries a caller puts into the result become
     * part of these options.
     */
    public Map<String, String> getMerchantProperties() {
        return merchantProperties;
    }

    public String getEasypayTitle() {
        return easypayTitle;
    }

    public void setEasypayTitle(String easypayTitle) {
        this.easypayTitle = easypayTitle;
    }

    public boolean isDisplayShippingDetails() {
        return displayShippingDetails;
    }

    public void setDisplayShippingDetails(boolean displayShippingDetails) {
        this.displayShippingDetails = displayShippingDetails;
    }

    public boolean isRecurringPayment() {
        return recurringPayment;
    }

    public void setRecurringPayment(boolean recurringPayment) {
        this.recurringPayment = recurringPayment;
    }


    public GooglePayConfig getGooglePayConfig() {
        return googlePayConfig;
    }

    public SamsungPayConfig getSamsungPayConfig() {
        return samsungPayConfig;
    }

    public String getEasypayPaymentInfo() {
        return easypayPaymentInfo;
    }

    public void setEasypayPaymentInfo(String easypayPaymentInfo) {
        this.easypayPaymentInfo = easypayPaymentInfo;
    }

    public void setGooglePayConfig(GooglePayConfig googlePayConfig) {
        this.googlePayConfig = googlePayConfig;
    }

    public void setSamsungPayConfig(SamsungPayConfig samsungPayConfig) {
        this.samsungPayConfig = samsungPayConfig;
    }

    public String getEasypayDescription() {
        return easypayDescription;
    }

    public void setEasypayDescription(String easypayDescription) {
        this.easypayDescription = easypayDescription;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public ByjunoPaymentInfo getByjunoPaymentInfo() {
        return byjunoPaymentInfo;
    }

    public void setByjunoPaymentInfo(ByjunoPaymentInfo byjunoPaymentInfo) {
        this.byjunoPaymentInfo = byjunoPaymentInfo;
    }

    public boolean isCertificatePinning() {
        return certificatePinning;
    }

    public void setCertificatePinning(boolean certificatePinning) {
        this.certificatePinning = certificatePinning;
    }

    public String getAppCallbackScheme() {
        return appCallbackScheme;
    }

    public void setAppCallbackScheme(String appCallbackScheme) {
        this.appCallbackScheme = appCallbackScheme;
    }

    public boolean isAutoSettlement() {
        return autoSettlement;
    }

    public void setAutoSettlement(boolean autoSettlement) {
        this.autoSettlement = autoSettlement;
    }

    public void setSwissBillingPaymentInfo(SwissBillingPaymentInfo swissBillingPaymentInfo) {
        this.swissBillingPaymentInfo = swissBillingPaymentInfo;
    }

    public SwissBillingPaymentInfo getSwissBillingPaymentInfo() {
        return swissBillingPaymentInfo;
    }

    public void setSwissPassPaymentInfo(SwissPassPaymentInfo swissPassPaymentInfo) {
        this.swissPassPaymentInfo = swissPassPaymentInfo;
    }

    public SwissPassPaymentInfo getSwissPassPaymentInfo() {
        return swissPassPaymentInfo;
    }
}
