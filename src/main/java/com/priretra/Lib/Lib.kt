/*
 * Helpers for an Android app: JSON parsing into flat lists, blocking HTTP calls through OkHttp,
 * date text formatting, bitmap building (barcodes, rounded corners, blur), camera capture and
 * photo saving, and a market version check. Most user data sits in lists where each key is
 * followed by its value, so lookups read the element at indexOf(key)+1. The global Var_Object list
 * is shared state: it supplies the base URL at index 222, credentials, tokens and screen factors,
 * and createImageFile stores the photo path in it. The photo flow runs dispatchTakePictureIntent,
 * then the activity result, then setPic or setPic_Uri, which call Copy_Foto and then
 * galleryAddPic.
 */
package com.priretra.Lib

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.shapes.OvalShape
import android.graphics.drawable.shapes.RoundRectShape
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.renderscript.Allocation
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.view.View
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider

import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.priretra.MyActivity
import com.priretra.activity
import com.priretra.context
import com.priretra.Var_Object
import com.priretra.System.get_Baza
import com.priretra.System.get_Text
import com.priretra.System.get_User
import com.priretra.System._DIC
import com.priretra.System._Get_Object
import com.priretra.System._Set_Object
import com.pelvavio.rupro.Sdk_39_Lib
import com.pelvavio.rupro.Sdk_39_Main
import com.pelvavio.rupro.Create_File_Name

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.Charset
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Hashtable
import java.util.Locale

import kotlin.collections.indexOf

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import okhttp3.Authenticator
import okhttp3.Credentials
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.Route

import org.apache.commons.io.IOUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element

/**
 * Flattens a JSON object into a list of alternating keys and values, turning nested objects into
 * nested lists down to four levels. For example, {"a":"1","b":{"c":"2"}} gives
 * ["a","1","b",["c","2"]]. Keys keep the order that names() reports.
 */
fun AR_Json_FCM(resultJson:String?):ArrayList<Any>
{
    var AR = ArrayList<Any>()
    try{
        var JS_Obj = JSONObject(resultJson)

        AR = ArrayList()
        for (i in 0 until JS_Obj.length())
        {
            AR.add(JS_Obj.names().get(i))
            // A value counts as a nested object when its text contains "{". If that text does not
            // parse as a JSONObject, for example an array of objects or a string holding a brace,
            // the catch below empties the whole result.
            if(!JS_Obj.get(JS_Obj.names().get(i).toString()).toString().contains("{"))
            {
                AR.add(JS_Obj.get(JS_Obj.names().get(i).toString()).toString())
            }
            else
            {
                var AR_H = ArrayList<Any>()
                var JS_Obj1 = JSONObject(JS_Obj.get(JS_Obj.names().get(i).toString()).toString())
                for (i1 in 0 until JS_Obj1.length())
                {
                    AR_H.add(JS_Obj1.names().get(i1))
                    if(!JS_Obj1.get(JS_Obj1.names().get(i1).toString()).toString().contains("{"))
                    {
                        AR_H.add(JS_Obj1.get(JS_Obj1.names().get(i1).toString()).toString())
                    }
                    else
                    {
                        var AR_H1 = ArrayList<Any>()
                        var JS_Obj2 = JSONObject(JS_Obj1.get(JS_Obj1.names().get(i1).toString()).toString())
                        for (i2 in 0 until JS_Obj2.length())
                        {
                            AR_H1.add(JS_Obj2.names().get(i2))
                            if(!JS_Obj2.get(JS_Obj2.names().get(i2).toString()).toString().contains("{"))
                            {
                                AR_H1.add(JS_Obj2.get(JS_Obj2.names().get(i2).toString()).toString())
                            }
                            else
                            {
                                var AR_H2 = ArrayList<Any>()
                                var JS_Obj3 = JSONObject(JS_Obj2.get(JS_Obj2.names().get(i2).toString()).toString())
                                for (i3 in 0 until JS_Obj3.length())
                                {
                                    // At the fourth level nothing is examined further: any value,
                                    // even a nested object, is stored as its JSON text.
                                    AR_H2.add(JS_Obj3.names().get(i3))
                                    AR_H2.add(JS_Obj3.get(JS_Obj3.names().get(i3).toString()).toString())
                                }
                                AR_H1.add(AR_H2)
                            }
                        }
                        AR_H.add(AR_H1)
                    }
                }
                AR.add(AR_H)
            }
        }
    } catch (ex: Throwable) {AR = ArrayList()}
    // Malformed input, or any failure during the walk, returns an empty list and never a partial
    // one.
    return AR
}

/**
 * Parses JSON into key/value lists. Type 0 reads only the first object as flat pairs. Type 1 gives
 * one pair list per object in the array. Returns null when parsing fails, and an empty list for
 * any other Type.
 */
fun JSONArray_To_Array_Lib(Type:Int, resultJson: String?):ArrayList<*>?
{
    var Resul:ArrayList<Any>? = ArrayList<Any>()

    // Text that does not start with "[" is wrapped, so a single object {"k":"v"} becomes a
    // one-element array and both modes can index it the same way.
    var RES = if(resultJson!!.substring(0, 1)=="[") {
        resultJson
    } else {
        "[$resultJson]"
    }
    when(Type)
    {
        0->
        {
            try {
                var JS_Obj1 = JSONArray(RES)
                var JS_Obj2 = JS_Obj1.getJSONObject(0)
                var JS_Obj3 = JS_Obj2.names()

                for (x in 0 until JS_Obj3.length())
                {
                    Resul!!.add(JS_Obj3.getString(x))
                    // getString turns non-string values into text, so numbers and nested objects
                    // come back as strings, for example 5 becomes "5".
                    Resul!!.add(JS_Obj2.getString(JS_Obj3.getString(x)))
                }
            } catch (ex: Throwable) {
                // On any failure the whole result becomes null, so pairs read before the error are
                // dropped.
                Resul = null
            }
        }
        1->
        {
            try {

                var JS_Obj1 = JSONArray(RES)

                for (x in 0 until JS_Obj1.length()) {
                    var JS_Obj2 = JS_Obj1.getJSONObject(x)

                    var JS_Obj3 = JS_Obj2.names()

                    var StrName = ArrayList<Any>()
                    for (d in 0 until JS_Obj3.length()) {
                        StrName.add(JS_Obj3.getString(d))
                        StrName.add(JS_Obj2.getString(JS_Obj3.getString(d)))
                    }
                    Resul!!.add(StrName)
                }
            } catch (ex: Throwable) {
                Resul = null
            }
        }
    }
    return Resul
}

/**
 * Posts JsonT as a UTF-8 JSON body with 5-second connect and read timeouts and returns the raw
 * response text. execute() blocks the calling thread, so this must run off Android's main thread.
 * Network errors propagate as IOException.
 */
