/*
 * Tests for the policy screen, the claim form and document upload under Robolectric. Each test
 * signs in through Run_App, drives the screens by view ids of the form "id-index-form", and checks
 * the result against the in-memory ApiServer store. The helpers build those ids. Row finds a list
 * row by its visible text. Field reads a field's label and value. Type focuses a field and then
 * appends to it. Answer_Permission plays the system's reply to the activity's latest permission
 * request, so it has to come after the request the test means to answer.
 */
package com.priretra

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Looper
import android.widget.EditText
import android.widget.ImageView
import com.pelvavio.rupro.Sdk_39_Main
import com.priretra.System._Get_Object
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ApiServer
import java.io.File
import java.io.ObjectInputStream

// Полис, заявление о страховом случае, загрузка документов (J7-J9): с главного экрана после входа
@RunWith(RobolectricTestRunner::class)
class InsuranceTest {

    @After
    fun Stop() = Run_App.Stop()

    // Строка списка (объект id формы form), в которой виден текст text
    private fun Row(id: Int, form: Int, text: String): String =
        (0..300).map { "$id-$it-$form" }.first { Sdk_39_Main.Object(it)?.let { v -> text in Run_App.Texts(v) } ?: false }

    // Видимые тексты поля i формы form (подпись, значение)
    private fun Field(i: Int, form: Int): List<String> = Run_App.Texts(Sdk_39_Main.Object("401000-$i-$form")!!)

    // Нажать на поле i заявления и набрать текст
    private fun Type(i: Int, text: String) {
        // The click comes first so the field has focus, and append keeps what is already there.
        // The country code set earlier in field 2 therefore stays, and the claim's contact reads
        // 90 followed by the typed digits.
        Run_App.Click("401005-$i-154")
        (Sdk_39_Main.Object("401100-$i-154") as EditText).append(text)
    }

    /**
     * Shown alone is not enough: the error view must also hold dictionary text 157, so a visible
     * error with another text counts as not shown.
     */
    private fun Error_Shown(i: Int) = Run_App.Shown("401090-$i-154") && Run_App.Text("401090-$i-154") == Sdk_39_Main.Load_Dic_Name(157, 1)

    // Названия стран в списке выбора кода (без кодов)
    private fun Countries(): List<String> = Run_App.Texts(Sdk_39_Main.Object("845110-0-159")!!).filter { !it.startsWith("+") }

    // Список кодов стран загружен (ввод во время загрузки поле не принимает)
    private fun Country_List_Loaded(): Boolean = !Run_App.Shown("571000-0-159") && Countries().isNotEmpty()

