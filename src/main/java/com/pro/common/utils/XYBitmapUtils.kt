/*
 * Turns file, content and document Uris into file paths, shrinks images into JPEG files, reads a
 * video frame off the main thread and opens an image in another app. getPath resolves document
 * Uris by their provider authority and hands media and download ids to queryData, which reads the
 * MediaStore DATA column of the first matching row. compressFile decodes twice: first only the
 * bounds, to pick a power-of-two sample size, then the pixels. getBitmap reports back through
 * ToBitmapListener on the main looper, and openImage shares the file through a FileProvider Uri.
 */
package com.pro.common.utils

import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.DocumentsContract
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.pro.common.CommonModule
import java.io.File
import java.io.FileOutputStream

object XYBitmapUtils {
    private const val TAG = "XYBitmapUtils"
    private const val MAX_SIDE = 1280

    /**
     * Callback for getBitmap; it runs on the main thread and gets null when no frame could be
     * read.
     */
    interface ToBitmapListener {
        fun getBitmap(bitmap: Bitmap?)
    }

    /**
     * The file path behind a file, content or document Uri, or null when it cannot be found.
     */
    fun getPath(context: Context?, uri: Uri?): String? {
        if (context == null || uri == null) return null
        if ("file".equals(uri.scheme, true)) return uri.path
        try {
            if (DocumentsContract.isDocumentUri(context, uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                // A document id has the form "type:rest", so "image:42" splits into "image" and
                // "42"; an id without a colon leaves a single part.
                val parts = docId.split(":")
                when (uri.authority) {
                    "com.android.externalstorage.documents" ->
                        if (parts.size > 1 && "primary".equals(parts[0], true)) {
                            return Environment.getExternalStorageDirectory().toString() + "/" + parts[1]
                        }
                    "com.android.providers.downloads.documents" -> {
                        // A "raw:" id already carries the path after its four-character prefix.
                        // Any other id must parse as a number, or there is no row to look up.
                        if (docId.startsWith("raw:")) return docId.substring(4)
                        val id = docId.toLongOrNull() ?: return null
                        val contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), id)
                        return queryData(context, contentUri, null, null)
                    }
                    "com.android.providers.media.documents" -> {
                        if (parts.size < 2) return null
                        val contentUri = when (parts[0]) {
                            "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                            else -> return null
                        }
                        // The part after the colon is the row id in the matching MediaStore table.
                        return queryData(context, contentUri, "_id=?", arrayOf(parts[1]))
                    }
                }
                // A document Uri from any other authority, or one that matched no case above,
                // gives no path.
                return null
            }
            if ("content".equals(uri.scheme, true)) {
                return queryData(context, uri, null, null)
            }
        } catch (e: Exception) {
            // Any exception from the provider or the query is logged, and the method returns null.
            L.w(TAG, "getPath failed: ${e.message}")
        }
        return null
    }

    private fun queryData(context: Context, uri: Uri, selection: String?, args: Array<String>?): String? {
        // use closes the cursor on every exit, including the early return with the path.
        context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), selection, args, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                // getColumnIndex gives -1 when the provider did not return the DATA column, and
                // the result is then null.
                if (index >= 0) return cursor.getString(index)
            }
        }
        return null
    }

    /**
     * Writes the image at path, scaled down to at most 1280 px a side, as a JPEG of the given
     * quality to outputPath and returns that file; null when the image cannot be read.
     */
    fun compressFile(context: Context?, path: String?, outputPath: String?, quality: Int): File? {
        if (path == null || outputPath == null) return null
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // With inJustDecodeBounds set, only outWidth and outHeight are filled. If the file can't
        // be read they stay negative, the loop below doesn't run, and the second decode returns
        // null.
        BitmapFactory.decodeFile(path, bounds)
        var sample = 1
        // Doubles the sample until both sides fit. A 4000x3000 image goes through 1, 2 and 4 and
        // decodes at about 1000x750; a 1280x720 image keeps sample 1.
        while (bounds.outWidth / sample > MAX_SIDE || bounds.outHeight / sample > MAX_SIDE) {
            sample *= 2
        }
        val bitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: return null
        val out = File(outputPath)
        // Creates missing parent folders so the stream can be opened. An I/O error while writing
        // is not caught here and reaches the caller.
        out.parentFile?.mkdirs()
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
        // The bitmap is freed once written, so the file is the only result.
        bitmap.recycle()
        return out
    }

    /**
     * Reads the first frame of the video at path on a background thread and hands it (or null) to
     * the listener on the main thread.
     */
    fun getBitmap(path: String?, listener: ToBitmapListener?) {
        Thread {
            var bitmap: Bitmap? = null
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(path)
                bitmap = retriever.frameAtTime
            } catch (e: Exception) {
                L.w(TAG, "getBitmap failed: ${e.message}")
            } finally {
                try {
                    // Releases the retriever whether or not a frame was read. Errors on release
                    // are dropped so the callback still runs.
                    retriever.release()
                } catch (ignore: Exception) {
                }
            }
            // Posts to the main looper so the listener may touch views. The listener is called
            // even when reading failed, with null.
            Handler(Looper.getMainLooper()).post { listener?.getBitmap(bitmap) }
        }.start()
    }

    /**
     * Opens the image file at path in the system image viewer, through the app's FileProvider with
     * read permission granted, as a file Uri may not leave the app.
     */
    fun openImage(path: String?) {
        val context = CommonModule.getApp() ?: return
        // Does nothing when there is no app context or the file is missing.
        if (path == null || !File(path).exists()) return
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            // The authority must equal the one the app's FileProvider declares. A path outside its
            // configured folders makes getUriForFile throw, and the catch below logs that.
            intent.setDataAndType(FileProvider.getUriForFile(context, context.packageName + ".fileprovider", File(path)), "image/*")
            // NEW_TASK lets startActivity run from a context that isn't an Activity, and the grant
            // lets the viewer read the content Uri.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(intent)
        } catch (e: Exception) {
            // Also reached when no app can handle the view intent.
            L.w(TAG, "openImage failed: ${e.message}")
        }
    }
}
