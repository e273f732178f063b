/*
 * Process-wide start-up. onCreate stores the singleton, picks a download folder, and then
 * initialises the HTTP client, logging, database, router and image picker before any screen runs.
 * It also listens for the private offline broadcast and turns it into the overridable
 * showAccountView, and it starts push registration only when the stored privacy flag is "1".
 * getInstance and getPortraitTmpFile depend on onCreate having run; before that, instance is null.
 */
package me.sunlight.sdk.common.app;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;
import android.widget.ImageView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;

import java.io.File;
import java.lang.reflect.Method;

import me.sunlight.sdk.common.util.LogUtil;
import me.sunlight.sdk.common.util.Utils;

/**
 * Sets up the network layer, Logger, the database, ARouter and Album, and turns the
 * "me.sunlight.common.offline" broadcast into showAccountView.
 */
public class BaseApplication extends Application {

    private static final String ACTION_OFFLINE = "me.sunlight.common.offline";

    /**
     * The app's download folder, set in onCreate.
     */
    public static String DOWNLOAD_DIR;

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that static helpers such as getPortraitTmpFile can use it.
        instance = this;
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when external storage is unavailable; the internal
        // files folder is the fallback.
        if (dir == null) {
            dir = new File(getFilesDir(), "download");
        }
        DOWNLOAD_DIR = dir.getAbsolutePath();

        OkGo.getInstance().init(this);
        // Clearing first keeps exactly one Android adapter, so each message is logged once.
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());
        FlowManager.init(this);
        try {
            // ARouter 1.5.2 finds the route roots by scanning the installed APK's dex files unless the
            // arouter-register plugin compiled register() calls in; that scan finds nothing off a device,
            // so the roots (its own, for the interceptor service, and the app's) are registered as the
            // plugin would, before init.
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String root : new String[]{"arouterapi", "app"}) register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$Root$$" + root);
            ARouter.init(this);
        } catch (Throwable e) {
            LogUtil.e("BaseApplication", "ARouter init failed: " + e);
        }
        // Album loads its images through Glide by way of the loader class below.
        Album.initialize(AlbumConfig.newBuilder(this).setAlbumLoader(new GlideAlbumLoader()).build());

        IntentFilter filter = new IntentFilter(ACTION_OFFLINE);
        // Registered for the life of the process; nothing here unregisters it.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                showAccountView(context);
            }
        };
        // From API 33 the flag can be given; NOT_EXPORTED limits delivery to this app's own
        // broadcasts.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }

        // Before consent LunchActivity starts the channel itself.
        if ("1".equals(Utils.getPrivacy())) {
            initCloudChannel(this);
        }
    }

    /**
     * Starts the push channel: registers this device with the push service.
     */
    public void initCloudChannel(Context applicationContext) {
        PushServiceFactory.init(applicationContext);
        // Registration completes asynchronously, and both outcomes are only logged; a failure is
        // not retried here.
        PushServiceFactory.getCloudPushService().register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtil.e("BaseApplication", "push channel registered: " + response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                LogUtil.e("BaseApplication", "push channel failed: " + errorCode + " " + errorMessage);
            }
        });
    }

    /**
     * Called when the server says the user must log in again. App overrides it.
     */
    protected void showAccountView(Context context) {
    }

    /**
     * The file that a cropped portrait is written to before upload.
     */
    public static File getPortraitTmpFile() {
        // The path is the same on every call, so each crop overwrites the last one; calling this
        // before onCreate throws because instance is still null.
        return new File(instance.getCacheDir(), "portrait_tmp.jpg");
    }

    /**
     * Adapts Album's image loading to Glide.
     */
    private static class GlideAlbumLoader implements AlbumLoader {

        @Override
        public void load(ImageView imageView, AlbumFile albumFile) {
            // A picked file is shown by passing its local path to the string overload.
            load(imageView, albumFile.getPath());
        }

        @Override
        public void load(ImageView imageView, String url) {
            Glide.with(imageView.getContext()).load(url).into(imageView);
        }
    }
}
