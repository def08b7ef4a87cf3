package com.pro.qianfuren.main.base.excel

import java.io.File
import java.io.IOException

/**
 * Writes and reads CSV files (UTF-8, comma separated, fields quoted when needed).
 */
object CsvUtil22 {

    /**
     * Writes the header line and the rows to outPutPath; the file may be missing afterwards if
     * writing failed.
     */
    @JvmStatic
    fun createCSVFile(head: List<String>, dataList: List<List<String>>, outPutPath: String): File {
        val file = File(outPutPath)
        try {
            // Missing folders are created; a failure shows up as an IOException when opening the
            // writer.
            file.parentFile?.mkdirs()
            // The writer closes even on failure, and a failure midway can leave a partial file.
            file.bufferedWriter(Charsets.UTF_8).use { writer ->
                writer.write(toLine(head))
                writer.newLine()
                dataList.forEach {
                    writer.write(toLine(it))
                    writer.newLine()
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return file
    }

    /**
     * All lines of the file, the header first; empty when the file is missing.
     */
    @JvmStatic
    fun readFile(path: String): List<List<String>> {
        val file = File(path)
        if (!file.isFile) return emptyList()
        // The whole file is read into memory.
        val text = file.readText(Charsets.UTF_8)
        val rows = ArrayList<List<String>>()
        var row = ArrayList<String>()
        val field = StringBuilder()
        var quoted = false
        var i = 0
        while (i < text.length) {
            val ch = text[i]
            if (quoted) {
                // A doubled quote inside quotes is one literal quote, so "a""b" reads as a"b.
                if (ch == '"' && i + 1 < text.length && text[i + 1] == '"') {
                    field.append('"')
                    i++
                } else if (ch == '"') {
                    quoted = false
                } else {
                    field.append(ch)
                }
            } else when (ch) {
                '"' -> quoted = true
                ',' -> {
                    row.add(field.toString())
                    field.setLength(0)
                }
                '\r' -> {}
                '\n' -> {
                    row.add(field.toString())
                    field.setLength(0)
                    rows.add(row)
                    row = ArrayList()
                }
                else -> field.append(ch)
            }
            i++
        }
        // A last line without a newline still counts, and a trailing newline adds no empty row.
        if (field.isNotEmpty() || row.isNotEmpty()) {
            row.add(field.toString())
            rows.add(row)
        }
        return rows
    }

    private fun toLine(fields: List<String>): String = fields.joinToString(",") {
        // Fields holding a comma, quote or line break are quoted and their quotes doubled, so say
        // "x" becomes "say ""x""".
        if (it.contains(',') || it.contains('"') || it.contains('\n') || it.contains('\r')) {
            "\"" + it.replace("\"", "\"\"") + "\""
        } else it
    }
}
