/*
 * Calls the callback's runnable_interface on a new thread with a Handler whose messages reach
 * handler_interface, both getting the stored data object; exceptions in either are swallowed.
 */
package com.pelvavio.rupro;

import android.os.Handler;
import android.os.Message;

class Runnable_Potok {
    private Object Obj_data = null;
    public Runnable_Potok(Object obj_data){
        this.Obj_data = obj_data;
    }

    void Runnable_Potok(Object obj_data){
        this.Obj_data = obj_data;
    }

     Runnable_Interface notifyStatus = null;

    Runnable New_Potok =new Runnable() {
        public void run() {

            try {

                notifyStatus.runnable_interface(myHandle_New_Potok, Obj_data);

            } catch (Throwable e) {
            }
        }
    };

     /**
      * Made without a Looper argument, so messages return to the thread that built this object.
      */
     Handler myHandle_New_Potok = new Handler() {
        public void handleMessage(Message msg) {
            try {
                notifyStatus.handler_interface(msg, Obj_data);
            } catch (Throwable e) {
            }
        }
    };

    public void Thread_Potok(Runnable_Interface notyfy) {
        notifyStatus = notyfy;
        new Thread(New_Potok).start();
    }


}
