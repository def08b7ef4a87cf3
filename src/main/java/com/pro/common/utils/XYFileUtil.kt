package com.pro.common.utils

import android.content.Context
import android.net.Uri
import java.io.File

object XYFileUtil {

    /**
     * Path of fileName inside the app's cache directory.
     */
    fun getInnerCacheFilePath(context: Context?, fileName: String): String {
        // With no context, the bare file name is returned as a relative path.
        val dir = context?.cacheDir ?: return fileName
        return File(dir, fileName).absolutePath
    }

    fun compressFile(context: Context?, path: String?, outputPath: String?, quality: Int): File? =
        XYBitmapUtils.compressFile(context, path, outputPath, quality)

    /**
     * The file path behind the Uri, or "" when it cannot be found.
     */
    fun getPath(context: Context?, uri: Uri?): String = XYBitmapUtils.getPath(context, uri) ?: ""

    fun delete(path: String?): Boolean {
        if (path == null) return false
        val file = File(path)
        // False when the file is missing or cannot be deleted.
        return file.exists() && file.delete()
    }
}
