/*
 * Builds the value a view will show from AR_data, a flat list in which each key is followed by its
 * value. For an ImageView it returns a Bitmap chosen by the index argument, and for a TextView or
 * AppCompatTextView it reads the fields named in the colon-separated link at Params_Object[10],
 * then reformats the text according to the Int code at Params_Object[3]. Downloaded logo bytes are
 * kept in Var_Object item 233 as alternating URL and byte-array entries, so a repeated logo skips
 * the network. Image cases that scale a bitmap also set Lp.height so the bitmap keeps its aspect
 * ratio at Lp.width. A view that matches neither branch gets null.
 */
package com.priretra

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.View
import android.widget.AbsoluteLayout
import android.widget.TextView
import com.priretra.Lib.Date_To_String
import com.priretra.Lib.Format_Sum
import com.priretra.Lib.R_String_To_Date_Name
import com.priretra.Lib.getRoundedCornerBitmap
import com.priretra.System._BONUS_MINUS_COLOR
import com.priretra.System._BONUS_PLUS_COLOR
import com.priretra.System._DIC
import com.priretra.System._Get_Data
import com.priretra.System._Get_Object
import com.priretra.System._Is_Data
import com.priretra.System.get_Count_Id
import com.priretra.System.get_Data
import com.priretra.System.get_Doc
import com.priretra.System.get_Id
import com.pelvavio.rupro.Obj_I
import com.pelvavio.rupro.Sdk_39_Main
import com.pelvavio.rupro._DIC
import java.net.URL
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.apache.commons.io.IOUtils

/**
 * Every AR_data lookup uses indexOf(key) + 1, so a missing key gives index 0 and reads the list's
 * first element instead of failing.
 */
