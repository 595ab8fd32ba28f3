/*
 * Availability provider for a basket position, which may combine several articles, set via
 * setPosition.
 */
package com.pelmeria.android.component.common.availability;

import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface PositionAvailabilityProvider extends AvailabilityProvider {

    void setPosition(Position position);
}
