package com.zenberix;

/**
 * The permission module's own provider class, so its manifest entry cannot clash with another
 * android.support.v4.content.FileProvider declaration.
 */
public class FileProvider extends android.support.v4.content.FileProvider {
}
