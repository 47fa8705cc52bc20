package com.priretra

import android.content.Intent
import android.text.method.PasswordTransformationMethod
import android.widget.EditText
import android.widget.TextView
import com.pelvavio.rupro.Sdk_39_Main
import com.priretra.Run_App.Click
import com.priretra.Run_App.Shown
import com.priretra.Run_App.Text
import com.priretra.Run_App.Wait
import com.priretra.Run_App.Y
import com.priretra.System._ClientInfo
import com.priretra.System._Get_Object
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ApiServer

// Настройки (J23), личные данные (J24), телефон (J25), e-mail (J26), пароль (J27), рассылки (J28),
// обратная связь (J30), поделиться и оценить (J31) - с подменным сервером, как их проходит новый пользователь
@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    @After
    fun Stop() = Run_App.Stop()

    fun Client(): org.json.JSONObject = (0 until ApiServer.store("clients").length()).map { ApiServer.store("clients").getJSONObject(it) }.first { it.getInt("Id") == 123 }

    // Вход, боковое меню, вкладка "Настройки"
    fun Settings(): MyActivity {
        val a = Run_App.Sign_In()
        assertTrue(Wait { Sdk_39_Main.Object("807110-9-102") != null })
        Click("807250-0")
        Click("804200-7")
        assertTrue(Wait { Shown("568000-2-207") })
        return a
    }

    // Настройки -> "Личные данные": поля клиента заполнены
    fun Open_Profile() {
        Click("568000-0-207")
        assertTrue(Wait { Shown("401000-7-123") && Text("401110-6-123").isNotEmpty() && Text("401100-3-123").startsWith("05") })
        Wait(600) { false }
    }

    fun Profile() {
        Settings()
        Open_Profile()
    }

    // Место ручки переключателя рассылки i на его дорожке
    fun Knob(i: Int): Int = Run_App.X("585310-$i-129") - Run_App.X("585300-$i-129")

    // Касание поля и ввод текста
    fun Type(field: String, text: String) {
        Click("401005-$field")
        (Sdk_39_Main.Object("401100-$field") as EditText).setText(text)
    }

    // J23, J24, J31: вкладка настроек предлагает личные данные, рассылки и "поделиться"; личные данные - поля
    // клиента с сервера; изменение показывает кнопку сохранения, возврат прежнего значения её прячет; пол - из трёх
    // вариантов; "Рассказать друзьям" открывает системный выбор с текстом приложения, "Оценить" - страницу в магазине
    @Test
    fun Settings_Personal_Data_Share() {
        val a = Settings()
        assertEquals(listOf("Личные данные", "Уведомления", "Рассказать друзьям"), (0..2).map { Text("568030-$it-207") })
        Open_Profile()
        assertEquals(listOf("Ivan", "Petrov", "Ivanovich", "05.03.1990", "Мужской", "+7 (900) 123-45-67", "ivan@mail.test"),
            (0..6).map { (Sdk_39_Main.Object("401100-$it-123") as TextView).text.toString() })
        assertTrue((Sdk_39_Main.Object("401100-7-123") as TextView).transformationMethod is PasswordTransformationMethod)
        assertFalse(Shown("568000-21-123"))
        assertFalse(Shown("990000-0"))

        Type("0-123", "Petr")
        assertTrue(Wait { Shown("568000-21-123") })
        Type("0-123", "Ivan")
        assertTrue(Wait { !Shown("568000-21-123") })

        Click("401005-4-123")
        assertTrue(Wait { Shown("568000-2-124") })
        assertEquals(listOf("Не указан", "Мужской", "Женский"), (0..2).map { Text("568030-$it-124") })
        Click("568000-2-124")
        assertTrue(Wait { Text("401100-4-123") == "Женский" && Shown("568000-21-123") })
        assertEquals(123, Sdk_39_Main.Real_Potok_Index())
        assertEquals(-1, (Sdk_39_Main.Object("401100-4-123")!!.tag as ArrayList<*>)[1])
        // Сохранение отправляет изменённые данные на сервер
        Click("568000-21-123")
        assertTrue(Wait { Client().optString("Gender") == "-1" && Text("578030-0-123") == "Данные сохранены" })

        // J31
        Click("839020-0-123")
        assertTrue(Wait { Sdk_39_Main.Real_Potok_Index() == 0 })
        Click("568000-2-207")
        val chooser = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Поделиться", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("Попробуйте наше приложение страховой помощи", send.getStringExtra(Intent.EXTRA_TEXT))
        Click("572100-0")
        val store = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=" + a.packageName, store.dataString)

        // J24: дата рождения выбирается в календаре
        Open_Profile()
        assertTrue(Shown("401500-3-123"))
        Click("401005-3-123")
        assertTrue(Wait { Shown("990000-0") })
    }

    // J25, J26: новый номер получает код с сервера (с отсчётом до повторной отправки); неверный код - ошибка сервера
    // в красной полосе и пустое поле кода; верный код меняет номер (на сервере, в профиле, зелёная полоса);
    // неверный адрес отмечается и не отправляется, код уходит на новый адрес, верный код меняет адрес
    @Test
    fun Phone_And_Email_Change() {
        Profile()
        Click("401005-5-123")
        assertTrue(Wait { Shown("401000-0-125") && Sdk_39_Main.Object("571120-0-125") != null })
        assertFalse(Shown("568000-10-125"))
        Type("0-125", "9110000000")
        assertEquals("+7 (911) 000-00-00", Text("401100-0-125"))
        assertTrue(Wait { Shown("568000-10-125") })
        Click("568000-10-125")
        assertTrue(Wait { Shown("401000-1-125") && ApiServer.lastCode("9110000000") != null })
        assertTrue(Wait { Text("573030-0-125").contains("c") && Shown("573030-0-125") })
        val code = ApiServer.lastCode("9110000000")

        Type("1-125", if (code == "0000") "1111" else "0000")
        assertTrue(Wait { Shown("578000-0-125") && Text("578030-0-125") == "Wrong code" })
        assertTrue(Wait { Text("401100-1-125").isEmpty() })
        assertEquals("9001234567", Client().getString("Phone"))

        Type("1-125", code)
        assertTrue(Wait { Client().getString("Phone") == "9110000000" })
        assertTrue(Wait { Sdk_39_Main.Real_Potok_Index() == 123 && Text("401100-5-123") == "+7 (911) 000-00-00" })
        assertTrue(Wait { Shown("578000-0-123") && Text("578030-0-123") == "Номер телефона изменён" })
        assertEquals("9110000000", _Get_Object(Var_Object!!._ClientInfo, "Phone"))

        // J26
        Click("401005-6-123")
        assertTrue(Wait { Shown("401000-0-126") && Sdk_39_Main.Object("571120-0-126") != null })
        Type("0-126", "ivan.new@mail")
        assertTrue(Wait { Shown("568000-10-126") })
        Click("568000-10-126")
        assertTrue(Wait { Shown("401090-0-126") })
        assertEquals("Неверный адрес электронной почты", Text("401090-0-126"))
        Wait(500) { false }
        assertNull(ApiServer.lastCode("ivan.new@mail"))

        Type("0-126", "ivan.new@mail.test")
        assertTrue(Wait { Shown("568000-10-126") })
        Click("568000-10-126")
        assertTrue(Wait { Shown("401000-1-126") && ApiServer.lastCode("ivan.new@mail.test") != null })
        val mailCode = ApiServer.lastCode("ivan.new@mail.test")

        Type("1-126", if (mailCode == "0000") "1111" else "0000")
        assertTrue(Wait { Shown("578000-0-126") && Text("578030-0-126") == "Wrong code" })
        assertTrue(Wait { Text("401100-1-126").isEmpty() })

        Type("1-126", mailCode)
        assertTrue(Wait { Client().getString("Email") == "ivan.new@mail.test" })
        assertTrue(Wait { Sdk_39_Main.Real_Potok_Index() == 123 && Text("401100-6-123") == "ivan.new@mail.test" })
        assertTrue(Wait { Shown("578000-0-123") && Text("578030-0-123") == "Адрес электронной почты изменён" })
    }

    // J27, J28: пароль дважды (глаз показывает и прячет); кнопка - только когда тексты могут совпасть; разные тексты
    // отмечены; сохранение - на сервере; переключатели SMS, e-mail, push - по данным клиента, касание меняет
    // настройку на сервере и переключатель
    @Test
    fun Password_And_Communication() {
        Profile()
        Click("401005-7-123")
        assertTrue(Wait { Shown("401000-1-127") && Sdk_39_Main.Object("571120-0-127") != null })
        Type("0-127", "secret1")
        Type("1-127", "secret")
        Wait(500) { false }
        assertFalse(Shown("568000-10-127"))
        Type("1-127", "secreT1")
        assertTrue(Wait { Shown("568000-10-127") })
        assertTrue((Sdk_39_Main.Object("401100-0-127") as TextView).transformationMethod is PasswordTransformationMethod)
        Click("568000-15-127")
        assertNull((Sdk_39_Main.Object("401100-0-127") as TextView).transformationMethod)
        Click("568000-15-127")
        assertTrue((Sdk_39_Main.Object("401100-0-127") as TextView).transformationMethod is PasswordTransformationMethod)

        Click("568000-10-127")
        assertTrue(Wait { Shown("401090-0-127") && Shown("401090-1-127") })
        assertEquals("Пароли не совпадают", Text("401090-1-127"))
        Wait(500) { false }
        assertEquals("1234", Client().getString("Password"))

        Type("1-127", "secret1")
        Click("568000-10-127")
        assertTrue(Wait { Client().getString("Password") == "secret1" })
        assertTrue(Wait { Sdk_39_Main.Real_Potok_Index() == 123 && Text("401100-7-123") == "secret1" })
        assertTrue(Wait { Shown("578000-0-123") && Text("578030-0-123") == "Пароль изменён" })

        // J28
        Click("839020-0-123")
        assertTrue(Wait { Sdk_39_Main.Real_Potok_Index() == 0 })
        Click("568000-1-207")
        assertTrue(Wait { Shown("585000-2-129") && Sdk_39_Main.Object("571120-0-129") != null })
        assertEquals(listOf("SMS-сообщения", "Письма на e-mail", "Push-уведомления"), (0..2).map { Text("585110-$it-129") })
        assertTrue(Wait { (0..2).all { (Sdk_39_Main.Object("585000-$it-129")!!.tag as ArrayList<*>)[1] == 1 } })
        // включённая - ручка справа на дорожке, выключенная - слева
        assertTrue(Wait { (0..2).all { Knob(it) == Sdk_39_Main.Y(55) } })
        Click("585000-1-129")
        assertTrue(Wait { !Client().getBoolean("AllowEmail") && (Sdk_39_Main.Object("585000-1-129")!!.tag as ArrayList<*>)[1] == 0 })
        assertTrue(Wait { Knob(1) == Sdk_39_Main.Y(5) })
        assertTrue(Client().getBoolean("AllowSms") && Client().getBoolean("AllowPush"))
        Click("585000-1-129")
        assertTrue(Wait { Client().getBoolean("AllowEmail") && (Sdk_39_Main.Object("585000-1-129")!!.tag as ArrayList<*>)[1] == 1 })
        // данные клиента без AllowSms: выключен только его переключатель
        Sdk_39_Main.Close_Form(0, null)
        assertTrue(Wait { Sdk_39_Main.Real_Potok_Index() == 0 })
        Var_Object!!._ClientInfo.let { it.subList(it.indexOf("AllowSms"), it.indexOf("AllowSms") + 2).clear() }
        Click("568000-1-207")
        assertTrue(Wait { Shown("585000-2-129") && (1..2).all { (Sdk_39_Main.Object("585000-$it-129")!!.tag as ArrayList<*>)[1] == 1 } })
        assertEquals(0, (Sdk_39_Main.Object("585000-0-129")!!.tag as ArrayList<*>)[1])
    }

    // J30: вкладка "Обратная связь" показывает прежние сообщения и ответы; пустой текст отмечен; текст уходит на сервер,
    // зелёная полоса, форма закрывается, вкладка показывает новое сообщение; отзыв о чеке уходит с номером чека
    @Test
    fun Feedback_From_Tab() {
        Run_App.Sign_In()
        assertTrue(Wait { Sdk_39_Main.Object("807110-9-102") != null })
        Click("807250-0")
        Click("804200-9")
        assertTrue(Wait { Shown("807350-0") && Run_App.Texts(Sdk_39_Main.Object("807110-9-102")!!).containsAll(listOf("Bread was stale", "Спасибо, мы вернули деньги.")) })
        Click("807350-0")
        assertTrue(Wait { Shown("568000-10-128") && Sdk_39_Main.Object("571120-0-128") != null })
        Click("568000-10-128")
        assertTrue(Wait { Shown("401090-0-128") })
        assertEquals("Введите текст сообщения", Text("401090-0-128"))
        val leads = ApiServer.store("leads").length()
        Type("0-128", "Where is my bonus?")
        Click("568000-10-128")
        assertTrue(Wait { ApiServer.store("leads").length() == leads + 1 })
        val lead = ApiServer.store("leads").getJSONObject(leads)
        assertEquals("Where is my bonus?", lead.getString("Text"))
        assertEquals("Обратная связь", lead.getString("Subject"))
        assertEquals(123, lead.getInt("Client"))
        assertTrue(Wait { Shown("578000-0-128") && Text("578030-0-128") == "Сообщение отправлено" })
        assertTrue(Wait { Sdk_39_Main.Real_Potok_Index() == 0 })
        assertTrue(Wait { Run_App.Texts(Sdk_39_Main.Object("807110-9-102")!!).contains("Where is my bonus?") })
        // сверху вниз: дата, прежние сообщение и ответ, «Сегодня», новое сообщение
        assertTrue(Wait { listOf("584120-3-209", "583120-2-209", "582130-1-209", "584120-0-209").map { Text(it) } ==
            listOf("Bread was stale", "Спасибо, мы вернули деньги.", "Сегодня", "Where is my bonus?") })
        assertTrue(Wait { listOf("582130-4-209", "584120-3-209", "583120-2-209", "582130-1-209", "584120-0-209").map { Y(it) }.zipWithNext().all { it.first < it.second } })

        // отзыв о чеке A-0001 из истории покупок: текст уходит с номером чека
        Click("807250-0")
        Click("804200-4")
        assertTrue(Wait { Shown("576600-3-204") })
        Click("576600-3-204")
        assertTrue(Wait { Shown("568000-10-128") && Sdk_39_Main.Object("571120-0-128") != null })
        Type("0-128", "Stale bread again")
        Click("568000-10-128")
        assertTrue(Wait { ApiServer.store("leads").length() == leads + 2 })
        val cheque = ApiServer.store("leads").getJSONObject(leads + 1)
        assertEquals("Stale bread again", cheque.getString("Text"))
        assertEquals("Вопрос о покупке", cheque.getString("Subject"))
        assertEquals("9001", cheque.getString("Cheque"))
        assertTrue(Wait { Sdk_39_Main.Real_Potok_Index() == 0 })
    }
}
