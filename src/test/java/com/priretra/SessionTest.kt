/*
 * Robolectric tests drive MyActivity through first start, language and licence, sign-in, session
 * refresh, log-out and back navigation. Each test starts the app through Run_App helpers, finds
 * views by string id with Sdk_39_Main.Object, clicks them, waits for visibility or text, and then
 * asserts. The session is checked in two places: in memory through get_User on the global
 * Var_Object, and on disk in the file User_Data.array. Next_Start relaunches the activity in the
 * same process, so saved files carry over into the next launch.
 */
package com.priretra

import android.widget.EditText
import android.widget.TextView
import com.pelvavio.rupro.Sdk_39_Main
import com.priretra.Run_App.Click
import com.priretra.Run_App.Shown
import com.priretra.Run_App.Text
import com.priretra.Run_App.Wait
import com.priretra.System._Get_Object
import com.priretra.System.get_User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.ApiServer
import java.io.ObjectInputStream

// Старт, язык и соглашение, вход, обновление сессии, выход, "назад" (J1-J6)
@RunWith(RobolectricTestRunner::class)
class SessionTest {

    /**
     * JUnit runs this after every test, whether the test passed or failed, so each test begins
     * with a new start.
     */
    @After
    fun Stop() = Run_App.Stop()

    // Новый запуск в том же процессе: файлы приложения остаются
    private fun Next_Start(a: MyActivity): MyActivity {
        // The old activity is finished before the new one is built, so only one MyActivity is live
        // at a time; setup() takes the new one through create, start and resume.
        a.finish()
        return Robolectric.buildActivity(MyActivity::class.java).setup().get()
    }

    /**
     * The in-memory session is read from the global Var_Object; the !! throws if the app has not
     * set it.
     */
    private fun User(): ArrayList<Any?> = get_User(Var_Object!!)

    /**
     * The session is read back from the file, not from memory, through the "User" entry of the
     * stored object; openFileInput throws if the file was never written, and use closes the
     * stream.
     */
    private fun Saved_User(a: MyActivity): ArrayList<*> =
        _Get_Object(ObjectInputStream(a.openFileInput("User_Data.array")).use { it.readObject() }, "User") as ArrayList<*>

    // J1, J2: выбор языка, текст соглашения с сервера, галочка включает кнопку, затем вход;
    // следующий запуск минует язык и соглашение и идёт на английском
    @Test
    fun First_Start_Language_And_Licence_Then_Next_Start_Skips_Them() {
        val a = Run_App.Start()
        // Wait returns whether its condition came true in time, so assertTrue turns a timeout into
        // a test failure.
        assertTrue(Wait { Shown("568000-14-142") && Shown("568000-15-142") && Sdk_39_Main.Object("571120-0-142") != null })
        Click("568000-15-142")
        assertTrue(Wait { Shown("578030-0-150") && Shown("568000-0-150") })
        assertEquals("License agreement. The application is provided as is.", Text("578030-0-150"))
        assertEquals("Licence agreement", Text("843220-0-150"))
        val Accept = Sdk_39_Main.Object("568000-0-150")!!
        assertFalse(Accept.isEnabled)
        // Three clicks on the checkbox check that each click flips Accept: enabled, then disabled,
        // then enabled again.
        Click("591015-0-150")
        assertTrue(Wait { Accept.isEnabled })
        Click("591015-0-150")
        assertTrue(Wait { !Accept.isEnabled })
        Click("591015-0-150")
        assertTrue(Wait { Accept.isEnabled })
        Click("568000-0-150")
        assertTrue(Wait { Shown("401100-1-100") && Sdk_39_Main.Object("571120-0-100") != null })
        assertFalse(Shown("568000-15-142"))
        assertEquals("Policy number", Text("401010-1-100"))
        Run_App.Sign_In_With("TRVV-0001234567")
        assertTrue(Wait { Shown("568000-12-103") })
        Click("568000-12-103")
        assertTrue(Wait { Shown("807215-0-102") })

        val b = Next_Start(a)
        assertTrue(Wait { Shown("807215-0-102") })
        // This negative check spends the full 1000 ms to show the language screen does not come
        // back on the second start.
        assertFalse(Wait(1000) { Shown("568000-14-142") })
        assertEquals("Report an insured event", Text("807230-0-102"))
        assertFalse(b.isFinishing)
    }

