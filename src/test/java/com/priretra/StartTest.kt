package com.priretra

import com.pelvavio.rupro.Sdk_39_Main
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.ApiServer

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @After
    fun Stop() = ApiServer.stop()

    // J1: первый запуск ведёт к выбору языка
    @Test
    fun First_Start_Shows_Language_Choice() {
        val a = Run_App.Start()
        assertTrue(Run_App.Wait { Run_App.Shown("568000-15-142") })
        println(Run_App.Texts(a.window.decorView))
    }
}
