/*
 * Passes a view to Sdk_39_Main.interface_sdk.Create_Obj_Auto_Size_Text by way of a new thread and
 * a message to a handler on the constructing thread's looper. The call therefore runs on a later
 * turn of that looper rather than inside the caller. Set the view with setmView before calling
 * Auto_Size_Obj.
 */
package com.pelvavio.rupro;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public class Auto_Size_Object {
    private View mView = null;
    Runnable Obj_Auto_Size = new Runnable() {
        @Override
        public void run() {
            try {
                // A zero sleep adds no wait; the deferral comes from the message queue alone.
                Thread.sleep(0L);
                Message mes = new Message();
                mes.obj = Auto_Size_Object.this.mView;
                Auto_Size_Object.this.myHandle_Obj_Auto_Size.sendMessage(mes);
            } catch (Throwable th) {
            }
        }
    };
    Handler myHandle_Obj_Auto_Size = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                Sdk_39_Main.interface_sdk.Create_Obj_Auto_Size_Text((View) msg.obj);
            } catch (Throwable th) {
            }
        }
    };

    public void setmView(View mView) {
        this.mView = mView;
    }

    public void Auto_Size_Obj() {
        Thread Taimer_voopse = new Thread(this.Obj_Auto_Size);
        Taimer_voopse.start();
    }
}
