/*
 * Turns the loaded scale-price resource into sorted, unmodifiable ScalePriceEntry models and picks
 * the entry that applies to a quantity. The entry list is rebuilt only when the underlying
 * resource instance changes, so repeated lookups reuse it. Single, total and default values all go
 * through getPriceForQuantity and fall back to a zero value when there is no entry.
 */
package com.pelmeria.android.model.shop.price;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Model of a scale price resource: the unit price depends on the ordered quantity. The entries are
 * sorted by ascending limit; a quantity takes the last entry whose limit it reaches (the first
 * entry below all limits).
 */
public class ScalePrice extends Price {

  /**
   * The resource instance the current entry list was built from; it is compared by identity to
   * decide whether to rebuild.
   */
  private Object _entriesSource;

  /**
   * Starts as an empty list, so lookups before any instance is loaded see no entries instead of
   * null.
   */
  private List<ScalePriceEntry> _entries = Collections.emptyList();

  /**
   * The scale entries as models, ascending by limit.
   */
  public synchronized List<ScalePriceEntry> getScalePriceEntries() {
    Object source = getInstance();
    // Identity check: a new instance object triggers a rebuild even if its content is equal, and a
    // null instance after a loaded one rebuilds to an empty list.
    if (source != _entriesSource) {
      _entriesSource = source;
      List<ScalePriceEntry> entries = new ArrayList<>();
      // Any other instance type, including null, leaves the list empty.
      if (source instanceof com.pelmeria.android.resources.price.ScalePrice) {
        com.pelmeria.android.resources.price.ScalePriceEntry[] resourceEntries =
            ((com.pelmeria.android.resources.price.ScalePrice) source).getScalePrices();
        if (resourceEntries != null) {
          for (com.pelmeria.android.resources.price.ScalePriceEntry entry : resourceEntries) {
            // Entries whose price cannot be turned into a temporary model are dropped, so the list
            // can be shorter than the resource's array.
            Price price = createTempOrNull(entry.getPrice());
            if (price != null) {
              entries.add(new ScalePriceEntry(price, entry.getLimit()));
            }
          }
        }
      }
      // Sorting is what lets getPriceForQuantity stop at the first limit above the quantity;
      // Collections.sort is stable, so equal limits keep their resource order.
      Collections.sort(entries, (a, b) -> Integer.compare(a.getLimit(), b.getLimit()));
      // Published read-only, so callers cannot reorder the cached list that the lookup depends on.
      _entries = Collections.unmodifiableList(entries);
    }
    return _entries;
  }

  /**
   * The price that applies to the quantity, or null without entries.
   */
  public Price getPriceForQuantity(int quantity) {
    List<ScalePriceEntry> entries = getScalePriceEntries();
    if (entries.isEmpty()) {
      return null;
    }
    // Starts from the lowest entry so a quantity below every limit still gets a price; with limits
    // 1, 10 and 50, quantity 0 gets the limit-1 entry.
    ScalePriceEntry matching = entries.get(0);
    // Walks up while the limit is at most the quantity: with limits 1, 10 and 50, quantity 12
    // passes 1 and 10 and stops at 50, giving the limit-10 entry, and quantity 50 gives the
    // limit-50 entry.
    for (ScalePriceEntry entry : entries) {
      if (entry.getLimit() > quantity) {
        break;
      }
      matching = entry;
    }
    return matching.getPrice();
  }

  @Override
  public PriceValue getSingleValue(int quantity) {
    Price price = getPriceForQuantity(quantity);
    return price != null ? price.getValue() : DefaultPriceValue.zero();
  }

  @Override
  public PriceValue getTotalValue(int quantity) {
    Price price = getPriceForQuantity(quantity);
    // The chosen scale's price computes the total itself for the full quantity.
    return price != null ? price.getTotalValue(quantity) : DefaultPriceValue.zero();
  }

  @Override
  public PriceValue getTotalValue(float quantity) {
    // The scale is picked by the floored quantity, so 9.9 selects as 9, while the total is still
    // computed from the unrounded 9.9.
    Price price = getPriceForQuantity((int) Math.floor(quantity));
    return price != null ? price.getTotalValue(quantity) : DefaultPriceValue.zero();
  }

  /**
   * The value of a single piece, the first scale.
   */
  @Override
  public PriceValue getValue() {
    // Quantity 1 picks the highest entry whose limit is at most 1, or the lowest entry when every
    // limit is above 1.
    return getSingleValue(1);
  }

  @Override
  public String toString() {
    return "ScalePrice: " + getScalePriceEntries();
  }
}
