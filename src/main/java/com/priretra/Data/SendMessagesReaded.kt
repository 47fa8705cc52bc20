package com.priretra.Data

import com.priretra.Lib.Lib_java
import com.priretra.System.get_User
import com.priretra.System._Get_Object
import com.priretra.Var_Object
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray

/**
 * An empty array sends nothing; a null Var_Object makes the user argument the text "null".
 */
suspend fun CoroutineScope.sendMessagesReaded(arJs: JSONArray) {

    val list_id = arJs.toString();

    if (arJs.length() > 0) {
        Lib_java.WEB_DATA_POST("setMessageReaded", list_id, "${Var_Object?.let { get_User(it) }?.let { _Get_Object(it, "key_id_user") }}", Var_Object);
    };

};
