package com.pelvavio.rupro

import com.priretra.Run_App
import com.priretra.Run_App.Shown
import com.priretra.Run_App.Wait
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Правила движка, на которых стоят экраны, через вызовы самого приложения (форма 142 первого запуска)
@RunWith(RobolectricTestRunner::class)
class EngineTest {

    @After
    fun Stop() = Run_App.Stop()

    // Имена "<id>-<экземпляр>-<форма>": короткое имя находит тот же объект, нет объекта - null, очистка формы убирает её
    // объекты; кнопка 15 стоит на Y(50) ниже низа кнопки 14 (Object_Params(..., Y(50)).getHY() в addComponentButtons)
    @Test
    fun Names_Lookup_Clear_And_Placement() {
        Run_App.Start()
        assertTrue(Wait { Shown("568000-15-142") })
        assertSame(Sdk_39_Main.Object("568000-14-142"), Sdk_39_Main.Object("568000-14"))
        assertNull(Sdk_39_Main.Object("568000-16-142"))
        val Tag = Sdk_39_Main.Object("568000-14-142")!!.tag as ArrayList<*>
        assertEquals(14, Tag[0])

        val P14 = Sdk_39_Main.Params("568000-14-142")
        assertEquals(P14.y + P14.height + Sdk_39_Main.Y(50), Sdk_39_Main.Params("568000-15-142").y)

        Sdk_39_Main.Clear_Object_Forms(142)
        Wait(500) { false }
        assertNull(Sdk_39_Main.Object("568000-14-142"))
        assertNull(Sdk_39_Main.Object("568000-14"))
    }
}
