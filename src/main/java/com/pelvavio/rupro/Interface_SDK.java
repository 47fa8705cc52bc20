/*
 * Declares the callbacks that the library's helpers make through the static
 * Sdk_39_Main.interface_sdk field, so a single implementation decides how views, bitmaps, text,
 * dates and form events are handled. Load_Bitmap, for instance, calls Correct_Obj_Parametrs on its
 * Handler's thread after a download and before the bitmap is set on the view.
 */
package com.pelvavio.rupro;

import android.graphics.Bitmap;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Many parameters are raw ArrayList, so element types are unchecked and implementations must cast
 * each element themselves; a wrong cast fails only at run time with ClassCastException. The final
 * modifier on parameters of these abstract methods does not bind implementations, which may
 * declare those parameters without it.
 */
public interface Interface_SDK {

    View Anim_Obj(int txt, int x, int y);

    Bitmap Update_BM_Color(Bitmap obj_bitmap, int obj_id_color);

    boolean Status_Finish();

    void Update_option_Obj(View POB_obj, int id_dl, ArrayList mAR, final AbsoluteLayout.LayoutParams AB_LP);

    void Anim_Rezult(int otvet);

    void Add_View_AR(View obj);

    void Calendar_Day_Select(String s, int ii, View obj);

    void Edit_FocusChange(View v, boolean hasFocus);

    void Edit_TextWatcher(EditText obj, Object newValue, Editable edS);

    void PhoneTextWatcher_afterTextChanged(Editable edS, EditText obj, boolean flag);

    void Correct_Info_Show_Panel(final int img_new);

    void Click_Object(ArrayList mAR, int id_show, View PlugView, int pa, int pe);

    void Add_View(View obj);

    int Close_Form_Object(int itemIndex, int pa, int what);

    void Close_Form_Parametrs(int POB_id);

    String Update_Txt_Dic(int des, String text);

    Bitmap Correct_Bitmap(Bitmap bitmap_obj, View img_edit, int id, ArrayList Panel_Opt, ArrayList arrayList_Cart_Panel_Auto_size, final AbsoluteLayout.LayoutParams img_edit_LP);

    TextView Create_TextView(final Float j);

    void LinearLayout_Add(LinearLayout linearLayout, View view, final AbsoluteLayout.LayoutParams img_edit_LP);

    void TableLayout_Add(TableLayout tableLayout, View view, final AbsoluteLayout.LayoutParams img_edit_LP);

    void GridView_Add(GridView gridView, View view, final AbsoluteLayout.LayoutParams img_edit_LP);

    void Create_Obj_Auto_Size_Text(View img_edit);

    void View_Add(View view);

    /**
     * Returns Object, so callers must cast the result to whatever type the implementation produces
     * for the given what value.
     */
    Object Runnable_Update_Form(int what);

    void View_Update_H(int mode, Object data);

    void Create_Obj_setBackgroundResource(View obj, int progres, final ArrayList arrayList_Cart_Panel);

    void View_onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom);

    /**
     * Load_Bitmap passes the loaded ImageView as mView and its decoded Bitmap as bitmap. It does
     * this before the bitmap is set on the view, so implementations must cast bitmap to whatever
     * type each caller supplies.
     */
    void Correct_Obj_Parametrs(View mView, Object bitmap);

    int Edit_setBackgroundResource(int otvet, View img_edit, final ArrayList arrayList_Cart_Panel, EditText etCommand);

    SpannableStringBuilder Correct_Text_MaskedTextWatcherDate(String s_dop);

    Object Create_Obj_INDEX_OF(View img_edit, int id, ArrayList Panel_Opt, ArrayList arrayList_Cart_Panel_Auto_size, final AbsoluteLayout.LayoutParams img_edit_LP);

    void DateTextWatcher_afterTextChanged(Editable edS, EditText obj);

    void Correct_Y_Add_View(int YH, final int correct_position, int l, final AbsoluteLayout.LayoutParams img_edit_LP);

    String Correct_Text_kt(View img_edit, int id, ArrayList Panel_Opt, String mText);

    void Handler_Potok_Add_Component(final ArrayList arrayList_Cart_Panel, int ld, String MV);

    void Runnable_Potok_Add_Component(ArrayList arrayList_Cart_Panel, int ld, String MV);

    int Type_Animation_Form(int type,int ID_Panel);

    void Animmation_Form(View view, View img_edit, int new_anim);

    void After_Animation_Open_Form(View view);

    void Update_Real_Potok(int ID_FORM);

    void Handler_Timer(int phaseId, Object count);

    void Handler_Update_Form(int what, Object data);

    TextView Correct_Font_Size(TextView k , int text_size_title);

}
