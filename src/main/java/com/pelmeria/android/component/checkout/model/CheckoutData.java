/*
 * Keeps checkout state in two parallel forms: private annotated fields that ResourceSerializer
 * writes and reads, and public fields the app works with. onPreSerialize copies the public fields
 * into the serialized ones, converting the date, positions and one-off address and casting the
 * identifiers; onPostDeserialize does the reverse. So the private fields reflect the app's changes
 * only after onPreSerialize, and the public ones reflect received data only after
 * onPostDeserialize. saveOneOffAddress, remarks and fields are serialized directly with no copy
 * step.
 */
package com.pelmeria.android.component.checkout.model;

import com.pelmeria.android.component.form.result.FormValues;
import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.ifxcore.serialization.ResourceSerializer;
import com.pelmeria.android.ifxcore.serialization.SerializationListener;
import com.pelmeria.android.model.user.position.DefaultPositionFactory;
import com.pelmeria.android.resources.address.Address;
import com.pelmeria.android.resources.position.Position;
import com.pelmeria.android.resources.time.DateTime;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Data captured during a checkout process.
 */
public class CheckoutData implements SerializationListener
{
   // Mandatory.

   @SerializableField(position = 0,
                      type = 29)
   private Map<IdentByteArray, Position> _positionInstances;

   /**
    * Identifier fields hold the concrete Ident subtypes that onPreSerialize casts the public
    * values to.
    */
   @SerializableField(optional = true,
                      position = 1,
                      type = 22)
   private IdentByteArray _deliveryMethodGroupId;

   @SerializableField(optional = true,
                      position = 2,
                      type = 22)
   private IdentByteArray _deliveryMethodId;

   @SerializableField(optional = true,
                      position = 3,
                      type = 22)
   private IdentByteArray _deliveryAddressId;

   @SerializableField(optional = true,
                      position = 4,
                      type = 22)
   private Address _oneOffDeliveryAddress;

   /**
    * Public and serialized as is; null when absent, because it is an optional Boolean.
    */
   @SerializableField(optional = true,
                      position = 5,
                      type = 0)
   public Boolean saveOneOffAddress;

   @SerializableField(optional = true,
                      position = 6,
                      type = 22)
   private Ident32 _pickupStoreId;

   /**
    * Server form of deliveryDate, produced by DateTime.of before serialization.
    */
   @SerializableField(optional = true,
                      position = 7,
                      type = 22)
   private DateTime _deliveryDateTime;

   @SerializableField(optional = true,
                      position = 8,
                      type = 22)
   private IdentByteArray _deliveryOptionId;

   @SerializableField(optional = true,
                      position = 9,
                      type = 22)
   public FormValues remarks;

   // Mandatory.

   @SerializableField(position = 10,
                      type = 22)
   public CheckoutDataFields fields;
   
   // Ad-hoc mapping for fields.

   public Ident deliveryMethodGroupId;
   public Ident deliveryMethodId;
   public Ident deliveryAddressId;
   public com.pelmeria.android.model.user.address.Address oneOffDeliveryAddress;
   public Ident pickupStoreId;
   public Date deliveryDate;
   public Ident deliveryOptionId;
   
   /**
    * Each element's id becomes the key of _positionInstances and its Position resource the value.
    */
   public List<com.pelmeria.android.model.user.position.Position> positions;

   public CheckoutData()
   {
      // Created here so the mandatory fields value exists before any data is set; the class comes
      // from the override registry.
      fields = createFields();
   }

   /**
    * Converts ad-hoc mapping to server mapping. 
    */
   public void onPreSerialize()
   {
      // Date.

      if (deliveryDate != null)
      {
         _deliveryDateTime = DateTime.of(deliveryDate);
      }
      else
      {
         _deliveryDateTime = null;
      }

      // Position.

      _positionInstances = new LinkedHashMap<IdentByteArray, Position>();

      // A new map is built on each call, so with null positions an empty map is still written for
      // the mandatory field; LinkedHashMap keeps list order.
      if (positions != null)
      {
         for (final com.pelmeria.android.model.user.position.Position position : positions)
         {
            // Each id must be an IdentByteArray or the cast throws ClassCastException; for two
            // positions with equal ids the later one replaces the earlier.
            _positionInstances.put((IdentByteArray) position.getId(), position.getPosition());
         }
      }

      // Address.

      if (oneOffDeliveryAddress != null)
      {
         _oneOffDeliveryAddress = oneOffDeliveryAddress.getAddress();
      }
      else
      {
         _oneOffDeliveryAddress = null;
      }
      
      // Assign rather than convert where possible.

      _deliveryMethodGroupId = (IdentByteArray) deliveryMethodGroupId;
      // Null ids pass the casts unchanged; an Ident of another subtype throws ClassCastException.
      _deliveryMethodId = (IdentByteArray) deliveryMethodId;
      _deliveryAddressId = (IdentByteArray) deliveryAddressId;
      _pickupStoreId = (Ident32) pickupStoreId;
      _deliveryOptionId = (IdentByteArray) deliveryOptionId;
   }

   /**
    * Converts server mapping to ad-hoc mapping.
    */
   public void onPostDeserialize()
   {
      // Date.

      if (_deliveryDateTime != null)
      {
         deliveryDate = _deliveryDateTime.toDate();
      }
      else
      {
         deliveryDate = null;
      }

      // Position.

      if (_positionInstances != null)
      {
         // positions is rebuilt only when the map is present; if the map is null, positions keeps
         // its previous value.
         positions = new ArrayList<com.pelmeria.android.model.user.position.Position>(_positionInstances.size());

         for (final Map.Entry<IdentByteArray, Position> positionEntry : _positionInstances.entrySet())
         {
            // Each resource gets wrapped by a new DefaultPositionFactory, and then its map key is
            // set as its id, reversing onPreSerialize.
            final com.pelmeria.android.model.user.position.Position position =
               new DefaultPositionFactory().createPositionFromResource(positionEntry.getValue());

            position.setId(positionEntry.getKey());

            positions.add(position);
         }
      }

      // Address.

      if (_oneOffDeliveryAddress != null)
      {
         // Rewrapped as an ad-hoc address model around the received resource.
         oneOffDeliveryAddress = com.pelmeria.android.model.user.address.Address.createAdHocAddress(_oneOffDeliveryAddress);
      }
      else
      {
         oneOffDeliveryAddress = null;
      }

      // Assign rather than convert where possible.

      deliveryMethodGroupId = _deliveryMethodGroupId;
      // The subtypes assign straight to the Ident fields, so no cast is needed here.
      deliveryMethodId = _deliveryMethodId;
      deliveryAddressId = _deliveryAddressId;
      pickupStoreId = _pickupStoreId;
      deliveryOptionId = _deliveryOptionId;
   }

   /**
    * @return An overridable instance of {@link CheckoutDataFields}.
    */
   private static CheckoutDataFields createFields()
   {
      // Asks ResourceSerializer's override registry which class to instantiate for
      // CheckoutDataFields.
      final Class<?> type = ResourceSerializer.getOverrideClassRegistry().getOverrideClass(CheckoutDataFields.class);
      
      try
      {
         // Must have default constructor.

         return (CheckoutDataFields) type.newInstance();
      }
      catch (IllegalAccessException | InstantiationException e)
      {
         // Turned into an unchecked exception, so a class without an accessible default
         // constructor makes CheckoutData construction fail.
         throw new RuntimeException("Could not instantiate class: " + type.getName() + ": " + e.getMessage(), e);
      }
   }
}
