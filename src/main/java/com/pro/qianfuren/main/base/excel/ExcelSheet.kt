package com.pro.qianfuren.main.base.excel

/**
 * One sheet to export: its name, the header row and the rows (each a list or an array of cells).
 */
class ExcelSheet<T> {
    var sheetName: String? = null
    /**
     * Each item may be a list, an array or a single value, written one cell per element.
     */
    var dataset: Collection<T>? = null
    /**
     * With null headers no header row is written.
     */
    private var headers: Array<String>? = null

    fun setHeaders(headers: Array<String>?) {
        this.headers = headers
    }

    fun getHeaders(): Array<String>? = headers
}
