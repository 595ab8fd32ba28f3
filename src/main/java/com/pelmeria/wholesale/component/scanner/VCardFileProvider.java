/*
 * A FileProvider subclass that gives vCard files their own provider class for content URIs.
 */
package com.pelmeria.wholesale.component.scanner;

import androidx.core.content.FileProvider;

public class VCardFileProvider extends FileProvider {
}
