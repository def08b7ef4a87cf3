/*
 * Answers connectivity questions through ConnectivityManager, and through WifiManager for the
 * Wi-Fi address. Each method takes a nullable Context and returns a plain value. Most methods
 * catch exceptions and then report false or null. getIPAddress passes Wi-Fi integer addresses to
 * intIP2StringIP, and getNetworkType maps the active network onto NetType; no state is kept
 * between calls.
 */
package com.pro.common.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import java.net.Inet4Address
import java.net.NetworkInterface

object NetworkUtil {

    private const val TAG = "NetworkUtil"

    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean {
        // Stays false when the context is null, the service cast fails, there is no active
        // network, or a lookup throws.
        var isAvailable = false
        try {
            val manager: ConnectivityManager? = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val info: NetworkInfo? = manager?.activeNetworkInfo

            // The active network must be both isConnected and in the CONNECTED state; a network
            // that is still connecting yields false.
            if (info != null && info.isConnected && info.state == NetworkInfo.State.CONNECTED) {
                isAvailable = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        L.i(TAG, "isNetworkAvailable :: $isAvailable")
        return isAvailable
    }

    @JvmStatic
    fun isNetworkConnected(context: Context?): Boolean {
        var isConnected = false

        try {
            val manager: ConnectivityManager? = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            // Scans every network the manager reports, not just the active one, so any single
            // connected entry makes the result true.
            val info: NetworkInfo? = manager?.allNetworkInfo?.find { it.isConnected }

            if (info != null) {
                isConnected = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        L.i(TAG, "isNetworkConnected :: $isConnected")
        return isConnected
    }

    @JvmStatic
    fun isUseProxy(context: Context?): Boolean {
        var isProxy = false
        // A missing or non-numeric proxyPort becomes -1, so only a non-empty host plus a positive
        // port such as 8080 counts as a proxy; the values come from JVM system properties, not the
        // context.
        val port: Int = System.getProperty("http.proxyPort")?.toIntOrNull() ?: -1
        val host: String? = System.getProperty("http.proxyHost")
        if (!TextCheckUtil.isEmpty(host) && port > 0) {
            isProxy = true
        }
        L.i(TAG, "isUseProxy :: $isProxy")
        return isProxy
    }

    @JvmStatic
    fun isWifiConnected(context: Context?): Boolean {
        var isWifiConnected = false
        try {
            val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            manager?.let {
                // From API 23 the active network's capabilities are checked for the transport;
                // older versions ask for the type-specific NetworkInfo. Either path gives false
                // when nothing is found.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    isWifiConnected = it.getNetworkCapabilities(it.activeNetwork)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false
                } else {
                    isWifiConnected = it.getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.isConnected ?: false
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        L.i(TAG, "isWifiConnected :: $isWifiConnected")
        return isWifiConnected
    }

    @JvmStatic
    fun isCellularConnected(context: Context?): Boolean {
        var isConnected = false

        try {
            val manager: ConnectivityManager? = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            manager?.let {
                // Same split as isWifiConnected, testing the cellular transport, or TYPE_MOBILE
                // before API 23.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    isConnected = it.getNetworkCapabilities(it.activeNetwork)?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ?: false
                }else{
                    isConnected = it.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)?.isConnected ?: false
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        L.i(TAG, "isMobileDataConnected :: $isConnected")
        return isConnected
    }

    @JvmStatic
    fun getIPAddress(context: Context?): String? {
        var ip: String? = null
        try {
            val manager: ConnectivityManager? = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val info = manager?.activeNetworkInfo

            ip = if (info != null && info.isConnected) {
                if (info.type == ConnectivityManager.TYPE_MOBILE) {//当前使用2G/3G/4G网络
                    // Takes the first non-loopback IPv4 address across all interfaces in
                    // enumeration order.
                    NetworkInterface.getNetworkInterfaces().toList()
                        .flatMap { it.inetAddresses.toList() }
                        .firstOrNull { it is Inet4Address && !it.isLoopbackAddress }
                        ?.hostAddress
                }else if (info.type == ConnectivityManager.TYPE_WIFI) {//当前使用无线网络
                    val wifiManager = context?.applicationContext?.getSystemService(Context.WIFI_SERVICE) as? WifiManager
                    val wifiInfo: WifiInfo? = wifiManager?.connectionInfo
                    // WifiInfo supplies the address as an int; a null manager or info leaves ip
                    // null.
                    val ipAddress = wifiInfo?.ipAddress
                    ipAddress?.let { intIP2StringIP(it) }
                }else{
                    null
                }
            }else{
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure, including one during interface enumeration, gives null.
            ip = null
        }
        L.i(TAG, "getIPAddress :: $ip")
        return ip
    }

    /**
     * 将得到的int类型的IP转换为String类型
     *
     * @param ip ip地址
     * @return string ip地址
     */
    @JvmStatic
    fun intIP2StringIP(ip: Int): String {
        // The lowest byte becomes the first octet, so 0x0100A8C0 gives 192.168.0.1. Masking with
        // 0xFF after each shift keeps every octet in 0..255 even when the int is negative.
        return (ip and 0xFF).toString() + "." +
            (ip shr 8 and 0xFF) + "." +
            (ip shr 16 and 0xFF) + "." +
            (ip shr 24 and 0xFF)
    }


    @JvmStatic
    fun getNetworkType(context: Context?): NetType {
        // Only NONE, WIFI or CMWAP come out of this method. A connected network of any other type
        // stays NONE, as do a null context and no active network.
        var netType = NetType.NONE
        var info: NetworkInfo? = null
        val manager: ConnectivityManager? = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        info = manager?.activeNetworkInfo
        info?.let {
            if (it.isConnected) {
                when (it.type) {
                    ConnectivityManager.TYPE_WIFI ->{
                        netType = NetType.WIFI
                    }
                    ConnectivityManager.TYPE_MOBILE -> {
                        netType = NetType.CMWAP
                    }
                }
            } else {
                netType = NetType.NONE
            }
        }
        L.i(TAG, "getNetworkType :: $netType")
        return netType
    }

    enum class NetType {
        AUTO, WIFI, CMWAP, CMNET, NONE
    }

    ////2g网络
    const val moblie2g = "2G"
    ////3g网络
    const val moblie3g = "3G"
    ////4g网络
    const val moblie4g = "4G"
    ////wifi网络
    const val wifi = "wifi"
}
