/*
 * Shows one note read-only, with the option to delete it. The NoteListModel given to newInstance
 * is stored in the arguments, read back in initArgs, and used by initWidget to fill the title,
 * content, image, complaint and publish time. The report link opens a web page from the model's
 * jump_url. The delete link asks for confirmation, then posts a delete for the model's id and
 * finishes the host activity on success.
 */
package com.telvoto.ThinkingTrain.ui.fragments.note;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.model.NoteListModel;
import com.telvoto.ThinkingTrain.ui.activities.web.WebBridgeActivity;
import com.telvoto.ThinkingTrain.ui.widget.dialog.SubmitDialog;

import me.sunlight.sdk.common.app.BaseFragment;
import me.sunlight.sdk.common.network.OkGoUtils;
import me.sunlight.sdk.common.network.callback.CommonStringLoadingCallback;
import me.sunlight.sdk.common.util.Utils;
import me.sunlight.sdk.common.widget.toast.UIToast;

import org.json.JSONObject;

public class NotePreviewFragment extends BaseFragment {
    @BindView(R.id.note_tv_title)
    TextView note_tv_title;

    @BindView(R.id.note_tv_name)
    TextView note_tv_name;

    @BindView(R.id.note_tv_content)
    TextView note_tv_content;

    @BindView(R.id.note_tv_details)
    TextView note_tv_details;

    @BindView(R.id.iv_portraitView)
    ImageView iv_portraitView;

    @BindView(R.id.note_tv_userinfo)
    TextView note_tv_userinfo;

    @BindView(R.id.note_tv_time)
    TextView note_tv_time;

    @BindView(R.id.note_tv_delete)
    TextView note_tv_delete;

    @BindView(R.id.tv_details)
    TextView tv_details;

    public static final String DELIVERY_KEY="DELIVERY_KEY";
    /**
     * Set in initArgs and dereferenced by initWidget and both click handlers, so it must be in
     * place before the view is built.
     */
    private NoteListModel mNoteModel;
    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_note_detail_preview;
    }


    /**
     * The model goes into the arguments as a Serializable, so it survives the fragment being
     * recreated.
     */
    public static Fragment newInstance(NoteListModel noteModel) {
        Bundle bundle = new Bundle();
        NotePreviewFragment fragment = new NotePreviewFragment();
        bundle.putSerializable(DELIVERY_KEY, noteModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArgs(Bundle bundle) {

        super.initArgs(bundle);
        mNoteModel= (NoteListModel) bundle.getSerializable(DELIVERY_KEY);
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // The report page gets a fixed title, a flag marking where it was opened from, and the
        // note's jump_url, read at click time.
        tv_details.setOnClickListener(v->{
            Bundle bundle = new Bundle();
            bundle.putString("DELIVERY_TITLE_KEY", "成绩分析报告");
            bundle.putBoolean("DELIVERY_IS_FROM_NOTEORASK_KEY", true);
            bundle.putString("URL_DELIVERY_KEY", mNoteModel.jump_url);
            WebBridgeActivity.runActivity(mContext, WebBridgeActivity.class, bundle);
        });
        note_tv_title.setText(mNoteModel.note_name);

        note_tv_details.setText(mNoteModel.content);
        // The same image serves as the placeholder while loading and as the fallback when loading
        // fails.
        Glide.with(mContext).
                load(mNoteModel.img).
                apply(new RequestOptions().placeholder(R.mipmap.home_test1)
                .error(R.mipmap.home_test1)).
                into(iv_portraitView);
        note_tv_userinfo.setText(mNoteModel.chief_complaint);
        note_tv_time.setText("发布于 "+mNoteModel.create_time);
        // Each tap builds a new confirmation dialog and attaches its listener after showing it.
        note_tv_delete.setOnClickListener(v->{
            SubmitDialog submitDialog = new SubmitDialog(mContext, "删除后不可恢复，确认要删除吗？\n               ");
            submitDialog.show();
            submitDialog.setOnItemClickListener(position -> {
                // Position 123 only closes the dialog. Any other position closes it and posts the
                // delete.
                switch (position){
                    case SubmitDialog.TYPE_CANCEL:
                        submitDialog.dismiss();
                        break;
                    default:
                        submitDialog.dismiss();
                        delete(mNoteModel.id);

                }
            });
        });
    }

    /**
     * id is the note's id, sent as "id". The user is taken from Utils.getUid().
     */
    private void delete(String id){
        // Building the JSON body and starting the post share one catch; if building fails, no
        // request is sent.
        try {
            JSONObject json = new JSONObject();
            json.put("act","delNote");
            json.put("uid", Utils.getUid());
            json.put("id",id);
            // There is no onError override, so a failed delete gets only the callback's default
            // handling and the page stays open.
            OkGoUtils.post("https://service.example/admin.php/chinical/Case_api", json.toString(), new CommonStringLoadingCallback() {
                @Override
                protected void onSuccess(String s) {
                    UIToast.showMessage("删除成功");
                    // On success the host activity closes, so the preview is not left showing a
                    // deleted note.
                    // A page left before the reply has no activity any more.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }


                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
