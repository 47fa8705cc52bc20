package com.priretra.Data

import com.priretra.Lib.Lib_java
import com.priretra.System.get_User
import com.priretra.System._Get_Object
import com.priretra.var_Object
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray

/**
 * An empty array sends nothing; a null var_Object makes the user argument the text "null".
 */
suspend fun CoroutineScope.sendMessagesReaded(arJs: JSONArray) {

    val list_id = arJs.toString();

    if (arJs.length() > 0) {
        Lib_java.WEB_DATA_POST("setMessageReaded", list_id, "${var_Object?.let { get_User(it) }?.let { _Get_Object(it, "key_id_user") }}", var_Object);
    };

};
