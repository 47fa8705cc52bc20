/*
 * Requests focus on an EditText after a delay without blocking the caller. SetFocus stores the
 * field and the delay, then starts a thread that sleeps and posts the field to a handler bound to
 * the looper of the thread that built this object. There, focus is requested only if the field
 * lacks it. Example: SetFocus(field, 200) asks for focus about 200 ms later.
 */
package com.pelvavio.rupro;

import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

public class Edit_Focus {
    private EditText mEditText = null;
    private int mSleep = 0;
    Runnable Edit_focus = new Runnable() {
        @Override
        public void run() {
            try {
                // A negative mSleep makes sleep throw, and the catch then skips the focus request.
                Thread.sleep(Edit_Focus.this.mSleep);
                Message mes = new Message();
                mes.obj = Edit_Focus.this.mEditText;
                Edit_Focus.this.myHandle_Edit_focus.sendMessage(mes);
            } catch (Throwable th) {
            }
        }
    };
    Handler myHandle_Edit_focus = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // A null field throws here and is swallowed, so nothing happens.
                if (!((EditText) msg.obj).isFocused()) {
                    ((EditText) msg.obj).requestFocus();
                }
            } catch (Throwable th) {
            }
        }
    };

    private void setmEditText(EditText mEditText) {
        this.mEditText = mEditText;
    }

    private void setmSleep(int mSleep) {
        this.mSleep = mSleep;
    }

    public void SetFocus(EditText mEditText, int mSleep) {
        setmEditText(mEditText);
        setmSleep(mSleep);
        Thread Taimer_voopse = new Thread(this.Edit_focus);
        Taimer_voopse.start();
    }
}
