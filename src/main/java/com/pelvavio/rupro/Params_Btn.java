package com.pelvavio.rupro;

import android.view.View;

//параметры для создания объекта (кнопка)
public interface Params_Btn {
    void Params(View view);
    void Click(View view);
    /**
     * The boolean is passed through as given; its meaning is up to the implementation.
     */
    void BackgroundResource(View view, boolean work);
}
