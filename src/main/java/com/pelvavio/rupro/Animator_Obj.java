/*
 * Runs a two-phase swap animation between an old and a new view. Start_Animation starts a worker
 * thread that posts three messages to handlers bound to the looper of the thread that built this
 * object: shrink the old view, then after mDelay milliseconds hide the new view and report mIndex,
 * then show and grow the new view. mAnim_Type picks the axes for both phases and mDuration the
 * length of each. Set every field through its setter before Start_Animation, because the worker
 * reads them while it runs.
 */
package com.pelvavio.rupro;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Message;
import android.view.View;

public class Animator_Obj {
    /**
     * Axis selector: 0 scales both axes, 1 only Y, 2 only X. Any other value skips both
     * animations, but the hide-and-report step still runs, so the new view is left INVISIBLE.
     */
    private int mAnim_Type = 0;
    /**
     * Milliseconds between the start of the old view's shrink and the new view's phase. A negative
     * value makes Thread.sleep throw, the catch ends the worker, and only the shrink happens.
     */
    private int mDelay = 0;
    private int mDuration = 0;
    private int mIndex = 0;
    private View mView_New = null;
    private View mView_Old = null;
    /**
     * Example: type 1, duration 300, delay 300. The old view flattens vertically over 300 ms. At
     * about 300 ms the new view is hidden, its index reported, then shown and stretched from
     * height 0 to full over 300 ms.
     */
    Runnable Start_Anim = new Runnable() {
        @Override
        public void run() {
            try {
                Message mes = new Message();
                mes.obj = Animator_Obj.this.mView_Old;
                mes.arg1 = Animator_Obj.this.mAnim_Type;
                mes.arg2 = Animator_Obj.this.mDuration;
                // Sent before sleeping, so the shrink plays on the looper while this thread waits.
                Animator_Obj.this.myHandle_Start_Anim_Start.sendMessage(mes);
                Thread.sleep(Animator_Obj.this.mDelay);
                Message message = new Message();
                message.obj = Animator_Obj.this.mView_New;
                // Always 1, the only arg1 value the hide handler acts on.
                message.arg1 = 1;
                message.arg2 = Animator_Obj.this.mIndex;
                Animator_Obj.this.myHandle_Start_Anim.sendMessage(message);
                Message mes1 = new Message();
                mes1.obj = Animator_Obj.this.mView_New;
                mes1.arg1 = Animator_Obj.this.mAnim_Type;
                mes1.arg2 = Animator_Obj.this.mDuration;
                Animator_Obj.this.myHandle_Start_Anim_End.sendMessage(mes1);
            } catch (Throwable e) {
            }
        }
    };
    /**
     * Shrinks msg.obj from full size to 0 over arg2 milliseconds on the axes chosen by arg1.
     * Visibility is not touched, so the old view stays VISIBLE at scale 0.
     */
    Handler myHandle_Start_Anim_Start = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.arg1) {
                    case 0:
                        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat((View) msg.obj, View.SCALE_Y, 1.0f, 0.0f);
                        objectAnimatorY.setDuration(msg.arg2).start();
                        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat((View) msg.obj, View.SCALE_X, 1.0f, 0.0f);
                        objectAnimatorX.setDuration(msg.arg2).start();
                        return;
                    case 1:
                        ObjectAnimator objectAnimatorY2 = ObjectAnimator.ofFloat((View) msg.obj, View.SCALE_Y, 1.0f, 0.0f);
                        objectAnimatorY2.setDuration(msg.arg2).start();
                        return;
                    case 2:
                        ObjectAnimator objectAnimatorX2 = ObjectAnimator.ofFloat((View) msg.obj, View.SCALE_X, 1.0f, 0.0f);
                        objectAnimatorX2.setDuration(msg.arg2).start();
                        return;
                    default:
                        return;
                }
            } catch (Throwable th) {
            }
        }
    };
    Handler myHandle_Start_Anim = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // Makes the new view INVISIBLE before reporting; the grow message, queued
                // right after on the same looper, makes it VISIBLE again.
                if (msg.arg1 == 1) {
                    ((View) msg.obj).setVisibility(View.INVISIBLE);
                    Sdk_39_Main.interface_sdk.Anim_Rezult(msg.arg2);
                }
            } catch (Throwable th) {
            }
        }
    };
    Handler myHandle_Start_Anim_End = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // Views are set VISIBLE before scaling up from 0. A null view throws inside
                // the try and nothing happens.
                switch (msg.arg1) {
                    case 0:
                        ((View) msg.obj).setVisibility(View.VISIBLE);
                        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat((View) msg.obj, View.SCALE_Y, 0.0f, 1.0f);
                        objectAnimatorY.setDuration(msg.arg2).start();
                        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat((View) msg.obj, View.SCALE_X, 0.0f, 1.0f);
                        objectAnimatorX.setDuration(msg.arg2).start();
                        return;
                    case 1:
                        ((View) msg.obj).setVisibility(View.VISIBLE);
                        ObjectAnimator objectAnimatorY2 = ObjectAnimator.ofFloat((View) msg.obj, View.SCALE_Y, 0.0f, 1.0f);
                        objectAnimatorY2.setDuration(msg.arg2).start();
                        return;
                    case 2:
                        ((View) msg.obj).setVisibility(View.VISIBLE);
                        ObjectAnimator objectAnimatorX2 = ObjectAnimator.ofFloat((View) msg.obj, View.SCALE_X, 0.0f, 1.0f);
                        objectAnimatorX2.setDuration(msg.arg2).start();
                        return;
                    default:
                        return;
                }
            } catch (Throwable th) {
            }
        }
    };

    public void setmView_Old(View mView_Old) {
        this.mView_Old = mView_Old;
    }

    public void setmView_New(View mView_New) {
        this.mView_New = mView_New;
    }

    public void setmDelay(int mDelay) {
        this.mDelay = mDelay;
    }

    public void setmDuration(int mDuration) {
        this.mDuration = mDuration;
    }

    public void setmIndex(int mIndex) {
        this.mIndex = mIndex;
    }

    public void setmAnim_Type(int mAnim_Type) {
        this.mAnim_Type = mAnim_Type;
    }

    /**
     * Each call starts a new thread, and overlapping calls share the same fields and handlers.
     */
    public void Start_Animation() {
        Thread Potok = new Thread(this.Start_Anim);
        Potok.start();
    }
}
