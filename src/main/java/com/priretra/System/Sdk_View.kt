/*
 * Extension properties and thin wrapper functions read and write the state of SDK-created views:
 * slots of the ArrayList tag, text, layout size, absolute position, visibility and bitmap. Each
 * _Name property does the cast and lookup, and the get_ and set_ functions forward to it, while
 * @JvmName keeps an extension and a plain function with the same JVM signature apart. Nothing is
 * cached, so each call reads the tag or layout params again, and it fails with a cast or null
 * error when the view lacks them.
 */
package com.priretra.System

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.AbsoluteLayout
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

// Accessors of the views the SDK creates. Each carries an ArrayList tag: [0] index in its group or list,
// [1] selection state, [4] row data, [6] all rows of the list, [17] owner form ("potok").

val View._Tag: ArrayList<Any?> get() = tag as ArrayList<Any?>
@JvmName("get_Tag_Ext") fun View.get_Tag(): ArrayList<Any?> = _Tag
@JvmName("get_Tag_View") fun get_Tag(view: View): ArrayList<Any?> = view._Tag

// Suffix of the object key, "-index-form" (e.g. "-3-157"), to be appended to an object id
val View._Id: String get() = "-" + _Tag[0] + "-" + _Tag[17]
@JvmName("get_Id_Ext") fun View.get_Id(): String = _Id
@JvmName("get_Id_View") fun get_Id(view: View): String = view._Id

/**
 * Unlike _Id, which concatenates whatever slot 0 holds, this cast fails if the index is not an
 * Int.
 */
val View._Count_Id: Int get() = _Tag[0] as Int
@JvmName("get_Count_Id_View") fun get_Count_Id(view: View): Int = view._Count_Id

val View._Potok: Int get() = _Tag[17] as Int
@JvmName("get_Potok_View") fun get_Potok(view: View): Int = view._Potok

val View._Data: ArrayList<Any?> get() = _Tag[4] as ArrayList<Any?>
@JvmName("get_Data_Ext") fun View.get_Data(): ArrayList<Any?> = _Data
@JvmName("get_Data_View") fun get_Data(view: View): ArrayList<Any?> = view._Data
fun _Get_Data(view: View): ArrayList<Any?> = view._Data

val View._Data_All: ArrayList<Any?> get() = _Tag[6] as ArrayList<Any?>
@JvmName("get_Data_All_View") fun get_Data_All(view: View): ArrayList<Any?> = view._Data_All

/**
 * The cast does not copy the tag, so writing slot 1 changes the list that every other reader of
 * the tag sees.
 */
var View._Select: Any?
    get() = _Tag[1]
    set(value) { _Tag[1] = value }
/**
 * A null view gives null here instead of throwing.
 */
@JvmName("get_Select_Ext") fun View?.get_Select(): Any? = this?._Select
@JvmName("get_Select_View") fun get_Select(view: View): Any? = view._Select
@JvmName("set_Select_Ext") fun View.set_Select(Select: Int) { _Select = Select }
@JvmName("set_Select_View") fun set_Select(view: View, Select: Int) { view._Select = Select }

var View._Text: String?
    get() = (this as TextView).text?.toString()
    set(value) { (this as TextView).text = value }
/**
 * Returns the CharSequence as is, while get_Text(view) returns a String.
 */
@JvmName("get_Text_Ext") fun TextView.get_Text(): CharSequence? = text
@JvmName("get_Text_View") fun get_Text(view: View): String? = view._Text
/**
 * Any value is stored as its toString, so the Int 5 shows as "5".
 */
@JvmName("set_Text_View") fun set_Text(view: View, Text: Any?) { view._Text = Text?.toString() }

val View._EditText: String? get() = (this as EditText).text?.toString()
@JvmName("get_EditText_Ext") fun View.get_EditText(): String? = _EditText
@JvmName("get_EditText_View") fun get_EditText(view: View): String? = view._EditText

/**
 * These are the layout params, not the measured size, and setting them does not itself request a
 * new layout pass.
 */
var View._Height: Int
    get() = layoutParams.height
    set(value) { layoutParams.height = value }
@JvmName("get_Height_Ext") fun View.get_Height(): Float = _Height.toFloat()
@JvmName("get_Height_View") fun get_Height(view: View): Int = view._Height
@JvmName("set_Height_Ext") fun View.set_Height(Height: Int) { _Height = Height }
@JvmName("set_Height_View") fun set_Height(view: View, Height: Int) { view._Height = Height }

var View._Width: Int
    get() = layoutParams.width
    set(value) { layoutParams.width = value }
@JvmName("get_Width_View") fun get_Width(view: View): Int = view._Width
@JvmName("set_Width_View") fun set_Width(view: View, Width: Int) { view._Width = Width }

/**
 * Only views inside an AbsoluteLayout have these params; any other parent's params fail the cast.
 */
var View._X: Int
    get() = (layoutParams as AbsoluteLayout.LayoutParams).x
    set(value) { (layoutParams as AbsoluteLayout.LayoutParams).x = value }
@JvmName("set_X_View") fun set_X(view: View, X: Int) { view._X = X }

var View._Y: Int
    get() = (layoutParams as AbsoluteLayout.LayoutParams).y
    set(value) { (layoutParams as AbsoluteLayout.LayoutParams).y = value }
@JvmName("get_Y_Ext") fun View?.get_Y(): Int? = this?._Y
@JvmName("get_Y_View") fun get_Y(view: View): Int = view._Y
@JvmName("set_Y_Ext") fun View.set_Y(Y: Int) { _Y = Y }
@JvmName("set_Y_View") fun set_Y(view: View, Y: Int) { view._Y = Y }

@JvmName("_Set_Visible_Ext") fun View._Set_Visible() { visibility = View.VISIBLE }
fun _Set_Visible(view: View) = view._Set_Visible()
@JvmName("_Set_Invisible_Ext") fun View._Set_Invisible() { visibility = View.INVISIBLE }
fun _Set_Invisible(view: View) = view._Set_Invisible()
/**
 * True only for VISIBLE, so both INVISIBLE and GONE read false.
 */
fun View._Get_Visible(): Boolean = visibility == View.VISIBLE

/**
 * Reading gives the bitmap only when the drawable is a BitmapDrawable; any other drawable, or
 * none, gives null.
 */
var ImageView._Set_ImageBitmap: Bitmap?
    get() = (drawable as? BitmapDrawable)?.bitmap
    set(value) { setImageBitmap(value) }
