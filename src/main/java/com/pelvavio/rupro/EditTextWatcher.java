/*
 * Forwards each finished text change, with the watched EditText and the type tag given at
 * construction, to Sdk_39_Main.interface_sdk.Edit_TextWatcher. The before and during callbacks do
 * nothing.
 */
package com.pelvavio.rupro;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class EditTextWatcher implements TextWatcher {
    private EditText mEditText;
    private Object mType;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Delegates to the two-argument constructor with the arguments reordered.
     */
    public EditTextWatcher(String mPattern, Object TypeEditText, EditText EditTextN) {
        this(EditTextN, TypeEditText);
    }

    public EditTextWatcher(EditText EditTextN, Object TypeEditText) {
        this.mType = TypeEditText;
        setEditText(EditTextN);
    }

    public void setEditText(EditText EditTextN) {
        this.mEditText = EditTextN;
    }

    @Override
    public void afterTextChanged(Editable s) {
        Sdk_39_Main.interface_sdk.Edit_TextWatcher(this.mEditText, this.mType, s);
    }
}
