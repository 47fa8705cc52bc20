/*
 * Receives picked image URIs, closes a form, uploads each URI on an IO coroutine, and stores the
 * list in slot 745.
 */
package com.priretra

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import com.pelvavio.rupro.Sdk_39_Main
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object UploadPickedImages : ActivityResultCallback<List<@JvmSuppressWildcards Uri>> {
    override fun onActivityResult(result: List<Uri>) {
        Sdk_39_Main.Close_Form(0, null)
        // Upload the picked images in the background, ignoring any failure
        GlobalScope.launch(Dispatchers.IO) {
            try{
                result?.size
                // The per-item try lets later images upload after one fails.
                for (i in 0 until result!!.size) { try { Upload_Foto(result[i]) } catch (e:Throwable){} }
            }catch (e:Throwable){}
        }
        // This runs right after launch, so uploads may still be running.
        Var_Object?.set(745, result)
    }
}
