package app.extensions

import java.io.InputStream

// Input stream utils
// Lines are concatenated without any separator
fun InputStream.readAsString(): String {
    // use closes the reader and the stream, even when reading throws.
    val readContent = bufferedReader(Charsets.UTF_8).use {
        it.lineSequence().fold(StringBuilder()) { acc, line -> acc.append(line) }.toString()
    }
    return readContent
}
