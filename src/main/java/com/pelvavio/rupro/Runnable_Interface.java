/*
 * Callback pair: one method runs on a worker thread, the other handles its messages.
 */
package com.pelvavio.rupro;

import android.os.Handler;
import android.os.Message;

//Интерфейс для потоков
public interface Runnable_Interface {
    void handler_interface(Message msg, Object obj);
    void runnable_interface(Handler handler, Object obj);

}
