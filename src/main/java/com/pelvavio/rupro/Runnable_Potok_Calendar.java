/*
 * Reads an '&'-joined command from the stored data on a worker thread and sends two messages to
 * the Handler, which changes views on the thread that owns it. For flag 1 or 2 the named view is
 * animated through Animator_Object with arguments 1, 0, then 200 ms later its text, or that of
 * view "990180-0" by mode, is replaced and it is animated with 0, 1. Every step swallows
 * exceptions, so bad input just stops the sequence.
 */
package com.pelvavio.rupro;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/*

Формат сообщения
Обязательный параметр : flag&Object_Type&параметры
Параметры:
Object_Type - идентификатор объекта

1&Object_Type&Текст[&Подсказка] - скрыть объект, задать текст (и подсказку) и показать снова
2&Object_Type&Режим - скрыть объект, обновить текст "990180-0" по режиму
    (1 - год, 2 - декада, 3 - весь диапазон) и показать снова

*/

//Нужно для создания потоков...
public class Runnable_Potok_Calendar {
    private Object Obj_data = null;
    public Runnable_Potok_Calendar(Object obj_data) {
        this.Obj_data = obj_data;
    }

    /**
     * Has a return type, so it is an ordinary method, not a constructor: it only swaps the data a
     * later Thread_Potok call will read.
     */
    void Runnable_Potok_Calendar(Object obj_data){
        this.Obj_data = obj_data;
    }


    Runnable New_Potok =new Runnable() {
        public void run() {

            try {
                // '1&ID&Text&Hint' splits into four parts: parts[0] picks the case, parts[1] names
                // the view and parts[2] holds the text or mode. Null data throws here and nothing
                // happens.
                String[] mMessage_Interface = Obj_data.toString().split("\\&");

                // Set for any data that splits, before the flag is even parsed, so an unknown flag
                // still sets it.
                Sdk_39_Main.Var_Object.set(734, true);


                // A non-numeric flag throws and is caught below; flags other than 1 and 2 send
                // nothing.
                switch (Integer.parseInt(mMessage_Interface[0])){
                    case 1:
                        Message msgInterface = new Message();

                        ArrayList<View> viewArrayList = new ArrayList<View>();
                        viewArrayList.add(Sdk_39_Main.Object(mMessage_Interface[1]));
                        msgInterface.obj = viewArrayList;
                        msgInterface.arg1 = 1;
                        myHandle_Animator.sendMessage(msgInterface);

                        // The worker sleeps, not the main thread, so the second message is sent at
                        // least 200 ms after the first.
                        Thread.sleep(200);
                        Message msgInterface_2 = new Message();

                        ArrayList<Object> arrayList_Message_2 = new ArrayList<Object>();
                        arrayList_Message_2.add(Sdk_39_Main.Object(mMessage_Interface[1]));
                        arrayList_Message_2.add(mMessage_Interface[2]);


                        // Only exactly four parts pass a hint; with five or more it is dropped,
                        // and handler case 2 sets a hint only for a three-item list.
                        if(mMessage_Interface.length == 4){
                            arrayList_Message_2.add(mMessage_Interface[3]);
                        }
                        msgInterface_2.obj = arrayList_Message_2;
                        msgInterface_2.arg1 = 2;
                        myHandle_Animator.sendMessage(msgInterface_2);
                        break;


                    case 2:
                        Message msgInterface_3 = new Message();

                        ArrayList<View> viewArrayList_3 = new ArrayList<View>();
                        viewArrayList_3.add(Sdk_39_Main.Object(mMessage_Interface[1]));
                        msgInterface_3.obj = viewArrayList_3;
                        msgInterface_3.arg1 = 1;
                        myHandle_Animator.sendMessage(msgInterface_3);

                        Thread.sleep(200);
                        Message msgInterface_2_3 = new Message();

                        ArrayList<Object> arrayList_Message_2_3 = new ArrayList<Object>();
                        arrayList_Message_2_3.add(Sdk_39_Main.Object(mMessage_Interface[1]));
                        arrayList_Message_2_3.add(mMessage_Interface[2]);
                        msgInterface_2_3.obj = arrayList_Message_2_3;
                        msgInterface_2_3.arg1 = 3;
                        myHandle_Animator.sendMessage(msgInterface_2_3);
                        break;
                }

            } catch (Throwable e) {
            }
        }
    };



