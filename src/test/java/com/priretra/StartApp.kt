package com.priretra

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import server.ApiServer
import java.io.File

// Запуск приложения (README): сервер API из stubs/, MyActivity под Robolectric, тексты первого экрана
// и его снимок в app/target/first-screen.png. Не тест: запускается только по имени (-Dtest=StartApp).
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun Start() {
        val a = Run_App.Start()
        Run_App.Wait(8000) { false }
        val Root = a.window.decorView
        // тексты главной панели 60000 (боковое меню лежит под ней)
        println("First screen: " + Run_App.Texts(com.pelvavio.rupro.Sdk_39_Main.Object("60000-0")!!))
        val Picture = Bitmap.createBitmap(Root.width, Root.height, Bitmap.Config.ARGB_8888)
        Root.draw(Canvas(Picture))
        File("target/first-screen.png").outputStream().use { Picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: " + File("target/first-screen.png").absolutePath)
        ApiServer.stop()
    }
}
