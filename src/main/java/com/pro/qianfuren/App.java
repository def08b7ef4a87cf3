package com.pro.qianfuren;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.pro.common.CommonModule;
import com.pro.common.base.config.XYBusinessConfigUtil;
import com.pro.common.utils.mmkv.Pref;
import com.pro.qianfuren.base.legal.LegalManager;
import com.pro.qianfuren.utils.BConstans;

import java.io.IOException;

import cn.bmob.v3.Bmob;
import okio.BufferedSource;
import okio.Okio;

public class App extends Application {

    private static final String BMOB_APP_ID = "YOUR_BMOB_APP_ID";

    public static App instance;

    /**
     * Main-thread handler shared across the app.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so code run by the inits below can reach getInstance().
        instance = this;
        // The server address may be given at start (e.g. a local stand-in); it must be set before
        // CommonModule.init builds the urls from it.
        String host = System.getProperty("qianfuren.host");
        if (host != null && !host.isEmpty()) {
            CommonModule.INSTANCE.setHOST(host);
        }
        CommonModule.setCurAppName("app_qian_fu_ren");
        CommonModule.init(this);
        // The system store is read first by WelcomeActivity; the user store is chosen later by
        // QUtils.initLocalPrefData.
        Pref.initializeApp(BConstans.SP_SYS_FILE_NAME);
        // The business config (education, location and the other option lists) ships as an asset.
        try (BufferedSource in = Okio.buffer(Okio.source(getAssets().open("business_config.json")))) {
            // If the asset cannot be read, the config stays unset and the error is only printed.
            XYBusinessConfigUtil.INSTANCE.setCONFIG(in.readUtf8());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Queues the third-party SDKs; they start once the user has agreed to the privacy terms.
        LegalManager.init();
        Bmob.initialize(this, BMOB_APP_ID);
    }
}
