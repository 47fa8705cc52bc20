/*
 * Runs the phone and date watchers on a real EditText under Robolectric and checks the rewritten
 * text, caret, grey span and how often each reports through interface_sdk; setUp installs a
 * recording proxy and a fresh field before every test.
 */
package com.pelvavio.rupro

import android.text.style.ForegroundColorSpan
import android.widget.EditText
import com.priretra.Correct_Text_MaskedTextWatcherDate_Void
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

// Phone and date masks of the form fields (J34), with the app's callbacks behind interface_sdk
@RunWith(RobolectricTestRunner::class)
class MaskedTextWatcherTest {
    /**
     * Callback names in call order; tests count entries to see how many times a watcher reported.
     */
    private val calls = ArrayList<String>()
    private lateinit var field: EditText

    @Before
    fun setUp() {
        Sdk_39_Main.interface_sdk = Proxy.newProxyInstance(Interface_SDK::class.java.classLoader, arrayOf(Interface_SDK::class.java)) { _, method, args ->
            calls.add(method.name)
            // Only the date-correction call reaches the app's function; every other callback
            // returns null.
            if (method.name == "Correct_Text_MaskedTextWatcherDate") Correct_Text_MaskedTextWatcherDate_Void(args[0] as String?) else null
        } as Interface_SDK
        field = EditText(RuntimeEnvironment.getApplication())
        // Thirty-eight null slots, since the prefix test writes index 23.
        field.tag = ArrayList<Any?>(arrayOfNulls<Any?>(38).asList())
    }

    @Test
    fun phoneMaskFillsDigitsAndReportsOnlyTheCompleteNumber() {
        MaskedPhoneTextWatcher("+7 (***) ***-**-**", '*', field)
        field.setText("916")
        assertEquals("+7 (916", field.text.toString())
        assertEquals(0, calls.count { it == "PhoneTextWatcher_afterTextChanged" })

        // Digits past the mask are dropped, and only this complete number gives the one report.
        field.setText("+7 (916) 123-45-6789")
        assertEquals("+7 (916) 123-45-67", field.text.toString())
        assertEquals(field.text.length, field.selectionEnd)
        assertEquals(1, calls.count { it == "PhoneTextWatcher_afterTextChanged" })
    }

    @Test
    fun phoneMaskUsesTheChosenCountryPrefix() {
        MaskedPhoneTextWatcher("+7 (***) ***-**-**", '*', field)
        (field.tag as ArrayList<Any?>)[23] = "380"
        field.setText("380")
        assertEquals("+380 (", field.text.toString())
        field.append("50")
        assertEquals("+380 (50", field.text.toString())
    }

    @Test
    fun dateMaskShowsTheRestOfDdMmYyyyGreyedWithTheCaretAfterTheDigits() {
        MaskedTextWatcherDate("dd.mm.yyyy", null, field)
        field.setText(" ")
        assertEquals("dd.mm.yyyy", field.text.toString())

        field.setText("123")
        // "123" fills dd and the first m, so the caret at 4 sits after "12.3" and the grey span
        // covers the rest.
        assertEquals("12.3m.yyyy", field.text.toString())
        assertEquals(4, field.selectionEnd)
        val grey = field.text.getSpans(0, field.text.length, ForegroundColorSpan::class.java).single()
        assertEquals(4, field.text.getSpanStart(grey))

        field.setText("01.02.20001")
        assertEquals("01.02.2000", field.text.toString())
        // Three reports are expected across the three setText calls in this test.
        assertEquals(3, calls.count { it == "DateTextWatcher_afterTextChanged" })
    }
}