@Throws(IOException::class)
fun Post_ManagerLogin(Url_Calles:String?, JsonT:String?):String
{
    var client = okhttp3.OkHttpClient.Builder()
        .connectTimeout(5, java.util.concurrent.TimeUnit.SECONDS)
        .readTimeout(5, java.util.concurrent.TimeUnit.SECONDS)
        .build()

    var json = "application/json; charset=utf-8".toMediaTypeOrNull()
    var BD = RequestBody.create(json, JsonT!!)
    var request = Request.Builder()
        .url(Url_Calles!!)
        .post(BD)
        .build()

    var responce = client.newCall(request).execute()

    // The body is returned whatever the status code is; callers cannot tell an error reply from a
    // normal one.
    return responce.body!!.string()
}

/**
 * Posts JSON with 30-second timeouts and returns [status code, body text]. On a 401 the
 * authenticator retries with the stored bearer token.
 */
@Throws(IOException::class)
fun Post_Api(Url_Calles:String?, JsonT:String?):ArrayList<Any?>
{
    var ResAr = ArrayList<Any?>()
    try {
        var client = OkHttpClient.Builder()
            .connectTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
            .readTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
            .authenticator(object : Authenticator
            {
                // OkHttp calls this only after a 401 reply. The request is retried with the token
                // found under "User", then "ManagerLogin", then "access_token" in the list at
                // Var_Object[680], where each key is followed by its value.
                override fun authenticate(route: Route?, response: Response): Request?
                {
                    var AR = Var_Object?.get(680) as ArrayList<*>

                    var AR_User = AR[AR.indexOf("User")+1] as ArrayList<Any?>
                    var AR_M = AR_User[AR_User.indexOf("ManagerLogin")+1] as ArrayList<*>
                    var Autho = AR_M[AR_M.indexOf("access_token")+1] as String
                    var request = response.request.newBuilder()
                        .header("Authorization", "Bearer $Autho")
                        .build()

                    return request
                }
            })
            .build()

        var JSON_Type = "application/json; charset=utf-8".toMediaTypeOrNull()
        var BD = RequestBody.create(JSON_Type, JsonT!!)
        var request = Request.Builder()
            .url(Url_Calles!!)
            .post(BD)
            .build()

        var responce = client.newCall(request).execute()

        // Shape of a successful result: element 0 is the Int status code and element 1 is the body
        // String.
        ResAr.add(responce.code)
        ResAr.add(responce.body!!.string())
    } catch (ex: Throwable) {
        // The authenticator answers every 401 with another request. A token the server keeps
        // rejecting therefore ends in OkHttp's follow-up limit, and that case is reported as [401,
        // message]. Any other failure returns an empty list.
        if((ex.message)!!.contains("Too many follow-up requests: 21")){
            ResAr.add(401)
            ResAr.add(ex.message)
        }
    }

    return ResAr
}

/**
 * Reads a profile value under "User" then "ManagerProfil". If Name_Parametrs is absent it tries
 * the key prefixed with "default", so "phone" falls back to "defaultphone". Returns null when
 * neither key exists.
 */
fun Get_ManagerProfil(AR_User:ArrayList<*>, Name_Parametrs:String):String?
{
    var AR_M = AR_User[AR_User.indexOf("User")+1] as ArrayList<Any>
    AR_M = AR_M[AR_M.indexOf("ManagerProfil")+1] as ArrayList<Any>

    return when
    {
        AR_M.indexOf(Name_Parametrs)!=-1-> AR_M[AR_M.indexOf(Name_Parametrs)+1] as String
        AR_M.indexOf("default$Name_Parametrs")!=-1-> AR_M[AR_M.indexOf("default$Name_Parametrs")+1] as String
        else -> null
    }
}

/**
 * Builds a JSON object by pairing names and values by position, so Str_Name[0] gets Str_Obj[0]. A
 * JSONException on one pair is printed and skipped, and the remaining pairs are still added.
 */
