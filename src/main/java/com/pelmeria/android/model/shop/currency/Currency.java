/*
 * Exposes one currency resource's id, exchange rate, ISO code and name, and relays loading-state
 * changes to CurrencyObserver instances through a lazily built Observable. getSymbol does not read
 * a stored symbol. It joins the stored ISO code with the device's primary locale through
 * java.util.Currency, so the same currency can show a different symbol under different device
 * locales.
 */
package com.pelmeria.android.model.shop.currency;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;

import java.util.Locale;

public class Currency extends ResourceModel<com.pelmeria.android.resources.shop.Currency> {

    /**
     * Created on the first getObservable call and reused afterwards.
     */
    private Currency.Observable _observable;

    @Override
    protected void onStateChanged(ResourceModelState loadingState) {
        // Forwards every loading-state change, whatever the state, to the observable.
        getObservable().notifyOnStateChanged(loadingState);
    }
    // /////////////////////////////////////////
    // Public Interface
    // /////////////////////////////////////////

    public void addObserver(CurrencyObserver observer, boolean notifyNow) {
        getObservable().addObserver(observer, notifyNow);
    }

    public Ident32 getCurrencyId() {
        return (Ident32)getId();
    }

    public double getExchangeRate() {
        return getInstance().getExchangeRate();
    }

    public String getIso() {
        return getInstance().getIso();
    }

    public String getName() {
        return getInstance().getName();
    }

    public Observable getObservable() {
        if (_observable == null) {
            _observable = new Observable(this);
        }
        return _observable;
    }

    public String getSymbol() {
        Locale locale = getCurrentLocale();
        // java.util.Currency.getInstance throws IllegalArgumentException for a code it does not
        // recognise as ISO 4217, and NullPointerException if getIso returns null.
        java.util.Currency currency = java.util.Currency.getInstance(getIso());
        // The symbol depends on the locale, so a currency can come out as a bare sign in its home
        // locale and as a prefixed or code form elsewhere.
        String symbol = currency.getSymbol(locale);
        return symbol;
    }

    public void removeObserver(CurrencyObserver observer) {
        getObservable().removeObserver(observer);
    }


    private Locale getCurrentLocale(){
        App app = App.getInstance();
        Context context = app.getBaseContext();
        Configuration config = context.getResources().getConfiguration();
        // From API 24 the configuration holds an ordered locale list; the first entry is the
        // user's top preference.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // use locales list (for Api 24 or above)
            LocaleList locales = config.getLocales();
            return locales.get(0);
        } else { // Fallback to getting the Locale
            // Before API 24 only the single configuration locale field is available.
            Locale locale = config.locale;
            return locale;
        }
    }

    // /////////////////////////////////////////
    // Inner Classes
    // /////////////////////////////////////////
    public static class Observable extends ResourceModelObservable <Currency, CurrencyObserver> {
        public Observable(Currency owner) {
            super(owner);
        }

        @Override
        public void notifyModelUpdated(CurrencyObserver observer, Currency model) {
            observer.onCurrencyUpdated(model);
        }
    }
}
