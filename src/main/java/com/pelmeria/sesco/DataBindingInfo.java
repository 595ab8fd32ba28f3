/*
 * Declares an empty public class with no fields or methods.
 */
package com.pelmeria.sesco;

public class DataBindingInfo
{
}
