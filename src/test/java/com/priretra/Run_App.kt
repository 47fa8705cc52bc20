package com.priretra

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.pelvavio.rupro.Sdk_39_Main
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.ApiServer
import java.time.Duration

// Запуск приложения под Robolectric для тестов: сервер API из stubs/, MyActivity, ожидание работы потоков
object Run_App {

    fun Start(): MyActivity {
        ApiServer.start(ApiServer.port())
        return Robolectric.buildActivity(MyActivity::class.java).setup().get()
    }

    // Крутит главный поток (с часами Robolectric) и ждёт фоновые потоки, пока не выполнится условие
    fun Wait(ms: Long = 15000, cond: () -> Boolean): Boolean {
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
