package com.priretra

import android.content.Intent
import com.priretra.Run_App.Click
import com.priretra.Run_App.Shown
import com.priretra.Run_App.Text
import com.priretra.Run_App.Wait
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.ApiServer

// J32: запуск по push {type, id} - всплывающее окно 587000, "Подробнее" открывает то, на что указывает push, "Закрыть" закрывает
@RunWith(RobolectricTestRunner::class)
class PushTest {

    @After
    fun Stop() = Run_App.Stop()

    // Намерение, с которым уведомление открывает приложение (Push_Send.kt: extra "message")
    private fun Push(message: String, title: String = "", body: String = ""): Intent =
        Intent(RuntimeEnvironment.getApplication(), MyActivity::class.java).putExtra("message", message)
            .putExtra("title", title).putExtra("body", body)

    // J32: push об акции 41 - окно с заголовком и текстом push, "Подробнее" открывает карточку акции (форма 131)
    @Test
    fun Push_Opens_Promotion() {
        Run_App.Sign_In()
        Robolectric.buildActivity(MyActivity::class.java, Push("{\"type\":\"1\",\"id\":\"41\"}", "Новая акция", "Скидка 20% на выпечку")).setup()
        // тексты строки окна привязываются в главном потоке вслед за её созданием, каждый своим сообщением
        assertTrue(Wait { Shown("587300-0-589") && Text("587110-0-589") == "Новая акция" && Text("587120-0-589").isNotEmpty() })
        assertEquals("Скидка 20% на выпечку", Text("587120-0-589"))
        Click("587300-0-589")
        assertTrue(Wait { Shown("575120-0-131") && Text("575120-0-131") == "-20%" })
        assertEquals("Акции", Text("837220-0"))
        assertFalse(Shown("586000-0"))
    }

    // Неизвестный тип: "Подробнее" ничего не делает, "Закрыть" закрывает окно; push, пришедший в открытое
    // приложение (тип 3 без id), открывает вкладку сообщений
    @Test
    fun Unknown_Type_Does_Nothing_Then_Messages_Tab() {
        Run_App.Sign_In()
        val c = Robolectric.buildActivity(MyActivity::class.java, Push("{\"type\":\"7\",\"id\":\"0\"}", "", "Что-то новое")).setup()
        assertTrue(Wait { Shown("587300-0-589") })
        Click("587300-0-589")
        Wait(1000) { false }
        assertTrue(Shown("587300-0-589"))
        assertFalse(Shown("807050-0"))
        Click("587400-0-589")
        assertTrue(Wait { !Shown("586000-0") })
        assertFalse(Shown("807050-0"))

        c.newIntent(Push("{\"type\":\"3\"}", "Новое сообщение"))
        assertTrue(Wait { Shown("587300-0-589") })
        Click("587300-0-589")
        assertTrue(Wait { Shown("807050-0") && Text("807220-0") == "Сообщения" })
        assertFalse(Shown("586000-0"))
    }
}
