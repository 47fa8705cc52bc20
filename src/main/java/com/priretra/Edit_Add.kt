package com.priretra

import android.widget.EditText
import com.pelvavio.rupro.Sdk_39_Main

// Поле ввода (группа 401000) из шаблона template: строит движок
fun Edit_Add(form: Int, index: Int, template: Int, key: String, dic: Int, path: String, parent: String, y: Int, type: Int, x: Int, flag: Boolean): EditText =
    Sdk_39_Main.Edit_Add(form, index, template, key, dic, path, parent, y, type, x, flag)
