/*
 * Like Runnable_Potok but passes two stored objects, data and an exchange object, to both
 * callbacks: runnable_interface on a new thread and handler_interface for messages sent through
 * the Handler it gets. Exceptions are swallowed.
 */
package com.pelvavio.rupro;

import android.os.Handler;
import android.os.Message;

//Нужно для создания потоков...
public class Runnable_Potok_Data {
    private Object Obj_data = null;
    private Object Obj_AR = null;
    public Runnable_Potok_Data(Object obj_data, Object ob_ar) {
        this.Obj_data = obj_data;
        this.Obj_AR = ob_ar;
    }

    /**
     * Named Runnable_Potok, not after this class, and has a return type, so it is a plain method
     * that replaces both objects.
     */
    void Runnable_Potok(Object obj_data, Object ob_ar){
        this.Obj_data = obj_data;
        this.Obj_AR = ob_ar;
    }

    Runnable_Interface_Data notifyStatus = null;

    Runnable New_Potok =new Runnable() {
        public void run() {

           try {

                notifyStatus.runnable_interface(myHandle_New_Potok, Obj_data, Obj_AR);

            } catch (Throwable e) {
            }
        }
    };

    Handler myHandle_New_Potok = new Handler() {
        public void handleMessage(Message msg) {
            try {
                notifyStatus.handler_interface(msg, Obj_data, Obj_AR);
            } catch (Throwable e) {
            }
        }
    };


    public void Thread_Potok(Runnable_Interface_Data notyfy) {
        notifyStatus = notyfy;
        new Thread(New_Potok).start();
    }


}
