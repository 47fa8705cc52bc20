/*
 * Same pair as Runnable_Interface, each also given an extra object to pass data through.
 */
package com.pelvavio.rupro;

import android.os.Handler;
import android.os.Message;

//Интерфейс для потоков
public interface Runnable_Interface_Data {
    void handler_interface(Message msg, Object obj, Object obj_exchange);
    void runnable_interface(Handler handler, Object obj, Object obj_exchange);

}
