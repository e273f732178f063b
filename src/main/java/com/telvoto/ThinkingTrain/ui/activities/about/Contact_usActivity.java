/*
 * Shows the contact screen: two two-column grids of product and technical support entries that
 * open a chat, and a list of hotline numbers that open the dialer. initWidget creates the three
 * adapters empty, together with their click handlers. initData then posts act "contactUs" and
 * fills the adapters from the pro, tec and tel arrays in the response. Each click reads the tapped
 * row back from its adapter's data by position.
 */
package com.telvoto.ThinkingTrain.ui.activities.about;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.model.Customer_service;

import me.sunlight.sdk.common.app.BaseActivity;
import me.sunlight.sdk.common.network.OkGoUtils;
import me.sunlight.sdk.common.network.callback.CommonStringLoadingCallback;
import me.sunlight.sdk.common.widget.toast.UIToast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Contact_usActivity extends BaseActivity{

    @BindView(R.id.product_problem)
    RecyclerView product_problem;
    @BindView(R.id.technical_issues)
    RecyclerView technical_issues;
    @BindView(R.id.customer_service_hotline)
    RecyclerView customer_service_hotline;

    /**
     * initData appends rows to the adapters that initWidget creates here.
     */
    private BaseQuickAdapter<Customer_service, BaseViewHolder> technical_issues_Adapter,product_problem_Adapter,customer_service_hotline_Adapter;

    @Override
    protected boolean initArgs(Bundle bundle) {
        return super.initArgs(bundle);
    }

    @Override
    protected void initBefore() {
        super.initBefore();
        getTitleBar().setTitle(R.string.label_setting_10);
        getTitleBar().setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        product_problem.setLayoutManager(new GridLayoutManager(mContext, 2));
        product_problem.setAdapter(product_problem_Adapter = new BaseQuickAdapter<Customer_service, BaseViewHolder>(R.layout.item_activity_contact_us1) {
            @Override
            protected void convert(BaseViewHolder helper, Customer_service item) {
                // Grid cells show the ser label; the hotline list below shows the phone number
                // instead.
                helper.setText(R.id._item_button,item.getSer());
            }
        });
        // The tapped entry's qq value is passed to startQQ.
        product_problem_Adapter.setOnItemClickListener((adapter, view, position) -> startQQ(product_problem_Adapter.getData().get(position).getQq()));

        technical_issues.setLayoutManager(new GridLayoutManager(mContext, 2));
        technical_issues.setAdapter(technical_issues_Adapter = new BaseQuickAdapter<Customer_service, BaseViewHolder>(R.layout.item_activity_contact_us1) {
            @Override
            protected void convert(BaseViewHolder helper, Customer_service item) {
                helper.setText(R.id._item_button,item.getSer());
            }
        });
        technical_issues_Adapter.setOnItemClickListener((adapter, view, position) -> startQQ(technical_issues_Adapter.getData().get(position).getQq()));

        customer_service_hotline.setLayoutManager(new LinearLayoutManager(mContext));
        customer_service_hotline.setAdapter(customer_service_hotline_Adapter = new BaseQuickAdapter<Customer_service, BaseViewHolder>(R.layout.item_activity_contact_us2) {
            @Override
            protected void convert(BaseViewHolder helper, Customer_service item) {
                helper.setText(R.id._item_button,item.getPhone());
            }
        });
        customer_service_hotline_Adapter.setOnItemClickListener((adapter, view, position) -> {
            // ACTION_DIAL only fills the dialer with the number, and the user still places the
            // call, so no call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + customer_service_hotline_Adapter.getData().get(position).getPhone());
            intent.setData(data);
            startActivity(intent);
        });

    }

    @Override
    protected void initData() {
        super.initData();
        JSONObject object = new JSONObject();
        try {
            object.put("act", "contactUs");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkGoUtils.post("https://cloud.app.example/admin.php/chinical/Case_api", object.toString(), new CommonStringLoadingCallback() {

            @Override
            protected void onSuccess(String string) {
                // The arrays are parsed in order. For example, if "tec" is missing, the pro rows
                // already added stay, while the tec and tel lists remain empty.
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    JSONObject data = jsonObject.getJSONObject("data");

                    JSONArray pro = data.getJSONArray("pro");
                    for (int i = 0; i < pro.length(); i++) {
                        JSONObject jsonObject1 = pro.getJSONObject(i);
                        Customer_service customer_service = new Customer_service();
                        customer_service.setSer(jsonObject1.getString("ser"));
                        customer_service.setQq(jsonObject1.getString("qq"));
                        product_problem_Adapter.addData(customer_service);
                    }
                    product_problem_Adapter.notifyDataSetChanged();

                    // tec entries have the same ser and qq shape as pro entries.
                    JSONArray tec = data.getJSONArray("tec");
                    for (int i = 0; i < tec.length(); i++) {
                        JSONObject jsonObject1 = tec.getJSONObject(i);
                        Customer_service customer_service = new Customer_service();
                        customer_service.setSer(jsonObject1.getString("ser"));
                        customer_service.setQq(jsonObject1.getString("qq"));
                        technical_issues_Adapter.addData(customer_service);
                    }
                    technical_issues_Adapter.notifyDataSetChanged();

                    // tel is a plain array of strings, one phone number per element.
                    JSONArray tel = data.getJSONArray("tel");
                    for (int i = 0; i < tel.length(); i++) {
                        Customer_service customer_service = new Customer_service();
                        customer_service.setPhone(tel.getString(i));
                        customer_service_hotline_Adapter.addData(customer_service);
                    }
                    customer_service_hotline_Adapter.notifyDataSetChanged();

                }catch (Exception ex){
                    ex.printStackTrace();
                }

            }
        });
    }

    /**
     * Puts the number into a chat URI as uin. When no app handles that scheme, startActivity
     * throws and the toast reports the chat app as missing.
     */
    private void startQQ(String qq) {
        try {
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            UIToast.showMessage("未安装QQ");
        }

    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_contact_us;
    }
}
