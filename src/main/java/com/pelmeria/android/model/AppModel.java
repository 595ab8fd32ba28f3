/*
 * An empty class with no fields or methods.
 */
package com.pelmeria.android.model;

public class AppModel {
}
