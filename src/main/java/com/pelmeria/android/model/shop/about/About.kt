/*
 * Models the shop's "about" resource: five optional information ids taken from the loaded
 * instance, each resolved to an Information entry through the current shop's information list. On
 * construction the model registers as a shop observer and forwards shop updates and state changes
 * to its own Observable. That Observable relays them to AboutObserver callbacks. InformationType
 * ties a display string resource to a getter for each page. The companion load functions fetch the
 * model from the resource model manager and return or subscribe to its Observable.
 */
package com.pelmeria.android.model.shop.about

import com.pelmeria.android.App
import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.ifxcore.identifier.Ident32
import com.pelmeria.android.ifxcore.model.ResourceModel
import com.pelmeria.android.ifxcore.model.ResourceModelObservable
import com.pelmeria.android.ifxcore.model.ResourceModelState
import com.pelmeria.android.model.shop.Shop
import com.pelmeria.android.model.shop.ShopObserver
import com.pelmeria.android.model.shop.information.Information
import com.pelmeria.android.model.shop.information.InformationList
import com.pelmeria.ifxshop.R

class About : ResourceModel<com.pelmeria.android.resources.about.About>(), ShopObserver {

    /**
     * Created on first use, which is either the first observer call or the first forwarded shop
     * event.
     */
    val observable: Observable by lazy { Observable(this) }

    val aboutId: Int
        get() = (id as Ident32).id32

    init {

        // Registers with notifyNow set to false, so no callback runs during construction. If no
        // shop exists yet, this model is never registered and does not forward shop events.
        App.getInstance().shop?.addObserver(this, false)
    }

    /* Getters */

    val contactId: Ident32?
        get() = instance!!.contactId

    /**
     * Like contactId, this reads instance with !!, so it throws if the resource instance is not
     * loaded yet.
     */
    val termsConditionsId: Ident32?
        get() = instance!!.termsConditionsId

    val costsInfoId: Ident32?
        get() = instance!!.costsInfoId

    val companyDetailsId: Ident32?
        get() = instance!!.companyDetailsId

    val privacyPolicyId: Ident32?
        get() = instance!!.privacyPolicyId

    /**
     * Looked up on every read, so the result follows the current shop and is null when there is no
     * shop.
     */
    private val informationList: InformationList?
        get() {
            val shop = App.getInstance().shop
            return shop?.informationList
        }

    val contact: Information?
        get() = getInformation(contactId)

    val termsConditions: Information?
        get() = getInformation(termsConditionsId)

    val costsInfo: Information?
        get() = getInformation(costsInfoId)

    val companyDetails: Information?
        get() = getInformation(companyDetailsId)

    val privacyPolicy: Information?
        get() = getInformation(privacyPolicyId)

    /* ShopObserver implements */

    override fun onShopUpdated(shop: Shop) {
        // Any shop update is reported to About observers as an about update, since the information
        // entries live in the shop.
        observable.notifyObservers()
    }

    override fun onStateChanged(state: ResourceModelState) {
        observable.notifyOnStateChanged(state)
    }

    /* Observe */

    fun addObserver(observer: AboutObserver, notifyNow: Boolean) {
        observable.addObserver(observer, notifyNow)
    }

    fun removeObserver(observer: AboutObserver) {
        observable.removeObserver(observer)
    }

    /**
     * Returns null when the id is null or no information list is available. Otherwise the list
     * decides the result, for example getInformation(contactId) for contact.
     */
    private fun getInformation(id: Ident32?): Information? {
        return if (id == null) null else {
            val informationList = informationList
            if (informationList == null) null else informationList.getInformation(id)
        }
    }

    /**
     * Each constant pairs a string resource for its label with a function reading the matching
     * property from an About.
     */
    enum class InformationType(private val nameId: Int, val getInformation: (About) -> Information?) {
        Contact(R.string.contact, { it.contact }),
        TermsConditions(R.string.terms_and_conditions_acronym, { it.termsConditions }),
        CostsInfo(R.string.delivery_costs, { it.costsInfo }),
        CompanyDetails(R.string.about, { it.companyDetails }),
        PrivacyPolicy(R.string.privacy_policy, { it.privacyPolicy });

        /* Getters */

        fun getNameId(): Int {
            return nameId
        }
    }

    /* Observable */

    class Observable(about: About) : ResourceModelObservable<About, AboutObserver>(about) {

        override fun notifyModelUpdated(observer: AboutObserver, about: About) {
            observer.onAboutUpdated(about)
        }

        override fun notifyModelUnavailable(observer: AboutObserver, id: Ident, state: Int, error: Int) {
            observer.onAboutUnavailable(id, state, error)
        }
    }

    companion object {

        /* Getters */

        @JvmStatic
        fun load(id: Int): Observable {
            // Passes the fixed 16 with the wrapped id and casts the returned model to About. The
            // cast throws if the manager returns another model type.
            return (App.getInstance().resourceModelManager.getModel<ResourceModel<*>>(
                    16,
                    Ident32.createWithId32(id) as Ident) as About).observable
        }

        @JvmStatic
        fun load(id: Int, observer: AboutObserver) {
            // Subscribes with notifyNow set to true, unlike the false used for the shop
            // registration in init.
            load(id).addObserver(observer, true)
        }
    }
}
