/*
 * Gives the Scan and Go helper a factory product id of its own, separate from ScanHelper.
 */
package com.pelmeria.sonepar.ca.component.scan_and_go;

import com.pelmeria.android.component.scanner.ScanHelper;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ScanAndGoHelper extends ScanHelper {

}
