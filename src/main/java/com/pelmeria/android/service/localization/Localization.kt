/*
 * Chooses the app locale from a stored language, a default language that resources can force, and
 * a strategy, then applies it through Locale.setDefault and context configurations. init or
 * preApplicationCreatedInit loads these settings first. setLanguage persists a new choice under
 * LANGUAGE_KEY and recomputes the locale, and applyLocale wraps a context with the current locale.
 */
package com.pelmeria.android.service.localization

import android.content.Context
import android.content.res.Configuration

import com.pelmeria.android.App
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.defaults.IFXDefaults

import java.util.Locale
import java.util.MissingResourceException

import kotlin.jvm.JvmStatic

private const val LANGUAGE_KEY = "Localization.language"

object Localization {

    private var forceDefaultLanguage = false
    private var defaultLanguage: String = "en"

    private var language: String? = null
    @JvmStatic
    var locale: Locale = Locale.getDefault()
        private set
    /**
     * Stays Device until init sets it, and preApplicationCreatedInit leaves it unchanged, so a
     * stored language is ignored there unless init already chose Shop.
     */
    private var strategy: LocalizationStrategy = LocalizationStrategy.Device

    /**
     * Sets the default locale. Activities that independently wrap their
     * context need to call [applyLocale] explicitly.
     */
    @JvmStatic
    fun init(context: Context, strategy: LocalizationStrategy) {
        this.strategy = strategy
        forceDefaultLanguage = context.resources.getBoolean(R.bool.forceDefaultLanguage)
        defaultLanguage = context.getString(R.string.defaultLanguage)
        language = loadLanguage(context)
        updateLocale()

    }

    @JvmStatic
    fun preApplicationCreatedInit(context: Context) {
        forceDefaultLanguage = context.resources.getBoolean(R.bool.forceDefaultLanguage)
        defaultLanguage = context.getString(R.string.defaultLanguage)
        language = loadLanguage(context)
        // Only computes the locale; unlike init it does not call updateResources, so
        // Locale.setDefault is not changed here.
        locale = createLocale()
    }

    @JvmStatic
    fun applyLocale(context: Context): Context {
        return updateResources(context, locale)
    }

    @JvmStatic
    fun setLanguage(language: String) {
        // Setting the current language again skips both the store and the locale update.
        if (this.language == language) {
            return
        }
        this.language = language
        storeLanguage(language)
        updateLocale()
    }

    private fun updateLocale() {
        locale = createLocale()
        // The returned context is dropped; what lasts from this call is Locale.setDefault.
        updateResources(App.getInstance().applicationContext, locale)
    }

    private fun createLocale(): Locale {
        val language = this.language
        // With the Shop strategy and a stored "fr", the result is French with the device's
        // country; with Device the stored language is not used.
        return if (strategy == LocalizationStrategy.Shop && language != null) createShopLocale(language)
        else createDeviceLocale()
    }

    private fun updateResources(context: Context, locale: Locale): Context {
        Locale.setDefault(this.locale)

        val configuration = context.resources.configuration
        val newConfiguration = Configuration(configuration)
        newConfiguration.setLocale(locale)

        return context.createConfigurationContext(newConfiguration)
    }

    private fun createShopLocale(language: String): Locale {
        // Keeps the default country, so "de" with a US default gives de_US, and an invalid
        // language falls back to the default locale.
        return Locale(language, Locale.getDefault().country)
                .takeIf { isValid(it) }
                ?: Locale.getDefault()
    }

    private fun createDeviceLocale(): Locale {
        // The value is null when the default language is not forced, and takeIf then turns that
        // into the device default.
        return (if (forceDefaultLanguage) Locale(defaultLanguage, Locale.getDefault().country) else null)
                .takeIf { it != null && isValid(it) }
                ?: Locale.getDefault()
    }

    private fun isValid(locale: Locale): Boolean {
        return try {
            // Reading the ISO 3 code throws MissingResourceException when the language has no
            // known three-letter code, which marks the locale invalid.
            locale.isO3Language
            true
        } catch (_: MissingResourceException) {
            false
        }
    }

    private fun loadLanguage(context: Context): String? {
        return IFXDefaults.ifx(context).getString(LANGUAGE_KEY)
    }

    private fun storeLanguage(language: String) {
        IFXDefaults.ifx(App.getInstance().applicationContext).putString(LANGUAGE_KEY, language)
    }

}
