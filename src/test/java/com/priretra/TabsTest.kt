package com.priretra

import android.widget.ImageView
import android.widget.TextView
import com.pelvavio.rupro.ScrollViewEx
import com.pelvavio.rupro.Sdk_39_Main
import com.priretra.Run_App.Bottom
import com.priretra.Run_App.Click
import com.priretra.Run_App.Shown
import com.priretra.Run_App.Text
import com.priretra.Run_App.Wait
import com.priretra.Run_App.Y
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import server.ApiServer
import java.text.SimpleDateFormat
import java.util.Date

// Вкладки бокового меню (J17-J19, J21, J22, J29) на замещающем сервере после входа по полису
@RunWith(RobolectricTestRunner::class)
class TabsTest {

    @After
    fun Stop() = Run_App.Stop()

    // Robolectric keeps the app's globals between tests of a class; a new process has the tabs' "loaded" marks empty
    @Before
    fun Fresh_Tabs() {
        for (i in 630..639) Var_Object!![i] = null
    }

    // Боковое меню с главного экрана, пункт вкладки tab; заголовок - подпись пункта
    private fun Open_Tab(tab: Int, title: String) {
        // контейнеры вкладок строятся в фоне сразу после показа главного экрана
        assertTrue(Wait { Sdk_39_Main.Object("807110-9-102") != null })
        Click("807250-0")
        Wait(1000) { Shown("804200-$tab") }
        Click("804200-$tab")
        assertTrue(Wait { Shown("807050-0") && Text("807220-0") == title })
        // выбранный пункт выделен цветом системного шрифта
        assertEquals(com.pelvavio.rupro.Sdk_39_Lib.Get_SYS_Font_Color(), (Sdk_39_Main.Object("804230-$tab") as TextView).currentTextColor)
    }

    // Прокрутка вкладки до конца списка (подгрузка следующей страницы)
    private fun Scroll_Down(): Boolean {
        val sc = Sdk_39_Main.Object("807100-0-102") as ScrollViewEx
        sc.scrollTo(0, 0)
        sc.scrollTo(0, sc.getChildAt(0).height)
        return true
    }

    // J17 бонусная карта с баланса сервера, J18 карточки партнёров и карточка партнёра
    @Test
    fun Bonus_Card_And_Partners() {
        Run_App.Sign_In()
        Open_Tab(0, "Бонусная карта")
        assertTrue(Wait { Shown("817000-0-111") && Text("817110-0-111") == "2000000000015" })
        assertEquals("150.50", Text("817030-0-111"))
        // шапка бокового меню: имя и телефон клиента с сервера
        assertTrue(Wait { Text("804110-0") == "Ivan Petrov" })
        assertEquals("+7 (900) 123-45-67", Text("804120-0"))
        assertNotNull((Sdk_39_Main.Object("817100-0-111") as ImageView).drawable)
        // баланс приходит с сервера при каждом открытии вкладки
        ApiServer.store("clients").getJSONObject(0).put("FullBalance", 200)
        Open_Tab(1, "Партнёры")
        Open_Tab(0, "Бонусная карта")
        assertTrue(Wait { Text("817030-0-111") == "200.00" })
        // кнопка карты открывает страницу программы из настройки (server.properties, web=)
        Click("568000-15-111")
        assertTrue(shadowOf(Var_Object!![1] as MyActivity).nextStartedActivity.dataString!!.endsWith("/bonus"))

        Open_Tab(1, "Партнёры")
        // тексты карточки привязываются после её логотипа
        assertTrue(Wait { Shown("574000-1-201") && Text("574120-1-201") == "Style" })
        assertEquals("Fresh Market", Text("574120-0-201"))
        // кнопка интернет-магазина только у партнёра с адресом магазина
        // кнопки карточки раскладываются в главном потоке после её создания
        assertTrue(Wait { Shown("574700-0-201") && !Shown("574700-1-201") })
        // вторая карточка встаёт под кнопками первой, когда та получила свою высоту
        assertTrue(Wait { Y("574100-1-201") >= Y("574700-0-201") + Sdk_39_Main.Object("574700-0-201")!!.height })
        Click("574500-0-201")
        assertTrue(Wait { Shown("575120-0-112") && Text("575120-0-112") == "Fresh Market" })
        // карточка партнёра: логотип, под ним кнопка «Адреса», под ней описание
        assertTrue(Wait { Y("575500-0-112") >= Bottom("575110-0-112") && Y("575700-0-112") >= Bottom("575500-0-112") })
    }

