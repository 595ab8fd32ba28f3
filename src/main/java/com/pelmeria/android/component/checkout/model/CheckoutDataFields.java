package com.pelmeria.android.component.checkout.model;

/**
 * Additional checkout information sent with the checkout data. Products add their fields in a
 * subclass, registered through the override class registry (see CheckoutData.createFields).
 */
public class CheckoutDataFields
{
   /**
    * Subclasses likewise need a no-argument constructor to be serialized.
    */
   public CheckoutDataFields()
   {
      // Required for serialization
   }
}
