package com.priretra

import android.net.Uri
import android.os.Environment
import com.priretra.Lib.LibKt
import com.priretra.System.SdkKt
import com.pelvavio.rupro.Sdk_39_Lib
import com.pelvavio.rupro.Sdk_39_ViewKt
import com.pelvavio.rupro.Sdk_39_ViewKt.Obj_T
import com.pelvavio.rupro.Sdk_39_ViewKt.Obj_V
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File
import java.io.IOException

@Throws(IOException::class)
fun Upload_Foto(uri: Uri) {
    val folderPath = Environment.getExternalStorageDirectory()
        .toString() + "/Android/data/com.ap_company"
    val uriSplit = uri.toString().split(File.separator)
    val path = LibKt.setPic_Uri(
        uri,
        folderPath + File.separator + uriSplit[uriSplit.size - 1] + ".png"
    )
    val myFile = File(folderPath + File.separator + uriSplit[uriSplit.size - 1] + ".png")
    // View changes are posted to the main thread, and requestLayout makes the zero width apply.
    GlobalScope.launch(Dispatchers.Main) {
        Obj_V(
            "595110" + SdkKt.get_Select(Obj_V("568000-0-155")!!)
        )?.let { SdkKt.set_Width(it, 0) }
        Obj_V(
            "595110" + SdkKt.get_Select(Obj_V("568000-0-155")!!)
        )?.requestLayout()
    }
    Push_SendKt.getVar_Object()!![713] = Obj_V(
        "595110" + SdkKt.get_Select(Obj_V("568000-0-155")!!)
    )
    Push_SendKt.getVar_Object()!![714] = path
    val key: String =
        SdkKt._Get_Object(
            SdkKt.get_Data(
                Obj_V("595110" + SdkKt.get_Select(Obj_V("568000-0-155")!!))!!
            ), "id"
        ).toString()
    var formData: ArrayList<*> = Sdk_39_Lib.JSONArray_To_Array(
        0,
        LibKt.File_Upload(
            myFile,
            SdkKt._Get_Object(SdkKt.get_User(Push_SendKt.getVar_Object()!!), "key_id_user")
                .toString(),
            key
        )
    )
    // The flag is compared as the string "true", so any other value leaves the picture list
    // unchanged.
    if (SdkKt._Get_Object(formData, "success")!! == "true") {
        // Create an empty picture list for this key the first time it is seen
        if (Push_SendKt.getVar_Object()
                ?.let { SdkKt.get_Doc(it)?.let { it1 -> SdkKt._Is_Data(it1, key) } } == false
        ) {
            // The key and its empty list go in as two consecutive entries, and the list is then
            // fetched by that key.
            Push_SendKt.getVar_Object()?.let { SdkKt.get_Doc(it)?.add(key) }
            Push_SendKt.getVar_Object()?.let { SdkKt.get_Doc(it)?.add(ArrayList<Any>()) }
        }
        (Push_SendKt.getVar_Object()?.let {
            SdkKt.get_Doc(it)?.let { it1 ->
                SdkKt._Get_Object(
                    it1, key
                )
            }
        } as ArrayList<Any>).add(
            folderPath + File.separator + uriSplit[uriSplit.size - 1]
        )
        // Saved only after the path is added, so the written file already holds the new entry.
        Sdk_39_Lib.Save_File(
            "User_Data.array",
            Push_SendKt.getVar_Object()?.let { SdkKt.get_Baza(it) },
            Push_SendKt.getContext()
        )
        GlobalScope.launch(Dispatchers.Main) {
            kotlin.runCatching {
                // Show the picture count in place of "0" in the dictionary text
                Obj_T(
                    "595130" + SdkKt.get_Select(Obj_V("568000-0-155")!!)
                )?.text = Push_SendKt.getVar_Object()?.let {
                    // Every "0" in the dictionary text is replaced, so "0 of 10" with three
                    // pictures becomes "3 of 13".
                    Sdk_39_ViewKt._DIC(it, 79)?.replace(
                        "0",
                        ((Push_SendKt.getVar_Object()?.let { SdkKt.get_Doc(it)?.let { it1 ->
                            SdkKt._Get_Object(
                                it1, key
                            )
                        } } as ArrayList<*>).size)
                            .toString()
                    )
                }
            }
        }
    }
    // Runs whether the upload succeeded or not.
    GlobalScope.launch(Dispatchers.Main) {
        kotlin.runCatching {
            Obj_V(
                "595110" + SdkKt.get_Select(Obj_V("568000-0-155")!!)
            )?.let { SdkKt.set_Width(it, 0) }
            Obj_V(
                "595110" + SdkKt.get_Select(Obj_V("568000-0-155")!!)
            )?.requestLayout()
        }
    }
}

fun HTTP_Update(s: Int) {
}