fun String_To_JSONObject(Str_Name:Array<String>, Str_Obj:Array<out Any?>):JSONObject
{
    var resal = JSONObject()
    for (chi in Str_Name.indices)
    {
        try {
            resal.put(Str_Name[chi], Str_Obj[chi])
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
    return resal
}

/**
 * Stores obj under Name_Parametrs in the list that follows "User". A new key is appended together
 * with its value; an existing key has the element after it replaced. The list is changed in place,
 * and the same AR_User is returned.
 */
fun Set_AR_User_Parametrs(AR_User:ArrayList<*>?, Name_Parametrs:String?, obj:Any?):ArrayList<*>
{
    if((AR_User!![AR_User.indexOf("User")+1] as ArrayList<Any?>).indexOf(Name_Parametrs)==-1){
        (AR_User[AR_User.indexOf("User")+1] as ArrayList<Any?>).add(Name_Parametrs)
        (AR_User[AR_User.indexOf("User")+1] as ArrayList<Any?>).add(obj)
    } else {
        (AR_User[AR_User.indexOf("User")+1] as ArrayList<Any?>)[(AR_User[AR_User.indexOf("User")+1] as ArrayList<*>).indexOf(Name_Parametrs)+1] = obj
    }
    return AR_User
}

/**
 * Looks up Key_Name under "User" then "GetClient" and returns Default_Value when the key is
 * absent. A found value must be a String, or the cast throws.
 */
fun Get_Client(AR_User:ArrayList<*>,Key_Name:String?,Default_Value:String?):String?
{
    var Name = Default_Value
    var AR_M = AR_User[AR_User.indexOf("User")+1] as ArrayList<Any?>
    AR_M = AR_M[AR_M.indexOf("GetClient")+1] as ArrayList<Any?>

    if(AR_M.indexOf(Key_Name)!=-1) {
        Name = AR_M[AR_M.indexOf(Key_Name)+1] as String
    }
    return Name
}

/**
 * Looks up Data_Basa_String under "User" then "ClientInfo". For example, a stored "null" or a
 * missing key both give Default_Value.
 */
fun Get_ClientInfo(AR_User:ArrayList<*>,Data_Basa_String:String?,Default_Value:String?):String?
{
    var User_List = AR_User[AR_User.indexOf("User")+1] as ArrayList<Any?>

    var AR_M = User_List[User_List.indexOf("ClientInfo")+1] as ArrayList<Any?>


    var Name = if(AR_M.indexOf(Data_Basa_String)!=-1) {
        AR_M[AR_M.indexOf(Data_Basa_String)+1] as String
    } else {
        Default_Value
    }
    // The literal text "null" counts as no value and falls back to Default_Value.
    return if(Name!="null"){
        Name
    } else {
        Default_Value
    }
}

/**
 * Puts one entry into JS_OBJ in place. Any exception from put is swallowed, which leaves the
 * object unchanged.
 */
fun Json_Obj_Add(JS_OBJ:JSONObject, Key:String?, Elements:Any?)
{

        try {
            JS_OBJ.put(Key, Elements)
        } catch (ex: Throwable) {
        }


}

/**
 * Turns "dd.MM.yyyy" text into "yyyy-MM-dd'T'HH:mm:ss". Any failure, such as fewer than three
 * parts or a non-numeric part, returns the marker "01-01-0001".
 */
fun R_String_To_Date(Data:String):String
{
    var Date_N = "01-01-0001"

    try {
        var Array_Data = Data.split(".")
        var sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        // A new GregorianCalendar starts at the current moment, and set() changes only the date.
        // The time part of the output is therefore the present clock time: "05.03.2024" gives
        // "2024-03-05T" followed by the current hours, minutes and seconds.
        var c = GregorianCalendar()
        c.set(Array_Data[2].toInt(), Array_Data[1].toInt() - 1, Array_Data[0].toInt());
        var Data_Po = c.time
        val Dat_New = sdf.format(Data_Po)
        Date_N = Dat_New
    } catch (ex: Throwable) {
    }

    return Date_N
}

/**
 * Turns "yyyy-MM-dd" into "dd MMMM yyyy" with the month name in the default locale, so
 * "2024-03-05" gives "05 March 2024" under an English locale. A failure returns "01-01-0001".
 */
fun R_String_To_Date_Name(Data:String):String
{
    var Date_N = "01-01-0001"

    try {
        var Array_Data = Data.split("-")
        var sdf = SimpleDateFormat("dd MMMM yyyy")
        var c = GregorianCalendar(Array_Data[0].toInt(), Array_Data[1].toInt() - 1, Array_Data[2].toInt())
        var Data_Po = c.time
        val Dat_New = sdf.format(Data_Po)
        Date_N = Dat_New
    } catch (ex: Throwable) {
    }

    return Date_N
}

/**
 * Encodes str as a barcode of the given format and size, with UTF-8 character hints. A null width
 * or height throws NullPointerException to the caller. An IllegalArgumentException from the
 * encoder returns null.
 */
@Throws(WriterException::class)
fun encodeAsBitmap(str:String?, width:Int?, height:Int?,types:BarcodeFormat?):Bitmap?
{
        var result: BitMatrix?
        try
        {
            val hintMap = Hashtable<EncodeHintType, Any>()
            hintMap[EncodeHintType.CHARACTER_SET] = "UTF-8"

            result = if(width!=null){
                if(height!=null){
                    MultiFormatWriter().encode(str, types, width, height, hintMap)
                }
                else {null}
            } else {null}

            result ?: throw NullPointerException()
        } catch (iae: IllegalArgumentException)
        {
             iae.message
            return null
        }

        val w = result.width
        val h = result.height
        val pixels = IntArray(w * h)

        for (y in 0 until h)
        {
            val offset = y * w
            for (x in 0 until w)
            {


                // Set modules become opaque black and all others become 0, which is fully
                // transparent. The result is written row by row with offset y*w.
                pixels[offset + x] = if (result.get(x, y)) Color.BLACK else 0

            }
        }

        // ARGB_4444 uses half the memory of ARGB_8888, and that is enough for pure black and
        // transparent pixels.
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444)
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
        return bitmap

}

/**
 * Formats a date with zero padding. For 5 March 2024 at 9:07, Types 0 gives "05.03.2024", 1 gives
 * "05.03.24 09:07" and 2 gives "05.03.2024 09:07". Any other Types returns "".
 */
fun Date_To_String(Dat: Date?, Types: Int):String
{
        var c = Calendar.getInstance()
        c.time = Dat
        var Data = ""

        when(Types)
        {
            0->
            {
                // dd.MM.yyyy
                Data = if(c.get(Calendar.DAY_OF_MONTH)>9)
                {
                    "${Data}${c.get(Calendar.DAY_OF_MONTH)}"
                }
                else
                {
                    "${Data}0${c.get(Calendar.DAY_OF_MONTH)}"
                }

                Data = if(c.get(Calendar.MONTH)+1 > 9)
                {
                    "$Data." + "${c.get(Calendar.MONTH) + 1}"
                }
                else
                {
                    "$Data." + "0${c.get(Calendar.MONTH) + 1}"
                }

                Data = Data + "." + "${c.get(Calendar.YEAR)}"

            }
            1->
            {

                // dd.MM.yy HH:mm
                Data = if(c.get(Calendar.DAY_OF_MONTH)>9)
                {
                    "${Data}${c.get(Calendar.DAY_OF_MONTH)}"
                }
                else
                {
                    "${Data}0${c.get(Calendar.DAY_OF_MONTH)}"
                }

                Data = if(c.get(Calendar.MONTH)+1 > 9)
                {
                    "$Data." + "${c.get(Calendar.MONTH) + 1}"
                }
                else
                {
                    "$Data." + "0${c.get(Calendar.MONTH) + 1}"
                }

                // The two-digit year is YEAR minus 2000, so 2024 gives "24". A year from 2000 to
                // 2009 gives one digit, for example 2005 gives "5".
                Data = Data + "." + (c.get(Calendar.YEAR) - 2000).toString() + " "

                Data = if (c.get(Calendar.HOUR_OF_DAY) > 9)
                {
                    "$Data${c.get(Calendar.HOUR_OF_DAY)}" + ":"
                }
                else
                {
                    "$Data" + "0${c.get(Calendar.HOUR_OF_DAY)}" + ":"
                }

                Data = if (c.get(Calendar.MINUTE) > 9)
                {
                    "$Data${c.get(Calendar.MINUTE)}"
                }
                else
                {
                    "$Data" + "0${c.get(Calendar.MINUTE)}"
                }
            }
            2->
            {

                // dd.MM.yyyy HH:mm
                Data = if(c.get(Calendar.DAY_OF_MONTH)>9)
                {
                    "${Data}${c.get(Calendar.DAY_OF_MONTH)}"
                }
                else
                {
                    "${Data}0${c.get(Calendar.DAY_OF_MONTH)}"
                }

                Data = if(c.get(Calendar.MONTH)+1 > 9)
                {
                    "$Data." + "${c.get(Calendar.MONTH) + 1}"
                }
                else
                {
                    "$Data." + "0${c.get(Calendar.MONTH) + 1}"
                }

                Data = Data + "." + c.get(Calendar.YEAR).toString() + " "

                Data = if (c.get(Calendar.HOUR_OF_DAY) > 9)
                {
                    "$Data${c.get(Calendar.HOUR_OF_DAY)}" + ":"
                }
                else
                {
                    "$Data" + "0${c.get(Calendar.HOUR_OF_DAY)}" + ":"
                }

                Data = if (c.get(Calendar.MINUTE) > 9)
                {
                    "$Data${c.get(Calendar.MINUTE)}"
                }
                else
                {
                    "$Data" + "0${c.get(Calendar.MINUTE)}"
                }
            }
        }
    return Data
}

/**
 * Tries "yyyy.MM.dd" first and then "yyyy-MM-dd'T'HH:mm:ss", and returns null when neither pattern
 * parses.
 */
fun stringToDate(dateString: String?):Date?{

    return stringToDate(dateString, "yyyy.MM.dd") ?: stringToDate(dateString, "yyyy-MM-dd'T'HH:mm:ss")
}

fun stringToDate(dateString: String?, formatString: String?):Date?
{
    var Parsed_Date: Date? = null
    if(dateString != null && formatString != null)
    {
        // Parsing uses Locale.ENGLISH, so results do not depend on the device language. A null
        // string or format skips parsing and returns null.
        var Date_Format = SimpleDateFormat(formatString, Locale.ENGLISH)
        try {
            Parsed_Date = Date_Format.parse(dateString)
        } catch (ex: ParseException) {
        }
    }
    return Parsed_Date
}

/**
 * Appends one field record to JS_AR_ALL and returns the same array. The record is ["true" or
 * "false", mycont, Name_Element, text, size as a string]. For example, an enabled field with text
 * "null" and size 3 adds ["true", mycont, name, "NULL", "3"].
 */
fun Update_EditText_Json(JS_AR_ALL: JSONArray, Isen_E: Boolean, mycont:String?, Name_Element: String?, Text_Add: String, Obj_Size: Int): JSONArray {
    var Field_Entry: JSONArray = JSONArray()
    if (Isen_E) {
        Field_Entry.put("true")
    } else {
        Field_Entry.put("false")
    }
    Field_Entry.put(mycont)
    Field_Entry.put(Name_Element)

    if (Text_Add != "null") {
        Field_Entry.put(Text_Add)
    } else {
        Field_Entry.put("NULL")
    }

    Field_Entry.put(Integer.toString(Obj_Size))

    JS_AR_ALL.put(Field_Entry)

    return JS_AR_ALL
}

/**
 * Copies each element in order into a new JSONArray.
 */
fun String_To_JSONArray(Str:Array<out Any?>):JSONArray
{
    var resal = JSONArray()
    for (obj in Str)
    {
        resal.put(obj)
    }
    return resal
}

/**
 * Returns the value that follows Name_Parametrs in the list under "User", or null when that key is
 * absent.
 */
fun Get_AR_User_Parametrs(AR_User:ArrayList<*>, Name_Parametrs:String?):Any?
{
    return if((AR_User[AR_User.indexOf("User")+1] as ArrayList<*>).indexOf(Name_Parametrs)!=-1) (AR_User[AR_User.indexOf("User")+1] as ArrayList<*>)[(AR_User[AR_User.indexOf("User")+1] as ArrayList<*>).indexOf(Name_Parametrs)+1] else null
}

/**
 * Reads or replaces the last character of the builder. On an empty builder both accessors use
 * index -1 and throw.
 */
var java.lang.StringBuilder.lastChar: Char
    get() = get(length - 1)
    set(value) = setCharAt(length - 1, value)

/**
 * The getter casts the view's tag, so a tag that is null or is not an ArrayList throws.
 */
var View.isTag: ArrayList<Any>
    get() = tag as ArrayList<Any>
    set(value) {
        var tag = tag as ArrayList<Any>
    }

/**
 * Strips all non-digits, inserts one space before the last three digits, then appends the currency
 * text. For example, "12345" gives "12 345 " followed by the currency. Three digits or fewer get
 * no space.
 */
fun Format_Sum(Text:String, Currency_Dic:Int):String
{
    var Resul = ""
    // The currency lookup uses the original Text, before digits are filtered.
    var Currency = _DIC(Text, Currency_Dic)
    var Text = Text.replace(Regex("[\\D]"), "")

    when(Text.length)
    {
        4->Text = Text.substring(0,1)+" "+Text.substring(1, Text.length)
        5->Text = Text.substring(0,2)+" "+Text.substring(2, Text.length)
        6->Text = Text.substring(0,3)+" "+Text.substring(3, Text.length)
        else -> if (Text.length>6)
        {
            Text = Text.substring(0,3)+" "+Text.substring(3,6)
        }
    }
    Resul = Text + " " +Currency

    return Resul
}

/**
 * Registers a drawable only for the pressed state. In every other state the selector has no
 * matching entry and draws nothing.
 */
fun getSelectorDrawable(color:Int):StateListDrawable
{
    var res = StateListDrawable()
    res.addState(intArrayOf(android.R.attr.state_pressed),
        createNormalDrawable(color))
    return res
}

/**
 * A horizontal linear gradient with two stops that ends in color on the right.
 */
fun createNormalDrawable(@ColorInt color:Int):GradientDrawable
{
    var normalDrawable = GradientDrawable()
    normalDrawable.colors = intArrayOf(android.R.color.transparent,
        color)
    normalDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
    normalDrawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT

    return normalDrawable

}

fun createStrokeDrawable(@ColorInt outside_Color:Int):ShapeDrawable
{
    // Radii go in pairs clockwise from top-left: 36 for the top corners and 6 for the bottom ones.
    // The 1-pixel insets leave a hollow ring.
    val outerRadii = floatArrayOf(36F, 36F, 36F, 36F, 6F, 6F, 6F, 6F)
    val insets = RectF(1F, 1F, 1F, 1F)
    val background = ShapeDrawable(RoundRectShape(outerRadii, insets, null))

    background.paint.color = Color.WHITE
    ShapeDrawable(OvalShape()).paint.color = Color.WHITE

    return background
}

/**
 * Returns the width of the widest laid-out line of Txt if it is at least Wight_D, and Wight_D
 * otherwise. For example, with Wight_D 200 a widest line of 260 gives 260, and one of 150 gives
 * 200.
 */
fun String_Whith_Line(Txt:TextView, Wight_D:Int): Int {
    var resul = Wight_D
    try {
        var layout = Txt.layout
        var linecount = Txt.lineCount
        var Full_T = 0
        var f_t = 0
        for (i in 0 until linecount){
            var line_end = layout.getLineEnd(i)
            // Each line is the text between the previous line end and this one, so the loop slices
            // the whole text in consecutive pieces.
            var strt = Txt.get_Text().toString().substring(f_t, line_end)

            var Line_Width = Sdk_39_Lib.Width_String_Line(Txt, 1, strt, Var_Object)
            if(Line_Width>Full_T) Full_T = Line_Width
            f_t = line_end
        }
        if(Full_T >= Wight_D)
        {
            resul = Full_T
        }
    } catch (ex: Throwable) {

        // If measuring fails, the fallback measures the literal "text" with Width_String and
        // applies the same at-least-Wight_D rule.
        var Line_Width = Sdk_39_Lib.Width_String(Txt, 1, "text", Var_Object)
        if(Line_Width>=Wight_D){ resul = Line_Width}
        ex.message
    }

    return resul
}

/**
 * Returns a copy of bitmap clipped to a rounded rectangle, or null when bitmap is null.
 */
fun getRoundedCornerBitmap(bitmap:Bitmap?, pixels:Int):Bitmap?
{

    var output:Bitmap?  = null
    // screen density factor
    var Density = (Var_Object?.get(77) as Double).toFloat()
    if(bitmap!=null)
    {
         output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output!!)
        val paint = Paint()
        val rect = Rect(0, 0, bitmap.width, bitmap.height+Sdk_39_Main.Y(40)!!)
        val rectF = RectF(rect)
        var roundPx = 0f
        // The radius depends on the exact screen width times the factor from Var_Object[77]. With
        // a factor of 2.0, a 720-pixel screen gives 60 and an unlisted width gives 40.
        roundPx = when(Sdk_39_Main.Screen_Width())
        {
            1440-> 15* Density
            720-> 30* Density
            480-> 45* Density
            else-> 20* Density
        }

        paint.isAntiAlias = true
        canvas.drawARGB(0, 0, 0, 0)

        paint.color = 0xff424242.toInt()
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint)
        // SRC_IN keeps bitmap pixels only where the rounded rectangle was drawn, so the corners
        // stay transparent from the drawARGB clear.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, rect, rect, paint)
    }
    return output
}

