/*
 * Extends the support-library FileProvider unchanged, keeping all of its behavior.
 */
package com.mivorio.dev337735.app1070149;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}
