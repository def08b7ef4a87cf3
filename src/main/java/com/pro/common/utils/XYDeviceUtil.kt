/*
 * Collects device and app identity facts: storage state, Android ID, IMEI and MEID per SIM slot,
 * manifest meta-data, version name and code, build fields, app label and a user-agent string. The
 * identifier getters pick an API by SDK level and permission, and some older paths fall back to
 * reflection. Most failures are caught and turned into empty strings. The userAgent getter gets
 * the app Context from CommonModule. Only when the WebView default is empty does it build its own
 * string from getAppName and getVersionName.
 */
package com.pro.common.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.webkit.WebSettings

import androidx.core.app.ActivityCompat

import com.pro.common.CommonModule

import kotlin.jvm.JvmStatic

object XYDeviceUtil {

    @JvmStatic
    fun checkSDcard(): Boolean {
        // Any state other than MEDIA_MOUNTED counts as no card and shows a toast, including
        // storage that is mounted read-only.
        val sdStatus = Environment.getExternalStorageState()
        if (sdStatus != Environment.MEDIA_MOUNTED) {
            XYToastUtil.show("没有存储卡")
            return false
        }
        return true
    }

    private val TAG = XYDeviceUtil::class.java.simpleName

    @JvmStatic
    fun getAndroidId(context: Context) =
        try {
            // A null result becomes "", so callers get "" both for a missing value and after a
            // caught exception.
            android.provider.Settings.System.getString(
                context.contentResolver,
                android.provider.Settings.Secure.ANDROID_ID
            ) ?: ""
        } catch (e: Exception) {
            L.e(TAG, "getAndroidId :: unable to get Android_Id")
            e.printStackTrace(System.err)
            ""
        }

    fun getIMEI(context: Context) = getIMEI(context, 0)

