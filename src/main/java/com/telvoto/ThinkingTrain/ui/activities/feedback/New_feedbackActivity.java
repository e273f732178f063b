/*
 * Feedback form screen: the user writes text, leaves a contact and attaches images picked from the
 * gallery, then sends them all in one upload. A shared list of PhotoInfo backs the image grid; the
 * entry whose path is "icon_add" is the add button, and picked images are appended after it.
 * Tapping that entry checks storage permission, and the picker is opened either there or from one
 * of the permission or result callbacks. commit validates the form, builds a JSON body and uploads
 * it with the file of each real image.
 */
package com.telvoto.ThinkingTrain.ui.activities.feedback;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.aliyun.svideo.common.utils.PermissionUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.ui.widget.dialog.PermissionTipsDialog;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.sunlight.sdk.common.app.BaseActivity;
import me.sunlight.sdk.common.network.OkGoUtils;
import me.sunlight.sdk.common.network.callback.CommonStringLoadingCallback;
import me.sunlight.sdk.common.util.RxFileUtils;
import me.sunlight.sdk.common.util.Utils;
import me.sunlight.sdk.common.widget.gridview.MyGridView;
import me.sunlight.sdk.common.widget.model.PhotoInfo;
import me.sunlight.sdk.common.widget.toast.UIToast;

import org.json.JSONException;
import org.json.JSONObject;

public class New_feedbackActivity extends BaseActivity implements OnPermissionCallback {
    @BindView(R.id.edit_body)
    TextView edit_body;

    @BindView(R.id.feedback_grid_img)
    MyGridView feedback_grid_img;


    /**
     * Shared with the adapter by reference, so adding here and then calling notifyDataSetChanged
     * is how the grid refreshes.
     */
    private List<PhotoInfo> list = new ArrayList<>();
    private Upload_feedback_adapter adapter;
    private int screenWidth;
    private int screenHeight;

    /**
     * Request code for the storage permission request; onActivityResult also checks it and, on
     * Android 11 or later, opens the picker if all-files access is now held.
     */
    private final int PERMISSION_CODE = 0x00;
    /**
     * Request code for the gallery picker; onActivityResult matches it to read the chosen image.
     */
    private final int Album_CODE = 0x01;
    @BindView(R.id.phone)
    EditText phone;
    PermissionTipsDialog fileDialog;


    @Override
    protected int getContentLayoutId() {

        return R.layout.activity_new_feedback;

    }

    @Override
    protected void initBefore() {
        super.initBefore();
        getTitleBar().setTitle(R.string.label_feedback_1);
        getTitleBar().setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        // Seeds the list with the add-button placeholder before the adapter is built, so the grid
        // starts with that single cell.
        PhotoInfo info = new PhotoInfo();
        info.setPhotoPath("icon_add");
        list.add(info);
        adapter = new Upload_feedback_adapter(mContext, list);
        feedback_grid_img.setAdapter(adapter);

    }

    @Override
    protected void initWidget() {
        super.initWidget();
        feedback_grid_img.setOnItemClickListener((parent, view, position, id) -> {

            // The placeholder is told apart only by its path string, so a real image must never
            // carry "icon_add" as its path.
            PhotoInfo info = list.get(position);

            if (info.getPhotoPath().equals("icon_add")) {
                // When this returns false the picker is not opened here; onGranted,
                // onRequestPermissionsResult and onActivityResult are the paths that open it
                // later.
                if (PermissionUtils.checkPermissionsGroup(this, PermissionUtils.PERMISSION_STORAGE, "图片存储"
                        , "意见反馈图片", this, PERMISSION_CODE)) {
                    addAlbum();
                }
            } else {
                // Any other cell opens a preview by passing the image's content Uri under the
                // "uri" key that PhotoActivity reads.
                Uri uri = info.getPhotoUri();
                Bundle bundle = new Bundle();
                bundle.putParcelable("uri", uri);
                runActivity(mContext, PhotoActivity.class, bundle);
            }

        });

    }


    //提交
    public void commit(View v) {

        // The checks run in order, empty text first and then a contact that is blank after
        // trimming; either one stops before anything is sent.
        String body = edit_body.getText().toString();
        if (TextUtils.isEmpty(body)) {
            UIToast.showMessage(R.string.label_feedback_5);
            return;
        }
        if (phone.getText().toString().trim().equals("")) {
            UIToast.showMessage("请留下您的联系方式！");
            return;
        }


        // The form travels as one JSON string next to the files; act names the feedBack action and
        // uid comes from the shared Utils.
        JSONObject json = new JSONObject();
        try {
            json.put("act", "feedBack");
            json.put("uid", Utils.getUid());
            json.put("text", body);
            json.put("contact", phone.getText().toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Takes a file from each entry except the placeholder and any entry whose path is empty (a
        // Uri that could not be turned into a path), so such images are shown but not uploaded.
        List<File> fileList = new ArrayList<>();
        for (PhotoInfo info : list) {
            String path = info.getPhotoPath();
            if (!TextUtils.isEmpty(path) && !path.equals("icon_add")) {
                fileList.add(new File(path));
            }

        }
        // The limit counts real images only: seven picks give a fileList of size 7 and stop the
        // send with a message, while six pass.
        if (fileList.size() > 6) {
            UIToast.showMessage("最多只能上传6张图片");
            return;
        }

        OkGoUtils.uploadFiles("https://api.example/admin.php/chinical/Case_api", json.toString(), fileList, new CommonStringLoadingCallback() {
            @Override
            protected void onSuccess(String response) {
                UIToast.showMessage("反馈成功");
                finish();
            }

            @Override
            public void onError(Response<String> response) {
                // An error shows its message and keeps the form, so what was typed can be sent
                // again.
                super.onError(response);
            }
        });

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Below Android 11 this branch does nothing; from 11 on it opens the picker only if
        // all-files access has been granted.
        if (requestCode == PERMISSION_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    addAlbum();
                }
            }
        }
        // A picked image keeps its content Uri (shown and previewed) and the file path that commit
        // uploads. Its id is list.size() + 1 before the add, so the first pick gets 2 because the
        // placeholder already takes one slot.
        if (requestCode == Album_CODE && data != null) {
            Uri uri = data.getData();
            if (uri != null && !TextUtils.isEmpty(uri.getPath())) {
                PhotoInfo info = new PhotoInfo();
                info.setPhotoId(list.size() + 1);
                String path = RxFileUtils.getPathFromUri(mContext, uri);
                info.setPhotoPath(path == null ? "" : path);
                info.setPhotoUri(uri);
                list.add(info);
                adapter.notifyDataSetChanged();
            }
        }
    }

    //相册选择图片
    private void addAlbum() {

        // ACTION_PICK on the external images collection lets the user choose one image, which
        // comes back to onActivityResult under Album_CODE.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, Album_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is checked, so the picker opens whenever the first requested
        // permission was granted.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            addAlbum();
        }
    }

    @Override
    public void onGranted(List<String> permissions, boolean all) {
        // Opens the picker only when every permission was granted and the granted list equals the
        // storage group, element by element and in the same order.
        if (all && permissions.equals(Arrays.asList(PermissionUtils.PERMISSION_STORAGE))) {
            addAlbum();
        }

    }

}
