/*
 * Subclasses FileProvider unchanged, giving the app its own provider class name.
 */
package ir.dalvetor.app;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {}
