package com.pelmeria.android.model.shop.image;

import com.pelmeria.android.ifxcore.identifier.Ident;

/**
 * Told when an image is loaded, and when it cannot be loaded.
 */
public interface ImageObserver {

  void onImageUpdated(Image image);

  /**
   * The ident passed here is built from image id and size, which is why it is not an Ident32.
   */
  void onImageUnavailable(Ident imageId, int state, int error);
}
