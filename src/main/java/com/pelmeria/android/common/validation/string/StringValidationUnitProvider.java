/*
 * Supplies the ordered units that StringValidator reads again on every validate call.
 */
package com.pelmeria.android.common.validation.string;

import java.util.List;

/**
 * ## StringValidationUnitProvider interface
 */
public interface StringValidationUnitProvider {

    List<StringValidationUnit> getValidationUnits();

}
