package com.priretra

import android.content.Context
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AbsoluteLayout
import android.widget.EditText
import android.widget.TextView
import com.pelvavio.rupro.Sdk_39_Main
import com.priretra.Run_App.Click
import com.priretra.Run_App.Shown
import com.priretra.Run_App.Text
import com.priretra.Run_App.Wait
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.ApiServer

// Поля форм (J33 дата и календарь, J34 фокус, маски, выбор из списка, ошибка поля) на экране 720x1280
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)                 // постоянный порядок: J33, затем J34
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FieldsTest {

    @After
    fun Stop() = Run_App.Stop()

    // Касание сетки календаря 993000 в середине клетки cell; dy - сдвиг её сетки от верха 993000 (дни: Y(80))
    fun Tap_Cell(cell: TextView, dy: Int = 0) {
        val lp = cell.layoutParams as AbsoluteLayout.LayoutParams
        Tap((lp.x + lp.width / 2).toFloat(), (dy + lp.y + lp.height / 2).toFloat())
    }

    // Касание сетки календаря 993000 в точке x, y
    fun Tap(x: Float, y: Float) {
        val grid = Sdk_39_Main.Object("993000-0")!!
        val t = SystemClock.uptimeMillis()
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
    }

    // Касание под сетками (993000 длиннее их на 70) ничего не выбирает: уровень календаря прежний
    fun Tap_Below() {
        val level = { (Sdk_39_Main.Object("993000-0")!!.tag as ArrayList<*>)[1] }
        val before = level()
        Tap(100f, Sdk_39_Main.Y(665).toFloat())
        assertEquals(before, level())
    }

    // Касание поля даты открывает календарь; ждём, пока Calendar_Potok построит сетки ([470] снова true)
    fun Open_Calendar() {
        Var_Object!![470] = false
        Click("401005-2-101")
        assertTrue(Wait { Shown("990000-0") && Var_Object!![470] == true })
    }

    // Клетка сетки с текстом text (у месяцев, лет и десятилетий клетки с 1-й; у дней from 0 - только дни месяца)
    fun Cell(grid: String, text: String, from: Int = 1): TextView {
        val g = Sdk_39_Main.Object(grid) as ViewGroup
        return (from until g.childCount).map { g.getChildAt(it) as TextView }.first {
            it.text.toString() == text && (from == 1 || (it.tag as ArrayList<*>)[1] == 2)
        }
    }

    // J33: поле даты рождения (вход по полису с двумя держателями) открывает календарь; из дней к месяцам,
    // годам и десятилетиям, затем 1980-е → 1985 → июль → 12: в поле 12.07.1985, календарь закрыт, и с этой
    // датой вход проходит
    @Test
    fun Date_Field_Calendar_Picks_A_Day() {
        Run_App.To_Sign_In_Panel()
        Run_App.Sign_In_With("TRVV-0000000002")
        assertTrue(Wait { Shown("568000-12-101") })
        (Sdk_39_Main.Object("401100-0-101") as EditText).setText("Sidorova")
        (Sdk_39_Main.Object("401100-1-101") as EditText).setText("Anna")

        Open_Calendar()
        assertEquals("__.__.____", Text("401100-2-101"))
        // × закрывает календарь без даты; поле, покинутое с одной маской, считается пустым: подпись
        // возвращается, в 401110 ничего не переносится
        Click("993150-0")
        assertTrue(Wait { !Shown("990000-0") })
        Click("401005-1-101")
        assertTrue(Wait { Sdk_39_Main.Object("401010-2-101")!!.scaleY == 1f && !Shown("401100-2-101") })
        assertEquals("", Text("401110-2-101"))
        Open_Calendar()
        val lang = Var_Object!![890] as Int
        val title = { Text("990180-0") }
        assertTrue(Wait { title().endsWith(" " + java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)) })

        Click("990170-0")
        assertTrue(Wait { !title().contains(" ") })
        Click("990170-0")
        assertTrue(Wait { title().contains("-") })
        Click("990170-0")
        assertTrue(Wait { title() == "1910-2029" })
        Tap_Below()
        Tap_Cell(Cell("990120-0", "1980"))
        assertTrue(Wait { title() == "1980" })
        Tap_Below()
        Tap_Cell(Cell("990130-0", "1985"))
        assertTrue(Wait { title() == "1985" })
        Tap_Below()
        val july = Sdk_39_Main.Load_Dic_Name(56, lang)
        Tap_Cell(Cell("990140-0", july))
        assertTrue(Wait { title() == "$july 1985" && Var_Object!![470] == true })
        // 1 июля 1985 - понедельник: месяц с первой клетки, 12-е - в клетке 11
        assertEquals("12", ((Sdk_39_Main.Object("990400-0") as ViewGroup).getChildAt(11) as TextView).text.toString())
        Tap_Cell(Cell("990400-0", "12", 0), Sdk_39_Main.Y(80))

        assertEquals("12.07.1985", Text("401100-2-101"))
        assertTrue(Wait { !Shown("990000-0") })
        Click("568000-12-101")
        assertTrue(Wait { Shown("568000-12-103") })
    }

    // J34 на форме страхового случая: пустая отправка - текст ошибки поля на миг и исчезает; касание поля -
    // фокус, клавиатура, подпись уменьшается и уходит вверх; поле телефона - список кодов стран, выбранный код
    // встаёт в маску телефона, полный номер прячет клавиатуру и снова показывает кнопку выбора 401500
    @Test
    fun Field_Focus_Error_And_Phone_Mask_With_Country_Code() {
        val a = Run_App.Sign_In()
        val keyboard = shadowOf(a.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        Click("807215-0-102")
        assertTrue(Wait { Shown("401005-2-154") && Shown("568000-0-154") })

        Click("568000-0-154")
        val error = Sdk_39_Main.Load_Dic_Name(157, Var_Object!![890] as Int)
        assertTrue(Wait { Text("401090-3-154") == error && Shown("401090-3-154") })
        assertTrue(Wait { !Shown("401090-3-154") })

        Click("401005-1-154")
        assertTrue(Sdk_39_Main.Object("401100-1-154")!!.isFocused)
        assertTrue(keyboard.isSoftInputVisible)
        assertTrue(Wait { Sdk_39_Main.Object("401010-1-154")!!.translationY == Sdk_39_Main.Y(-50).toFloat() })
        assertEquals(0.9f, Sdk_39_Main.Object("401010-1-154")!!.scaleY)
        // повторное касание поля в фокусе оставляет его видимым
        Click("401005-1-154")
        assertTrue(Wait(1000) { Sdk_39_Main.Object("401100-1-154")!!.scaleY == 1f })

        Click("401005-2-154")
        assertTrue(Wait(60000) { Shown("592010-3-606") })    // список всех стран (~250 строк) строится долго
        val prefix = Text("592140-3-606")
        Click("592010-3-606")
        val phone = Sdk_39_Main.Object("401100-2-154") as EditText
        assertTrue(Wait { phone.text.toString() == "$prefix (" && phone.isFocused && !Shown("401500-2-154") })
        phone.append("5012345678")
        assertEquals("$prefix (501) 234-56-78", phone.text.toString())
        assertTrue(Wait { Shown("401500-2-154") && !keyboard.isSoftInputVisible })
    }
}
