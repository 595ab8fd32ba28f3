/*
 * Declares fixed integer ids as public constants; every value is distinct, and a new constant must
 * avoid 300, 301 and 400 through 406.
 */
package com.pelmeria.sonepar.ca.resources;

/**
 * Registry of SOCA data transfer object identifiers.
 */
public class SOCAResourceId {

    public static final int LIVESTOCK = 301;

    /**
     * Listed after LIVESTOCK although its value is one lower.
     */
    public static final int REEL_QUANTITY = 300;
    public static final int USER_ARTICLE_LABEL = 400;
    public static final int RECOMMENDATION_ARTICLES = 401;
    public static final int ORDERED_ARTICLES = 402;
    public static final int ACCOUNT = 403;

    public static final int APPROVAL_ORDER = 404;
    public static final int QUOTE = 405;
    public static final int QUOTE_DETAIL = 406;
}