    // Ответ пользователя на последний запрос разрешения, как его передаёт система
    private fun Answer_Permission(a: Activity, grant: Boolean) {
        // Only the most recent request is answered, so a test must answer each request before the
        // next one is made.
        val Asked = shadowOf(a).lastRequestedPermission
        // Granting happens before the result is dispatched, so a permission check inside the
        // result callback already sees the grant; on refusal nothing is granted.
        if (grant) shadowOf(a.application).grantPermissions(*Asked.requestedPermissions)
        // The request code and permission names are those of the original request. The result
        // array holds one entry per requested permission, all granted or all denied, while
        // RESULT_OK stays fixed because the per-permission results carry the answer.
        shadowOf(a).internalCallDispatchActivityResult("@android:requestPermissions:", Asked.requestCode, Activity.RESULT_OK,
            Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", Asked.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                    IntArray(Asked.requestedPermissions.size) { if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }))
    }

    // J7: «Мой полис» - логотип и данные полиса, какие сейчас у сервера
    @Test
    fun J7_My_Policy_Shows_The_Servers_Policy() {
        Run_App.Sign_In()
        // The holder is edited in the server store after sign-in, so the screen passes only if it
        // reads the policy when it opens rather than reusing data from sign-in.
        val Holder = (0 until ApiServer.store("holders").length()).map { ApiServer.store("holders").getJSONObject(it) }
            .first { it.getString("policy") == "TRVV-0001234567" }
        Holder.put("ic_name", "Sunrise Insurance").put("policy_exp", "2028-06-30")
        Run_App.Click("807815-0-102")
        // Only the end date comes from the edit: policy_exp 2028-06-30 must appear as 30.06.2028,
        // and the start date is whatever the store already held.
        val Policy = listOf("Sunrise Insurance", "TRVV-0001234567", "с 01.01.2025 по 30.06.2028", "Petrov", "Ivan", "05.03.1990")
        // The last visible text of each field 0..5 is its value; the first, checked on the next
        // line, is its label.
        assertTrue(Run_App.Wait { (0..5).map { Field(it, 158).last() } == Policy })
        assertEquals(listOf(38, 39, 40, 32, 33, 34).map { Sdk_39_Main.Load_Dic_Name(it, 1) }, (0..5).map { Field(it, 158).first() })
        // The logo loads asynchronously, so the check waits until the ImageView holds a bitmap.
        assertTrue(Run_App.Wait { ((Sdk_39_Main.Object("848230-0-158") as ImageView).drawable as? BitmapDrawable)?.bitmap != null })
    }

    // J8: тип случая из списка сервера, код страны из списка, адрес, телефон, описание - заявление у сервера и окно подтверждения
    @Test
    fun J8_Report_A_Claim() {
        Run_App.Sign_In()
        Run_App.Click("807215-0-102")
        assertTrue(Run_App.Wait { Run_App.Shown("401005-0-154") })
        Run_App.Click("401005-0-154")
        // Expected names come from the store, so the test follows whatever claim types the server
        // holds, in the same order.
        val Types = (0 until ApiServer.store("claimTypes").length()).map { ApiServer.store("claimTypes").getJSONObject(it) }
        assertTrue(Run_App.Wait { Run_App.Texts(Sdk_39_Main.Object("844110-0-160")!!) == Types.map { it.getJSONObject("name").getString("ru") } })
        // Row tries indexes 0..300 and throws if no row shows the text.
        Run_App.Click(Row(593010, 160, "Потеря багажа"))
        assertTrue(Run_App.Wait { Field(0, 154).contains("Потеря багажа") })

        Run_App.Click("401005-2-154")
        // Building the country list takes long; 45 s is the wait allowed.
        assertTrue(Run_App.Wait(45000) { Country_List_Loaded() })
        (Sdk_39_Main.Object("401100-0-159") as EditText).setText("+90")
        // "+90" must narrow the list to exactly one row, its name and its code.
        assertTrue(Run_App.Wait { Run_App.Texts(Sdk_39_Main.Object("845110-0-159")!!) == listOf("Турция", "+90") })
        Run_App.Click(Row(592010, 606, "Турция"))
        assertTrue(Run_App.Wait { Field(2, 154).any { it.startsWith("+90") } })
        Type(2, "5321234567")
        Type(1, "Antalya, Lara 5/2")
        Type(3, "Broken arm")

        Run_App.Click("568000-0-154")
        // The claims store can be null before the first claim, hence the fallback to 0.
        assertTrue(Run_App.Wait { (ApiServer.store("claims")?.length() ?: 0) > 0 })
        val Claim: JSONObject = ApiServer.store("claims").getJSONObject(0)
        // The claim carries the type's code, not its display name.
        assertEquals(Types.first { it.getJSONObject("name").getString("ru") == "Потеря багажа" }.getString("code"), Claim.getString("type"))
        assertEquals("Antalya, Lara 5/2", Claim.getString("address"))
        // Non-digits are stripped, so the check holds whatever mask formatting the field applies.
        assertEquals("905321234567", Claim.getString("contact").replace(Regex("\\D"), ""))
        assertEquals("Broken arm", Claim.getString("explain"))
        assertTrue(Run_App.Wait { Run_App.Shown("645000-0") })
        assertEquals(Sdk_39_Main.Load_Dic_Name(120, 1), Run_App.Text("645430-0"))
    }

    // J8: пустое поле помечено своей ошибкой, и ничего не уходит; коды стран фильтруются по названию и коду по мере ввода
    @Test
    fun J8_Empty_Fields_Are_Marked_And_Country_Codes_Filter() {
        Run_App.Sign_In()
        Run_App.Click("807215-0-102")
        assertTrue(Run_App.Wait { Run_App.Shown("568000-0-154") })
        Run_App.Click("568000-0-154")
        // All four fields must show their error; the next line then requires every error to
        // disappear again.
        assertTrue(Run_App.Wait { (0..3).all { Error_Shown(it) } })
        assertTrue(Run_App.Wait { (0..3).none { Run_App.Shown("401090-$it-154") } })
        // фон ошибки на области касания не закрывает подпись и значение поля под ней
        assertTrue(Run_App.Wait { Sdk_39_Main.Object("401005-1-154")!!.background != null })
        // The error background must be fully transparent (alpha 0). The cast fails if the
        // background is not a GradientDrawable.
        assertEquals(0, Color.alpha((Sdk_39_Main.Object("401005-1-154")!!.background.current as GradientDrawable).color!!.defaultColor))

        Type(1, "Antalya")
        // подпись заполненного поля поднимается над значением и остаётся в поле
        val Label = Sdk_39_Main.Object("401010-1-154")!!
        assertTrue(Run_App.Wait { Label.translationY == Sdk_39_Main.Y(-50).toFloat() })
        // The raised label stays inside the field: not above its top and above the input.
        assertTrue(Label.y >= 0 && Label.y < Sdk_39_Main.Object("401100-1-154")!!.y)
        // Whitespace-only input counts as empty: after this, fields 0, 2 and 3 show errors but
        // field 1 does not.
        Type(3, "   ")
        Run_App.Click("568000-0-154")
        assertTrue(Run_App.Wait { Error_Shown(0) && Error_Shown(2) && Error_Shown(3) })
        assertFalse(Error_Shown(1))
        // Wait gives false if no claim appears within 1.5 s; asserting false proves nothing was
        // sent.
        assertFalse(Run_App.Wait(1500) { (ApiServer.store("claims")?.length() ?: 0) > 0 })

        Run_App.Click("401005-2-154")
        // More than 200 names means the full, unfiltered list is shown.
        assertTrue(Run_App.Wait(45000) { Country_List_Loaded() && Countries().size > 200 })
        // поле поиска видно целиком, над списком
        assertTrue(Run_App.Whole("401000-0-159") && Run_App.Bottom("401000-0-159") <= Run_App.Y("845100-0-159"))
        val Search = Sdk_39_Main.Object("401100-0-159") as EditText
        // Each letter reloads the list, and input is not accepted while it loads, so every step
        // waits for the load to end before typing again.
        Search.append("т")
        assertTrue(Run_App.Wait(45000) { Country_List_Loaded() && Countries().all { it.startsWith("Т") } })
        Search.append("у")
        assertTrue(Run_App.Wait(45000) { Country_List_Loaded() && Countries().all { it.startsWith("Ту") } })
        Search.append("р")
        // The prefix "Тур" must leave exactly these two names.
        assertTrue(Run_App.Wait(45000) { Country_List_Loaded() && Countries() == listOf("Туркменистан", "Турция") })
        // setText replaces the name query, and the search then matches by code: every code shown
        // must start with +38.
        Search.setText("+38")
        assertTrue(Run_App.Wait(45000) { Country_List_Loaded() && "Украина" in Countries() &&
            Run_App.Texts(Sdk_39_Main.Object("845110-0-159")!!).filter { it.startsWith("+") }.all { it.startsWith("+38") } })
    }

    // J9: разрешение на чтение, типы документов с числом загруженных, выбор типа, галерея - снимок у сервера,
    // полоса загрузки, число файлов растёт и сохраняется
    @Test
    fun J9_Upload_Documents() {
        val a = Run_App.Sign_In()
        // The storage request must be the latest one, so the call permission that sign-in asked
        // for is refused first.
        Answer_Permission(a, false)   // вход спросил разрешение на звонки
        Run_App.Click("807315-0-102")
        assertEquals(listOf(Manifest.permission.READ_EXTERNAL_STORAGE), shadowOf(a).lastRequestedPermission.requestedPermissions.toList())
        // The upload button stays hidden until storage access is granted.
        assertFalse(Run_App.Shown("568000-0-155"))
        Answer_Permission(a, true)

        val Types = (0 until ApiServer.store("fileTypes").length()).map { ApiServer.store("fileTypes").getJSONObject(it) }
        assertTrue(Run_App.Wait { Run_App.Texts(Sdk_39_Main.Object("846110-0-155")!!) ==
            Types.flatMap { listOf(it.getJSONObject("name").getString("ru"), "Загружено файлов: 0") } })
        assertFalse(Sdk_39_Main.Object("568000-0-155")!!.isEnabled)
        // Only the suffix "-index-155" is kept, so the same row's progress bar (595110) and
        // counter (595130) can be addressed.
        val Row = Row(595010, 155, "Медицинское заключение").removePrefix("595010")
        Run_App.Click("595010$Row")
        // Selecting a type is what enables the upload button.
        assertTrue(Sdk_39_Main.Object("568000-0-155")!!.isEnabled)
        Run_App.Click("568000-0-155")
        assertTrue(Run_App.Wait { Run_App.Shown("600150-0-1") && Run_App.Shown("600160-0-1") })

        val Picture = File(a.filesDir, "receipt.png")
        // A real 40x40 PNG in filesDir gives the app a readable file behind the returned Uri.
        Picture.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        Run_App.Click("600160-0-1")
        // The picker activity is only peeked, then answered with the file Uri as if the user had
        // chosen it.
        val Pick = shadowOf(a).peekNextStartedActivityForResult()
        assertEquals(Intent.ACTION_GET_CONTENT, Pick.intent.action)
        shadowOf(a).receiveResult(Pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(Picture)))
        // главный поток по одной задаче: ширина полосы загрузки между её сбросами
        val Bar = Sdk_39_Main.Object("595110$Row")!!
        val Main = shadowOf(Looper.getMainLooper())
        var Widest = 0
        val End = System.currentTimeMillis() + 15000
        while (System.currentTimeMillis() < End && Run_App.Text("595130$Row") != "Загружено файлов: 1") {
            // Sleeping while the looper is idle leaves time for background work to post; the loop
            // ends at the counter text or after 15 s.
            if (Main.isIdle) Thread.sleep(5) else Main.runOneTask()
            Widest = maxOf(Widest, Bar.layoutParams.width)
        }
        assertEquals("Загружено файлов: 1", Run_App.Text("595130$Row"))
        // A width above 0 at any sample proves the bar grew at least once; the next line requires
        // it to reset to 0.
        assertTrue(Widest > 0)
        assertTrue(Run_App.Wait { Bar.layoutParams.width == 0 })
        val Documents = ApiServer.store("documents")
        assertEquals(1, Documents.length())
        assertEquals(Types.first { it.getJSONObject("name").getString("ru") == "Медицинское заключение" }.get("id").toString(),
            Documents.getJSONObject(0).getString("type"))
        val Baza = ObjectInputStream(a.openFileInput("User_Data.array")).use { it.readObject() }
        // The upload is also saved locally: User, then Doc, then the type id holds a list with one
        // entry per uploaded file, here one.
        assertEquals(1, (_Get_Object(_Get_Object(_Get_Object(Baza, "User"), "Doc"), Documents.getJSONObject(0).getString("type")) as ArrayList<*>).size)
    }
}
