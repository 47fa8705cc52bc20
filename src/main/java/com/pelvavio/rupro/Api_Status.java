package com.pelvavio.rupro;

import java.util.ArrayList;

/**
 * Callbacks for Api. The Runnable_ ones run on its worker thread as launch, post, then completion
 * or error. The Handler_ ones run on its handler's looper, with create after launch and clear
 * last.
 */
public interface Api_Status {
    void Handler_animation_clear(ArrayList arrayList, Object obj);

    void Handler_animation_create(ArrayList arrayList, Object obj);

    void Runnable_notifyCompletion(ArrayList arrayList, Object obj, Object obj2);

    void Runnable_notifyError(ArrayList arrayList, Object obj, Object obj2);

    void Runnable_notifyLaunch(ArrayList arrayList, Object obj, Object obj2);

    ArrayList Runnable_notifyPost_Api(ArrayList arrayList, Object obj);
}
