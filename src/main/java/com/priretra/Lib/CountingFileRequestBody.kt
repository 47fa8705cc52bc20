/*
 * OkHttp request body that streams a file into the sink in chunks of up to 2048 bytes, reporting
 * the running byte total to a listener after each chunk.
 */
package com.priretra.Lib

import java.io.File
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

// Тело запроса из файла, сообщающее число отправленных байт (полоса загрузки документов)
class CountingFileRequestBody(private val file: File, private val contentType: String, private val listener: ProgressListener) : RequestBody() {

    interface ProgressListener {
        fun transferred(num: Long)
    }

    override fun contentType(): MediaType? = contentType.toMediaTypeOrNull()

    override fun contentLength(): Long = file.length()

    override fun writeTo(sink: BufferedSink) {
        file.source().use { source ->
            var total = 0L
            while (true) {
                val read = source.read(sink.buffer, 2048)
                if (read == -1L) break
                total += read
                // Flushing before reporting means the total counts bytes passed on from the
                // buffer, not just read.
                sink.flush()
                listener.transferred(total)
            }
        }
    }
}
