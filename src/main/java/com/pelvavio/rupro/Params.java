package com.pelvavio.rupro;

import android.view.View;

//параметры для создания объекта (лайаут)
public interface Params {

    /**
     * Implementations set up the given view; nothing is returned.
     */
    void Params(View view);
}
