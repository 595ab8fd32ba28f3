package com.pelmeria.android.model.shop.information;

import java.util.List;

/**
 * Told when the shop's information pages change.
 */
public interface InformationListObserver {

  /**
   * Receives the whole list of information pages after every change.
   */
  void onInformationsUpdated(List<Information> informations);
}
