/*
 * Callback contract that passes a numeric value along with the ImageView it concerns.
 */
package com.pelvavio.rupro;

import android.widget.ImageView;

public interface Listener {
    void process(double value, ImageView img_edit);
}
