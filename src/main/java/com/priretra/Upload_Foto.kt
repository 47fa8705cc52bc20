/*
 * Copies the picture behind a Uri into a PNG under the app folder and uploads it with the user's
 * "key_id_user" and the selected view's "id". The upload and the save of "User_Data.array" run on
 * the calling thread. Only view changes go to the main thread through GlobalScope. On success the
 * picture path is added to the list under that id in the document, and the count text is
 * refreshed.
 */
package com.priretra

import android.net.Uri
import android.os.Environment
import com.priretra.Lib.File_Upload
import com.priretra.Lib.setPic_Uri
import com.priretra.System._Get_Object
import com.priretra.System._Is_Data
import com.priretra.System.get_Baza
import com.priretra.System.get_Data
import com.priretra.System.get_Doc
import com.priretra.System.get_Select
import com.priretra.System.get_User
import com.priretra.System.set_Width
import com.pelvavio.rupro.Sdk_39_Lib
import com.pelvavio.rupro._DIC
import com.pelvavio.rupro.Obj_T
import com.pelvavio.rupro.Obj_V
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File
import java.io.IOException

/**
 * Any IOException from the copy or upload reaches the caller, and nothing is recorded in that
 * case.
 */
@Throws(IOException::class)
fun Upload_Foto(uri: Uri) {
    val folderPath = Environment.getExternalStorageDirectory()
        .toString() + "/Android/data/com.ap_company"
    // The app's folder exists only once something has written there; the copy below needs it
    File(folderPath).mkdirs()
    val uriSplit = uri.toString().split(File.separator)
    val path = setPic_Uri(
        uri,
        folderPath + File.separator + uriSplit[uriSplit.size - 1] + ".png"
    )
    // This must be the same path that was passed to setPic_Uri, or the upload would read a file
    // that was never written.
    val myFile = File(folderPath + File.separator + uriSplit[uriSplit.size - 1] + ".png")
    GlobalScope.launch(Dispatchers.Main) {
        Obj_V(
            "595110" + get_Select(Obj_V("568000-0-155")!!)
        )?.let { set_Width(it, 0) }
        Obj_V(
            "595110" + get_Select(Obj_V("568000-0-155")!!)
        )?.requestLayout()
    }
    // Slots 713 and 714 keep the selected view and the value returned by setPic_Uri for later use.
    Var_Object!![713] = Obj_V(
        "595110" + get_Select(Obj_V("568000-0-155")!!)
    )
    Var_Object!![714] = path
    // The view's "id" is the key for the picture list in the document.
    val key: String =
        _Get_Object(
            get_Data(
                Obj_V("595110" + get_Select(Obj_V("568000-0-155")!!))!!
            ), "id"
        ).toString()
    var formData: ArrayList<*> = Sdk_39_Lib.JSONArray_To_Array(
        0,
        File_Upload(
            myFile,
            _Get_Object(get_User(Var_Object!!), "key_id_user")
                .toString(),
            key
        )
    )
    // The result must contain "success" equal to the string "true", and `!!` throws if "success"
    // is absent.
    if (_Get_Object(formData, "success")!! == "true") {
        // Create an empty picture list for this key the first time it is seen
        if (Var_Object
                ?.let { get_Doc(it)?.let { it1 -> _Is_Data(it1, key) } } == false
        ) {
            Var_Object?.let { get_Doc(it)?.add(key) }
            Var_Object?.let { get_Doc(it)?.add(ArrayList<Any>()) }
        }
        (Var_Object?.let {
            get_Doc(it)?.let { it1 ->
                _Get_Object(
                    it1, key
                )
            }
        } as ArrayList<Any>).add(
            folderPath + File.separator + uriSplit[uriSplit.size - 1]
        )
        Sdk_39_Lib.Save_File(
            "User_Data.array",
            Var_Object?.let { get_Baza(it) },
            context
        )
        GlobalScope.launch(Dispatchers.Main) {
            kotlin.runCatching {
                // Show the picture count in place of "0" in the dictionary text
                Obj_T(
                    "595130" + get_Select(Obj_V("568000-0-155")!!)
                )?.text = Var_Object?.let {
                    // String.replace swaps every "0": with 3 pictures, "0 photos" becomes "3
                    // photos", but "10" would become "13".
                    it._DIC(79)?.replace(
                        "0",
                        ((Var_Object?.let { get_Doc(it)?.let { it1 ->
                            _Get_Object(
                                it1, key
                            )
                        } } as ArrayList<*>).size)
                            .toString()
                    )
                }
            }
        }
    }
    // This runs whether or not the upload succeeded, and runCatching hides any failure to find the
    // view.
    GlobalScope.launch(Dispatchers.Main) {
        kotlin.runCatching {
            Obj_V(
                "595110" + get_Select(Obj_V("568000-0-155")!!)
            )?.let { set_Width(it, 0) }
            Obj_V(
                "595110" + get_Select(Obj_V("568000-0-155")!!)
            )?.requestLayout()
        }
    }
}

fun HTTP_Update(s: Int) {
}
