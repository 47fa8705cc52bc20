/*
 * Drives the app's map screens end to end under Robolectric: the nearest-clinic map reached from
 * the main-screen tile, and a partner's points of sale from the side menu. Each test grants or
 * withholds location, signs in through Run_App, feeds a simulated GPS fix and waits until the app
 * has stored it, then taps views by their string names and checks texts, markers and started
 * intents. Markers, the map and the map view are read from fixed Var_Object slots. That object
 * lives for the whole process, so tests reset or expect the values an earlier test left there. The
 * JSON stores of the stub ApiServer are edited in place before taps.
 */
package com.priretra

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.location.Location
import android.location.LocationManager
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.pelvavio.rupro.Sdk_39_Main
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.ApiServer

// J10 ближайшая клиника на карте, J20 точки продаж
@RunWith(RobolectricTestRunner::class)
class MapTest {

    /**
     * Runs after every test: lets delayed app work finish for 3 s, then stops the stub server, so
     * it does not leak into the next test.
     */
    @After
    fun Stop() = Run_App.Stop()

    /**
     * With the permission already granted, the location checks pass without a permission request.
     */
    private fun Grant_Location() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)

    private fun Feed_Location(a: MyActivity, lat: Double, lng: Double) {
        // The fix carries the current time as well as the coordinates.
        shadowOf(a.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lng; time = System.currentTimeMillis() })
        // Proves the fix reached the app: slot 710 must hold the fed latitude within 3 s.
        assertTrue(Run_App.Wait(3000) { Var_Object!![710] == lat })
    }

    /**
     * Each element is cast to Marker. Inside Run_App.Wait, a missing or null slot throws, and the
     * throw only counts as false, so polling goes on.
     */
    private fun Markers() = (Var_Object!![17] as ArrayList<*>).map { it as Marker }

    // Подпись кнопки другого цвета, чем её фон
    private fun Readable(button: String, caption: String) =
        ((Sdk_39_Main.Object(button)!!.background.current as GradientDrawable).color!!.defaultColor != (Sdk_39_Main.Object(caption) as TextView).currentTextColor)

    // J10: специальности с сервера, карта с пользователем и ближайшими клиниками, карточка, маршрут, "подробнее"
    @Test
    fun Nearest_Provider_Map_Card_Route_And_More() {
        Grant_Location()
        val a = Run_App.Sign_In()
        Feed_Location(a, 55.75, 37.62)
        Run_App.Click("807615-0-102")
        // The third specialty row is shown before its caption arrives, so the wait also needs a
        // non-empty caption.
        assertTrue(Run_App.Wait { Run_App.Shown("593010-2-157") && Run_App.Text("593130-2-157").isNotEmpty() })
        assertEquals(listOf("Терапевт", "ЛОР", "Стоматолог"), (0..2).map { Run_App.Text("593130-$it-157") })
        // The confirm button stays disabled until a specialty is picked.
        assertFalse(Sdk_39_Main.Object("568000-0-157")!!.isEnabled)
        Run_App.Click("593010-0-157")
        Run_App.Click("568000-0-157")
        // Терапевт: пользователь и три клиники (Москва, Анталья, Пхукет)
        assertTrue(Run_App.Wait { Markers().size == 4 })
        // Marker 0 is the user, placed at the fed latitude 55.75.
        assertEquals(55.75, Markers()[0].position.latitude, 1e-9)
        assertEquals(listOf("City Clinic", "Antalya Hospital", "Phuket Medical"), Markers().drop(1).map { Tag_Value(it, "name") })
        assertTrue(Run_App.Shown("847100-0-165"))

        (Var_Object!![18] as GoogleMap).clickMarker(Markers()[1])
        // The e-mail line is the last to fill, so a non-empty e-mail means the card is complete.
        assertTrue(Run_App.Wait { Run_App.Shown("812510-0-165") && Run_App.Text("812840-0-165").isNotEmpty() })
        assertEquals("City Clinic", Run_App.Text("812510-0-165"))
        assertEquals("Tverskaya st 1,  Moscow", Run_App.Text("812520-0-165"))
        // The route below targets 55.7575,37.6136. From 55.75,37.62 that is about 834 m north and
        // 401 m west, roughly 925 m in all, which shows as "0.9 км ".
        assertEquals("0.9 км ", Run_App.Text("812540-0-165"))
        assertEquals("24/7", Run_App.Text("812640-0-165"))
        assertEquals("+74950000001", Run_App.Text("812740-0-165"))
        assertEquals("city@clinic.test", Run_App.Text("812840-0-165"))
        assertEquals("Терапевт, ЛОР", Run_App.Text("812610-0-165"))
        // карточка видна целиком, с e-mail; «Маршрут» читается на своей кнопке
        assertTrue(Run_App.Wait { Run_App.Whole("812840-0-165") })
        // Checks that the button's fill colour differs from its caption's text colour.
        assertTrue(Readable("812660-0-165", "812665-0-165"))

        // Маршрут: выбор навигатора, Google Карты ведут к клинике
        Run_App.Click("812660-0-165")
        assertTrue(Run_App.Wait { Run_App.Shown("590200-0") })
        assertTrue(Run_App.Shown("590100-0"))
        Run_App.Click("590200-0")
        // This wait never succeeds. It only runs the main looper for about 300 ms so the
        // navigation intent gets started.
        Run_App.Wait(300) { false }
        // nextStartedActivity consumes the intent, so the later route check sees only its own
        // launch.
        assertEquals("google.navigation:q=55.7575,37.6136", shadowOf(a).nextStartedActivity.data.toString())

        // "Подробнее": описание поверх снимка карты
        Run_App.Click("812760-0-165")
        assertTrue(Run_App.Wait { Run_App.Shown("598030-0-167") })
        assertEquals("Терапевт, ЛОР", Run_App.Text("598030-0-167"))
        // The map snapshot image must have a drawable under the description.
        assertNotNull((Sdk_39_Main.Object("847110-0-165") as ImageView).drawable)

        // "Назад": описание, затем карта (её снимок, вид карты снимается) - снова список специальностей
        a.onBackPressedDispatcher.onBackPressed()
        assertTrue(Run_App.Wait { Sdk_39_Main.Real_Potok_Index() == 165 })
        a.onBackPressedDispatcher.onBackPressed()
        assertTrue(Run_App.Wait { Sdk_39_Main.Real_Potok_Index() == 157 })
        // Going back to the specialty list detaches the shared map view held in slot 12.
        assertEquals(null, (Var_Object!![12] as android.view.View).parent)
    }

    /**
     * A marker tag is a flat list of key, value pairs, and this returns the element after the key.
     * If the key is absent, indexOf gives -1 and element 0 is returned.
     */
    private fun Tag_Value(m: Marker, key: String) = (m.tag as ArrayList<*>).let { it[it.indexOf(key) + 1] }

    // J10: без координат (ждёт их 10 с) и без клиник нужной специальности карта закрывается с сообщением
    @Test
    fun No_Location_Or_No_Provider_Closes_Map_With_Message() {
        Grant_Location()
        // новый процесс: координат ещё нет (тесты в одном процессе делят Var_Object)
        Var_Object!![710] = 0
        // With both slots zeroed, the sign-in starts with no coordinates.
        Var_Object!![711] = 0
        val a = Run_App.Sign_In()
        assertFalse(Run_App.Shown("645000-0"))
        Run_App.Click("807615-0-102")
        assertTrue(Run_App.Wait { Run_App.Shown("593010-0-157") })
        Run_App.Click("593010-0-157")
        Run_App.Click("568000-0-157")
        // Waits 20 s because the app waits 10 s for coordinates before it gives up.
        assertTrue(Run_App.Wait(20000) { Run_App.Shown("645000-0") })
        assertEquals("Поблизости не найдено клиник этой специальности", Run_App.Text("645430-0"))
        // подпись "Закрыть" видна на светлой кнопке
        assertNotEquals(Color.WHITE, (Sdk_39_Main.Object("645320-0") as TextView).currentTextColor)
        // The message appears over the specialty list. The map screen is never entered and no
        // markers are made.
        assertEquals(157, Sdk_39_Main.Real_Potok_Index())
        assertEquals(0, Markers().size)

        Run_App.Click("645310-0")
        assertTrue(Run_App.Wait { !Run_App.Shown("645000-0") })
        Feed_Location(a, 55.75, 37.62)
        // Empties the providers store one element at a time. With coordinates now present, only
        // the lack of clinics can close the map.
        ApiServer.store("providers").let { while (it.length() > 0) it.remove(0) }
        Run_App.Click("568000-0-157")
        assertTrue(Run_App.Wait { Run_App.Shown("645000-0") })
        // Still on the specialty list after the second attempt.
        assertEquals(157, Sdk_39_Main.Real_Potok_Index())
    }

    // Вкладка "Партнёры" бокового меню
    private fun Open_Partners() {
        Run_App.Click("807250-0")
        // The result is not asserted. The menu row may already be shown, and the next assert
        // covers the outcome.
        Run_App.Wait(1000) { Run_App.Shown("804200-1") }
        Run_App.Click("804200-1")
        assertTrue(Run_App.Wait { Run_App.Shown("574600-0-201") })
    }

    // J20: точки продаж партнёра - список ближайших с расстоянием, карта, точка на карте, её акции и отзыв о ней
    @Test
    fun Points_Of_Sale_List_Map_Point_And_Promotions() {
        Grant_Location()
        val a = Run_App.Sign_In()
        Feed_Location(a, 55.75, 37.62)
        // Makes every point open around the clock, so the "Открыто" check does not depend on the
        // time of day.
        ApiServer.store("poses").let { for (i in 0 until it.length()) it.getJSONObject(i).put("Opentime", "00:00:00").put("Clostime", "23:59:59") }
        // The first point loses its phone for the empty-phone check near the end.
        ApiServer.store("poses").getJSONObject(0).put("Phone", "")
        Open_Partners()
        Run_App.Click("574600-0-201")
        // Waits up to 25 s because the partner list loads points and distances from the server.
        assertTrue(Run_App.Wait(25000) { Run_App.Shown("538000-1-113") && Run_App.Text("538035-1-113").isNotEmpty() })
        assertEquals(listOf("Fresh Market Tverskaya", "Fresh Market Arbat"), (0..1).map { Run_App.Text("538020-$it-113") })
        // Expects nearest first. Arbat at 55.75,37.59 is 0.03° of longitude away, about 1.88 km at
        // this latitude, so it shows as "1.9 км".
        assertEquals(listOf("893 м", "1.9 км"), (0..1).map { Run_App.Text("538035-$it-113") })

        Run_App.Click("819360-0-113")
        assertTrue(Run_App.Wait { Markers().size == 2 })
        assertEquals(listOf(55.757, 55.750), Markers().map { it.position.latitude })
        // In list mode the shared map view sits inside container 819160.
        assertEquals(Sdk_39_Main.Object("819160-0-113"), (Var_Object!![12] as android.view.View).parent)
        Run_App.Click("819310-0-113")

        Run_App.Click("538000-1-113")
        assertTrue(Run_App.Wait { Run_App.Shown("579000-0-122") && Run_App.Text("579070-0-122").isNotEmpty() })
        assertEquals("Moscow, Arbat 20 (Metro Arbatskaya)", Run_App.Text("579030-0-122"))
        assertEquals("1.9 км", Run_App.Text("579050-0-122"))
        assertEquals("Открыто", Run_App.Text("579040-0-122"))
        // The phone line carries a tel: link span.
        assertEquals("tel:+74950000102", (Sdk_39_Main.Object("579070-0-122") as android.widget.TextView).urls[0].url)
        assertEquals(2, Markers().size)
        // The template expands to the button and caption pairs 579300/579310, 579400/579410 and
        // 579500/579510.
        assertTrue((3..5).all { Readable("579${it}00-0-122", "579${it}10-0-122") })

        Run_App.Click("579400-0-122")
        // карточка видна уже разложенной, как во вкладке акций: срок действия, под описанием кнопки
        assertTrue(Run_App.Wait { Run_App.Shown("574000-0-130") })
        // The validity line is shown, and the buttons (574210) lie lower on screen than the
        // description (574130).
        assertTrue(Run_App.Shown("574145-0-130") && Sdk_39_Main.Params("574210-0-130").y > Sdk_39_Main.Params("574130-0-130").y)
        assertTrue(Run_App.Wait { Run_App.Texts(Sdk_39_Main.Object("574000-0-130")!!).contains("На всю выпечку") })
        // Only one promotion card exists for this point.
        assertFalse(Run_App.Shown("574000-1-130"))
        a.onBackPressedDispatcher.onBackPressed()
        assertTrue(Run_App.Wait { !Run_App.Shown("574000-0-130") })
        // «Маршрут»: Google Карты ведут к точке
        Run_App.Click("579300-0-122")
        assertTrue(Run_App.Wait { Run_App.Shown("590200-0") })
        Run_App.Click("590200-0")
        Run_App.Wait(300) { false }
        // 55.75,37.59 is the Arbat point, the same one whose distance is 1.9 km.
        assertEquals("google.navigation:q=55.75,37.59", shadowOf(a).nextStartedActivity.data.toString())
        Run_App.Click("579500-0-122")
        assertTrue(Run_App.Wait { Run_App.Shown("834000-0-128") })
        // другая точка после возврата к списку, без телефона: карточка строится, строка телефона пуста
        a.onBackPressedDispatcher.onBackPressed()
        assertTrue(Run_App.Wait { !Run_App.Shown("834000-0-128") })
        a.onBackPressedDispatcher.onBackPressed()
        // Two backs close the review form and then the point card, back to the list.
        assertTrue(Run_App.Wait { !Run_App.Shown("579000-0-122") && Run_App.Shown("538000-0-113") })
        Run_App.Click("538000-0-113")
        assertTrue(Run_App.Wait { Run_App.Text("579030-0-122") == "Moscow, Tverskaya 1" && Markers().size == 2 })
        // This point's phone was cleared above, and its card still builds with an empty phone
        // line.
        assertEquals("", Run_App.Text("579070-0-122"))
        // затем к клиникам с главного экрана: вид карты переходит из закрытой карточки точки в карту клиник
        a.onBackPressedDispatcher.onBackPressed()
        assertTrue(Run_App.Wait { !Run_App.Shown("579000-0-122") })
        a.onBackPressedDispatcher.onBackPressed()
        // Index 0 means the main screen.
        assertTrue(Run_App.Wait { Sdk_39_Main.Real_Potok_Index() == 0 })
        Run_App.Click("807615-0-102")
        assertTrue(Run_App.Wait { Run_App.Shown("593010-0-157") && Run_App.Text("593130-0-157").isNotEmpty() })
        Run_App.Click("593010-0-157")
        Run_App.Click("568000-0-157")
        assertTrue(Run_App.Wait { Markers().size == 4 })
        // The same map view slot now hangs under the clinic map container 847100 instead of the
        // point card.
        assertEquals(Sdk_39_Main.Object("847100-0-165"), (Var_Object!![12] as android.view.View).parent)
    }

    // J10/J20: без разрешения на геолокацию плитка клиник и "Адреса" только спрашивают его; при выключенной геолокации -
    // панель с переходом в настройки
    @Test
    fun Location_Permission_And_Provider_Checked_First() {
        val a = Run_App.Sign_In()
        Run_App.Click("807615-0-102")
        Run_App.Wait(300) { false }
        // No permission was granted in this test, so the clinic tile only requests fine location
        // and builds no specialty screen.
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), shadowOf(a).lastRequestedPermission.requestedPermissions.toList())
        assertEquals(null, Sdk_39_Main.Object("846000-0-157"))

        Open_Partners()
        val Asked = shadowOf(a).lastRequestedPermission
        Run_App.Click("574600-0-201")
        Run_App.Wait(300) { false }
        // Reference inequality shows that the points-of-sale tap made a new permission request of
        // its own.
        assertTrue(Asked !== shadowOf(a).lastRequestedPermission)
        assertEquals(null, Sdk_39_Main.Object("819000-0-113"))
        Grant_Location()
        val lm = shadowOf(a.getSystemService(LocationManager::class.java))
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        // Both providers are off before the grant is delivered by calling the result callback
        // directly. The app must then show the disabled-location panel, not the map.
        a.onRequestPermissionsResult(9, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(Run_App.Wait { Run_App.Shown("730000-0") })
        assertTrue(Run_App.Texts(Sdk_39_Main.Object("730000-0")!!).containsAll(listOf("Геолокация выключена", "Настройки")))
        assertEquals(null, Sdk_39_Main.Object("819000-0-113"))
        Run_App.Click("730400-0")
        // The panel's button opens the system location-source settings.
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(a).nextStartedActivity.action)

        lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        // With the network provider back on and a fix fed, the same tap opens the points-of-sale
        // screen.
        Feed_Location(a, 55.75, 37.62)
        Run_App.Click("574600-0-201")
        assertTrue(Run_App.Wait { Run_App.Shown("819000-0-113") })
    }
}
