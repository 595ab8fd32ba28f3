package com.pelmeria.android.ifxcore;

/**
 * A resource instance that copies itself, so editing a model's copy needs no serialization round
 * trip.
 */
public interface IFXCloneable extends Cloneable
{
    /**
     * Redeclared public so callers can clone directly, since Object.clone is protected.
     */
    Object clone() throws CloneNotSupportedException;
}