/**
 * Draws the view into a bitmap of its current size. The view is laid out at its layoutParams size
 * first, so those must be explicit pixel sizes. A zero current width or height makes createBitmap
 * throw.
 */
fun getBitmapFromView(view:View):Bitmap?
{
    var returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)
    var canvas = Canvas(returnedBitmap)

    view.layout(0, 0, view.layoutParams.width, view.layoutParams.height)

    view.draw(canvas)

    return returnedBitmap
}

/**
 * Returns 0 when no difference is found or the check fails. It returns 2 when the last market
 * check was under a day ago and the installed version differs from the stored one. It returns 1
 * when a fresh market page shows a different version.
 */
fun Version_app_market(): Int?
{

    var Item:Int? = 0
    val info: PackageInfo? = try {
        var myact: Activity = Var_Object?.get(1) as Activity
        myact.packageManager.getPackageInfo((Var_Object!![1] as Activity).packageName, 0)
    } catch (ex: Throwable) {
        null
    }

    var User = Var_Object?.let { get_User(it) }
    val versionTime = if(User!=null) _Get_Object(User, "versionTime") else null


    var Market_Check_Due = true

    // The market is checked again when no time is stored or more than 86,400,000 ms (24 hours)
    // have passed. A check 30 hours ago is due; one 10 hours ago is not.
    Market_Check_Due = if (versionTime != null) {
        (System.currentTimeMillis() - Var_Object?.let { get_User(it) }?.let { _Get_Object(it, "versionTime") } as Long) > 24 * 60 * 60 * 1000

    } else {
        true
    }

    var Market_Version: String? = null
    // the stored version is refreshed only after a successful market check
    var Save_Version = false
    try {
        if (!Market_Check_Due) {
            val Version_App_local: String? = info!!.versionName
            val versionName: Any? = Var_Object?.let { get_User(it) }?.let { _Get_Object(it, "versionName") }


            // The stored "versionName" is the market version saved by an earlier check, so 2 means
            // the installed app differs from the last version seen on the market.
            if (Version_App_local != versionName) Item = 2

        } else {
            // The page address is Var_Object[372] plus the package name plus Var_Object[373]. The
            // user agent and referrer come from indexes 374 and 375, and the timeout is 30
            // seconds. This call blocks.
            val doc: Document? =  Jsoup.connect(Var_Object?.get(372).toString() + (activity?:throw NullPointerException()).packageName.toString() + Var_Object?.get(373)).timeout(30000).userAgent(Var_Object!![374] as String).referrer(Var_Object!![375] as String).get()
            if (doc != null)
            {
                val allElements: List<Element> = doc.getElementsContainingOwnText(Var_Object?.get(376) as String)
                // Market_Version ends as the text of the last sibling of the last element whose own text
                // contains Var_Object[376]. With no match it stays null, which still counts as a
                // difference.
                for (a in allElements)
                {
                    if (a.siblingElements() != null)
                    {
                        val links: List<Element> = a.siblingElements()
                        for (link in links)
                        {
                            Market_Version = link.text()
                        }
                    }
                }
                val Version_App_local: String? = info!!.versionName
                // A null info, for example when getPackageInfo failed, throws here. The catch then
                // leaves Item at 0 and Save_Version false.
                if (Version_App_local != Market_Version) Item = 1
                Save_Version = true
            }
        }
    } catch (ex: Exception) {
    }
    // The time and Market_Version are stored after any page that loads, even when Market_Version is null. The
    // result of get_Baza is then written to "User_Data.array".
    if (Save_Version) {
        try {
            Var_Object?.let { get_User(it) }?.let { _Set_Object(it, "versionName", Market_Version) }
            Var_Object?.let { get_User(it) }?.let { _Set_Object(it, "versionTime", System.currentTimeMillis()) }

            Sdk_39_Lib.Save_File("User_Data.array", Var_Object?.let { get_Baza(it) }, Var_Object!![0] as Context)
        } catch (ex: Exception) {
        }
    }


    return Item
}

