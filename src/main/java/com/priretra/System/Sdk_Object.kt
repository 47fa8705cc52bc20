package com.priretra.System

// Key/value lists: [key0, value0, key1, value1, ...]; the value follows its key.

// The value after the key, or null when the list or the key is absent.
fun _Get_Object(AR: Any?, Name: Any?): Any? =
    (AR as ArrayList<*>?)?.indexOf(Name)?.let { if (it == -1) null else AR.getOrNull(it + 1) }

@JvmName("_Get_Object_AR")
fun ArrayList<*>?._Get_Object(Name: Any?): Any? = _Get_Object(this, Name)

// Replaces the value after the key, or appends the key and the value.
fun _Set_Object(AR: ArrayList<*>?, Name: Any?, obj: Any?) {
    val AR_1 = AR as ArrayList<Any?>
    if (AR_1.indexOf(Name) == -1) {
        AR_1.add(Name)
        AR_1.add(obj)
    } else AR_1[AR_1.indexOf(Name) + 1] = obj
}

@JvmName("_Set_Object_AR")
fun ArrayList<*>?._Set_Object(Name: Any?, obj: Any?) = _Set_Object(this, Name, obj)

fun _Is_Data(AR: ArrayList<*>?, Name: Any?): Boolean = (AR?.indexOf(Name) ?: -1) != -1

@JvmName("_Is_Data_AR")
fun ArrayList<*>?._Is_Data(Name: Any?): Boolean = _Is_Data(this, Name)

// Whether the value after the key reads as Text; null when the key is absent.
fun _Is_Object(AR: ArrayList<*>?, Name: Any?, Text: String?): Boolean? =
    if (_Is_Data(AR, Name)) _Get_Object(AR, Name).toString() == Text else null
