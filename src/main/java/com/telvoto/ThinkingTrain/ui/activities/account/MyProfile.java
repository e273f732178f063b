/*
 * Shows the user's profile and lets it be edited and sent to the server, in one of two modes
 * picked by the "type" extra. View mode ("1", the default) fills the fields from values stored
 * through Utils and locks the editable ones. Any other value opens a blank completion form with a
 * visible submit button. The text of the title bar's right button doubles as the screen's state:
 * the edit label means read-only, the save label means editing, and any other text means skip.
 * save() posts the non-empty fields as JSON and, on a successful reply, writes them back to local
 * storage and closes the screen.
 */
package com.telvoto.ThinkingTrain.ui.activities.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.enums.EnumUtil;
import com.telvoto.ThinkingTrain.enums.SexEnum;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.sunlight.sdk.common.app.BaseActivity;
import me.sunlight.sdk.common.network.OkGoUtils;
import me.sunlight.sdk.common.network.callback.CommonStringLoadingCallback;
import me.sunlight.sdk.common.util.Utils;
import me.sunlight.sdk.common.widget.bottom.RoundedButton;
import me.sunlight.sdk.common.widget.toast.UIToast;

import org.json.JSONException;
import org.json.JSONObject;

public class MyProfile extends BaseActivity {

    @BindView(R.id.real_name)
    EditText real_name;
    @BindView(R.id.user_name)
    TextView user_name;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.email)
    EditText email;
    @BindView(R.id.id_card)
    EditText id_card;
    @BindView(R.id.date_of_birth)
    TextView date_of_birth;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.btn_submit)
    RoundedButton roundedButton;

    /**
     * Choices for the sex picker, filled in initBefore from two string resources. The picker's
     * selected index reads straight from this list, so the list order is the order shown.
     */
    private List<String> sex_data = new ArrayList<>();
    /**
     * Screen mode, read in initArgs and checked in initBefore and initData. "1" is view mode and
     * every other value is completion mode.
     */
    private String type = "1";

    @Override
    protected boolean initArgs(Bundle bundle) {
        // A bundle without a "type" key falls back to view mode.
        type = bundle.containsKey("type") ? bundle.getString("type") : "1";
        return super.initArgs(bundle);
    }

    @Override
    protected void initBefore() {
        super.initBefore();

        sex_data.add(getResources().getString(R.string.label_profile_10));
        sex_data.add(getResources().getString(R.string.label_profile_11));

        // View mode clears both focus flags on the three EditTexts, so taps neither focus them nor
        // raise the keyboard. Sex and birth date are TextViews changed only through pickers, so
        // they need no locking.
        if (type.equals("1")) {
            real_name.setFocusable(false);
            real_name.setFocusableInTouchMode(false);
            email.setFocusable(false);
            email.setFocusableInTouchMode(false);
            id_card.setFocusable(false);
            id_card.setFocusableInTouchMode(false);
            getTitleBar().setTitle(R.string.label_setting_2);
            getTitleBar().setRightText(R.string.label_notes_edit);
            real_name.setText(Utils.getReal_name());
            user_name.setText(Utils.getAccount());
            // The stored sex is a numeric code string. parseInt turns it into the SexEnum code
            // whose message is shown, and a non-numeric stored value throws NumberFormatException
            // here.
            sex.setText(EnumUtil.findMsgByCode(Integer.parseInt(Utils.getSex()), SexEnum.class));
            phone.setText(Utils.getPhone());
            email.setText(Utils.getEmail());
            id_card.setText(Utils.getId_card());
            date_of_birth.setText(Utils.getDate_of_birth());
            roundedButton.setVisibility(View.GONE);
        } else {
            real_name.setFocusableInTouchMode(true);
            real_name.setFocusable(true);
            email.setFocusableInTouchMode(true);
            email.setFocusable(true);
            id_card.setFocusableInTouchMode(true);
            id_card.setFocusable(true);
            getTitleBar().setTitle("完善个人信息");
            getTitleBar().setRightText("跳过");
            real_name.setHint(R.string.label_profile_9);
            user_name.setText(Utils.getAccount());
            sex.setText(R.string.label_profile_10);
            phone.setText(Utils.getPhone());
            email.setHint(R.string.label_profile_12);
            id_card.setHint(R.string.label_profile_13);
            date_of_birth.setHint(R.string.label_profile_14);
            roundedButton.setVisibility(View.VISIBLE);
        }
        // Shown in both modes; the click handler below acts only on the button's current text.
        getTitleBar().setRightVisible(true);
        getTitleBar().setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit label: switch to editing. The right text becomes the save label, hints
                // appear and the three text fields become focusable, while the stored values
                // already shown stay in place.
                if (getTitleBar().getRightText().equals(mContext.getResources().getString(R.string.label_notes_edit))) {
                    getTitleBar().setRightText(R.string.label_notes_save);
                    real_name.setHint(R.string.label_profile_9);
                    user_name.setText(Utils.getAccount());
                    sex.setText(EnumUtil.findMsgByCode(Integer.parseInt(Utils.getSex()), SexEnum.class));
                    phone.setText(Utils.getPhone());
                    email.setHint(R.string.label_profile_12);
                    id_card.setHint(R.string.label_profile_13);
                    date_of_birth.setHint(R.string.label_profile_14);
                    real_name.setFocusableInTouchMode(true);
                    real_name.setFocusable(true);
                    email.setFocusableInTouchMode(true);
                    email.setFocusable(true);
                    id_card.setFocusableInTouchMode(true);
                    id_card.setFocusable(true);

                } else if (getTitleBar().getRightText().equals(mContext.getResources().getString(R.string.label_notes_save))) {
                    // Save label: send the edits. The screen leaves editing only if the request
                    // succeeds.
                    save();
                } else {
                    // Any other text is the completion-mode skip. It stores an empty uid and
                    // closes the screen without sending anything.
                    Utils.saveUid("");
                    finish();
                }
            }
        });
        getTitleBar().setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside editing, back just closes the screen. While editing it cancels instead:
                // it reloads every field from stored values, relocks the text fields and clears
                // the hints, so unsaved input is dropped and the screen stays open.
                if (!getTitleBar().getRightText().equals(mContext.getResources().getString(R.string.label_notes_save))) {
                    finish();
                } else {
                    getTitleBar().setRightText(R.string.label_notes_edit);
                    real_name.setText(Utils.getReal_name());
                    user_name.setText(Utils.getAccount());
                    sex.setText(EnumUtil.findMsgByCode(Integer.parseInt(Utils.getSex()), SexEnum.class));
                    phone.setText(Utils.getPhone());
                    email.setText(Utils.getEmail());
                    id_card.setText(Utils.getId_card());
                    date_of_birth.setText(Utils.getDate_of_birth());
                    real_name.setFocusable(false);
                    real_name.setFocusableInTouchMode(false);
                    email.setFocusable(false);
                    email.setFocusableInTouchMode(false);
                    id_card.setFocusable(false);
                    id_card.setFocusableInTouchMode(false);
                    real_name.setHint("");
                    email.setHint("");
                    id_card.setHint("");
                    date_of_birth.setHint("");
                }
            }
        });

        sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only in editing or completion mode. In view mode the right text
                // is the edit label, so taps do nothing.
                if (!getTitleBar().getRightText().equals(mContext.getResources().getString(R.string.label_notes_edit))) {
                    OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            //返回的分别是三个级别的选中位置
                            String tx = sex_data.get(options1);
                            // Shows the chosen label. save() later maps this label back to a
                            // numeric code.
                            sex.setText(tx);
                        }
                    }).build();
                    pvOptions.setPicker(sex_data);
                    pvOptions.show();
                }
            }
        });
        date_of_birth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!getTitleBar().getRightText().equals(mContext.getResources().getString(R.string.label_notes_edit))) {
                    Calendar dateEnd = Calendar.getInstance();
                    Calendar dateStart = Calendar.getInstance();
                    Calendar dataDefault = Calendar.getInstance();
                    // The allowed range runs from 1 Jan 1850 to the moment of the tap, because
                    // dateEnd keeps its "now" value. The default is today unless a date is already
                    // shown.
                    dateStart.set(1850, 0, 1, 0, 0, 0);
                    if (date_of_birth.getText().toString().length() > 0) {
                        // Reads the first ten characters as yyyy-MM-dd. For example, "1990-05-17"
                        // splits into 1990, 05 and 17 and is set as year 1990, month 4 (Calendar
                        // months start at 0, so May) and day 17. Text shorter than ten characters,
                        // or in another shape, throws here.
                        String[] sd = date_of_birth.getText().toString().substring(0, 10).split("\\-");
                        dataDefault.set(Integer.parseInt(sd[0]), Integer.parseInt(sd[1]) - 1, Integer.parseInt(sd[2]));
                    }

                    TimePickerView pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            // Writes the picked date in the same yyyy-MM-dd form that the parsing
                            // above expects.
                            date_of_birth.setText(Utils.formatDateByFormat(date, "yyyy-MM-dd"));
                        }
                    }).setDate(dataDefault)
                            .setRangDate(dateStart, dateEnd)
                            .build();
                    pvTime.show();
                }
            }
        });
        roundedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The submit button, visible only in completion mode, sends the form the same way
                // the save label does.
                save();
            }
        });
    }

    /**
     * Builds one JSON body in which act and the current uid are always present and every other
     * field is added only when its text is non-empty. The username is the displayed account value,
     * and the phone is never sent.
     */
    public void save() {
        JSONObject resultJson = new JSONObject();
        try {
            resultJson.put("act", "updateUserDate");
            resultJson.put("uid", Utils.getUid());
            if (user_name.getText().toString().length() > 0) {
                resultJson.put("username", user_name.getText().toString());
            }
            if (date_of_birth.getText().toString().length() > 0) {
                resultJson.put("bday", date_of_birth.getText().toString());
            }
            if (email.getText().toString().length() > 0) {
                resultJson.put("email", email.getText().toString());
            }
            if (real_name.getText().toString().length() > 0) {
                resultJson.put("truename", real_name.getText().toString());
            }
            if (id_card.getText().toString().length() > 0) {
                resultJson.put("idcard", id_card.getText().toString());
            }
            // Sex goes out as a code. The label is compared with the man and woman messages of
            // SexEnum, and any other non-empty label becomes the unknown code.
            if (sex.getText().toString().length() > 0) {
                String str = sex.getText().toString();
                if (str.equals(SexEnum.SEX_MAN.getMsg())) {
                    resultJson.put("sex", SexEnum.SEX_MAN.getCode());
                } else if (str.equals(SexEnum.SEX_WOMAN.getMsg())) {
                    resultJson.put("sex", SexEnum.SEX_WOMAN.getCode());
                } else {
                    resultJson.put("sex", SexEnum.SEX_UNKNOWN.getCode());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkGoUtils.post("https://api.app.example/admin.php/chinical/Case_api", resultJson.toString(), new CommonStringLoadingCallback() {
            @Override
            protected void onSuccess(String s) {
                // On success it shows the server's msg, relocks the form, copies the values into
                // local storage and closes. A reply without msg throws before any of this and is
                // only logged, so nothing is stored and the screen stays open.
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    UIToast.showMessage(jsonObject.getString("msg"));
                    getTitleBar().setRightText(R.string.label_notes_edit);
                    real_name.setFocusable(false);
                    real_name.setFocusableInTouchMode(false);
                    email.setFocusable(false);
                    email.setFocusableInTouchMode(false);
                    id_card.setFocusable(false);
                    id_card.setFocusableInTouchMode(false);
                    // Stores the texts as displayed, so a field left empty is stored as an empty
                    // string even though its key was left out of the request.
                    Utils.saveId_card(id_card.getText().toString());
                    Utils.saveDate_of_birth(date_of_birth.getText().toString());
                    Utils.saveReal_name(real_name.getText().toString());
                    Utils.saveEmail(email.getText().toString());
                    if (!TextUtils.isEmpty(sex.getText().toString())) {
                        // Maps the displayed label back to a code by literal text rather than
                        // through SexEnum; any label that matches no case stores the unknown code.
                        switch (sex.getText().toString()) {
                            case "男":
                                Utils.saveSex(String.valueOf(SexEnum.SEX_MAN.getCode()));
                                break;
                            case "女":
                                Utils.saveSex(String.valueOf(SexEnum.SEX_WOMAN.getCode()));
                                break;
                            case "未知":
                                Utils.saveSex(String.valueOf(SexEnum.SEX_UNKNOWN.getCode()));
                                break;
                            default:
                                Utils.saveSex(String.valueOf(SexEnum.SEX_UNKNOWN.getCode()));
                        }
                    }
                    // Clears the hints so that the locked view-mode look matches the one the
                    // back-button cancel leaves.
                    real_name.setHint("");
                    email.setHint("");
                    id_card.setHint("");
                    date_of_birth.setHint("");
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initWidget() {
        super.initWidget();
    }

    @Override
    protected void initData() {
        super.initData();
        // Completion mode keeps the blank form that initBefore set up.
        if (!type.equals("1")) {
            return;
        }
        // View mode fills the same stored values that initBefore also sets.
        real_name.setText(Utils.getReal_name());
        user_name.setText(Utils.getAccount());
        phone.setText(Utils.getPhone());
        email.setText(Utils.getEmail());
        sex.setText(EnumUtil.findMsgByCode(Integer.parseInt(Utils.getSex()), SexEnum.class));
        id_card.setText(Utils.getId_card());
        date_of_birth.setText(Utils.getDate_of_birth());
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_myprofile;
    }
}
