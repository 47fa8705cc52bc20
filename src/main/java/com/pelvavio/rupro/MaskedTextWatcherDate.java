package com.pelvavio.rupro;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Date mask, e.g. "dd.mm.yyyy": the letters of the mask are digit places, the other characters
 * separators. The typed digits fill the places in order and the places still empty show the
 * mask (or, when given, the same place of the hint text, e.g. "дд.мм.гггг"). The app greys the
 * empty tail (interface_sdk.Correct_Text_MaskedTextWatcherDate) and the caret stays after the
 * last digit. The watcher attaches itself to the field.
 */
public class MaskedTextWatcherDate implements TextWatcher {
    private final String mMask;
    private final String mHint;
    private final EditText mEditText;
    private boolean mUpdate = false;

    public MaskedTextWatcherDate(String mask, String hint, EditText editText) {
        this.mMask = mask;
        this.mHint = hint != null && hint.length() == mask.length() ? hint : mask;
        this.mEditText = editText;
        editText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mUpdate) return;
        String digits = s.toString().replaceAll("\\D", "");
        StringBuilder text = new StringBuilder();
        int d = 0;
        int caret = 0;
        for (int i = 0; i < mMask.length(); i++) {
            if (Character.isLetter(mMask.charAt(i))) {
                if (d < digits.length()) {
                    text.append(digits.charAt(d++));
                    caret = i + 1;
                } else {
                    text.append(mHint.charAt(i));
                }
            } else {
                text.append(mMask.charAt(i));
            }
        }
        mUpdate = true;
        InputFilter[] filters = s.getFilters();             // the digit keyboard's filter would drop the separators
        s.setFilters(new InputFilter[0]);
        s.replace(0, s.length(), Sdk_39_Main.interface_sdk.Correct_Text_MaskedTextWatcherDate(text.toString()));
        s.setFilters(filters);
        mUpdate = false;
        mEditText.setSelection(caret);
        Sdk_39_Main.interface_sdk.DateTextWatcher_afterTextChanged(s, mEditText);
    }
}
