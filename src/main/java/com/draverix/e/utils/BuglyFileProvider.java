/*
 * Adds nothing to the androidx FileProvider; it only supplies a distinct provider class.
 */
package com.draverix.e.utils;

import androidx.core.content.FileProvider;

public class BuglyFileProvider extends FileProvider {

}
