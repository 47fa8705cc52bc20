/*
 * Picks a background for a view by its numeric id, in one chain of id tests where the first
 * matching branch wins and ids that match no branch keep the background they had. Depending on the
 * branch, the background is a drawable resource, a shape built by _Selector_Background from four
 * color strings and a corner size, an oval helper, solid black with an alpha scaled from the id,
 * or a bitmap chosen by get_Potok. Entry 77 of Var_Object supplies a Zoom factor, used only for
 * the two message-shape corners. Any exception thrown inside the chain is caught and dropped.
 */
package com.priretra

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import com.ixnotec.R
import com.priretra.System._Selector_Oval
import com.priretra.System._Selector_Oval_Check
import com.priretra.System._Selector_Oval_Message
import com.priretra.System.get_Potok
import com.pelvavio.rupro.Sdk_39_Main.Load_BM
import com.pelvavio.rupro.Sdk_39_Main.X
import com.pelvavio.rupro._Selector_Background

/**
 * Only view.id, view.tag and get_Potok(view) decide which branch runs; the view is changed in
 * place and nothing is returned.
 */
fun Create_Obj_setBackgroundResource_Void(view: View, progres: Int, tag: ArrayList<Any?>?) {
    // Zoom is read before the try, so if Var_Object is null or entry 77 is not a Double, the cast
    // throws out to the caller instead of being swallowed below.
    val Zoom = Var_Object?.get(77) as Double
    // Because the whole chain is wrapped, a bad tag cast, a failed color parse or a failing helper
    // stops at that branch and leaves the background as it was.
    try {
        if (view.id >= 60011 && view.id <= 60030) { //-- Границы для уведомлений
            // (60010 - id) * -1 is simply id - 60010, a step from 1 to 20. Id 60011 gives alpha
            // 1/200 = 0.005 and id 60030 gives 20/200 = 0.1, so these twenty views form a black
            // gradient up to 10% opacity.
            val border_Step = (60010-view.id)*-1
            view.setBackgroundColor(Color.parseColor("#000000"))
            view.alpha = border_Step.toFloat()/200
        } else if (view.id >= 60111 && view.id <= 60130) { //-- Границы для уведомлений
            // This is the same gradient for a second block of twenty ids, offset from 60110; id
            // 60115 gives step 5 and alpha 0.025.
            val border_Step = (60110-view.id)*-1
            view.setBackgroundColor(Color.parseColor("#000000"))
            view.alpha = border_Step.toFloat()/200
        } else if (view.id == 628300 || view.id == 628410 || view.id == 629300 || view.id == 629410 || view.id == 645300 || view.id == 645410) { //-- Основной фон
            val Shape_color_Area_0 = "#f0f1f0";
            val Shape_color_Area_1 = "#f0f1f0";
            val Shape_color_Area_2 = "#f0f1f0";
            val Shape_color_Area_3 = "#f0f1f0";
            val Shape_angle = 0;
            // The !! throws if X returns null, and the catch below absorbs it, so the view keeps
            // its old background.
            val Shape_corner = X(20)!!.toFloat();
            val Shape_Stroke = 0;
            val Shape_Color = X(0);
            _Selector_Background(view, Shape_angle, Shape_color_Area_0, Shape_color_Area_1, Shape_color_Area_2, Shape_color_Area_3, Shape_corner, Shape_Stroke, Shape_Color);
        } else if (view.id == 628310 || view.id == 629310 || view.id == 645310 || view.id == 629510) { //--- Уголки
            // The shape matches the main background except that the first two color areas are a
            // lighter shade.
            val Shape_color_Area_0 = "#f5f5f5";
            val Shape_color_Area_1 = "#f5f5f5";
            val Shape_color_Area_2 = "#f0f1f0";
            val Shape_color_Area_3 = "#f0f1f0";
            val Shape_angle = 0;
            val Shape_corner = X(20)!!.toFloat();
            val Shape_Stroke = 0;
            val Shape_Color = X(0);
            _Selector_Background(view, Shape_angle, Shape_color_Area_0, Shape_color_Area_1, Shape_color_Area_2, Shape_color_Area_3, Shape_corner, Shape_Stroke, Shape_Color);
        } else if (view.id == 595110) { //--  Тень Menu
            val Shape_color_Area_0 = "#EDF1F5";
            val Shape_color_Area_1 = "#EDF1F5";
            // Only the third color area differs, and it is an eight-digit string with an alpha
            // channel; the corner uses X(0) instead of X(20).
            val Shape_color_Area_2 = "#501ba5c4";
            val Shape_color_Area_3 = "#EDF1F5";
            val Shape_angle = 0;
            val Shape_corner = X(0)!!.toFloat();
            val Shape_Stroke = 0;
            val Shape_Color = X(0);
            _Selector_Background(view, Shape_angle, Shape_color_Area_0, Shape_color_Area_1, Shape_color_Area_2, Shape_color_Area_3, Shape_corner, Shape_Stroke, Shape_Color);
        } else if (view.id == 600150 || view.id == 603000) { //-- Основное Меню
            view.setBackgroundResource(R.drawable.bg_flat_button_ap_menu_upload_top);
        } else if (view.id == 600160) { //-- Основное Меню
            view.setBackgroundResource(R.drawable.bg_flat_button_ap_menu_upload_bt);
        } else if (view.id == 600310 || view.id == 812660 || view.id == 812760 ) { //-- Основное Меню[OFF]
            view.setBackgroundResource(R.drawable.bg_flat_button_ap_menu_upload);
        } else if (view.id == 603100) { //-- Основное Меню
            view.setBackgroundResource(R.drawable.bg_flat_button_edit);
        } else if (view.id == 844100 || view.id == 843100 ) { //-- Button Старт Создать АйДи
            // Only results 151 and 162 set a background, both with the same Load_BM key; any other
            // value leaves the view untouched.
            when (get_Potok(view)) {
                151 -> {
                    view.background = BitmapDrawable(context?.resources, Load_BM("1&251&1", null))
                }
                162 -> {
                    view.background = BitmapDrawable(context?.resources, Load_BM("1&251&1", null))
                }
            }
        } else if (view.id == 814300 || view.id == 814100 || view.id == 814610 || view.id == 815610 ) { //-- Button Старт Создать АйДи
            view.setBackgroundResource(R.drawable.bg_flat_button_circle_stroke);
        } else if (view.id == 597010) { //-- Shape Menu
            view.setBackgroundResource(R.drawable.bg_flat_button_ap_menu);
        } else if (view.id == 592010 || view.id == 593010 || view.id == 595010 || view.id == 596010) { //-- Кнопки
            view.setBackgroundResource(R.drawable.bg_flat_button_edit);
        } else if (view.id == 536100) { //-- Shape FAQ
            view.setBackgroundResource(R.drawable.bg_flat_button_ap_faq);
        } else if (view.id == 591015) { //-- Shape Бесплатная Консультация
            view.setBackgroundResource(R.drawable.bg_flat_button_ap_free);
        } else if (view.id == 565100 || view.id == 567100) { //-- Развернуть
            // The view's own tag, not the tag parameter, is cast and passed with index 10. A null
            // or non-list tag throws here and is swallowed, so the background stays unchanged. The
            // sibling branches below do the same with indices 11, 12 and 13.
            view.setBackgroundResource(Get_Resource(10, view.tag as ArrayList<Any?>));
        } else if (view.id == 565200 || view.id == 567200) { //-- Свернуть
            view.setBackgroundResource(Get_Resource(11, view.tag as ArrayList<Any?>));
        } else if (view.id == 565005 || view.id == 567005) { //-- Убрать
            view.setBackgroundResource(Get_Resource(12, view.tag as ArrayList<Any?>));
        } else if (view.id == 556120) { //--  Найти остальные (автоматически)
            view.setBackgroundResource(Get_Resource(13, view.tag as ArrayList<Any?>));
        } else if (view.id == 536405) { //-- Shape Карточек FAQ
            view.setBackgroundResource(R.drawable.bg_flat_button_faq);
        } else if (view.id == 537005) { //--  Пусто
        } else if (view.id == 804210 || view.id == 574510 || view.id == 574610 || view.id == 574710 || view.id == 576510 || view.id == 576610 || view.id == 575510 || view.id == 575610) { //-- Отмены
            view.setBackgroundResource(R.drawable.bg_flat_button_faq);
        } else if (view.id == 553060 || view.id == 807415 || view.id == 807465 || view.id == 812610 || view.id == 807960 || view.id == 551215 || view.id == 552215 || view.id == 550215 || view.id == 550315 || view.id == 550415 || view.id == 556215 || view.id == 558110 || view.id == 564210 ) { //-- Рабочие Кнопки
            // Thirteen unrelated ids share the plain flat-button drawable; adding an id to this
            // list is how a new working button gets that look.
            view.setBackgroundResource(R.drawable.bg_flat_button);
        } else if (view.id == 812210) { //-- Рабочие Кнопки
            view.setBackgroundResource(R.drawable.button_rupro);
        } else if (view.id == 730405 || view.id == 730605 || view.id == 538010 || view.id == 539010 || view.id == 812310 || view.id == 812510 || view.id == 572100 || view.id == 590100 || view.id == 590200 || view.id == 590400) { //- Кнопки
            view.setBackgroundResource(R.drawable.bg_flat_button_edit);
        } else if (view.id == 581010) { //-- Shape Message Owner
            // The corner radius scales with Zoom: Zoom 1.5 gives 1.5 * 20 = 30f, and Zoom 1.0
            // gives 20f.
            _Selector_Oval_Message(view, "#50000000", "#10000000", (Zoom.toFloat() * 20f));
        } else if (view.id == 587010) { //-- Shape Message Сom
            // This matches the owner shape above but passes #ffffff as the second color.
            _Selector_Oval_Message(view, "#50000000", "#ffffff", (Zoom.toFloat() * 20f));
        } else if (view.id == 583010) { //-- Shape Message Owner
            view.setBackgroundResource(R.drawable.bg_flat_chat_user);
        } else if (view.id == 584010) { //-- Shape Message Сom
            view.setBackgroundResource(R.drawable.bg_flat_chat_doctor);
        } else if (view.id == 808250 || view.id == 808255 || view.id == 808260) { //-- Закрыть
            view.setBackgroundResource(R.drawable.bg_flat_button_circle_stroke2);
        } else if (view.id == 401005 || view.id == 804105) { //-- Контакты Виджет
        } else if (view.id == 570050) { //-- Контакты Виджет
            // 570050 has its own test yet gets the same drawable as the working buttons above.
            view.setBackgroundResource(R.drawable.bg_flat_button);
        } else if (view.id == 579110) { //-- Доповнительный Пункт Создать Анкеты
            _Selector_Oval(view, "#50000000", "#20000000");
        } else if (view.id == 585300) { //-- Включить Все
            // Both colors are the same, and the next branch differs only by passing #ffffff twice.
            _Selector_Oval_Check(view, "#10000000", "#10000000");
        } else if (view.id == 585310) { //-- Выключить Все
            _Selector_Oval_Check(view, "#ffffff", "#ffffff");
        } else if (view.id == 585010 || view.id == 587310 || view.id == 587410) { //-- Индефикаторы
            view.setBackgroundResource(R.drawable.bg_flat_button_faq);
        } else if (view.id == 579300 || view.id == 579400 || view.id == 579500) { //-- Анкета Вопрос
            view.setBackgroundResource(R.drawable.btn_pol_left_off_1px);
        } else if (view.id == 574010 || view.id == 580010 || view.id == 576010) { //-- Индикации
            // Indicators pair #50000000 with #ffffff, whereas the questionnaire branch below
            // passes #ffffff for both colors.
            _Selector_Oval(view, "#50000000", "#ffffff");
        } else if (view.id == 730300 || view.id == 579010 || view.id == 590010 || view.id == 590310) { //-- Основні для Анкет
            // This is the last test in the chain; any id not listed in it or above falls through
            // with its background unchanged.
            _Selector_Oval(view, "#ffffff", "#ffffff");
        }


    } catch (e: Throwable) {}
}
