/*
 * Fills in the town, province and country of the one-off delivery address from a list of candidate
 * cities. A city is chosen automatically when one matches the address's town or is the only
 * candidate, and a picker is shown when several remain. setCities must run before start, since
 * start validates the list is non-null.
 */
package com.pelmeria.sonepar.ca.component.checkout.steps.deliverymethod.substeps;

import android.text.TextUtils;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.steps.CheckoutStepBase;
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerListener;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.resources.address.PostalAddress;
import com.pelmeria.sonepar.ca.component.checkout.steps.deliverymethod.CACity;
import com.pelmeria.sonepar.ca.resources.address.SOCAAddressFields;
import com.pelmeria.utils.common.ValidationUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.List;

@Product(
	path = "commerce/wholesale/ca",
	productId = DeliveryCitySubStep.class
)
public class DefaultDeliveryCitySubStep extends CheckoutStepBase implements DeliveryCitySubStep, ComponentAssembly, CheckoutViewControllerListener {

    /**
     * Also given to the view controller in setCities, so both work from the same list.
     */
    private List<CACity> _cities;
    private DeliveryCityViewController _deliveryCityViewController;

    private static final String CANADA_COUNTRY_CODE = "CA";

	@Override
	public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext) {
        _deliveryCityViewController = componentFactory.create(DeliveryCityViewController.class);
        _deliveryCityViewController.setListener(this);
	}

	@Override
	public void start(CheckoutModel checkoutModel) {
		super.start(checkoutModel);
		// Decision order, for example: town "ottawa " with cities Ottawa and Nepean matches Ottawa
		// and finishes without UI; a blank town with one city takes it; a blank town with three
		// cities shows the picker; zero cities only sets the country.
		processCitiesRequestResult();
	}


    @Override
    public void onBackPressed(ViewController viewController) {
        super.onBackPressed(viewController);
    }

    @Override
    public void onNextPressed(ViewController viewController) {
        //Save city in checkout model
        CACity selectedCity = _deliveryCityViewController.getSelectedCity();
        // The view controller preselects the first city when it builds the list, so this holds a
        // city even if the user never tapped one.
        storeCityInOneOffAddress(selectedCity);

        super.onNextPressed(viewController);
    }

    @Override
    public void setCities(List<CACity> cities) {
        _cities = cities;
        _deliveryCityViewController.setCities(cities);
    }


    private void processCitiesRequestResult() {
        ValidationUtil.validateNotNull(_cities,"_cities");

        //See if out address has a "town" with a name we can match in our CA cities list.
        //If so, automatically use that city and finish.
        CACity currentCity = findCurrentCityByName();
        if(currentCity != null) {
            storeCityInOneOffAddress(currentCity);
            finishStep();
        }
        //No city from address, see if there is only one city that was returned
        else if(_cities.size() == 1) {
            storeCityInOneOffAddress(_cities.get(0));
            finishStep();
        }
        //If more than one city, show the picker view controller
        else if(_cities.size() > 1) {
            present(_deliveryCityViewController);
        }
        //No town or 0 cities returned so only the country code is stored and we just continue.
        else {
            storeCityCodeInOneOffAddress();
            finishStep();
        }
    }



    private CACity findCurrentCityByName() {

        ValidationUtil.validateNotNull(_cities,"_cities");

        Address oneOffDeliveryAddress = getCheckoutModel().checkoutData.oneOffDeliveryAddress;

        if(oneOffDeliveryAddress != null) {
            // trim means surrounding spaces are ignored, and a town that is blank after trimming
            // skips the search.
            String currentCityName = oneOffDeliveryAddress.getPostalAddress().getTown().trim();
            if (!TextUtils.isEmpty(currentCityName)) {
                for (CACity city : _cities) {
                    // Matching ignores case but not inner spacing or accents.
                    if (currentCityName.equalsIgnoreCase(city.getName())) {
                        return city;
                    }
                }
            }
        }
        return null;
    }

    private void storeCityInOneOffAddress(CACity city) {
        Address oneOffDeliveryAddress = getCheckoutModel().checkoutData.oneOffDeliveryAddress;
        ValidationUtil.validateNotNull(oneOffDeliveryAddress,"address");


            PostalAddress postalAddress = oneOffDeliveryAddress.getPostalAddress();
            // The address's fields must be SOCAAddressFields, or the cast throws.
            SOCAAddressFields fields = (SOCAAddressFields) oneOffDeliveryAddress.getFields();


            postalAddress.setTown(city.getName());
            fields.setProvince(city.getProvince());
            // Town, province and country are written together, so a chosen city always sets the
            // country too.
            storeCityCodeInOneOffAddress();

    }

    private void storeCityCodeInOneOffAddress() {
        Address oneOffDeliveryAddress = getCheckoutModel().checkoutData.oneOffDeliveryAddress;
        ValidationUtil.validateNotNull(oneOffDeliveryAddress,"address");

        // Only the country is written; the town and province stay as they were.
        oneOffDeliveryAddress.getPostalAddress().setCountryId(CANADA_COUNTRY_CODE);
    }
}
