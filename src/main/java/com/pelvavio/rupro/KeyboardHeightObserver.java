/*
 * Callback contract with one method that is handed a keyboard height together with an orientation
 * value.
 */
package com.pelvavio.rupro;

public interface KeyboardHeightObserver {
        void onKeyboardHeightChanged(int height, int orientation);
    }