/**
 * Sends a request to Var_Object[222] plus Url_Calles and returns [status code, body text], or an
 * empty list on any failure. Status_Load holds "&"-separated header names and values, and
 * sometimes a body.
 */
@Throws(IOException::class)
fun WEB_DATA_GET(Url_Calles:String, Status_Load:String, Id: String):ArrayList<Any?>
{
    var Items = ArrayList<Any?>()
    var Get_Request: Request? = null

    var Timeout_Seconds = 5L

    // Every Id uses a 5-second timeout except "50", which gets 200 seconds for connect, write and
    // read.
    when(Id)
    {
        "50"-> Timeout_Seconds = 200
    }

    // The result is unused, but a non-numeric Id throws NumberFormatException here before any
    // request is built.
    Id.toInt()

    var client = OkHttpClient.Builder()
        .connectTimeout(Timeout_Seconds, java.util.concurrent.TimeUnit.SECONDS)
        .writeTimeout(Timeout_Seconds, java.util.concurrent.TimeUnit.SECONDS)
        .readTimeout(Timeout_Seconds, java.util.concurrent.TimeUnit.SECONDS)
        .build()

    // Splitting on "&" keeps empty parts, so "token&abc" gives two parts and "token&abc&" gives
    // three.
    val Header_Parts = Regex("\\&").split(Status_Load,0).toTypedArray()

    // The X-localization header is "en" only when Var_Object[890] is 2, otherwise "ru".
    val Language_Code = if((Var_Object!![890] as Int)==2){"en"}else{"ru"}

    // Only 1, 2, 4, 8 or 10 parts build a request. With 4 parts Header_Parts[2] is not read and
    // Header_Parts[3] becomes the form body; with 10 parts Header_Parts[8] is not read and
    // Header_Parts[9] is the body. Any other count leaves Get_Request null, which fails inside the
    // try below and returns an empty list.
    when(Header_Parts.size)
    {
        1-> Get_Request = Request.Builder()
            .url(Var_Object!![222] as String +Url_Calles)
            .addHeader("Accept", "application/json")
            .addHeader("authapp", "mobile")
            .addHeader("X-localization", Language_Code)
            .build()
        // Header values are URL-encoded, so a value with a space, such as "a b", is sent as "a+b".
        // Names are sent as given.
        2-> Get_Request = Request.Builder()
            .url(Var_Object!![222] as String +Url_Calles)
            .addHeader("Accept", "application/json")
            .addHeader("authapp", "mobile")
            .addHeader("X-localization", Language_Code)
            .addHeader(Header_Parts[0], URLEncoder.encode(Header_Parts[1], "UTF-8"))
            .build()
        4-> {
            Header_Parts[3] = String(Header_Parts[3].toByteArray(Charset.forName("UTF-8")), Charset.forName("UTF-8"))
            Get_Request = Request.Builder()
                .url(Var_Object!![222] as String +Url_Calles)
                .addHeader("Accept", "application/json")
                .addHeader("authapp", "mobile")
                .addHeader("Content-Type","application/x-www-form-urlencoded")
                .addHeader("X-localization", Language_Code)
                .addHeader(Header_Parts[0], URLEncoder.encode(Header_Parts[1], "UTF-8"))
                .post(MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("body",Header_Parts[3]).build())
                .build()
        }
        8-> Get_Request = Request.Builder()
            .url(Var_Object!![222] as String +Url_Calles)
            .addHeader("Accept", "application/json")
            .addHeader("authapp", "mobile")
            .addHeader("X-localization", Language_Code)
            .addHeader(Header_Parts[0], URLEncoder.encode(Header_Parts[1], "UTF-8"))
            .addHeader(Header_Parts[2], URLEncoder.encode(Header_Parts[3], "UTF-8"))
            .addHeader(Header_Parts[4], URLEncoder.encode(Header_Parts[5], "UTF-8"))
            .addHeader(Header_Parts[6], URLEncoder.encode(Header_Parts[7], "UTF-8"))
            .build()
        10-> Get_Request = Request.Builder()
            .url(Var_Object!![222] as String +Url_Calles)
            .addHeader("Accept", "application/json")
            .addHeader("authapp", "mobile")
            .addHeader("X-localization", Language_Code)
            .addHeader(Header_Parts[0], URLEncoder.encode(Header_Parts[1], "UTF-8"))
            .addHeader(Header_Parts[2], URLEncoder.encode(Header_Parts[3], "UTF-8"))
            .addHeader(Header_Parts[4], URLEncoder.encode(Header_Parts[5], "UTF-8"))
            .addHeader(Header_Parts[6], URLEncoder.encode(Header_Parts[7], "UTF-8"))
            .post(MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("body",Header_Parts[9]).build())
            .build()
    }

    try {
        var responce = client.newCall(Get_Request!!).execute()

        // Element 0 is the Int status code and element 1 the body text. A null body throws and
        // falls into the catch, which returns an empty list.
        Items.add(responce.code)
        Items.add(responce.body!!.string())

    } catch (e: Throwable) {
        e.message

    }
    return Items

}

