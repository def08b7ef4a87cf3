package com.pro.qianfuren.main.base.excel

import org.apache.poi.hssf.usermodel.HSSFWorkbook
import org.apache.poi.ss.usermodel.Cell
import org.apache.poi.ss.usermodel.CellType
import org.apache.poi.ss.usermodel.DateUtil
import org.apache.poi.ss.usermodel.Workbook
import org.apache.poi.ss.util.WorkbookUtil
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Calendar
import java.util.Date

/**
 * Writes sheets to an .xlsx file and reads the rows of a workbook's first sheet.
 */
object ExcelUtil {

    /**
     * Each sheet gets its header row first, then one row per dataset item.
     */
    @JvmStatic
    fun <T> exportExcel(sheets: List<ExcelSheet<T>>, path: String) {
        XSSFWorkbook().use { workbook ->
            sheets.forEachIndexed { index, sheet ->
                var name = WorkbookUtil.createSafeSheetName(sheet.sheetName ?: "Sheet${index + 1}")
                // A repeated name gets the sheet's number added, so a second "Data" becomes
                // "Data2".
                if (workbook.getSheet(name) != null) name = WorkbookUtil.createSafeSheetName("$name${index + 1}")
                val xlsSheet = workbook.createSheet(name)
                // The header takes row 0 when present, and data follow it.
                var rowIndex = 0
                sheet.getHeaders()?.let { headers ->
                    val row = xlsSheet.createRow(rowIndex++)
                    headers.forEachIndexed { i, header -> row.createCell(i).setCellValue(header) }
                }
                sheet.dataset?.forEach { item ->
                    val row = xlsSheet.createRow(rowIndex++)
                    cellsOf(item).forEachIndexed { i, value -> setCellValue(row.createCell(i), value) }
                }
            }
            // Missing folders are created; an existing file is overwritten.
            File(path).parentFile?.mkdirs()
            FileOutputStream(path).use { workbook.write(it) }
        }
    }

    /**
     * Rows of the first sheet from startRow on (1 skips the header row); blank cells read as "".
     */
    @JvmStatic
    fun readExcelBody(path: String, startRow: Int): List<List<Any?>> {
        val result = ArrayList<List<Any?>>()
        FileInputStream(path).use { input ->
            val workbook: Workbook =
                if (path.endsWith(".xls", true)) HSSFWorkbook(input) else XSSFWorkbook(input)
            workbook.use {
                val sheet = it.getSheetAt(0)
                for (r in startRow..sheet.lastRowNum) {
                    val row = sheet.getRow(r)
                    val cells = ArrayList<Any?>()
                    // A missing row adds an empty list, so result indexes stay equal to row minus
                    // startRow.
                    if (row != null) {
                        // lastCellNum is one past the last cell and -1 for an empty row, hence the
                        // floor of 0.
                        for (c in 0 until row.lastCellNum.coerceAtLeast(0)) cells.add(cellValue(row.getCell(c)))
                    }
                    result.add(cells)
                }
            }
        }
        return result
    }

    /**
     * A null item writes an empty row.
     */
    private fun cellsOf(item: Any?): List<Any?> = when (item) {
        null -> emptyList()
        is Array<*> -> item.toList()
        is Iterable<*> -> item.toList()
        else -> listOf(item)
    }

    private fun setCellValue(cell: Cell, value: Any?) {
        when (value) {
            null -> cell.setBlank()
            is Number -> cell.setCellValue(value.toDouble())
            is Boolean -> cell.setCellValue(value)
            is Date -> cell.setCellValue(value)
            is Calendar -> cell.setCellValue(value)
            else -> cell.setCellValue(value.toString())
        }
    }

    private fun cellValue(cell: Cell?): Any? {
        if (cell == null) return ""
        // A formula reads as its cached result; nothing is recalculated.
        val type = if (cell.cellType == CellType.FORMULA) cell.cachedFormulaResultType else cell.cellType
        return when (type) {
            CellType.STRING -> cell.stringCellValue
            // Date-formatted cells read as Date; other numbers as double, so 3 reads as 3.0.
            CellType.NUMERIC -> if (DateUtil.isCellDateFormatted(cell)) cell.dateCellValue else cell.numericCellValue
            CellType.BOOLEAN -> cell.booleanCellValue
            else -> ""
        }
    }
}
