/*
 * Declares an Android activity that adds no behaviour of its own to Activity.
 */
package com.draverix.e;

import android.app.Activity;

public class MainActivity extends Activity {
}
