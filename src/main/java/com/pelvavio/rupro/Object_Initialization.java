/*
 * Keeps the calculator's settings as mutable fields with starting defaults, each reached through
 * its own getter and setter. No method checks, converts or derives a value: a setter stores
 * exactly what it gets, null included for the String, View and ObjectAnimator fields, and the
 * getter hands it back. Nothing is locked, so writes from several threads are not ordered by this
 * class.
 */
package com.pelvavio.rupro;

import android.animation.ObjectAnimator;
import android.view.View;

//класс для описания основных параметров калькулятора
public class Object_Initialization {
    /**
     * mForm, mFormmap, mMap and mYt all start at 0, and their setters accept any int, negative
     * ones too.
     */
    private int mForm = 0;//какую форму загружать
    private int mFormmap = 0;//загрузка параметров
    private int mMap = 0;
    private int mYt = 0;
    /**
     * Colors are kept as text in the '#rrggbb' form the defaults use; nothing parses or checks
     * them, so a malformed string is stored and returned unchanged.
     */
    private String mColor_Fon_v4 = "#ffffff"; //цвет монитора
    private String mColor_Fon_v2 = "#ffffff";//цвет фона калькулятора
    /**
     * getError_BM returns the joined text as is; splitting it into flags is left to callers, and
     * setError_BM does not check that three parts remain.
     */
    private String mError_BM = "1&1&1"; // склеенная строка из трёх флагов через '&'
    private String mColor_Text = "#000000";// цвет текста монитора
    private int mThread_sleep_Logo = 100; // пауза при показе логотипа
    /**
     * Read with getmlanguage; starts at 1, not 0 like the form fields.
     */
    private int mlanguage = 1; // язык формы
    /**
     * Its setter is setmPopuplayout while the getter is getPopuplayout.
     */
    private int mPopuplayout = 1; // какой layout использовать
    /**
     * The first logo's size and position stay 0 until their setters run, and with its visibility
     * false by default the logo starts hidden.
     */
    private int mLogo_1_Image_Width = 0;
    private int mLogo_1_Image_Height = 0;
    private int mLogo_1_Image_X = 0;
    private int mLogo_1_Image_Y = 0;
    private boolean mLogo_Image_1_Visible = false;// видимость логотипа
    /**
     * Starts true, the only flag in this group that does.
     */
    private boolean mProgress_Bar_Close = true;// спрятать круг загрузки запуска приложения

    /**
     * Second logo: the same five values as the first, held in separate fields with the same
     * defaults.
     */
    private int mLogo_2_Image_Width = 0;
    private int mLogo_2_Image_Height = 0;
    private int mLogo_2_Image_X = 0;
    private int mLogo_2_Image_Y = 0;
    private boolean mLogo_Image_2_Visible = false;// видимость логотипа

    /**
     * Device size is 0 until setmScreen_Width and setmScreen_Height run; it is separate from the
     * 720 by 1280 reference pair below.
     */
    private int mScreen_Width = 0; // размер ширины экрана устройства
    private int mScreen_Height = 0;// размер высоты экрана устройства

    /**
     * Focus colors are ints, not '#rrggbb' strings like the colors above, and all three start at
     * 0.
     */
    private int mEdit_Focus_False = 0; //  - цвет линий фокуса
    private int mEdit_Focus_True = 0;  //  - цвет линий фокуса в противоположных значениях
    private int mEdit_Focus_False_Text = 0;  //  - цвет текста в режиме Edit

    /**
     * Null until setmObjectAnimator runs; getmObjectAnimator returns only the last one stored, so
     * replacing it does not stop or cancel the old animator.
     */
    private ObjectAnimator mObjectAnimator = null; // текущая анимация

    private int mVariant = 0; // глобальное значение при использовании разных форм.
    /**
     * The error duration of 1200 is four times the normal 300; both setters accept any int, zero
     * or negative included.
     */
    private int mAnim_Duration = 300; // значение анимации
    private int mAnim_Duration_Error = 1200; // значение анимации для вывода ошибки
    /**
     * Null until setmView_Root runs; the reference is kept for as long as this object lives.
     */
    private View mView_Root = null; // основной лайаут

    /**
     * Starts at 0 until set, while mAction_bar_status starts true.
     */
    private int mStatus_bar_height = 0;// высота верхних иконок
    private boolean mAction_bar_status = true;// видимость верхних иконок

