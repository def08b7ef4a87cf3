/*
 * Builds storage paths under the app's external files directories and the shared storage root, and
 * checks files inside the app's internal files directory. Returned directory paths end with a
 * separator, so callers can append a file name directly.
 */
package com.pro.common.utils

import android.content.Context
import android.os.Environment
import android.text.TextUtils
import java.io.File

object XYSDcardUtil {
    @JvmField
    val SD_DIRECTORY = Environment.getExternalStorageDirectory().absolutePath

     @JvmStatic
     fun getXYPath(context: Context): String {
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                .toString() + File.separator
    }

    @JvmStatic
    fun getPictureMediaExternalPath(context: Context): String {
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString() + File.separator
    }

    @JvmStatic
    fun getAudioMediaExternalPath(context: Context): String {
        return context.getExternalFilesDir(Environment.DIRECTORY_MUSIC).toString() + File.separator
    }

    /**
     * 判断文件是否存在
     */
    @JvmStatic
    fun existFile(context: Context?, filePath: String): String {
        // Returns the full path only when the file exists and is non-empty; a null context, an
        // empty path, or a missing or zero-length file all yield an empty string.
        var path = filePath
        var filePathResult = ""
        if (context != null && !TextUtils.isEmpty(path)) {
            // 相对路径基于当前App的文件目录
            val appFileDir = context.filesDir.absolutePath
            // A path that does not contain the files directory is taken as relative, so
            // "img/a.jpg" becomes filesDir + "/img/a.jpg".
            if (!path.contains(appFileDir)) {
                path = appFileDir + File.separator + path
            }
            val file = File(path)
            if (file.exists() && file.length() > 0) {
                filePathResult = path
            }
        }
        return filePathResult
    }

    @JvmStatic
    fun getRootDir(): String = SD_DIRECTORY + File.separator + "com.yuanxin" + File.separator

    /**
     * 判断sd卡是否存在
     */
    @JvmStatic
    fun hasSDCard(): Boolean {
        return Environment.getExternalStorageState() == (Environment.MEDIA_MOUNTED)
    }

    @JvmStatic
    fun mkdirs(path: String) {
        try {
            // The root already ends with a separator, so path is expected without a leading slash.
            val file = File(getRootDir() + path)
            file.mkdirs()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
