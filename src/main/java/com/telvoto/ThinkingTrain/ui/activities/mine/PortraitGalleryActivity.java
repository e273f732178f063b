/*
 * Shows the user's portrait in Album's gallery view and offers a title-bar menu to take a photo,
 * pick one from the album, or save the shown image. Photo and pick both feed UCrop with a square
 * crop of at most 520 pixels, saved as JPEG at quality 96 into a temp file. onActivityResult then
 * shows the cropped image, uploads it with act "myPhoto" and the uid, and broadcasts
 * ACTION_USER_INFOR. Saving downloads the shown path through Glide on a background thread, copies
 * the file under DOWNLOAD_DIR/portraitView, adds it to MediaStore and requests a media scan. Each
 * menu action runs at once when its permission check passes; otherwise onPermissionGranted,
 * onGranted or onActivityResult resumes it by request code. The static selection state and
 * sCallback are shared across instances and reset in finish.
 */
package com.telvoto.ThinkingTrain.ui.activities.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.aliyun.svideo.common.utils.PermissionUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.gyf.barlibrary.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.enums.ActionEnum;
import com.telvoto.ThinkingTrain.ui.widget.dialog.PortraitBottomDialog;
import com.orhanobut.logger.Logger;
import com.yalantis.ucrop.UCrop;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.album.app.Contract;
import com.yanzhenjie.album.app.gallery.GalleryView;
import com.yanzhenjie.album.mvp.BaseActivity;
import com.yanzhenjie.album.util.AlbumUtils;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.sunlight.sdk.common.app.BaseApplication;
import me.sunlight.sdk.common.network.OkGoUtils;
import me.sunlight.sdk.common.network.callback.CommonStringLoadingCallback;
import me.sunlight.sdk.common.util.RxFileUtils;
import me.sunlight.sdk.common.util.Utils;
import me.sunlight.sdk.common.widget.titlebar.CommonTitleBar;
import me.sunlight.sdk.common.widget.toast.UIToast;

import org.json.JSONException;
import org.json.JSONObject;