fun Create_Obj_INDEX_OF_Void(view : View,
                             index : Int,
                             Params_Object : ArrayList<*>,
                             AR_data : ArrayList<Any?>,
                             Lp : AbsoluteLayout.LayoutParams) : Any? {
   // Ends as a Bitmap for image cases and usually a String for text cases; the caller decides how
   // to apply it.
   var any_action : Any? = null
   // The cast runs for every view, so a tag that is not an ArrayList throws before any branch;
   // only case 538035 uses the tag.
   val data_Tag = view.tag as ArrayList<*>
   /**IMAGE_INDEX_OF**/
   if (view.javaClass.name == "android.widget.ImageView" ) {
      when (index) {
         112, 130, 131, 201, 202 -> {
            // The "logo" entry must hold the URL as a String.
            val logo_Url = AR_data[AR_data.indexOf("logo") + 1] as String
            // URL, network and decode errors are all caught below, including a null decode result
            // failing the Bitmap cast, and are replaced by a bitmap from Sdk_39_Main.Load_BM.
            try {
               val urlc = URL(logo_Url)
               // Кэш логотипов: адрес, затем его байты.
               val logo_Cache = Var_Object?.get(233) as ArrayList<Any?>
               // On a miss the URL is stored and then its bytes, so the bytes always sit at the
               // URL's index + 1 for the lookup in the else branch.
               if (logo_Cache.indexOf(logo_Url) == -1) {
                  val `in` = urlc.openConnection().getInputStream()
                  // use closes the stream once the bytes are read, even if reading throws.
                  val bytes = `in`.use { IOUtils.toByteArray(it) }
                  logo_Cache.add(logo_Url)
                  logo_Cache.add(bytes)
                  any_action = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                  // Dividing both sides by width / 770 makes the width 770 px and keeps the ratio:
                  // a 1540×1000 bitmap gives scale 2 and becomes 770×500.
                  var scaleWidth: Float = (any_action as Bitmap).width / 770f
                  any_action = Bitmap.createScaledBitmap((any_action as Bitmap), (((any_action as Bitmap).width.toFloat() / scaleWidth).toInt()), (((any_action as Bitmap).height.toFloat() / scaleWidth).toInt()), true)
               } else {
                  // A cache hit still decodes and scales the stored bytes on each call; only the
                  // download is skipped.
                  val bytes = logo_Cache[logo_Cache.indexOf(logo_Url) + 1] as ByteArray
                  any_action = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                  var scaleWidth: Float = (any_action as Bitmap).width / 770f
                  any_action = Bitmap.createScaledBitmap((any_action as Bitmap), (((any_action as Bitmap).width.toFloat() / scaleWidth).toInt()), (((any_action as Bitmap).height.toFloat() / scaleWidth).toInt()), true)
               }
            } catch (e: Throwable) {
               //Обрабатываем ошибку.
               any_action = Sdk_39_Main.Load_BM("1&242&1", null)
               var scaleWidth: Float = (any_action as Bitmap).width / 770f
               any_action = Bitmap.createScaledBitmap((any_action as Bitmap), (((any_action as Bitmap).width.toFloat() / scaleWidth).toInt()), (((any_action as Bitmap).height.toFloat() / scaleWidth).toInt()), true)
            }
            // Only indexes 202 and 130 get rounded corners, with radius Sdk_39_Main.Y(14).
            if (index == 202 || index == 130) {
               any_action = getRoundedCornerBitmap((any_action as Bitmap), Sdk_39_Main.Y(14))
            }
            // Height follows the bitmap's ratio at the layout width: a 770×500 bitmap with
            // Lp.width 300 gives 500 / 770 × 300 = 194.8, truncated to 194.
            Lp.height = ((any_action as Bitmap).height.toDouble() / (any_action as Bitmap).getWidth() * Lp.width
            ).toInt()
         }
         161 -> {
            // The bitmap is loaded on the calling thread; the coroutines below only hand it to the
            // main thread.
            any_action = Sdk_39_Main.Load_BM(_Get_Object(AR_data, "image").toString(), null)
            GlobalScope.launch(Dispatchers.IO) {
               // Картинка ставится в главном потоке.
               GlobalScope.launch(Dispatchers.Main) {
                  // The target view is looked up by "596175" followed by this view's id; if none
                  // is found, no image is set.
                  val image_View = Obj_I("596175" + get_Id(view))
                  if (image_View != null) {
                     image_View.setImageBitmap(any_action as Bitmap)
                  }
               }
            }
            // Returns null, so the caller gets nothing to apply; the image arrives through the
            // main-thread coroutine.
            return null
         }
         209 -> {
            var image_Number = 631
            val item_Data = get_Data(view)
            // Image 631 by default and 632 when "delivered" is "true"; the !! throws if the field
            // lookup gives null.
            if (_Get_Object(item_Data, "delivered")!! == "true") image_Number = 632
            val reading_date = _Get_Object(item_Data, "reading_date")!!
            // Any reading_date other than the string "null" selects 633 regardless of delivery, so
            // delivered "true" with reading_date "null" gives 632.
            any_action = Sdk_39_Main.Load_BM("1&" + (if (reading_date != "null") 633 else image_Number) + "&1", null)
         }
         else -> {
            // A link such as "img:photo" names the AR_data key whose value must already be a
            // Bitmap; it is then scaled and sized like the logo.
            val link = (Params_Object[10]) as String
            val key_Parts = (link).split(":").toTypedArray()
            any_action = AR_data[AR_data.indexOf(key_Parts[1]) + 1] as Bitmap
            var scaleWidth: Float = (any_action as Bitmap).width / 770f
            any_action = Bitmap.createScaledBitmap((any_action as Bitmap), (((any_action as Bitmap).width.toFloat() / scaleWidth).toInt()), (((any_action as Bitmap).height.toFloat() / scaleWidth).toInt()), true)
            if (index == 202 || index == 130) {
               any_action = getRoundedCornerBitmap((any_action as Bitmap), Sdk_39_Main.Y(14))
            }
            Lp.height = ((any_action as Bitmap).height.toDouble() / (any_action as Bitmap).getWidth() * Lp.width
            ).toInt()
         }
      }
   }
   /**TEXTVIEW_INDEX_OF**/
   if (view.javaClass.name == "android.widget.TextView" ||
      view.javaClass.name == "androidx.appcompat.widget.AppCompatTextView"
   ) {
      // Params_Object[10] must contain at least one colon, since key_Parts[1] is the first field
      // read.
      val link = (Params_Object[10]) as String
      val key_Parts = (link).split(":").toTypedArray()
      var text_Value = AR_data[AR_data.indexOf(key_Parts[1]) + 1] as String
      // The literal string "null" from the data is shown as empty text.
      if (text_Value == "null") text_Value = ""
      // Дополнительные поля добавляются через пробел.
      if (key_Parts.size > 2) {
         // A link "t:a:b" joins the values of a and b with one space, giving "A B".
         for (k_Index in 2 until key_Parts.size) {
            text_Value = text_Value + " " + (AR_data[AR_data.indexOf(key_Parts[k_Index]) + 1] as String)
         }
      }
      // The joined text is the default result; the codes below may override it.
      any_action = text_Value
      when ((Params_Object[3]) as Int) {
         538030 -> {
            // Reads the first two keys again straight from AR_data, so "null" is not blanked here
            // and further keys are ignored.
            any_action = "${AR_data[AR_data.indexOf(key_Parts[1]) + 1] as String}, ${AR_data[AR_data.indexOf(key_Parts[2]) + 1] as String}"
         }

         538035 -> {
            // data_Tag[4] is another key/value list holding "Clientdistance" as a String.
            val distance_List = data_Tag[4] as ArrayList<*>
            val clientdistance = distance_List[distance_List.indexOf("Clientdistance") + 1] as String
            // A distance from 0 to 1000 inclusive is shown in whole metres, so "850" gives "850
            // м"; anything else, including negative values, is shown in kilometres with one
            // decimal, so "2500" gives "2.5 км" with the default locale's decimal separator.
            any_action = when {
               clientdistance.toDouble() >= 0f && clientdistance.toDouble() <= 1000f -> {
                  "${
                     (java.lang.String.format("%.0f", clientdistance.toDouble()))
                  } м"
               }

               clientdistance.toDouble() >= 1000f && clientdistance.toDouble() <= 10000f -> {
                  "${
                     (java.lang.String.format("%.1f", clientdistance.toDouble() / 1000))
                  } км"
               }

               else -> {
                  "${
                     (java.lang.String.format("%.1f", clientdistance.toDouble() / 1000))
                  } км"
               }
            }
            // Расстояние скрывается, если параметр 710 не больше нуля.
            if (!(Var_Object?.get(710).toString().toDouble() > 0)) any_action = ""
         }

         // Var_Object item 890 is passed to Load_Dic_Name as the second argument of every
         // dictionary lookup in this function.
         539050 -> {
            // Item 890 of Var_Object must be an Int.
            any_action = "+" + any_action.toString() + " " + Sdk_39_Main.Load_Dic_Name(104, Var_Object?.get(890) as Int)
         }

         539060 -> {
            any_action = "-" + any_action.toString() + " " + Sdk_39_Main.Load_Dic_Name(104, Var_Object?.get(890) as Int)
         }

         539070 -> {
            any_action = any_action.toString() + Sdk_39_Main.Load_Dic_Name(105, Var_Object?.get(890) as Int)
         }

         539080 -> {
            val locale = Locale("ru", "RU")
            val format: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", locale)
            try {
               // Date_To_String gets mode 1 here; modes 0 and 2 are used by other codes.
               any_action = Date_To_String(format.parse(text_Value), 1)
            } catch (e: ParseException) {
               // При ошибке разбора значение остаётся прежним.
            }
         }

         554120 -> {
            // Only the exact string "true" selects entry 138; any other value selects 145.
            any_action = Sdk_39_Main.Load_Dic_Name(if (any_action == "true") 138 else 145, Var_Object?.get(890) as Int)
         }

         559020 -> {
            // The 1-based position is zero-padded to two digits: a count of 0 gives "01." and 11
            // gives "12.".
            val int_Index = get_Count_Id(view) + 1
            any_action = ((if (int_Index < 10) "0${int_Index}" else "${int_Index.toString()}") + ".")
         }

         559030 -> {
            // The "Code" value is used when "Name" is empty or the string "null".
            if ((AR_data[AR_data.indexOf("Name") + 1] as String).length == 0 ||
               (AR_data[AR_data.indexOf("Name") + 1] as String) == "null"
            ) text_Value = AR_data[AR_data.indexOf("Code") + 1] as String
            any_action = text_Value
         }

         559050 -> {
            any_action = "+" + any_action + " " + any_action.toString()._DIC(224)
            (view as TextView).setTextColor(_BONUS_PLUS_COLOR(view))
         }

         559060 -> {
            any_action = "-" + any_action + " " + any_action.toString()._DIC(224)
            (view as TextView).setTextColor(_BONUS_MINUS_COLOR(view))
         }

         559070 -> {
            // Price, Qty and Amount come from _Get_Data(view), not AR_data, and give "Price X x
            // Qty = Amount X", where X is _DIC(105) applied to the current text.
            any_action = "${
               (_Get_Object(_Get_Data(view), "Price"))
            } " + "${any_action}"._DIC(105) + " x ${
               (_Get_Object(_Get_Data(view), "Qty"))
            } = ${
               (_Get_Object(_Get_Data(view), "Amount"))
            } ${
               "${any_action}"._DIC(105)
            }"
         }

         559080 -> {
            any_action = "${
               Sdk_39_Main.Load_Dic_Name(176, Var_Object?.get(890) as Int).toString()
            }\n" + any_action
         }

         559090 -> {
            any_action = "${
               Sdk_39_Main.Load_Dic_Name(175, Var_Object?.get(890) as Int).toString()
            }\n" + any_action
         }

         574145, 575140 -> {
            //Период по startDate и endDate.
            if (_Is_Data(AR_data, "startDate") == true) {
               val locale = Locale("ru", "RU")
               val format: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", locale)
               // A formatted start date longer than 7 characters selects the "start-end" range;
               // otherwise the text from _DIC(260) is used.
               if (Date_To_String(
                     (format.parse((_Get_Object(AR_data, "startDate").toString()))),
                     0
                  ).toString().length > 7
               ) {
                  any_action = any_action.toString()._DIC(223) + Date_To_String(
                     format.parse((_Get_Object(
                        AR_data,
                        "startDate"
                     ).toString())), 0
                  ) + "-" + Date_To_String(
                     format.parse((_Get_Object(
                        AR_data,
                        "endDate"
                     ).toString())), 0
                  )
               } else any_action = any_action.toString()._DIC(260)
            }
         }

         // The text is left unchanged; these codes only make emails, phones, web links and map
         // addresses tappable.
         575700, 812740, 812840 -> {
            (view as TextView).linksClickable = true
            view.setMovementMethod(LinkMovementMethod.getInstance())
            view.autoLinkMask = (Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS or Linkify.WEB_URLS or Linkify.MAP_ADDRESSES)
         }

         576140, 580140 -> {
            val locale = Locale("ru", "RU")
            val format: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", locale)
            try {
               any_action = Date_To_String(
                  format.parse(text_Value),
                  2
               )
               // Keeps the first space-separated part of the mode-2 string; a null result throws
               // from !! and is not caught by the ParseException handler.
               any_action = (any_action as String?)?.split(" ")?.toTypedArray()!![0]
            } catch (e: ParseException) {
               // При ошибке разбора значение остаётся прежним.
            }
         }
         576145,580145 -> {
            val locale = Locale("ru", "RU")
            val format: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", locale)
            try {
               any_action = Date_To_String(
                  format.parse(text_Value),
                  2
               )
               // Keeps the second space-separated part; a result without a space throws an index
               // error that the ParseException handler does not catch.
               any_action = (any_action as String?)?.split(" ")?.toTypedArray()!![1]
            } catch (e: ParseException) {
               // При ошибке разбора значение остаётся прежним.
            }
         }

         576150 -> {
            any_action = (any_action as String) + " /"
         }

         576160 -> {
            any_action = Format_Sum(any_action as String, 105)
         }

         576170 -> {
            // Spaces are removed, the value is shown with two decimals, and ".00" or ",00" is
            // stripped, so "1 250" gives "+ 1250" while "12.5" stays "12.50".
            any_action = "+ " + (String.format("%.2f", (any_action.toString().replace(" ", "")).toDouble())).replace(
               ".00",
               ""
            ).replace(",00", "") + " " + Var_Object?._DIC(224)
            (view as TextView).setTextColor(_BONUS_PLUS_COLOR(view))
         }

         576180 -> {
            // Zero is written as "- 0" directly instead of going through the two-decimal format.
            if ((any_action.toString().replace(" ", "")).toDouble() == 0.00) {
               any_action = "- 0 " + Var_Object?._DIC(224)
            } else {
               any_action = "- " + (String.format(
                  "%.2f",
                  (any_action.toString().replace(" ", "")).toDouble()
               )) + " " + Var_Object?._DIC(224)
               any_action = (any_action as String).replace(",00","").replace(".00","")
            }
            (view as TextView).setTextColor(_BONUS_MINUS_COLOR(view))
         }

         580170 -> {
            // The sign is taken from the raw text: a "-" selects the minus prefix and colour and
            // is removed before the number is formatted.
            if (text_Value.contains("-")) {
               any_action = "- " + (String.format(
                  "%.2f",
                  ((any_action.toString().replace(" ", "")).replace(
                     "-",
                     ""
                  )).toDouble()
               )).replace(".00", "").replace(",00", "") + " " + Var_Object?._DIC(224)
               (view as TextView).setTextColor(_BONUS_MINUS_COLOR(view))
            } else {
               any_action = "+ " + (String.format(
                  "%.2f",
                  (any_action.toString().replace(" ", "")).toDouble()
               )).replace(".00", "").replace(",00", "") + " " + Var_Object?._DIC(224)
               (view as TextView).setTextColor(_BONUS_PLUS_COLOR(view))
            }
         }

         581130, 583130, 584130 -> {
            // Takes the part after the first space and keeps hours and minutes, so "d 14:30:00"
            // gives "14:30"; any failure retries the same steps on "created_at".
            any_action = try {
               val time_Parts =
                  (((((((any_action) as String).split(" ")).toTypedArray())[1]).split(":")).toTypedArray())
               time_Parts[0] + ":" + time_Parts[1]
            } catch (e: Throwable) {
               val time_Parts =
                  (((((((AR_data[AR_data.indexOf("created_at") + 1]) as String).split(" ")).toTypedArray())[1]).split(":")).toTypedArray())
               time_Parts[0] + ":" + time_Parts[1]
            }
         }

         582130 -> {
            // Spaces become hyphens before conversion, and the result is then read as
            // space-separated day, month and year.
            var alerts_Date = R_String_To_Date_Name((any_action as String).replace(" ", "-"))
            val strDateFormat = "dd.MMMM.yyyy" //Format of your date
            val objSDF = java.text.SimpleDateFormat(strDateFormat)
            val data_Now = objSDF.format(java.util.Date())
            val now_Parts = data_Now.split(".")
            // Only dates in today's month and year are compared, using the default locale's month
            // name; the same day uses _DIC(154) and the day before uses _DIC(155), so the first of
            // a month never matches the last day of the month before it.
            if (((alerts_Date!!.split(" ")[1]) + (alerts_Date.split(" ")[2])) == ((now_Parts[1]) + (now_Parts[2]))
            ) if ((alerts_Date.split(" ")[0]
                  .toInt()) == now_Parts[0]
                  .toInt()
            ) alerts_Date = alerts_Date._DIC(154)
            else if ((alerts_Date.split(" ")[0]
                  .toInt()) == (now_Parts[0]
                  .toInt() - 1)
            ) alerts_Date = alerts_Date._DIC(155)
            any_action = alerts_Date
         }

         583115, 584115 -> {
            any_action = "№" + any_action
         }

         584110 -> {
            // Пустое значение заменяется временной подписью.
            if ((any_action.toString()).length == 0) any_action = "Отзыв чек № времянка"
         }

         592140 -> {
            any_action = "+" + "${any_action}"
         }

         595130 -> {
            // Var_Object is read as a document list, and the current text is used as a key into
            // it.
            val doc_List = Var_Object?.let { get_Doc(it) }
            any_action =
               when (doc_List?.let { _Is_Data(it, any_action) }) {
                  false -> {
                     Var_Object?._DIC(79)
                  }

                  else -> {
                     // Every "0" in the _DIC(79) text is replaced by the size of the list stored
                     // under the key, so a 3-item list turns "0" into "3".
                     Var_Object?._DIC(79)?.replace(
                        "0",
                        ((Var_Object?.let { get_Doc(it) }
                           ?.let { _Get_Object(it, any_action) } as ArrayList<Any?>).size).toString()
                     )
                  }
               }
         }

         808500 -> {
            any_action = text_Value
         }
         else -> {}
      }
   }
   // Codes with no matching case return the joined text unchanged.
   return any_action
}