    // J3: пустое поле и неизвестный номер отмечают поле текстом ошибки, известный номер - вход,
    // панель "Вход выполнен", главный экран; сессия сохранена в файл
    @Test
    fun Sign_In_Refuses_Empty_And_Unknown_Policy_Then_Signs_In() {
        val a = Run_App.To_Sign_In_Panel("568000-14-142")
        val Error = Sdk_39_Main.Object("401090-1-100") as TextView
        Run_App.Sign_In_With("")
        // An empty field gets the same error as an unknown number.
        assertTrue(Wait { Error.text.toString() == "Полис не найден" })
        assertTrue(Wait { Shown("568000-12-100") })
        // The error text is cleared so the next assertion cannot pass on the message left by the
        // first attempt.
        Error.text = ""
        Run_App.Sign_In_With("TRVV-9999999999")
        assertTrue(Wait { Error.text.toString() == "Полис не найден" })
        assertTrue(Wait { Shown("568000-12-100") })
        assertFalse(Shown("568000-12-103"))

        Run_App.Sign_In_With("TRVV-0001234567")
        assertTrue(Wait { Shown("568000-12-103") })
        assertEquals("Вход выполнен", Text("808470-0-103"))
        Click("568000-12-103")
        assertTrue(Wait { Shown("807215-0-102") && Shown("807815-0-102") })
        assertFalse(Shown("401100-1-100"))
        // Checking the file copy shows that sign-in also wrote the session to disk.
        assertEquals("Ivan", _Get_Object(Saved_User(a), "name"))
    }

    // J3: номер нескольких держателей - проверка личности (фамилия, имя, дата рождения дд.мм.гггг), затем вход
    @Test
    fun Shared_Policy_Asks_Identity_Then_Signs_In() {
        Run_App.To_Sign_In_Panel("568000-14-142")
        Run_App.Sign_In_With("TRVV-0000000002")
        assertTrue(Wait { Shown("568000-12-101") && Sdk_39_Main.Object("571120-0-101") != null })
        assertEquals("Фамилия", Text("401010-0-101"))
        assertEquals("Имя", Text("401010-1-101"))
        assertEquals("Дата рождения (дд.мм.гггг)", Text("401010-2-101"))
        // без даты запрос уходит, держатель не находится, форма остаётся
        Click("568000-12-101")
        // The condition is never true, so this is a fixed 2000 ms pause that lets the request
        // without a date finish before the negative check below.
        Wait(2000) { false }
        assertTrue(Shown("568000-12-101") && !Shown("568000-12-103"))
        (Sdk_39_Main.Object("401100-0-101") as EditText).setText("Sidorova")
        (Sdk_39_Main.Object("401100-1-101") as EditText).setText("Anna")
        (Sdk_39_Main.Object("401100-2-101") as EditText).setText("12.07.1985")
        Click("568000-12-101")
        assertTrue(Wait { Shown("568000-12-103") })
        // The session now holds the second holder on the shared policy, not the first one.
        assertEquals("Anna", _Get_Object(User(), "name"))
        Click("568000-12-103")
        assertTrue(Wait { Shown("807215-0-102") })
    }

    // J3: "Продолжить без входа" ведёт на главный экран; плитка, которой нужна сессия, возвращает
    // панель входа, "назад" снова её закрывает
    @Test
    fun Continue_Without_Sign_In_Then_Tile_Brings_Sign_In_Back() {
        val a = Run_App.To_Sign_In_Panel("568000-14-142")
        Click("568000-13-100")
        assertTrue(Wait { Shown("807215-0-102") && !Shown("401100-1-100") })
        Click("807815-0-102")
        assertTrue(Wait { Shown("401100-1-100") })
        // The tile brings back only the sign-in panel; panel 158 must not open within 1000 ms.
        assertFalse(Wait(1000) { Shown("848000-0-158") })
        // One back press closes the sign-in panel and leaves the main screen visible.
        a.onBackPressedDispatcher.onBackPressed()
        assertTrue(Wait { !Shown("401100-1-100") && Shown("807215-0-102") })
    }

