package com.pelvavio.rupro;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.ArrayList;

/**
 * Phone mask, e.g. "+7 (***) ***-**-**" with placeholder '*'. The part before the first
 * placeholder holds the country code; a country chosen for the field (its tag slot 23, e.g.
 * "380") replaces the mask's own code. The digits typed after the code fill the placeholders
 * in order; the text ends after the last digit typed. Once every placeholder is filled the
 * app is told through interface_sdk.PhoneTextWatcher_afterTextChanged.
 * The watcher attaches itself to the field and formats the text it already holds.
 */
public class MaskedPhoneTextWatcher implements TextWatcher {
    private final String mMask;
    private final char mPlaceholder;
    private final EditText mEditText;
    private boolean mUpdate = false;

    public MaskedPhoneTextWatcher(String mask, char placeholder, EditText editText) {
        this.mMask = mask;
        this.mPlaceholder = placeholder;
        this.mEditText = editText;
        editText.addTextChangedListener(this);
        afterTextChanged(editText.getText());   // the field shows the code part ("+7 (") at once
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
        int first = mMask.indexOf(mPlaceholder);
        if (first < 0) first = mMask.length();
        String head = mMask.substring(0, first);
        String code = head.replaceAll("\\D", "");
        Object prefix = null;
        if (mEditText.getTag() instanceof ArrayList && ((ArrayList) mEditText.getTag()).size() > 23) {
            prefix = ((ArrayList) mEditText.getTag()).get(23);
        }
        if (prefix != null && !prefix.toString().replaceAll("\\D", "").isEmpty()) {
            String newCode = prefix.toString().replaceAll("\\D", "");
            head = code.isEmpty() ? head + newCode : head.replaceFirst(code, newCode);
            code = newCode;
        }
        String digits = s.toString().replaceAll("\\D", "");
        if (digits.startsWith(code)) digits = digits.substring(code.length());

        StringBuilder text = new StringBuilder(head);
        int d = 0;
        int i = first;
        for (; i < mMask.length() && d < digits.length(); i++) {
            char c = mMask.charAt(i);
            text.append(c == mPlaceholder ? digits.charAt(d++) : c);
        }
        boolean complete = mMask.indexOf(mPlaceholder, i) < 0 && d > 0;

        if (!text.toString().equals(s.toString())) {
            mUpdate = true;
            s.replace(0, s.length(), text);
            mUpdate = false;
        }
        mEditText.setSelection(mEditText.getText().length());
        if (complete) {
            Sdk_39_Main.interface_sdk.PhoneTextWatcher_afterTextChanged(s, mEditText, true);
        }
    }
}
