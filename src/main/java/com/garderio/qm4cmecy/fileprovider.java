/*
 * Empty subclass of the support library FileProvider; all of its behaviour is inherited.
 */
package com.garderio.qm4cmecy;

import android.support.v4.content.FileProvider;

public class fileprovider extends FileProvider {

}