public class PortraitGalleryActivity extends BaseActivity implements
        Contract.GalleryPresenter, OnPermissionCallback {

    /**
     * Listener kept in the static sCallback; onCheckedChanged reports every toggle to it and
     * complete reports the finish, so it must be set before either runs.
     */
    public interface Callback {


        /**
         * Preview to complete.
         */
        void onPreviewComplete();

        /**
         * Preview changed checked status.
         *
         * @param albumFile preview and change the AlbumFile of the state.
         */
        void onPreviewChanged(AlbumFile albumFile);
    }
    /**
     * Key for the image path.
     */
    public static final String PATH_KEY = "PATH_KEY";


    /**
     * Number of pictures selected.
     */
    public static int sCheckedCount;

    /**
     * Current display location.
     */
    public static int sCurrentPosition;

    /**
     * Source data.
     */
    public ArrayList<AlbumFile> mAlbumFiles = new ArrayList<>();

    /**
     * Callback.
     */
    public static Callback sCallback;

    private Widget mWidget;
    /**
     * Created in onCreate with this activity as both host and presenter; every display change in
     * this class goes through it.
     */
    private Contract.GalleryView<AlbumFile> mView;

    private int mFunction;
    private int mAllowSelectCount;
    /**
     * Used for Glide, Album, UCrop URIs and broadcasts; because it is the activity itself, it
     * lives only as long as this screen.
     */
    private Context mContext = this;
    private CommonTitleBar mTitleBar;
    /**
     * The three request codes are passed to checkPermissionsGroup and matched again in
     * onPermissionGranted and onActivityResult, so each must stay distinct from the others.
     */
    private final int CAMERA_CODE = 0;
    private final int ALBUM_CODE = 1;
    private final int FILE_CODE = 2;

    /**
     * Starts the Activity.
     */
    public static void runActivity(Context context) {
        // Sends no PATH_KEY, so the gallery shows a single item whose path is "".
        Intent intent = new Intent(context, PortraitGalleryActivity.class);
        context.startActivity(intent);
    }

    /**
     * Starts the Activity with the given extras.
     */
    public static void runActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, PortraitGalleryActivity.class);
        // The bundle is expected to carry a PATH_KEY string, which becomes the shown and saved
        // image path.
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);


        // Uses light status-bar text (dark font off), matching the white title colour set below.
        ImmersionBar.with(this).statusBarDarkFont(false, 0.2f).init();

        mTitleBar = findViewById(R.id.base_title_bar);
        //设置标题
        mTitleBar.setTitle("个人头像");
        mTitleBar.setTitleColor(getResources().getColor(R.color.white));
        //设置返回按钮图片
        mTitleBar.setLeftImageResource(R.drawable.album_ic_back_white);
        //设置返回监听事件
        mTitleBar.setLeftClickListener(v -> finish());

        // The dialog positions 0 to 3 map to camera, album, save and cancel, and every branch
        // dismisses the dialog whether or not the action ran.
        mTitleBar.addAction(new CommonTitleBar.ImageAction(R.mipmap.ic_more_white) {
            @Override
            public void performAction(View view) {
                PortraitBottomDialog dialog = new PortraitBottomDialog(PortraitGalleryActivity.this);
                dialog.show();
                dialog.setOnItemClickListener(position -> {
                    switch (position) {
                        case 0:
                            // The action runs now only when the check returns true; otherwise the
                            // permission callbacks resume it using the request code passed here.
                            if (PermissionUtils.checkPermissionsGroup(PortraitGalleryActivity.this, PermissionUtils.PERMISSION_CAMERA, "相机、存储", "上传个人头像", PortraitGalleryActivity.this, CAMERA_CODE)) {
                                takePhoto();
                            }
                            dialog.dismiss();
                            break;
                        case 1:
                            if (PermissionUtils.checkPermissionsGroup(PortraitGalleryActivity.this, PermissionUtils.PERMISSION_STORAGE, "图片存储", "上传个人头像", PortraitGalleryActivity.this, ALBUM_CODE)) {
                                pickPortraitView();
                            }
                            dialog.dismiss();
                            break;
                        case 2:
                            if (PermissionUtils.checkPermissionsGroup(PortraitGalleryActivity.this, PermissionUtils.PERMISSION_STORAGE, "图片存储", "保存个人头像", PortraitGalleryActivity.this, FILE_CODE)) {
                                // Saves the image at the launch path; a crop made on this screen
                                // changes the shown item but not path.
                                saveImage2Local(path);
                            }
                            dialog.dismiss();
                            break;
                        case 3:
                            dialog.dismiss();
                            break;
                    }

                });
            }
        });

        mView = new GalleryView<>(this, this);
        // PATH_KEY comes from runActivity(Context, Bundle); runActivity(Context) gives none, and
        // the path stays "". The literal here equals PATH_KEY.
        path = getIntent().hasExtra("PATH_KEY") ? getIntent().getStringExtra("PATH_KEY") : path;
        // Wraps the single path in an AlbumFile so that the gallery view shows exactly one page.
        AlbumFile albumFile = new AlbumFile();
        albumFile.setPath(path);
        mAlbumFiles.add(albumFile);
        mView.bindData(mAlbumFiles);
        // Position 0 is set up by calling onCurrentChanged directly, which sets the checkbox,
        // layer and duration state; any other position goes through setCurrentItem.
        if (sCurrentPosition == 0)
            onCurrentChanged(sCurrentPosition);
        else mView.setCurrentItem(sCurrentPosition);

        // Fills the complete button text with the current counts before any user action.
        setCheckedCount();
    }

    /**
     * Field initialisers run before onCreate, so this "" is replaced by the extra, where there is
     * one, before any menu action can read it.
     */
    private String path = "";

    /**
     * Glide's downloadOnly at original size blocks in target.get(), so the download is subscribed
     * on the io scheduler, and the copy and MediaStore work run on a new thread. An exception in
     * either stage reaches the error consumer, which shows the failure toast.
     */
    private void saveImage2Local(String path) {

        Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                FutureTarget<File> target = Glide.with(mContext)
                        .load(path)
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                File file = target.get();
                emitter.onNext(file);
                emitter.onComplete();
            }

        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        File appDir = new File(BaseApplication.DOWNLOAD_DIR, "portraitView");
                        if (!appDir.exists()) {
                            appDir.mkdirs();
                        }
                        // The extension is the text after the last dot, so "a/face.png" gives
                        // "png" and a file named "<millis>.png". A path with no dot has
                        // lastIndexOf -1, so the whole path becomes the extension.
                        String fileName = path.substring(path.lastIndexOf(".") + 1);
                        Logger.e("要保存的照片：   " + fileName);
                        fileName = System.currentTimeMillis() + "." + fileName;

                        // copy throws on failure, which skips the gallery insert and success toast
                        // and shows the failure toast instead.
                        File copiedFile = new File(appDir, fileName);
                        //复制缓存里的图片到自定义文件夹下：
                        copy(file, copiedFile);
                        //插入到系统图库
                        try {
                            // A FileNotFoundException here is only printed, so the scan broadcast
                            // and the success toast still follow.
                            MediaStore.Images.Media.insertImage(mContext.getContentResolver(), copiedFile.getAbsolutePath(), copiedFile.getName(), null);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        // 最后通知图库更新
                        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                AndPermission.getFileUri(mContext, copiedFile)));

                        UIToast.showMessage("保存成功");
                    }
                }, throwable -> UIToast.showMessage("保存失败"));


    }

    /**
     * Copies in 1024-byte chunks. Errors are printed and thrown on, so the caller does not take a
     * missing or partial dst for a saved copy.
     */
    public void copy(File src, File dst) throws IOException {
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dst);
            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Closing runs on both success and failure; close errors are printed, not thrown.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With one item checked and a limit of one, this shows the finish label followed by "(1 / 1)".
     */
    private void setCheckedCount() {
        String menuText = getString(R.string.album_menu_finish) + "(" + sCheckedCount + " / " + mAllowSelectCount + ")";
        mView.setCompleteText(menuText);
    }

    @Override
    public void onCurrentChanged(int position) {
        sCurrentPosition = position;

        AlbumFile albumFile = mAlbumFiles.get(position);
        mView.setChecked(albumFile.isChecked());
        mView.setLayerDisplay(albumFile.isDisable());
        // Only video items show a duration, formatted by AlbumUtils.convertDuration.
        if (albumFile.getMediaType() == AlbumFile.TYPE_VIDEO) {
            mView.setDuration(AlbumUtils.convertDuration(albumFile.getDuration()));
            mView.setDurationDisplay(true);
        } else {
            mView.setDurationDisplay(false);
        }
    }

    /**
     * Taps and long presses on the preview page do nothing on this screen.
     */
    @Override
    public void clickItem(int position) {

    }

    @Override
    public void longClickItem(int position) {

    }

    /**
     * Toggles the item at sCurrentPosition. Unchecking is always allowed and lowers the count,
     * while checking raises it only below mAllowSelectCount. Each accepted change is reported to
     * sCallback.
     */
    @Override
    public void onCheckedChanged() {
        AlbumFile albumFile = mAlbumFiles.get(sCurrentPosition);
        if (albumFile.isChecked()) {
            albumFile.setChecked(false);
            sCallback.onPreviewChanged(albumFile);
            sCheckedCount--;
        } else {
            // At the limit, the check is refused and the checkbox forced back off. mFunction must
            // be one of Album's FUNCTION_CHOICE_ codes (0, 1 or 2), otherwise AssertionError.
            if (sCheckedCount >= mAllowSelectCount) {
                int message;
                switch (mFunction) {
                    case Album.FUNCTION_CHOICE_IMAGE: {
                        message = R.plurals.album_check_image_limit;
                        break;
                    }
                    case Album.FUNCTION_CHOICE_VIDEO: {
                        message = R.plurals.album_check_video_limit;
                        break;
                    }
                    case Album.FUNCTION_CHOICE_ALBUM: {
                        message = R.plurals.album_check_album_limit;
                        break;
                    }
                    default: {
                        throw new AssertionError("This should not be the case.");
                    }
                }
                // With a limit of one, the plural is picked with quantity one and one is also the
                // format argument.
                mView.toast(getResources().getQuantityString(message, mAllowSelectCount, mAllowSelectCount));
                mView.setChecked(false);
            } else {
                albumFile.setChecked(true);
                sCallback.onPreviewChanged(albumFile);
                sCheckedCount++;
            }
        }
        // Runs after every branch, including a refused check, so the button text always matches
        // sCheckedCount.
        setCheckedCount();
    }

    /**
     * With nothing checked, shows a hint for the current function and stays open; otherwise
     * reports completion to sCallback and closes.
     */
    @Override
    public void complete() {
        if (sCheckedCount == 0) {
            int message;
            switch (mFunction) {
                case Album.FUNCTION_CHOICE_IMAGE: {
                    message = R.string.album_check_image_little;
                    break;
                }
                case Album.FUNCTION_CHOICE_VIDEO: {
                    message = R.string.album_check_video_little;
                    break;
                }
                case Album.FUNCTION_CHOICE_ALBUM: {
                    message = R.string.album_check_album_little;
                    break;
                }
                default: {
                    throw new AssertionError("This should not be the case.");
                }
            }
            mView.toast(message);
        } else {
            sCallback.onPreviewComplete();
            finish();
        }
    }

    /**
     * Routes the back key through the overridden finish so that the static state is reset.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Resets the statics so the next launch starts at position 0 with a count of 0 and no
     * callback; mAlbumFiles is null afterwards, so nothing may read it after finish.
     */
    @Override
    public void finish() {
        mAlbumFiles = null;
        sCheckedCount = 0;
        sCurrentPosition = 0;
        sCallback = null;

        super.finish();
    }


    /**
     * Resumes only the photo action, and only when every requested permission was granted and the
     * list equals the camera permission list element by element in order.
     */
    @Override
    public void onGranted(List<String> permissions, boolean all) {
        if (all && permissions.equals(Arrays.asList(PermissionUtils.PERMISSION_CAMERA))) {
            takePhoto();
        }
    }

    /**
     * Opens Album in single-choice mode with three columns and a camera button, then sends the
     * chosen image to the same square UCrop used by takePhoto.
     */
    private void pickPortraitView() {
        Album.image(mContext)                     // Image selection.
                .singleChoice()                              // Single-Mode.
                .widget(
                        Widget.newLightBuilder(mContext)
                                .statusBarColor(Color.WHITE) // Status bar color
                                .toolBarColor(Color.WHITE)   // Toolbar color
                                .build()
                )
                .camera(true)                                // Whether to offer the camera.
                .columnCount(3)                              // Number of columns.
                .afterFilterVisibility(true)                 // Show filtered files, but it is not optional.
                .onResult(albumFiles -> {
                    // Single choice, so index 0 is the only picked file.
                    String path = albumFiles.get(0).getPath();
                    UCrop.Options options = new UCrop.Options();
                    options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                    options.setCompressionQuality(96);
                    // UCrop writes into this temp file and returns under UCrop.REQUEST_CROP, which
                    // onActivityResult handles.
                    File file = BaseApplication.getPortraitTmpFile();
                    UCrop.of(AndPermission.getFileUri(mContext, new File(path)), Uri.fromFile(file))
                            .withAspectRatio(1, 1)
                            .withMaxResultSize(520, 520)
                            .withOptions(options)
                            .start(PortraitGalleryActivity.this);
                })
                .start();
    }


    /**
     * Has Album's camera write to DOWNLOAD_DIR/portraitView/<millis>.jpg, creating the folder if
     * needed, then crops the result as pickPortraitView does.
     */
    private void takePhoto() {
        File appDir = new File(BaseApplication.DOWNLOAD_DIR, "portraitView");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }

        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        Album.camera(mContext)
                .image()
                .filePath(file.getPath())
                .onResult(albumFile -> {
                    Logger.e("拍照的图片地址：" + albumFile);
                    UCrop.Options options = new UCrop.Options();
                    options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                    options.setCompressionQuality(96);
                    File file1 = BaseApplication.getPortraitTmpFile();
                    // The camera result is a path string, so it is wrapped in a File before
                    // AndPermission.getFileUri builds the crop source URI.
                    UCrop.of(AndPermission.getFileUri(mContext, new File(albumFile)), Uri.fromFile(file1))
                            .withAspectRatio(1, 1)
                            .withMaxResultSize(520, 520)
                            .withOptions(options)
                            .start(PortraitGalleryActivity.this);
                })
                .start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Uri resultUri = UCrop.getOutput(data);
            // The gallery now holds just the cropped image; the path field still holds the launch
            // path.
            mAlbumFiles.clear();
            AlbumFile albumFile = new AlbumFile();
            albumFile.setPath(resultUri.toString());
            mAlbumFiles.add(albumFile);
            mView.bindData(mAlbumFiles);
            // RxFileUtils turns the crop URI back into a file path so that the file can be
            // uploaded.
            String filePath = RxFileUtils.getPathFromUri(mContext, resultUri);
            File file = new File(filePath);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("act", "myPhoto");
                jsonObject.put("uid", Utils.getUid());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Only success is handled here, by broadcasting ACTION_USER_INFOR, the same action
            // MessageActivity sends; errors fall to CommonStringLoadingCallback's own handling.
            OkGoUtils.uploadFile("https://service.example/admin.php/chinical/Case_api", jsonObject.toString(), file, new CommonStringLoadingCallback() {

                @Override
                protected void onSuccess(String t) {
                    Intent intent = new Intent();
                    //设置action
                    intent.setAction(ActionEnum.ACTION_USER_INFOR.action);
                    //发送广播
                    mContext.sendBroadcast(intent);
                }
            });
        } else if (requestCode == ALBUM_CODE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //判断是否获得了权限
            if (Environment.isExternalStorageManager()) {
                pickPortraitView();
            }
        } else if (requestCode == FILE_CODE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                saveImage2Local(path);
            }
        }
    }


    @Override
    protected void onPermissionGranted(int what) {
        super.onPermissionGranted(what);
        if (what == CAMERA_CODE) {
            takePhoto();
        } else if (what == ALBUM_CODE) {
            pickPortraitView();
        } else if (what == FILE_CODE) {
            saveImage2Local(path);
        }
    }
}
