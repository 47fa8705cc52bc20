/*
 * Runs one request description through an Api_Status listener on a background thread. getAPI_Data
 * stores the listener and the shared list, then starts a thread whose name holds the request text.
 * The worker parses that text as a JSON array and calls the listener's launch, post and completion
 * steps in order. Around those steps it posts create and clear messages to a handler bound to the
 * constructing thread's looper, so the listener's Handler_ methods run there.
 */
package com.pelvavio.rupro;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import org.json.JSONArray;

public class Api {
    public static String API_URL = "";
    Thread Net_Load_Potok;
    Api_Status notifyStatus;
    ArrayList AR_User_Net = new ArrayList();
    Runnable Connect_Net_Load_Potok = new Runnable() {
        @Override
        public void run() {
            // Stays null if parsing fails, and the error callback then receives null as its third
            // argument.
            JSONArray mjsonRootObject = null;
            try {
                // the thread name carries the JSON request description
                mjsonRootObject = new JSONArray(Api.this.Net_Load_Potok.getName());
                Api.this.notifyStatus.Runnable_notifyLaunch(Api.this.AR_User_Net, mjsonRootObject, null);
                Message mes = new Message();
                mes.arg1 = 0;
                mes.obj = null;
                Api.this.myHandle_Connect_Net_Load_Potok.sendMessage(mes);
                // The list returned by the post step goes unchanged to the completion step as its
                // second argument.
                ArrayList NAME_POST_API = Api.this.notifyStatus.Runnable_notifyPost_Api(Api.this.AR_User_Net, mjsonRootObject);
                Api.this.notifyStatus.Runnable_notifyCompletion(Api.this.AR_User_Net, NAME_POST_API, mjsonRootObject);
                Message mes2 = new Message();
                mes2.arg1 = 1;
                mes2.obj = null;
                Api.this.myHandle_Connect_Net_Load_Potok.sendMessage(mes2);
            } catch (Throwable t) {
                // Any throwable from parsing or from the listener lands here. The clear message
                // still follows, so every run ends with Handler_animation_clear, even when create
                // was never sent.
                Api.this.notifyStatus.Runnable_notifyError(Api.this.AR_User_Net, t, mjsonRootObject);
                Message mes3 = new Message();
                mes3.arg1 = 1;
                mes3.obj = null;
                Api.this.myHandle_Connect_Net_Load_Potok.sendMessage(mes3);
            }
        }
    };
    Handler myHandle_Connect_Net_Load_Potok = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.arg1) {
                    case 0:
                        Api.this.notifyStatus.Handler_animation_create(Api.this.AR_User_Net, msg.obj);
                        break;
                    case 1:
                        Api.this.notifyStatus.Handler_animation_clear(Api.this.AR_User_Net, msg.obj);
                        break;
                }
            } catch (Throwable th) {
            }
        }
    };

    /**
     * Use one call per instance at a time: a second call replaces the listener, list and thread
     * that a running worker reads.
     */
    public void getAPI_Data(ArrayList AR_User_Net_NetLauch, String getAPI, Api_Status notifyStatusNetLauch) {
        this.notifyStatus = notifyStatusNetLauch;
        this.AR_User_Net = AR_User_Net_NetLauch;
        this.Net_Load_Potok = new Thread(this.Connect_Net_Load_Potok);
        this.Net_Load_Potok.setName(getAPI);
        this.Net_Load_Potok.start();
    }
}
