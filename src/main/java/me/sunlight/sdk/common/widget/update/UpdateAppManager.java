/*
 * Shows an update dialog that cannot be cancelled. Choosing update starts an OkHttp download on a
 * background thread, and every UI step is posted back through a main-looper Handler. A successful
 * download dismisses the progress dialog and starts the installer. A failure shows a toast and,
 * for a forced update only, rebuilds the same dialog from the captured tips and version. mOnLater
 * runs only from the optional dialog's later button.
 */
package me.sunlight.sdk.common.widget.update;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import me.sunlight.sdk.common.app.BaseApplication;
import me.sunlight.sdk.common.widget.toast.UIToast;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Update dialogs. Accepting downloads the APK from the given URL into BaseApplication.DOWNLOAD_DIR
 * with a progress dialog, then opens the installer. The forced update cannot be dismissed and
 * comes back if the download fails.
 */
public class UpdateAppManager {

    private final Context mContext;
    private final String mApkUrl;
    /**
     * OkHttp runs its Callback off the main thread, so all dialog and progress changes go through
     * this Handler.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mOnLater;

    public UpdateAppManager(Context context, String apkUrl) {
        mContext = context;
        mApkUrl = apkUrl;
    }

    /**
     * Runs when the optional update's "later" is tapped, so the caller can go on.
     */
    public void setOnLater(Runnable onLater) {
        mOnLater = onLater;
    }

    public void mustUpdate(List<String> tips, String version) {
        showDialog(tips, version, true);
    }

    public void freeUpdate(List<String> tips, String version) {
        showDialog(tips, version, false);
    }

    private void showDialog(final List<String> tips, final String version, final boolean must) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle("发现新版本 " + version)
                .setMessage(TextUtils.join("\n", tips))
                .setCancelable(false)
                .setPositiveButton("立即更新", (dialog, which) -> download(tips, version, must));
        if (!must) {
            builder.setNegativeButton("以后再说", (dialog, which) -> {
                if (mOnLater != null) mOnLater.run();
            });
        }
        builder.show();
    }

    private void download(final List<String> tips, final String version, final boolean must) {
        final ProgressDialog progress = new ProgressDialog(mContext);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setTitle("正在下载");
        progress.setCancelable(false);
        progress.show();
        // The file name is fixed, so each download overwrites the previous APK in the same place.
        final File file = new File(BaseApplication.DOWNLOAD_DIR, "update.apk");
        new OkHttpClient().newCall(new Request.Builder().url(mApkUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.post(() -> failed(progress, tips, version, must));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path. An unsuccessful status or a
                // missing body is turned into an IOException so that it follows the same failure
                // path as a read error.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) throw new IOException("HTTP " + response.code());
                    file.getParentFile().mkdirs();
                    // contentLength is -1 when the server sends no length. In that case no
                    // progress is posted and the bar stays at 0 until the download ends.
                    long total = body.contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (total > 0) {
                                // The multiplication is done in long, so large files cannot
                                // overflow. For example, 1,500,000 of 6,000,000 bytes gives
                                // 150,000,000 / 6,000,000 = 25. One progress post is queued for
                                // each buffer read.
                                final int percent = (int) (done * 100 / total);
                                mHandler.post(() -> progress.setProgress(percent));
                            }
                        }
                    }
                    // This is posted only after the inner try has closed the output stream, so the
                    // installer never sees a partly written file.
                    mHandler.post(() -> {
                        progress.dismiss();
                        install(file);
                    });
                } catch (IOException e) {
                    mHandler.post(() -> failed(progress, tips, version, must));
                }
            }
        });
    }

    /**
     * For an optional update, a failure ends with the toast: the dialog is not shown again and
     * mOnLater is not run.
     */
    private void failed(ProgressDialog progress, List<String> tips, String version, boolean must) {
        progress.dismiss();
        UIToast.showMessage("下载失败");
        if (must) {
            showDialog(tips, version, true);
        }
    }

    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The APK is passed as a Uri from AndPermission.getFileUri and typed as an Android package
        // so that the system installer handles it.
        intent.setDataAndType(AndPermission.getFileUri(mContext, file), "application/vnd.android.package-archive");
        // The read grant lets the installer open the Uri. NEW_TASK allows mContext to be a
        // non-Activity context.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
