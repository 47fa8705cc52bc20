/*
 * Declares callbacks for an implementer: Runnable_ and Handler_ methods that receive a shared
 * ArrayList, two of the Handler_ ones with a Message as well. Two Initialization_ methods take an
 * Object_Initialization, and Source_update maps a string to an InputStream.
 */
package com.pelvavio.rupro;

import android.os.Message;

import java.io.InputStream;
import java.util.ArrayList;

public interface Initialization {
    void Handler_Create_application(ArrayList arrayList);

    void Handler_Load_Parametrs_Completion(ArrayList arrayList, Message message);

    void Handler_SplashScreen_Setup(ArrayList arrayList, Message message);

    void Initialization_Parametrs(Object_Initialization object_Initialization);

    void Initialization_Setup(ArrayList arrayList, Object_Initialization object_Initialization);

    void Runnable_Create_application(ArrayList arrayList);

    void Runnable_SplashScreen_Setup(ArrayList arrayList);

    InputStream Source_update(String str);
}