    // J19 акции и карточка акции, J21 покупки и бонусы от новых к старым, чек с позициями и его кнопка отзыва
    // строка цены чека меряется настоящим шрифтом
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun Promotions_And_History() {
        Run_App.Sign_In()
        Open_Tab(2, "Акции")
        assertTrue(Wait { Shown("574000-1-202") && Text("574120-0-202") == "-20%" })
        Click("574500-1-202")
        assertTrue(Wait { Shown("575120-0-112") && Text("575120-0-112") == "1+1" })
        Sdk_39_Main.Close_Form(0, null)
        Wait(1000) { !Shown("575120-0-112") }

        // 50 более старых чеков: первая страница 41 строка, следующая - при прокрутке
        for (i in 1..50) ApiServer.store("cheques").put(JSONObject().put("Id", 7000 + i).put("Client", 123)
            .put("Date", "2024-01-%02dT10:00:00".format(i % 28 + 1)).put("Number", "B-$i").put("OperationType", "Продажа")
            .put("Amount", 10.0).put("Items", org.json.JSONArray()))
        // бонус старше всех строк с тем же Id, что у чека A-0001: каждая запись - одна строка, в своём месте
        ApiServer.store("bonuses").put(JSONObject().put("Id", 9001).put("Client", 123).put("BonusTime", "2024-01-01T09:00:00")
            .put("Amount", 5.0).put("Description", JSONObject().put("ru", "Бонус").put("en", "Bonus")))
        Open_Tab(4, "История покупок")
        // 20.04 бонус, 12.04 чек, 10.04 бонус, 10.04 чек A-0001
        assertTrue(Wait { Shown("576000-3-204") })
        assertTrue(Shown("580000-0-204") && Shown("576000-1-204") && Shown("580000-2-204"))
        // строка чека: номер и сумма
        assertTrue(Wait { Text("576150-3-204") == "A-0001 /" && Text("576160-3-204") == "540 " + Sdk_39_Main.Load_Dic_Name(105, 1) })
        assertTrue(Sdk_39_Main.Object("576000-40-204") != null && Sdk_39_Main.Object("576000-41-204") == null)
        assertTrue(Sdk_39_Main.Object("576000-4-204") != null)
        assertTrue(Wait { Scroll_Down() && Sdk_39_Main.Object("576000-41-304") != null })
        Click("576500-3-204")
        assertTrue(Wait { Shown("559000-1-114") })
        assertTrue(Text("577030-0-114").endsWith("A-0001"))
        // заголовок над позициями; позиция: название, начисленные и списанные бонусы, строка цены целиком
        assertTrue(Wait { Shown("577030-0-114") && Bottom("577000-0-114") <= Y("559000-0-114") })
        assertTrue(Wait { listOf("559030-0-114", "559050-0-114", "559060-0-114", "559070-0-114").map { Text(it) } ==
            listOf("Bread", "+6 бонусов", "-0 бонусов", "60  руб. x 2 = 120  руб.") })
        val Price = Sdk_39_Main.Object("559070-0-114") as TextView
        assertTrue(Price.paint.measureText(Price.text.toString()) <= Price.width)
        Click("568000-11-114")
        assertTrue(Wait { Shown("834000-0-128") })
    }