    // J4: следующий запуск с сохранённой сессией обновляет её с сервера (полис, имя, фамилия, дата рождения)
    @Test
    fun Later_Start_Refreshes_Saved_Session() {
        val a = Run_App.Sign_In()
        // The server's holder records are changed in place, so the app can only see the new
        // ic_name by fetching it on the next start.
        for (i in 0 until ApiServer.store("holders").length())
            ApiServer.store("holders").getJSONObject(i).takeIf { it.getString("policy") == "TRVV-0001234567" }?.put("ic_name", "Renamed Insurance")
        Next_Start(a)
        assertTrue(Wait { Shown("807215-0-102") })
        // The refreshed value can arrive after the main screen is shown, so the test waits for it.
        assertTrue(Wait { _Get_Object(User(), "ic_name") == "Renamed Insurance" })
        // The key alternates field names and values separated by "&"; the date of birth is stored
        // as year-month-day.
        assertEquals("policy&TRVV-0001234567&name&Ivan&surname&Petrov&dob&1990-03-05", _Get_Object(User(), "key_id_user"))
    }

    // J5: боковое меню - выйти; "нет" оставляет сессию, "да" очищает и сохраняет её, возвращается панель входа
    @Test
    fun Log_Out_Asks_Then_Clears_Session() {
        val a = Run_App.Sign_In()
        Click("807250-0")
        assertTrue(Wait { Shown("804230-10") })
        Click("804200-10")
        assertTrue(Wait { Shown("730000-0") })
        assertEquals("Выйти из аккаунта?", Text("730710-0"))
        assertEquals("Да", Text("730410-0"))
        assertEquals("Нет", Text("730610-0"))
        // Answering "no" closes the dialog and leaves the session untouched.
        Click("730600-0")
        assertTrue(Wait { !Shown("730000-0") })
        assertFalse(Shown("807020-0"))
        assertEquals("Ivan", _Get_Object(User(), "name"))

        Click("804200-10")
        assertTrue(Wait { Shown("730000-0") })
        Click("730400-0")
        assertTrue(Wait { Shown("401100-1-100") && !Shown("730000-0") })
        // After "yes", both the in-memory session and the saved file are empty.
        assertTrue(User().isEmpty())
        assertTrue(Saved_User(a).isEmpty())
    }

    // J6: "<" в заголовке и "назад" закрывают верхний слой, по одному за нажатие; на главном экране - панель выхода,
    // "нет" оставляет приложение, "да" закрывает
    @Test
    fun Back_Closes_Top_Layer_Then_Offers_Exit() {
        val a = Run_App.Sign_In()
        Click("807815-0-102")
        assertTrue(Wait { Shown("848020-0-158") })
        Click("848020-0-158")
        assertTrue(Wait { !Shown("848000-0-158") })
        Click("807815-0-102")
        assertTrue(Wait { Shown("848000-0-158") })
        a.onBackPressedDispatcher.onBackPressed()
        assertTrue(Wait { !Shown("848000-0-158") })
        assertFalse(Shown("807020-0"))
        // On the main screen with no layer left to close, back shows the exit panel instead of
        // finishing the activity.
        a.onBackPressedDispatcher.onBackPressed()
        assertTrue(Wait { Shown("568000-1-617") })
        assertFalse(a.isFinishing)
        assertEquals("Закрыть приложение?", Text("602010-0-617"))
        assertEquals("Да", Text("568030-0-617"))
        assertEquals("Нет", Text("568030-1-617"))
        // "No" hides the exit panel and keeps the activity running.
        Click("568000-1-617")
        assertTrue(Wait { !Shown("807020-0") })
        assertFalse(a.isFinishing)
        a.onBackPressedDispatcher.onBackPressed()
        assertTrue(Wait { Shown("568000-0-617") })
        Click("568000-0-617")
        // "Yes" finishes the activity right after the click, with no wait needed.
        assertTrue(a.isFinishing)
    }

    // J6: на экране соглашения "назад" возвращает к выбору языка, на выборе языка - закрывает приложение
    @Test
    fun Back_On_Licence_Then_On_Language_Choice_Exits() {
        val a = Run_App.Start()
        assertTrue(Wait { Shown("568000-15-142") && Sdk_39_Main.Object("571120-0-142") != null })
        Click("568000-15-142")
        assertTrue(Wait { Shown("591015-0-150") })
        // Back on the licence screen returns to the language choice without finishing.
        a.onBackPressedDispatcher.onBackPressed()
        assertTrue(Wait { !Shown("591015-0-150") })
        assertFalse(a.isFinishing)
        assertTrue(Shown("568000-15-142"))
        // On the language choice there is nothing left to go back to, so back finishes the
        // activity.
        a.onBackPressedDispatcher.onBackPressed()
        assertTrue(a.isFinishing)
    }
}