    @JvmStatic
    fun getIMEI(context: Context, slotId: Int): String =
        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).run {
            // Below Lollipop, only slot 0 returns deviceId. On Q and later, or on M and later
            // without READ_PHONE_STATE, the result is "". Otherwise O and later use getImei, M to
            // N on a GSM phone use getDeviceId(slot), and the rest use reflection. Example: SDK
            // 25, a CDMA phone with the permission takes the reflection branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M || androidx.core.app.ActivityCompat.checkSelfPermission(
                        context,
                        android.Manifest.permission.READ_PHONE_STATE
                    ) == PackageManager.PERMISSION_GRANTED)
                    && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                ) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        getImei(slotId)
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && phoneType == TelephonyManager.PHONE_TYPE_GSM) {
                        getDeviceId(slotId)
                    } else {
                        try {
                            // Looks up getImei(int) on the runtime class. A missing method or a
                            // failed invoke prints the stack trace and yields "".
                            javaClass.getMethod("getImei", Int::class.javaPrimitiveType)
                                .invoke(this, slotId) as String
                        } catch (e: Exception) {
                            e.printStackTrace(System.err)
                            ""
                        }
                    }
                } else ""
            } else {
                if (slotId == 0) deviceId else ""
            }
        }

    @JvmStatic
    fun getMEID(context: Context, slotId: Int) = run {
        // This starting value is kept only if the block below throws before assigning. Otherwise
        // it is replaced by that block's result.
        var meid: String? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(
                    context,
                    android.Manifest.permission.READ_PHONE_STATE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ""
            } else {
                null
            }

        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        try {
            meid = telephonyManager.run {
                // On Q and later the result is null. O and later use getMeid(slot). Lollipop to N
                // read the device id on CDMA phones and the system property otherwise. Older
                // versions always use the property.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                    null
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    getMeid(slotId)
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    run {
                        if (phoneType == TelephonyManager.PHONE_TYPE_CDMA) {
                            L.d(TAG, "phone is CDMA")

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                getDeviceId(slotId)
                            } else {
                                deviceId
                            }

                        } else {
                            L.d(TAG, "phone is GSM")
                            getMeidFromReflection()
                        }
                    }
                } else {

                    getMeidFromReflection()
                }
            }

        } catch (e: Exception) {
            L.d(TAG, "getMEID :: exception while get meid")
            e.printStackTrace(System.err)
        }

        // A null from any branch is returned as "", including the Q-and-later branch and a failed
        // reflection.
        meid ?: ""
    }

    /**
     * Calls SystemProperties.get(key, default) through reflection, with "" as the default. The
     * inferred return type is String?, and failure gives null, which getMEID maps to "".
     */
    fun getMeidFromReflection() = run {
        L.d(TAG, "call reflection method")
        try {
            Class.forName("android.os.SystemProperties")
                .getMethod(
                    "get",
                    String::class.java,
                    String::class.java
                ).invoke(null, "ril.cdma.meid", "") as String
        } catch (e: Exception) {
            L.d(TAG, "unable to meid from reflection")
            e.printStackTrace(System.err)
            null
        }
    }

    /**
     * A null context or key gives null. A missing metaData bundle or a failed lookup gives "". A
     * string value is preferred. If getString returns null, Bundle.getInt is used, which yields 0
     * for an absent key. So a missing key returns "0", and an int value of 123 returns "123".
     */
    @JvmStatic
    fun getMetaValue(context: Context?, metaKey: String?): String? {
        if (context == null || metaKey == null) {
            return null
        }
        var resultData = ""
        try {
            val applicationInfo = context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
            applicationInfo?.let {
                it.metaData?.let {
                    it.getString(metaKey)?.let {
                        resultData = it
                    } ?: run {
                        // Here it is the metaData Bundle from the enclosing let, not the null
                        // string.
                        resultData = it.getInt(metaKey).toString()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return resultData
    }

    /**
     * Requires a non-null context, because the !! throws otherwise. Only NameNotFoundException is
     * caught.
     */
    @JvmStatic
    fun getVersionName(context: Context?): String =
        try {
            val packageManager = context?.packageManager
            packageManager?.getPackageInfo(
                context?.packageName,
                0
            )!!.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }

    /**
     * Converts the int versionCode to a decimal string. Any exception gives "".
     */
    fun getVersionCode(context: Context) =
        try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode
                .toString()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }

    @JvmStatic
    fun getBuildVersion(): String = Build.VERSION.RELEASE

    fun getDeviceManufacturers(): String = Build.MANUFACTURER

    fun getDeviceModel(): String = Build.MODEL

    @JvmStatic
    fun getDeviceBrand(): String = Build.BRAND

    /**
     * Only NameNotFoundException is caught. The label is cast to String, so a null context or a
     * label that is not a String throws.
     */
    fun getAppName(context: Context?) = run {
        try {
            val packageManager = context?.packageManager
            val packageInfo = packageManager?.getApplicationInfo(context?.packageName, 0)
            packageManager?.getApplicationLabel(packageInfo) as String
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    /**
     * Returns the WebView default agent when it is non-empty. Otherwise it builds, for example,
     * "Demo/1.2 (Linux; Android 10; maker Build/ABC1" from the app name, version name, release,
     * manufacturer and build ID.
     */
    @JvmStatic
    val userAgent: String
        get() {
            var newUA = WebSettings.getDefaultUserAgent(CommonModule.getApp())
            if (!TextUtils.isEmpty(newUA)) {
                return newUA
            }
            val builder = StringBuilder()
            val appName = getAppName(CommonModule.getApp())
            if (!TextUtils.isEmpty(appName)) {
                builder.append(appName)
            }
            // This is the version name, added after "/" only when it is non-empty.
            val channel = getVersionName(CommonModule.getApp())
            if (!TextUtils.isEmpty(channel)) {
                builder.append("/")
                builder.append(channel)
            }
            builder.append(" (Linux; Android ")
                .append(Build.VERSION.RELEASE)
                .append(";")
                .append(" ")
                .append(Build.MANUFACTURER)
                .append(" Build/")
                .append(Build.ID)

            newUA = builder.toString()
            return newUA
        }
}
