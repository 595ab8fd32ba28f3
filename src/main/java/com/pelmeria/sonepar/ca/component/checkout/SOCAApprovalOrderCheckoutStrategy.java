/*
 * Prepares checkout for approving a saved cart. init stores the cart id and name and turns
 * resource positions into model positions with freshly generated ids. setup writes these into the
 * checkout model before handing over to the superclass setup. init must run before setup;
 * otherwise setup copies nulls into the model.
 */
package com.pelmeria.sonepar.ca.component.checkout;

import com.pelmeria.android.App;
import com.pelmeria.android.component.checkout.model.CheckoutData;
import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.steps.CheckoutStep;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.IdGenerator;
import com.pelmeria.android.model.user.position.DefaultPositionFactory;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionFactory;
import com.pelmeria.sonepar.ca.component.checkout.model.SOCACheckoutDataFields;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Standard approval order checkout coordinator strategy.
 */
@Product(path = "commerce/wholesale/ca", productId = ApprovalOrderCheckoutCoordinatorStrategy.class)
public class SOCAApprovalOrderCheckoutStrategy extends SOCACheckoutCoordinatorStrategy
    implements ApprovalOrderCheckoutCoordinatorStrategy {

    /**
     * Saved cart ident.
     */
    private IdentByteArray _savedCartId;

    /**
     * Saved cart name.
     */
    private String _savedCartName;

    /**
     * Cart positions.
     */
    private List<Position> _positions;

    @Override
    public void init(IdentByteArray savedCartId, String savedCartName, List<com.pelmeria.android.resources.position.Position> positions) {
        // The id and name are kept as given and written into the checkout fields during setup.
        _savedCartId = savedCartId;
        _savedCartName = savedCartName;
        // Conversion happens here, once, so repeated setup calls reuse the same position objects.
        _positions = packPositionsToModels(positions);
    }

    @Override
    public void setup(List<CheckoutStep> steps, CheckoutModel model, Runnable finishCallback) {

        // Set positions to model
        CheckoutData checkoutData = model.checkoutData;
        // Replaces any positions already in the model with the saved cart's positions.
        checkoutData.positions = _positions;

        // Set input fields
        SOCACheckoutDataFields fields = (SOCACheckoutDataFields) checkoutData.fields;
        // The cast requires the model's fields to be SOCACheckoutDataFields, otherwise it throws
        // ClassCastException.
        fields.setSavedCartId(_savedCartId);
        fields.setSavedCartName(_savedCartName);

        // The model is filled before the superclass runs, so its setup already sees the saved cart
        // data.
        super.setup(steps, model, finishCallback);
    }

    @Override
    public boolean shouldStartStep(CheckoutStep step, CheckoutModel clonedModel) {
        // No step is skipped, so the coordinator starts every step instead of auto-finishing any.
        return true;
    }

    /**
     * Packs positions to model
     * @param resources Resources.
     * @return Model list.
     */
    private List<Position> packPositionsToModels(List<com.pelmeria.android.resources.position.Position> resources) {
        // Ids come from the app-wide generator, so each converted position gets a new id rather
        // than keeping one from the resource.
        IdGenerator idGenerator = App.getInstance().getIdGenerator();
        PositionFactory positionFactory = new DefaultPositionFactory();

        // Sized to the input list; an empty list yields an empty result, and a null list throws.
        List<Position> positions = new ArrayList<Position>(resources.size());

        for (com.pelmeria.android.resources.position.Position resource : resources) {
            Position position = positionFactory.createPositionFromResource(resource);
            position.setId(idGenerator.generatePositionId());
            positions.add(position);
        }

        // The result keeps the input order, one model position per resource.
        return positions;
    }
}
