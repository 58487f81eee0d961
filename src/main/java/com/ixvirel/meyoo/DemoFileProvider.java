/*
 * Subclass of the support FileProvider that adds no behaviour of its own.
 */
package com.ixvirel.meyoo;

import android.support.v4.content.FileProvider;

public class DemoFileProvider extends FileProvider {
}