/**
 * Draws the view at its layoutParams size, scales it to 80 percent, and blurs it with
 * RenderScript. On API levels below 17 it returns null.
 */
fun applyBlur(v:View, ctx:Context?, radius:Float):Bitmap?
{
    if (Build.VERSION.SDK_INT >= 17)
    {
        var input = Bitmap.createBitmap(v.layoutParams.width, v.layoutParams.height, Bitmap.Config.ARGB_8888)
        var canvas = Canvas(input)
        v.layout(0, 0, v.layoutParams.width, v.layoutParams.height)
        v.draw(canvas)

        val rs = RenderScript.create(ctx)
        // Scaling to 80 percent makes a 500x300 view a 400x240 bitmap. The returned bitmap keeps
        // this smaller size.
        val width = Math.round(input.width * 0.8.toFloat())
        val height = Math.round(input.height * 0.8.toFloat())
        val inputBitmap = Bitmap.createScaledBitmap(if (input.config == Bitmap.Config.ARGB_8888)
        {input}
        else input.copy(Bitmap.Config.ARGB_8888, true), width, height, false)

        val outputBitmap = Bitmap.createBitmap(width, height, inputBitmap.config!!)
        val tmpIn = Allocation.createFromBitmap(rs, inputBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT)
        val tmpFiltered = Allocation.createTyped(rs, tmpIn.type)
        val theIntrinsic = ScriptIntrinsicBlur.create(rs, tmpFiltered.element)

        // ScriptIntrinsicBlur accepts radii above 0 and up to 25; setRadius throws outside that
        // range.
        theIntrinsic.setRadius(radius)
        theIntrinsic.setInput(tmpIn)
        theIntrinsic.forEach(tmpFiltered)
        tmpFiltered.copyTo(outputBitmap)

        // The RenderScript context is destroyed only after the result has been copied into
        // outputBitmap.
        rs.destroy()
        return outputBitmap
    }
    return null
}

/**
 * Blurs a drawable, which must be a BitmapDrawable or the cast throws. The result is 80 percent of
 * the original size: 1000x800 becomes 800x640.
 */
fun applyBlur_d(input_d:Drawable?, ctx:Context, radius:Float):Drawable
{
    val image = (input_d as BitmapDrawable).bitmap
    val width = Math.round(image.width * 0.8.toFloat())
    val height = Math.round(image.height * 0.8.toFloat())

    val inputBitmap = Bitmap.createScaledBitmap(image, width, height, false)
    val outputBitmap = Bitmap.createBitmap(inputBitmap)

    val rs = RenderScript.create(ctx)
    val theIntrinsic = ScriptIntrinsicBlur.create(rs, android.renderscript.Element.U8_4(rs))
    val tmpIn = Allocation.createFromBitmap(rs, inputBitmap)
    val tmpOut = Allocation.createFromBitmap(rs, outputBitmap)
    theIntrinsic.setRadius(radius)
    theIntrinsic.setInput(tmpIn)
    theIntrinsic.forEach(tmpOut)
    tmpOut.copyTo(outputBitmap)
    rs.destroy()
    return BitmapDrawable(ctx.resources, outputBitmap)
}

/**
 * Like JSONArray_To_Array_Lib, but results are appended to StringTypes when it is given, and
 * errors are swallowed. Pairs added before a failure stay in the list.
 */
