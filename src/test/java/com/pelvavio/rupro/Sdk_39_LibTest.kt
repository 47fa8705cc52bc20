/*
 * Checks Sdk_39_Lib.JSONArray_To_Array in both modes, AR_INDEX_OF on its result, and the empty
 * list it gives for null, empty or non-JSON input.
 */
package com.pelvavio.rupro

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Server JSON to the flat key/value lists the app reads (Api, lists)
@RunWith(RobolectricTestRunner::class)
class Sdk_39_LibTest {

    @Test
    fun mode0GivesTheFirstObjectAsKeyValueStrings() {
        val list = Sdk_39_Lib.JSONArray_To_Array(0, "{\"ErrorCode\":0,\"ClientID\":\"77\"}")
        // Numbers come back as strings, so 0 becomes "0".
        assertEquals(listOf("ErrorCode", "0", "ClientID", "77"), list)
        // With true AR_INDEX_OF gives the key's index; with false, the value after the key.
        assertEquals(0, Sdk_39_Lib().AR_INDEX_OF(list, "ErrorCode", true))
        assertEquals("77", Sdk_39_Lib().AR_INDEX_OF(list, "ClientID", false))
    }

    @Test
    fun mode1GivesOneListPerObject() {
        val list = Sdk_39_Lib.JSONArray_To_Array(1, "[{\"id\":1},{\"id\":2,\"name\":null}]")
        // JSON null becomes the text "null".
        assertEquals(listOf(listOf("id", "1"), listOf("id", "2", "name", "null")), list)
    }

    @Test
    fun missingOrBrokenJsonGivesAnEmptyList() {
        assertTrue(Sdk_39_Lib.JSONArray_To_Array(0, null).isEmpty())
        assertTrue(Sdk_39_Lib.JSONArray_To_Array(1, "").isEmpty())
        assertTrue(Sdk_39_Lib.JSONArray_To_Array(0, "<html>").isEmpty())
    }
}
