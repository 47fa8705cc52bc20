/*
 * Fetches an image for one ImageView on a new background thread and shows it through a Handler,
 * caching the downloaded bytes in a list shared with the caller. Callers set the view, the URL and
 * the cache list, then call Load_BM. The worker first posts a reset that records scale 0 in the
 * view's tag and shrinks the view. It then downloads or reuses the bytes, decodes them and posts a
 * show message that passes the bitmap to Sdk_39_Main.interface_sdk, sets it and scales the view
 * back up. The view's tag must be an ArrayList holding a Float at index 1.
 */
package com.pelvavio.rupro;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;

public class Load_Bitmap {

    private ImageView mImage=null;
    private String mBitmap="";
    private ViewGroup mViewGroup=null;
    private boolean Anim_Load=false;
    // Cache list: each URL is followed by its downloaded bytes (null until loaded)
    private ArrayList mAR_Bitmap_Load=null;

    /**
     * The URL and view fields are read when the thread starts, so setter calls made before then
     * decide what is loaded. The URL must already be in the cache list with a slot after it; a
     * null slot means download. If any step throws, no show message follows, and the view stays in
     * its reset state.
     */
    Runnable Bitmap_load = new Runnable() {
        public void run() {
            try {
                String url = mBitmap;
                ImageView imageView =mImage;
                Message resetMsg = new Message();
                resetMsg.obj = imageView;
                resetMsg.arg1 = 0;
                myHandle_Bitmap_load.sendMessage(resetMsg);
                InputStream inputStream = null;
                ArrayList arrayList_QB = new ArrayList();
                android.graphics.Bitmap bitmap = null;
                if (mAR_Bitmap_Load.get(mAR_Bitmap_Load.indexOf(url) + 1) == null) {
                    URL myFileUrl = new URL(url);
                    inputStream = myFileUrl.openConnection().getInputStream();
                    int lenghtOfFile = myFileUrl.openConnection().getContentLength();
                    ProcessInputStream processInputStream = new ProcessInputStream(inputStream, lenghtOfFile, mImage);
                    byte[] byteArray = IOUtils.toByteArray(processInputStream);
                    processInputStream.close();
                    // Writing the bytes into the slot after the URL lets the next load of that URL
                    // from this list decode them without a download.
                    mAR_Bitmap_Load.set(mAR_Bitmap_Load.indexOf(url) + 1, byteArray);
                    bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                } else {

                    byte[] byteArray = (byte[]) mAR_Bitmap_Load.get(mAR_Bitmap_Load.indexOf(url) + 1);
                    bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                    // Keeps the reset and show messages posted at least 200 ms apart even when no
                    // download happens.
                    Thread.sleep(200);
                }

                arrayList_QB.add(imageView);
                arrayList_QB.add(bitmap);
                Message bitmapMsg = new Message();
                bitmapMsg.obj = arrayList_QB;
                bitmapMsg.arg1 = 1;
                myHandle_Bitmap_load.sendMessage(bitmapMsg);
            } catch (Throwable th) {
            }
        }
    };

    /**
     * The no-argument Handler constructor binds it to the Looper of the thread that constructs
     * Load_Bitmap, and that thread must be the main one for the view calls to work. arg1 selects
     * the action: 0 reset, 1 show, 2 set horizontal scale.
     */
    Handler myHandle_Bitmap_load = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.arg1) {
                    case 0:
                        ((ArrayList) ((View) msg.obj).getTag()).set(1, (float) 0);
                        if (Anim_Load) {
                            ((ImageView) msg.obj).setBackgroundColor(Color.parseColor("#c1c1c1"));
                            ObjectAnimator.ofFloat((View) msg.obj, View.SCALE_X, 1.0f, (float) 0).setDuration(1L).start();
                        }
                        ObjectAnimator.ofFloat((View) msg.obj, View.SCALE_Y, 1.0f, 0.01f).setDuration(1L).start();
                        Sdk_39_Main.Anim_Object(1,(View) msg.obj ,100,0,0,0,0,0);
                        break;
                    case 1:
                        ArrayList arrayList_QB = (ArrayList) msg.obj;
                        Sdk_39_Main.interface_sdk.Correct_Obj_Parametrs((ImageView) arrayList_QB.get(0), (Bitmap) arrayList_QB.get(1));
                        ((ImageView) arrayList_QB.get(0)).setBackgroundColor(Color.parseColor("#ffffff"));
                        ((ImageView) arrayList_QB.get(0)).setImageBitmap((Bitmap) arrayList_QB.get(1));
                        // The Float unboxes, so this is a numeric check; if case 2 stored another
                        // scale after the reset, for example 0.5, X stays where case 2 put it.
                        if ((Float) ((ArrayList) ((View) arrayList_QB.get(0)).getTag()).get(1) == (float) 0) {
                            if (Anim_Load) {
                                ObjectAnimator.ofFloat((View) arrayList_QB.get(0), View.SCALE_X, 0.0f, 1.0f).setDuration(200L).start();
                            }
                        }
                        ObjectAnimator.ofFloat((View) arrayList_QB.get(0), View.SCALE_Y, 0.01f, 1.0f).setDuration(200L).start();
                        Sdk_39_Main.Anim_Object(1,((ImageView) arrayList_QB.get(0)), 300, 0,0,0,0,0);
                        break;
                    // Expects obj to be a list of the view and a Double; the view jumps from the
                    // stored X scale to that value, which is then stored as a float.
                    case 2:
                        ArrayList arrayList_QB2 = (ArrayList) msg.obj;
                        ArrayList arrayList_data_INFO = (ArrayList) ((View) arrayList_QB2.get(0)).getTag();
                        ObjectAnimator.ofFloat((View) arrayList_QB2.get(0), View.SCALE_X, (Float) arrayList_data_INFO.get(1), (float) ((Double) arrayList_QB2.get(1)).doubleValue()).setDuration(1L).start();
                        arrayList_data_INFO.set(1, (float) ((Double) arrayList_QB2.get(1)).doubleValue());
                        break;
                }
            } catch (Throwable th) {
            }
        }
    };


    public void setmImage(ImageView mImage) {
        this.mImage = mImage;
    }

    public void setmViewGroup(ViewGroup mViewGroup) {
        this.mViewGroup = mViewGroup;
    }

    public void setmBitmap(String mBitmap) {
        this.mBitmap = mBitmap;
    }

    public void setmAR_Bitmap_Load(ArrayList mAR_Bitmap_Load){
        this.mAR_Bitmap_Load = mAR_Bitmap_Load;
    }


    /**
     * Anim_Load is one shared field, so a later call also changes whether still-queued messages
     * from an earlier call set the grey background and animate X.
     */
    public void Load_BM(boolean Anim_Loadx){
        Anim_Load=Anim_Loadx;
        Thread mThread = new Thread(Bitmap_load);
        mThread.start();
    }



}