fun JSONArray_To_Array_HTTP(Type:Int, resultJson: String, StringTypes: ArrayList<Any?>?):ArrayList<Any?>
{
    var Resul = ArrayList<Any?>()

    var RES = if(resultJson.startsWith("[")) {
        resultJson
    } else {
        "[$resultJson]"
    }

    // When StringTypes is null a new list is used, so the caller's list is returned, grown,
    // whenever one is passed.
    val mStringTypes = StringTypes ?: Resul

    when(Type)
    {
        0->
        {
            try {
                var JS_Obj1 = JSONArray(RES)
                var JS_Obj2 = JS_Obj1.getJSONObject(0)
                var JS_Obj3 = JS_Obj2.names()

                for (x in 0 until JS_Obj3.length())
                {
                    mStringTypes!!.add(JS_Obj3.getString(x))
                    mStringTypes!!.add(JS_Obj2.getString(JS_Obj3.getString(x)))
                }
            }

            catch (ex: Throwable) {}
        }
        1->
        {
            try {
                var JS_Obj1 = JSONArray(RES)

                for (x in 0 until JS_Obj1.length())
                {
                    var JS_Obj2 = JS_Obj1.getJSONObject(x)

                    var JS_Obj3 = JS_Obj2.names()

                    var StrName = ArrayList<Any>()
                    for (d in 0 until JS_Obj3.length())
                    {
                        StrName.add(JS_Obj3.getString(d))
                        StrName.add(JS_Obj2.getString(JS_Obj3.getString(d)))
                    }
                    mStringTypes!!.add(StrName)
                }
            }
            catch (ex: Throwable) {}
        }
    }

    return mStringTypes
}

/**
 * Returns the international dialling code for a two-letter region. Only the exact text "KZ" gets
 * 70 added, so 7 becomes 77. "kz" is uppercased for the lookup but gets no addition.
 */
fun findCountryCode(country: String): Int
{
    val phoneUtil = PhoneNumberUtil.getInstance()
    return if(country=="KZ") {  phoneUtil.getCountryCodeForRegion(country.uppercase(Locale.getDefault()))+70 } else { phoneUtil.getCountryCodeForRegion(country.uppercase(Locale.getDefault())) }
}

/**
 * Shifts each letter's code point by 127462 - 65, so 'U' (85) becomes 127482 and 'S' (83) becomes
 * 127480. The input is always "US".
 */
fun Flag_Country():String
{
    val codeA = 127462 - 65
    var sString = "US"
    val firstCharCode = sString.codePointAt(0) + codeA
    val secondCharCode = sString.codePointAt(1) + codeA
    return String(Character.toChars(firstCharCode)) + String(Character.toChars(secondCharCode))
}

/**
 * Downloads the image at Logo and decodes it. This blocks the calling thread. Any network or URL
 * error returns null, and so do bytes that cannot be decoded.
 */
fun Load_Avatar_Url(Logo:String):Bitmap?
{
    var bmps:Bitmap?=null
    try
    {
        val inS: InputStream = URL(Logo).openConnection().getInputStream()
        val bytes: ByteArray = inS.use { IOUtils.toByteArray(it) }
        bmps = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }
    catch (ex: Throwable) {}

    return bmps
}

@Throws(IOException::class)
fun createImageFile(): File
{
    // Create an image file name
    var timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
    var imageFileName = "JPEG_" + timeStamp + "_"
    (Var_Object!![1] as MyActivity).getExternalFilesDir(Environment.DIRECTORY_PICTURES)
    // createTempFile adds a generated part between the "JPEG_<timestamp>_" prefix and ".jpg", so
    // two calls in the same second still get different files.
    var image = File.createTempFile(
        imageFileName,  /* prefix */
        ".jpg",         /* suffix */
        (Var_Object!![1] as MyActivity).getExternalFilesDir(Create_File_Name("", context!!))      /* directory */
    )

    var Photo_Path = ArrayList<Any>()
    Photo_Path.add(image.absolutePath)
    // The absolute path is kept as a one-element list in Var_Object[891].
    Var_Object!![891] = Photo_Path
    return image
}

/**
 * Starts the camera with a new file as its output. Nothing happens if no camera app can handle the
 * intent or the file cannot be created.
 */
fun dispatchTakePictureIntent()
{
    val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    if (takePictureIntent.resolveActivity((Var_Object!![1] as MyActivity).packageManager) != null)
    {
        var photoFile: File? = null
        try {
            photoFile = createImageFile()
        } catch (ex: IOException) {
        }

        if (photoFile != null)
        {
            var photoURI: Uri = Uri.fromFile(photoFile)
            // Above API 22 the file is shared through a FileProvider content URI with the fixed
            // authority. Older versions pass the plain file URI.
            if (Build.VERSION.SDK_INT > 22) {
                photoURI = FileProvider.getUriForFile(Var_Object!![1] as MyActivity,
                    "com.ap_company.fileprovider",
                    photoFile)
            }

            // The camera writes to photoURI, and the result returns with request code 0. The file
            // path is kept in Var_Object[891].
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            (Var_Object!![1] as MyActivity).startActivityForResult(takePictureIntent, 0)
        }
    }
}

/**
 * Broadcasts a media scan request for the file at currentPhotoPath so that it shows up in gallery
 * apps.
 */
fun galleryAddPic(currentPhotoPath:String?)
{
    var mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
    var f = File(currentPhotoPath)
    var contentUri = Uri.fromFile(f)
    mediaScanIntent.data = contentUri
    (activity?:throw NullPointerException()).sendBroadcast(mediaScanIntent)
}

/**
 * Decodes the photo at file, downsampled so its longer side is about 1920 pixels or more. It
 * writes the photo as JPEG at quality 90 to file_save, asks for a media scan, and returns the
 * number of JPEG bytes.
 */
fun setPic(file:String?, file_save:String?):Long
{
    // Get the dimensions of the bitmap
    var bmOptions = BitmapFactory.Options()
    // The first decode reads only the dimensions and allocates no pixels.
    bmOptions.inJustDecodeBounds = true
    BitmapFactory.decodeFile(file, bmOptions)
    var bm:Bitmap? = null


    val photoW = bmOptions.outWidth
    val photoH = bmOptions.outHeight

    // Determine how much to scale down the image
    var scaleFactor = 1

    // A 4000x3000 photo gives 4000/1920 = 2, so it is decoded at 2000x1500. A side under 1920
    // gives 0, which the decoder treats as 1. A square photo keeps factor 1.
    if(photoW > photoH){
        scaleFactor = photoW/1920
    }else{
        scaleFactor = 1
    }
    if(photoW< photoH){
        scaleFactor = photoH/1920
    }

    // Decode the image file with the chosen sample size
    bmOptions.inJustDecodeBounds = false
    bmOptions.inSampleSize = scaleFactor
    bmOptions.inPurgeable = true

    bm = BitmapFactory.decodeFile(file, bmOptions)

    var bos = ByteArrayOutputStream()
    // A file that cannot be decoded leaves bm null, and this throws.
    bm!!.compress(Bitmap.CompressFormat.JPEG, 90, bos)
    var bitmapdata = bos.toByteArray()

    var bs:InputStream = ByteArrayInputStream(bitmapdata);


    Copy_Foto(bs, file_save)
    galleryAddPic(file_save)

    return bitmapdata.size.toLong()
}