    private boolean mUpdate_Data = false;
    private boolean mSet_Use_Height_Bar = true;

    private String mSysFontColor = "#000000"; // цвет шрифта устройства
    private String mSysBackgroundColor = "#ffffff"; //цвет системного фона устройства

    /**
     * Reference size for a portrait screen, 1280 high by 720 wide, a 16:9 ratio; unlike
     * mScreen_Width and mScreen_Height these start filled in.
     */
    private int mScreen_size_height = 1280; //опорное значение для высоты
    private int mScreen_size_width = 720;// опорное значение для ширины

    public int getForm() {
        return this.mForm;
    }
    public int getFormmap() {
        return this.mFormmap;
    }
    public int getMap() { return this.mMap; }

    public void setForm(int Form) {
        this.mForm = Form;
    }
    public void setFormmap(int formmap) {
        this.mFormmap = formmap;
    }
    public void setMap(int map) {
        this.mMap = map;
    }


    /**
     * The _v4 and _v2 suffixes tell the two background pairs apart; each getter returns only its
     * own field.
     */
    public String getColor_Fon_v4(){ return this.mColor_Fon_v4; }
    public void setColor_Fon_v4(String color_Fon){ this.mColor_Fon_v4 = color_Fon; }

    public String getColor_Fon_v2(){ return this.mColor_Fon_v2; }
    public void setColor_Fon_v2(String color_Fon){ this.mColor_Fon_v2 = color_Fon; }

    public String getError_BM(){ return this.mError_BM; }
    public void setError_BM(String Error_BM){ this.mError_BM = Error_BM; }

    public int getYt() {
        return this.mYt;
    }
    public void setYt(int YT) { this.mYt = YT; }

    public String getColor_Text(){ return this.mColor_Text; }
    public void setColor_Text(String color){ this.mColor_Text = color; }

    public int getThread_sleep_Logo(){ return this.mThread_sleep_Logo; }
    public void setThread_sleep_Logo(int thread_sleep){ this.mThread_sleep_Logo = thread_sleep; }

    public int getmlanguage() { return this.mlanguage; }
    public void setmlanguage(int language) { this.mlanguage = language; }

    public int getPopuplayout() { return this.mPopuplayout; }
    public void setmPopuplayout(int Popuplayout) { this.mPopuplayout = Popuplayout; }

    /**
     * The getter has no m prefix but the setter does; the other Logo_1 getters below carry it.
     */
    public int getLogo_1_Image_Width(){ return this.mLogo_1_Image_Width; }
    public void setmLogo_1_Image_Width(int logo_Image_Width){ this.mLogo_1_Image_Width = logo_Image_Width; }

    public int getmLogo_1_Image_Height(){ return this.mLogo_1_Image_Height; }
    public void setmLogo_1_Image_Height(int logo_Image_Height){ this.mLogo_1_Image_Height = logo_Image_Height; }

    public int getmLogo_1_Image_X(){ return this.mLogo_1_Image_X; }
    public void setmLogo_1_Image_X(int logo_Image_X){ this.mLogo_1_Image_X = logo_Image_X; }

    public int getmLogo_1_Image_Y(){ return this.mLogo_1_Image_Y; }
    public void setmLogo_1_Image_Y(int logo_Image_y){ this.mLogo_1_Image_Y = logo_Image_y; }

    /**
     * Accessors say Logo_1_Image while the field says Logo_Image_1; both refer to the first logo
     * flag.
     */
    public boolean getmLogo_1_Image_Visible(){ return this.mLogo_Image_1_Visible; }
    public void setmLogo_1_Image_Visible(boolean logo_Image_Visible){ this.mLogo_Image_1_Visible = logo_Image_Visible; }

    public boolean getmProgress_Bar_Close(){ return this.mProgress_Bar_Close; }
    public void setmProgress_Bar_Close(boolean Progress_Bar_Close){ this.mProgress_Bar_Close = Progress_Bar_Close; }

    public ObjectAnimator getmObjectAnimator(){ return this.mObjectAnimator; }
    public void setmObjectAnimator(ObjectAnimator obj){ this.mObjectAnimator = obj; }

    public int getLogo_2_Image_Width(){ return this.mLogo_2_Image_Width; }
    public void setmLogo_2_Image_Width(int logo_Image_Width){ this.mLogo_2_Image_Width = logo_Image_Width; }

    public int getmLogo_2_Image_Height(){ return this.mLogo_2_Image_Height; }
    public void setmLogo_2_Image_Height(int logo_Image_Height){ this.mLogo_2_Image_Height = logo_Image_Height; }

