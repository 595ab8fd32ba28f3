/*
 * Turns an order's total and grand total prices into up to three TotalModel rows for a basket
 * summary: a goods subtotal built from the total's price details, a middle row listing the grand
 * total's price details, and a final total row. Both detail-based rows go through
 * calculatePriceValueAndCreateDetailEntries, which appends one entry per usable detail and returns
 * the starting raw value minus every detail amount. The injected context is used only to look up
 * row labels.
 */
package com.pelmeria.android.common.order;

import android.content.Context;

import com.pelmeria.android.component.common.item.total.TotalModel;
import com.pelmeria.android.component.common.item.total.TotalModelEntry;
import com.pelmeria.android.model.shop.price.DefaultPriceValue;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceValue;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.android.resources.price.PriceDetail;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.List;

@Product( path = "commerce", productId = OrderDetailBasketTotalTransformer.class )
public class DefaultOrderDetailBasketTotalTransformer implements OrderDetailBasketTotalTransformer {
  @Inject
  private Context _context;

  @Override
  public List<ItemModel> transform( OrderDetail orderDetail ) {
    // Rows are added in a fixed order: subtotal, middle row, grand total. When both prices are
    // null the list comes back empty.
    List<ItemModel> items = new ArrayList<>();
    Price total = orderDetail.getTotal();
    Price grandTotal = orderDetail.getGrandTotal();
    // The subtotal row needs at least one price detail, so a total with an empty detail list
    // produces no subtotal row, although the middle row can still show it.
    if( total != null && !total.getPriceDetails().isEmpty() ) {
      ItemModel subtotalModel = createSubtotalModel( total );
      items.add( subtotalModel );
    }
    // The middle row appears whenever either price exists; createTotalModel picks its label and
    // value from which of the two are present.
    if( total != null || grandTotal != null ) {
      ItemModel totalController = createTotalModel( total, grandTotal );
      items.add( totalController );
    }
    if( grandTotal != null ) {
      ItemModel grandTotalModel = createGrandTotalModel( grandTotal );
      items.add( grandTotalModel );
    }
    return items;
  }

  @SuppressWarnings( "deprecation" )
  protected ItemModel createSubtotalModel( Price price ) {
    // The remainder starts at the total's raw value and each detail amount is subtracted. Example:
    // raw 1000 with details 200 and -50 gives 1000 - 200 + 50 = 850 as the goods total.
    long basketPriceRemainValue = price.getValue().getRawValue();
    List<PriceDetail> priceDetails = price.getPriceDetails();
    List<TotalModelEntry> entries = new ArrayList<>( priceDetails.size() );
    PriceValue total = calculatePriceValueAndCreateDetailEntries( entries, basketPriceRemainValue, priceDetails );
    String formattedValue = total.getFormattedValueWithCurrency();
    // The goods_total header shows the computed remainder, not the total's own formatted value.
    TotalModelEntry total2 = new TotalModelEntry( _context.getString( R.string.goods_total ), formattedValue );
    return new TotalModel( total2, entries );
  }

  /**
   * The entries come from the grand total's details. The header prefers the total's own value and
   * falls back to the grand total's remainder only when total is null.
   */
  protected ItemModel createTotalModel( Price total, Price grandTotal ) {
    List<TotalModelEntry> entries = new ArrayList<>();
    String grandTotalText = null;
    if( grandTotal != null ) {
      long basketPriceRemainValue = grandTotal.getValue().getRawValue();
      PriceValue priceValue = calculatePriceValueAndCreateDetailEntries( entries,
        basketPriceRemainValue,
        grandTotal.getPriceDetails() );
      grandTotalText = priceValue.getFormattedValueWithCurrency();
    }
    String priceRowValue = total != null ? total.getValue().getFormattedValueWithCurrency() : grandTotalText;
    // With only a total the row reads "total". With a grand total present it reads "subtotal",
    // because the last row then carries the "total" label.
    int labelResource = grandTotal == null ? R.string.total : R.string.subtotal;
    TotalModelEntry total2 = new TotalModelEntry( _context.getString( labelResource ), priceRowValue );
    return new TotalModel( total2, entries );
  }

  /**
   * The grand total row shows the grand total's own value and has no detail entries.
   */
  protected ItemModel createGrandTotalModel( Price grandTotal ) {
    TotalModelEntry grandTotalEntry = new TotalModelEntry(
      _context.getString( R.string.total ),
      grandTotal.getValue().getFormattedValueWithCurrency() );
    return new TotalModel( grandTotalEntry );
  }

  /**
   * Appends to the caller's entries list and returns the remainder. A detail with a null price
   * leaves the remainder unchanged but still adds a row if it has text. A detail with neither
   * price nor text is skipped.
   */
  protected PriceValue calculatePriceValueAndCreateDetailEntries( List<TotalModelEntry> entries,
                                                                  long basketPriceRemainValue,
                                                                  List<PriceDetail> priceDetails ) {
    for( PriceDetail priceDetail : priceDetails ) {
      Long priceValue = priceDetail.getPrice();
      if( priceValue != null ) {
        basketPriceRemainValue -= priceValue.longValue();
      }
      String priceText = priceDetail.getText();
      if( priceValue != null || priceText != null ) {
        transformPriceDetail( priceDetail, entries );
      }
    }
    return new DefaultPriceValue( basketPriceRemainValue );
  }

  /**
   * A negative amount marks the row as a discount. A text-only detail gets a null value and no
   * discount flag.
   */
  protected void transformPriceDetail( PriceDetail priceDetail, List<TotalModelEntry> entries ) {
    Long priceValue = priceDetail.getPrice();
    String priceRowText = priceDetail.getText();
    if( priceValue != null || priceRowText != null ) {
      String priceRowValue = null;
      boolean isMarkedAsDiscount = false;
      if( priceValue != null ) {
        PriceValue price = new DefaultPriceValue( priceValue.longValue() );
        isMarkedAsDiscount = price.getRawValue() < 0;
        priceRowValue = price.getFormattedValueWithCurrency();
      }
      TotalModelEntry priceRowEntry = new TotalModelEntry( priceRowText, priceRowValue, isMarkedAsDiscount );
      entries.add( priceRowEntry );
    }
  }
}
