package com.priretra.Data

import com.priretra.System._Height
import com.priretra.System._Y
import com.pelvavio.rupro.Obj_V
import com.pelvavio.rupro.Sdk_39_Main

// Экран связи (форма 156): панель со звонком (814600) и чатом (815600)
fun CONTACT_R() {
    Sdk_39_Main.Object_Add(156, 0, 814, null, "814000-0-156&814050-0&0", Sdk_39_Main.Y(0), null, null)
}

// Панель по центру экрана связи
fun CONTACT_H() {
    val Panel = Obj_V("814050-0-156") ?: return
    Panel._Y = (Obj_V("814000-0-156")!!._Height - Panel._Height) / 2
    Panel.requestLayout()
}
