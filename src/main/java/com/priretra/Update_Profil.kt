/*
 * Holds three functions for a profile form: a drawable lookup, a check that seven input fields
 * still match the stored client info, and a step that animates one view from that check's result.
 */
package com.priretra

import android.view.View
import com.ixnotec.R
import com.priretra.Lib.R_String_To_Date
import com.priretra.System._Get_Object
import com.priretra.System.get_ClientInfo
import com.priretra.System.get_EditText
import com.priretra.System.get_Tag
import com.pelvavio.rupro.Sdk_39_Main
import org.json.JSONObject

val MY_PERMISSIONS_REQUEST_USE_SIP:Int = 12

fun Get_Resource(var_id:Int, var_LP:ArrayList<Any?>?):Int{

	if(((Var_Object?.get(24) as ArrayList<*>)[(Var_Object!![25] as ArrayList<*>).indexOf("LH")] as Double).toInt() > 3)
	{
	}

	// When var_LP is null nothing is stored but the drawable id is still returned; otherwise the
	// list needs at least 21 entries.
	var_LP?.set(20, R.drawable.bg_flat_button_faq)

	return  R.drawable.bg_flat_button_faq
}


// Compares every profile input field with the stored client info:
// returns 4 when all of them match, 0 otherwise.
fun Update_Profil_Status():Any{



	var jsonALL:JSONObject = JSONObject()


  
	var jsonAGENT = JSONObject()

	var jsonDATA = JSONObject()

	var var_Value: String = ""
	var var_Temp: String = ""

	// Starts at 4 and drops to 0 on the first mismatch; the loop still reads the remaining fields.
	var var_Result: Int = 4

   //-------------------------------------------------------------

	for( var_Field in 0 ..6)
	{
		// The field tag holds the client info key before the ":"
		var  var_Tag_Parts = (""+ get_Tag(Sdk_39_Main.Object("401000-$var_Field-123"))[3]).split(":").toTypedArray()

		// A tag with no ":" gives the whole tag as the key.
		var  var_Key = var_Tag_Parts[0]

		when(var_Field)
		{
		   0,1,2,6 -> {

			   var_Value = ""+get_EditText(Sdk_39_Main.Object("401100-$var_Field-123"))
			   // With no Var_Object or client info, var_Temp is the text "null".
			   var_Temp  = ""+Var_Object?.let { get_ClientInfo(it)?._Get_Object(var_Key) }

		   }

			3 -> {

				var_Value = (""+R_String_To_Date(""+get_EditText(Sdk_39_Main.Object("401100-$var_Field-123")))).split("T").toTypedArray()[0]

				// If the raw text holds any digit, it replaces the parsed date.
				if("${get_EditText(Sdk_39_Main.Object("401100-$var_Field-123"))}".replace("[\\D]".toRegex(), "").length > 0)
				{
					var_Value = ""+get_EditText(Sdk_39_Main.Object("401100-$var_Field-123"))
				}


                // For example, "31.12.2020" splits into 31, 12, 2020 and becomes "2020-12-31"; a
                // value with fewer than three parts throws.
                var var_Date = var_Value.replace("-" , ".").split(".")

				// Reverse the date parts to match the stored format
				var_Value = var_Date[2] + "-"+var_Date[1]+"-"+var_Date[0]


				var_Temp  = ""+Var_Object?.let { get_ClientInfo(it)?._Get_Object(var_Key) }

				// For example, "2020-12-31T00:00:00" is cut to "2020-12-31".
				var_Temp = var_Temp.split("T").toTypedArray()[0]

			}

			4 -> {

				// This field compares the tag's second entry, not the typed text.
				var_Value  = ""+get_Tag(Sdk_39_Main.Object("401100-$var_Field-123"))[1]

				var_Temp = ""+Var_Object?.let { get_ClientInfo(it)?._Get_Object(var_Key) }

			}

			5 -> {

				// For example, "+1 234-56" gives "123456", then "23456"; text with no digits
				// throws.
				var_Value = (""+get_EditText(Sdk_39_Main.Object("401100-$var_Field-123"))).replace("[\\D]".toRegex(), "").substring(1)

				var_Temp = ""+Var_Object?.let { get_ClientInfo(it)?._Get_Object(var_Key) }

			}
		}

		if (var_Value != var_Temp) var_Result = 0
	}


	return var_Result
}


fun Update_Profil_Result(var_Object:Any?)
{

	var var_view =  Sdk_39_Main.Object("568000-21-123") as View

	var var_Result = var_view.visibility

	// A status of 0 maps to 1 and anything else to 0; a non-Int object throws here.
	var_Result = if(var_Object as Int == 0) 1 else 0

	var_view =  Sdk_39_Main.Object("568000-21-123") as View

	// The animation runs only when the view's current visibility differs from var_Object.
	if(var_Object !is Int || var_view.visibility != var_Object)  Sdk_39_Main.Anim_Object(var_Result,  Sdk_39_Main.Object("568000-21-123"),400,0,0,0,0,0)

}
