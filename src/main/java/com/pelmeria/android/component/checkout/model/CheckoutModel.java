/*
 * Pairs a checkout id with its CheckoutData and makes deep copies by serializing the data through
 * one shared ResourceSerializer into a buffer and reading a new instance back. The serializer is
 * built once in a static block; if that fails, it stays null and each clone call throws a
 * RuntimeException.
 */
package com.pelmeria.android.component.checkout.model;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.ConfigurationException;
import com.pelmeria.android.ifxcore.jni.JNIDataBuffer;
import com.pelmeria.android.ifxcore.serialization.ResourceSerializer;
import com.pelmeria.android.ifxcore.serialization.SerializationException;

import java.io.IOException;

public class CheckoutModel implements Cloneable
{
   /**
    * Order reference.
    */
   public String checkoutId;

   /**
    * General data.
    */
   public CheckoutData checkoutData;

   private static final ResourceSerializer SERIALIZER;

   /**
    * A ConfigurationException is swallowed, and printed only in debug builds.
    */
   static
   {
      ResourceSerializer serializer = null;

      try
      {
         serializer = new ResourceSerializer(CheckoutData.class, null);
      }
      catch (final ConfigurationException e)
      {
         if (App.LOG_DEBUG)
         {
            e.printStackTrace();
         }
      }
      SERIALIZER = serializer;
   }

   public CheckoutModel()
   {
      checkoutData = new CheckoutData();
   }

   public CheckoutModel clone()
   {
      try
      {
         // super.clone copies the references; checkoutData is replaced below so the copy shares no
         // data object.
         final CheckoutModel copy = (CheckoutModel) super.clone();
         
         // Special copy logic for fields.
         
         copy.checkoutId = checkoutId;
         
         // Deep copy of the data via serialization.
         
         final JNIDataBuffer buffer = new JNIDataBuffer();
         // Writes the current data into the buffer, and the next line reads a fresh CheckoutData
         // from the same buffer.
         SERIALIZER.serializeInstance(checkoutData, buffer.getWriter());
         copy.checkoutData = (CheckoutData) SERIALIZER.createInstance(buffer.getReader());
         
         return copy;
      }
      catch (CloneNotSupportedException | IOException | SerializationException | NullPointerException e)
      {
         // Every listed failure, including a null serializer, ends here.
         throw new RuntimeException("Cloning of checkout model failed.", e);
      }
   }
}