    /**
     * Built with no Looper argument, so it posts to the thread that creates this object; setText
     * and the animations run there.
     */
    Handler myHandle_Animator = new Handler(){
        public void handleMessage(android.os.Message msg) {
            try {
                switch (msg.arg1) {
                    case 1:
                        ArrayList<View> mArray = (ArrayList<View>) msg.obj;

                        Sdk_39_Main.Animator_Object(2, mArray.get(0), 200, 1, 0, null);

                        break;

                    case 2:
                        ArrayList<Object> mArray_2 = (ArrayList<Object>) msg.obj;
                        ((TextView)(mArray_2.get(0))).setText(((String)mArray_2.get(1)));
                        if (mArray_2.size() == 3){
                            ((TextView)(mArray_2.get(0))).setHint(((String)mArray_2.get(2)));
                        }

                        Sdk_39_Main.Animator_Object(2, (View)mArray_2.get(0), 200, 0, 1, null);
                        break;

                    case 3:
                        ArrayList<Object> mArray_3 = (ArrayList<Object>) msg.obj;
                        //1 - год, 2 - декада, 3 - весь диапазон

                        switch (Integer.parseInt((String)mArray_3.get(1))) {
                            case 1:
                                TextView mTexViewActBar = (TextView)Sdk_39_Main.Object("990180-0");
                                // Mode 1 keeps the second space-separated word: 'Jan 1995' becomes
                                // '1995'. Text without a space throws, so the second animation
                                // below is skipped.
                                String[] mText_Act_bar = mTexViewActBar.getText().toString().split("\\ ");
                                mTexViewActBar.setText(mText_Act_bar[1]);
                                break;

                            case 2:
                                TextView mTexViewActBar_2 = (TextView)Sdk_39_Main.Object("990180-0");
                                // Mode 2 keeps three characters as a decade: '1995' gives '199'
                                // and '1990-1999'. Shorter text throws.
                                String mText_Act_bar_2 = mTexViewActBar_2.getText().toString().substring(0, 3);
                                mTexViewActBar_2.setText(mText_Act_bar_2 +"0"+"-"+mText_Act_bar_2+"9");
                                break;

                            case 3:
                                TextView mTexViewActBar_3 = (TextView)Sdk_39_Main.Object("990180-0");
                                mTexViewActBar_3.setText("1910"+"-"+"2029");
                                break;
                        }

                        // Also reached for a mode outside 1-3, which leaves the text unchanged.
                        Sdk_39_Main.Animator_Object(2, (View)mArray_3.get(0), 200, 0, 1, null);
                        break;

                    // Cases 4 and 5 differ only in the first Anim_Object argument, 1 or 0, applied
                    // to every view in the list.
                    case 4:
                        ArrayList<View> mArray_1 = (ArrayList<View>) msg.obj;
                        for (int i = 0; i < mArray_1.size(); i++) {
                            Sdk_39_Main.Anim_Object(1, mArray_1.get(i), 800, 0, 0, 0, 0, 0);
                        }
                        break;

                    case 5:
                        ArrayList<View> mArray_4 = (ArrayList<View>) msg.obj;
                        for (int i = 0; i < mArray_4.size(); i++) {
                            Sdk_39_Main.Anim_Object(0, mArray_4.get(i), 800, 0, 0, 0, 0, 0);
                        }
                        break;
                }
            } catch (Throwable e) {

            }
        }
    };

    public void Thread_Potok() {
        new Thread(New_Potok).start();
    }


}
