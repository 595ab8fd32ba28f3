/*
 * Remote service for looking up the cities that match a postal code; it is also Cancelable, so a
 * running lookup can be stopped.
 */
package com.pelmeria.sonepar.ca.component.checkout.steps.deliverymethod;

import com.pelmeria.android.ifxcore.remoting.Cancelable;

import java.util.List;

public interface CAAddressService extends Cancelable {

    List<CACity> findCitiesByZipCode(String zipCode);

}