/**
 * Loads the image behind the content URI at full resolution, with no downsampling. It saves it as
 * JPEG at quality 50 to file_save, asks for a media scan, and returns the byte count.
 */
@Throws(IOException::class)
fun setPic_Uri(file:Uri?, file_save:String?):Long
{
    var bm:Bitmap? = null
    bm = MediaStore.Images.Media.getBitmap(context!!.contentResolver, file)

    var bos = ByteArrayOutputStream()
    bm!!.compress(Bitmap.CompressFormat.JPEG, 50, bos)
    var bitmapdata = bos.toByteArray()

    var bs:InputStream = ByteArrayInputStream(bitmapdata);

    Copy_Foto(bs, file_save)
    galleryAddPic(file_save)

    return bitmapdata.size.toLong()
}

/**
 * Copies the stream into file_save and closes both streams, swallowing every IOException. If the
 * file cannot be opened, the input is still read to the end and nothing is written.
 */
fun Copy_Foto(Foto_Stream:InputStream, file_save:String?)
{

    var os: OutputStream? = null
    try {
        os = FileOutputStream(file_save)
    } catch (e: FileNotFoundException) {
    }

    //Transfer bytes from in to out
    var buffer = ByteArray(1024)
    var length = 0
    try {
        // The lambda assigns the read count and returns it, so the loop stops when read returns -1
        // at end of stream.
        while ( {length = Foto_Stream.read(buffer); length}() > 0) {
            os?.write(buffer, 0, length)
        }
    } catch (e: IOException) {
    }

    //Закрываем потоки
    try {
        os?.close()
    } catch (e: IOException) {
    }

    try {
        Foto_Stream.close()
    } catch (e: IOException) {
    }

}

/**
 * Uploads file as the multipart field "documents" to Var_Object[222] + "documents/upload/type/" +
 * Type, and returns the response body text. Status_Load must split on "&" into 2 or 8 parts. Any
 * other count leaves request null, and request!! throws to the caller.
 */
@Throws(IOException::class)
fun  File_Upload(file:File, Status_Load:String, Type:String):String
{
    var request:Request? = null
    var client = OkHttpClient.Builder()
        .connectTimeout(15, java.util.concurrent.TimeUnit.SECONDS)
        .writeTimeout(15, java.util.concurrent.TimeUnit.SECONDS)
        .readTimeout(15, java.util.concurrent.TimeUnit.SECONDS)
        .authenticator(object : okhttp3.Authenticator{
            // Called by OkHttp after a 401; it retries with basic credentials built from
            // Var_Object[102] and Var_Object[103].
            override fun authenticate(route: Route?, response: Response): Request?
            {
                var credential = Credentials.basic(Var_Object!![102] as String, Var_Object!![103] as String)
                return response.request.newBuilder()
                    .header("Authorization", credential)
                    .build()
            }

        }).build()

    var body_Fotos = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart(
        "documents", file.name, CountingFileRequestBody(file, "image/png", object : CountingFileRequestBody.ProgressListener {
            override fun transferred(num: Long) {
                // The step is the screen width divided by Var_Object[714]; for a 1080-pixel screen
                // and 540 the step is 2.0.
                var Progress_Step = Sdk_39_Main.Screen_Width().toFloat()/(Var_Object!![714] as Long)
                // Progress arrives on the upload thread, so each report is moved to the main
                // dispatcher before the UI is updated.
                GlobalScope.launch(Dispatchers.Main){
                FileUploadTransferred(num, Progress_Step).transferred()
                }
            }
        })).build()

    val Dat = Status_Load.split("&").toTypedArray()
    try
    {
        when(Dat.size)
        {
            2-> {
                request = Request.Builder()
                    .url(Var_Object!![222] as String + "documents/upload/type/$Type")
                    .addHeader("Accept", "application/json")
                    .addHeader("authapp", "mobile")
                    .addHeader(Dat[0], Dat[1])
                    .post(body_Fotos)
                    .build()
            }
            8->{
                // In the 8-part form only the second and third values are URL-encoded; Dat[1] and
                // Dat[7] go out as given.
                request = Request.Builder()
                    .url(Var_Object!![222] as String + "documents/upload/type/$Type")
                    .addHeader("Accept", "application/json")
                    .addHeader("authapp", "mobile")
                    .addHeader(Dat[0], Dat[1])
                    .addHeader(Dat[2], URLEncoder.encode(Dat[3], "UTF-8"))
                    .addHeader(Dat[4], URLEncoder.encode(Dat[5], "UTF-8"))
                    .addHeader(Dat[6], Dat[7])
                    .post(body_Fotos)
                    .build()
            }

        }
    }
    catch (ex: Throwable)
    {
        ex.message
    }


    var responce_Json = client.newCall(request!!).execute()
    return responce_Json.body!!.string()
}

/**
 * Returns the index of the point in AR farthest from a reference location, or 0 when no point is
 * farther than zero metres.
 */
fun Distance_index(AR: ArrayList<*>):Int
{
    var ROUT_LOCATION = Location("locationA")

    // Without fine-location permission the reference is the "lat"/"lon" of AR[0]. With permission
    // it is Var_Object[710] and [711].
    if(ActivityCompat.checkSelfPermission(activity!!, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
        val AR_ATH = AR[0] as ArrayList<Any>
        ROUT_LOCATION.latitude   = _Get_Object(AR_ATH, "lat").toString().toDouble()
        ROUT_LOCATION.longitude  = _Get_Object(AR_ATH, "lon").toString().toDouble()
    }else{
        ROUT_LOCATION.latitude  = Var_Object?.get(710).toString().toDouble()
        ROUT_LOCATION.longitude = Var_Object?.get(711).toString().toDouble()
    }

    var Distance_max      = 0f
    var Distance_max_Indx = 0


    for (idx in 0 until AR.size)
    {
        val Point_Data = AR[idx] as ArrayList<Any>
        val Point_Location = Location("locationA")
        // A point whose "lat"/"lng" cannot be read keeps Location's default 0,0 and is still
        // compared.
        try {
            Point_Location.latitude = _Get_Object(Point_Data, "lat").toString().toDouble()
            Point_Location.longitude = _Get_Object(Point_Data, "lng").toString().toDouble()
        } catch (ex: Throwable) {
        }

        var Distance = Point_Location.distanceTo(ROUT_LOCATION)
        // The strict comparison keeps the first index when two points are equally far.
        if(Distance_max<Distance)
        {
            Distance_max  = Distance
            Distance_max_Indx = idx
        }
    }
    return Distance_max_Indx
}

/**
 * Infix comparison, so 5 isGreater 3 is true and 3 isGreater 3 is false.
 */
infix fun Int.isGreater(value: Int): Boolean { return this > value }
