package com.pelvavio.rupro;

/**
 * Keyboard height helper held by the activity (Push_Send.kt keyboardHeightProvider). The
 * present code only keeps a reference of this type and calls no member of it.
 */
public class KeyboardHeightProvider {
}
