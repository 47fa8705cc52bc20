package com.priretra

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.pelvavio.rupro.Sdk_39_Main
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.ApiServer
import java.time.Duration

// Запуск приложения под Robolectric для тестов: сервер API из stubs/, MyActivity, ожидание работы потоков
object Run_App {

    fun Start(): MyActivity {
        // Аниматоры главного потока переживают тест (AnimationHandler): прошлые не должны тикать в этом
        val Handler = Class.forName("android.animation.AnimationHandler").getMethod("getInstance").invoke(null)
        (Handler.javaClass.getDeclaredField("mAnimationCallbacks").apply { isAccessible = true }.get(Handler) as ArrayList<*>).clear()
        ApiServer.start(ApiServer.port())
        return Robolectric.buildActivity(MyActivity::class.java).setup().get()
    }

    // Конец теста: отложенная работа приложения завершается в своём тесте, затем сервер останавливается
    fun Stop() {
        Wait(3000) { false }
        ApiServer.stop()
    }

    // Первый запуск: язык (кнопка 14 - русский, 15 - English), соглашение с галочкой, панель входа
    fun To_Sign_In_Panel(language: String = "568000-14-142"): MyActivity {
        val a = Start()
        // Кнопки появляются раньше загрузчиков (571120), чей поворот запускает нажатие
        Wait { Shown(language) && Sdk_39_Main.Object("571120-0-142") != null }
        Click(language)
        Wait { Shown("591015-0-150") && Shown("568000-0-150") }
        Click("591015-0-150")
        Wait { Sdk_39_Main.Object("568000-0-150")!!.isEnabled }
        Click("568000-0-150")
        Wait { Shown("401100-1-100") && Sdk_39_Main.Object("571120-0-100") != null }
        return a
    }

    fun Sign_In_With(policy: String) {
        (Sdk_39_Main.Object("401100-1-100") as EditText).setText(policy)
        Click("568000-12-100")
    }

    // Первый запуск до главного экрана: язык, соглашение, вход по номеру полиса, экран 102
    fun Sign_In(policy: String = "TRVV-0001234567"): MyActivity {
        val a = To_Sign_In_Panel()
        Sign_In_With(policy)
        Wait { Shown("568000-12-103") }
        Click("568000-12-103")
        // контейнеры вкладок бокового меню строятся в фоне сразу после главного экрана
        Wait { Shown("807200-0-102") && Sdk_39_Main.Object("807110-9-102") != null }
        return a
    }

    // Крутит главный поток (с часами Robolectric) и ждёт фоновые потоки, пока не выполнится условие
    fun Wait(ms: Long = 30000, cond: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (try { cond() } catch (e: Throwable) { false }) return true
            Thread.sleep(10)
        }
        return false
    }

    fun Shown(name: String): Boolean = Sdk_39_Main.Object(name)?.let { it.isShown } ?: false

    fun Text(name: String): String = (Sdk_39_Main.Object(name) as TextView).text.toString()

    // Верх (и левый край) объекта на экране (с учётом поворотов контейнеров)
    fun Y(name: String): Int = IntArray(2).also { Sdk_39_Main.Object(name)!!.getLocationOnScreen(it) }[1]

    fun X(name: String): Int = IntArray(2).also { Sdk_39_Main.Object(name)!!.getLocationOnScreen(it) }[0]

    fun Bottom(name: String): Int = Y(name) + Sdk_39_Main.Object(name)!!.height

    // Объект виден целиком: его не обрезает ни один контейнер, ни край экрана
    fun Whole(name: String): Boolean = android.graphics.Rect().let { r ->
        Sdk_39_Main.Object(name)!!.getGlobalVisibleRect(r) && r.height() == Sdk_39_Main.Object(name)!!.height }

    fun Click(name: String) {
        Sdk_39_Main.Object(name)!!.performClick()
    }

    // Тексты видимых TextView экрана
    fun Texts(v: View, out: ArrayList<String> = arrayListOf()): ArrayList<String> {
        if (!v.isShown) return out
        if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) Texts(v.getChildAt(i), out)
        return out
    }
}