    public int getmLogo_2_Image_X(){ return this.mLogo_2_Image_X; }
    public void setmLogo_2_Image_X(int logo_Image_X){ this.mLogo_2_Image_X = logo_Image_X; }

    public int getmLogo_2_Image_Y(){ return this.mLogo_2_Image_Y; }
    public void setmLogo_2_Image_Y(int logo_Image_y){ this.mLogo_2_Image_Y = logo_Image_y; }

    public boolean getmLogo_2_Image_Visible(){ return this.mLogo_Image_2_Visible; }
    public void setmLogo_2_Image_Visible(boolean logo_Image_Visible){ this.mLogo_Image_2_Visible = logo_Image_Visible; }

    public int getmScreen_Width(){ return this.mScreen_Width; }
    public void setmScreen_Width(int screen_Image_Width){ this.mScreen_Width = screen_Image_Width; }

    public int getmScreen_Height(){ return this.mScreen_Height; }
    public void setmScreen_Height(int screen_Image_Height){ this.mScreen_Height = screen_Image_Height; }

    public int getmEdit_Focus_False(){ return this.mEdit_Focus_False; }
    public void setmEdit_Focus_False(int edit_Focus_False){ this.mEdit_Focus_False = edit_Focus_False; }

    public int getmEdit_Focus_True(){ return this.mEdit_Focus_True; }
    public void setmEdit_Focus_True(int edit_Focus_True){ this.mEdit_Focus_True = edit_Focus_True; }

    public int getmEdit_Focus_False_Text(){ return this.mEdit_Focus_False_Text; }
    public void setmEdit_Focus_False_Text(int edit_Focus_False_Text){ this.mEdit_Focus_False_Text = edit_Focus_False_Text; }

    public int getmAnim_Duration(){ return this.mAnim_Duration; }
    public void setmAnim_Duration(int anim_Duration){ this.mAnim_Duration = anim_Duration; }

    public int getmAnim_Duration_Error(){ return this.mAnim_Duration_Error; }
    public void setmAnim_Duration_Error(int anim_Duration){ this.mAnim_Duration_Error = anim_Duration; }


    /**
     * mSet_Use_Height_Bar defaults to true and mUpdate_Data to false; both are plain flags with no
     * side effects on set.
     */
    public boolean getmSet_Use_Height_Bar(){ return this.mSet_Use_Height_Bar; }
    public void setmSet_Use_Height_Bar(boolean set_Use_Height_Bar){ this.mSet_Use_Height_Bar = set_Use_Height_Bar; }

    public boolean getmUpdate_Data(){ return this.mUpdate_Data; }
    public void setmUpdate_Data(boolean update_Data){ this.mUpdate_Data = update_Data; }

    public String getmSysFontColor(){ return this.mSysFontColor; }
    public void setmSysFontColor(String sysFontColor){ this.mSysFontColor = sysFontColor; }

    public String getmSysBackgroundColor(){ return this.mSysBackgroundColor; }
    public void setmSysBackgroundColor(String sysBackgroundColor){ this.mSysBackgroundColor = sysBackgroundColor; }

    /**
     * mVariant starts at 0; the setter parameter shares the field's name, so this. is what makes
     * the assignment reach the field.
     */
    public int getmVariant(){ return this.mVariant; }
    public void setmVariant(int mVariant){ this.mVariant = mVariant; }

    public View getmView_Root(){ return this.mView_Root; }
    public void setmView_Root(View view_Root){ this.mView_Root = view_Root; }

    public int getmStatus_bar_height(){ return this.mStatus_bar_height; }
    public void setmStatus_bar_height(int status_bar_height){ this.mStatus_bar_height = status_bar_height; }

    public boolean getmAction_bar_status(){ return this.mAction_bar_status; }
    public void setmAction_bar_status(boolean action_bar_status){ this.mAction_bar_status = action_bar_status; }

    /**
     * These reference values can be overwritten by their setters; nothing keeps height above
     * width.
     */
    public int getmScreen_size_height(){ return this.mScreen_size_height; }
    public void setmScreen_size_height(int screen_size_height){ this.mScreen_size_height = screen_size_height; }

    public int getmScreen_size_width(){ return this.mScreen_size_width; }
    public void setmScreen_size_width(int screen_size_width){ this.mScreen_size_width = screen_size_width; }



}