    // J22 сообщения по дням (сегодня / дата), J29 вопросы и ответы с сервера
    @Test
    fun Messages_And_Faq() {
        Run_App.Sign_In()
        val now = Date()
        ApiServer.store("notifications").put(JSONObject().put("Id", 3).put("Client", 123)
            .put("Date", SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(now)).put("created_at", SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now))
            .put("Title", "Сегодняшнее").put("Text", "Подробнее на https://example.com").put("Image", JSONObject.NULL)
            .put("message", "{\"type\":\"1\",\"id\":\"7\"}"))
        for (i in 1..45) ApiServer.store("notifications").put(JSONObject().put("Id", 100 + i).put("Client", 123)
            .put("Date", "2025-01-01T10:%02d:00".format(i)).put("created_at", "2025-01-01 10:%02d:00".format(i))
            .put("Title", "Старое $i").put("Text", "").put("Image", JSONObject.NULL).put("message", "{\"type\":\"1\",\"id\":\"7\"}"))
        Open_Tab(6, "Сообщения")
        assertTrue(Wait { Shown("581000-0-206") && Shown("582000-5-206") && Text("582130-1-206") == "Сегодня" })
        assertEquals("Сегодняшнее", Text("581110-0-206"))
        // ссылки в тексте сообщения
        assertTrue(Wait { (Sdk_39_Main.Object("581120-0-206") as TextView).autoLinkMask == android.text.util.Linkify.WEB_URLS })
        // первая страница - 41 строка
        assertTrue(Sdk_39_Main.Object("581000-40-206") != null && Sdk_39_Main.Object("581000-41-206") == null)
        assertTrue(Text("582130-3-206").matches(Regex(".*2025.*")))
        // следующая страница - при прокрутке вниз
        assertTrue(Wait { Scroll_Down() && Sdk_39_Main.Object("581000-41-206") != null })

        Open_Tab(8, "Вопросы и ответы")
        assertTrue(Wait { Shown("536000-2-208") && Text("536150-0-208") == "Что делать при страховом случае?" })
        // после сообщений (их список перевёрнут) вопросы читаются сверху вниз, первый - под заголовком вкладки
        assertTrue(Y("536000-0-208") < Y("536000-1-208"))
        assertTrue(Wait { Y("536000-0-208") >= Y("807100-0-102") })
    }

    // Пустой список - текст пустой вкладки; сбой запроса - текст ошибки, «Повторить» загружает вкладку
    @Test
    fun Empty_List_Then_Error_And_Retry() {
        // номер карты длиннее 13 цифр - штрихкод всё равно рисуется
        Run_App.To_Sign_In_Panel()
        ApiServer.store("clients").getJSONObject(0).put("Card", "20000000000000015")
        Run_App.Sign_In_With("TRVV-0001234567")
        Wait { Shown("568000-12-103") }
        Click("568000-12-103")
        Open_Tab(0, "Бонусная карта")
        assertTrue(Wait { Text("817110-0-111") == "20000000000000015" })
        assertNotNull(((Sdk_39_Main.Object("817100-0-111") as ImageView).drawable as android.graphics.drawable.BitmapDrawable).bitmap)
        val partners = ApiServer.store("partners")
        while (partners.length() > 0) partners.remove(0)
        Open_Tab(1, "Партнёры")
        assertTrue(Wait { Shown("553070-1-201") })
        assertEquals("Здесь пока ничего нет", Text("553070-1-201"))
        // клиент без сообщений - текст пустой вкладки, панель не перевёрнута
        val notifications = ApiServer.store("notifications")
        while (notifications.length() > 0) notifications.remove(0)
        Open_Tab(6, "Сообщения")
        assertTrue(Wait { Shown("570070-6-206") && Text("570070-6-206") == "Здесь пока ничего нет" })
        assertEquals(0f, Sdk_39_Main.Object("807100-0-102")!!.rotation)

        ApiServer.stop()
        Open_Tab(2, "Акции")
        assertTrue(Wait { Shown("570070-2-202") })
        assertEquals("Не удалось загрузить данные", Text("570070-2-202"))
        ApiServer.start(ApiServer.port())
        Click("570050-2-202")
        assertTrue(Wait { Shown("574000-1-202") })
    }
}
