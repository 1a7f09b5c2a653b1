/*
 * Contract for a view that takes a Theme and exposes its View.
 */
package com.draverix.e.view;

import android.content.res.Resources;
import android.view.View;

public interface ColorUiInterface {

    void setTheme(Resources.Theme theme);

    View getView();
}
