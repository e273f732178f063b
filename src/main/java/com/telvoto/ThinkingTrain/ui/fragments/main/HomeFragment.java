/*
 * Builds the home screen. initData sends a case request and at once shows saved home JSON, which
 * is seeded from the bundled homedata.json asset when nothing is saved; the later server reply is
 * parsed and saved over it. parseData turns one JSON document into department tabs, a case list
 * and a banner carousel, clearing the shared lists first. Selecting a tab sends that tab's title
 * back through getSelectedCase, so each reply refills the list and banner while the tabs are built
 * only once. Taps on banner pages, cases and shortcut views open other activities.
 */
package com.telvoto.ThinkingTrain.ui.fragments.main;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.telvoto.ThinkingTrain.MainActivity;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.model.CaseModel;
import com.telvoto.ThinkingTrain.ui.activities.about.GuidePageActivity;
import com.telvoto.ThinkingTrain.ui.activities.cases.CaseListActivity;
import com.telvoto.ThinkingTrain.ui.activities.search.SearchHintActivity;
import com.telvoto.ThinkingTrain.ui.activities.training.Case_introductionActivity;
import com.telvoto.ThinkingTrain.ui.activities.training.TrainingCardActivity;
import com.telvoto.ThinkingTrain.ui.activities.training.TrainingDetailsActivity;
import com.telvoto.ThinkingTrain.ui.activities.video.VideoListActivity;
import com.telvoto.ThinkingTrain.ui.activities.web.WebBridgeActivity;
import com.telvoto.ThinkingTrain.ui.widget.tablayout.TextTabLayout;
import com.lzy.okgo.model.Response;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import me.sunlight.sdk.common.app.BaseFragment;
import me.sunlight.sdk.common.network.OkGoUtils;
import me.sunlight.sdk.common.network.callback.CommonStringCallback;
import me.sunlight.sdk.common.util.GetJsonDataUtil;
import me.sunlight.sdk.common.util.SpaceItemDecoration;
import me.sunlight.sdk.common.util.Utils;
import me.sunlight.sdk.common.widget.EmptyView;
import me.sunlight.sdk.common.widget.glide.GlideImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment {

  @BindView(R.id.banner)
  Banner banner;
  @BindView(R.id.case_recycler)
  RecyclerView case_recycler;
  @BindView(R.id.video_hint)
  TextView video_hint;
  @BindView(R.id.case_hint)
  TextView case_hint;
  @BindView(R.id.search_text)
  TextView search_text;
  @BindView(R.id.case_list)
  LinearLayout case_list;
  @BindView(R.id.video_list)
  LinearLayout video_list;
  @BindView(R.id.iv_training)
  ImageView iv_training;
  @BindView(R.id.tab_layout)
  TextTabLayout mTabLayout;
  @BindView(R.id.empty_view)
  EmptyView mEmptyView;

  private List<String> images = new ArrayList<>();
  private List<String> bannerUrls = new ArrayList<>();
  private List<String> bannertitle = new ArrayList<>();
  private List<CaseModel> mCaseModels = new ArrayList<>();
  private BaseQuickAdapter<CaseModel, BaseViewHolder> caseAdapter;
  private List<String> tabTitles = new ArrayList<>();

  private String resultJson = "";

  public static Fragment newInstance() {
    return new HomeFragment();
  }

  @Override
  protected void initArgs(Bundle bundle) {
    super.initArgs(bundle);

  }

  @Override
  protected void initWidget(View view) {
    super.initWidget(view);

    banner.setBannerStyle(1);
    banner.setImageLoader(new GlideImageLoader());
    banner.setBannerAnimation(Transformer.DepthPage);
    banner.isAutoPlay(true);
    // Pages advance every 4000 ms while autoplay runs; onStart and onStop turn autoplay on and off
    // with the fragment's visibility.
    banner.setDelayTime(4000);
    banner.setOnBannerListener(new OnBannerListener() {
      @Override
      public void OnBannerClick(int position) {

      }
    });
    banner.setIndicatorGravity(6);
    // A tap at position p reads bannerUrls[p] and bannertitle[p]. These match image p only when
    // every banne entry had img, url and title, because parseData adds each key only when it is
    // present.
    banner.setOnBannerListener(new OnBannerListener() {
      @Override
      public void OnBannerClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("URL_DELIVERY_KEY", bannerUrls.get(position));
        bundle.putString("DELIVERY_TITLE_KEY",bannertitle.get(position));
        WebBridgeActivity.runActivity(mContext, WebBridgeActivity.class, bundle);
      }
    });

    case_recycler.setLayoutManager(new LinearLayoutManager(mContext));
    case_recycler.addItemDecoration(new SpaceItemDecoration(30));
    // Each row shows the case title and loads the case image with Glide; rows come from
    // replaceData in parseData.
    caseAdapter = new BaseQuickAdapter<CaseModel, BaseViewHolder>(R.layout.item_activity_home) {
      @Override
      protected void convert(BaseViewHolder helper, CaseModel item) {
        helper.setText(R.id.item_title,item.getTitle());
        ImageView imageView = helper.getView(R.id.item_img);
        Glide.with((Context) mContext).load(item.getImg()).into(imageView);
      }
    };
    case_recycler.setAdapter(caseAdapter);
    // The empty view follows this list, and parseData calls triggerOkOrEmpty after each refill.
    mEmptyView.bind(case_recycler);
    caseAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from the adapter's own data, which replaceData set from mCaseModels, and opens the
        // case introduction with the case id under case_bank_id.
        CaseModel caseModel = (CaseModel) adapter.getData().get(position);
        Bundle bundle = new Bundle();
        bundle.putString("case_bank_id",caseModel.getId());
        TrainingDetailsActivity.runActivity(mContext,Case_introductionActivity.class,bundle);
      }
    });

    search_text.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        MainActivity.runActivity(mContext,SearchHintActivity.class);
      }
    });

    case_list.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        MainActivity.runActivity(mContext,CaseListActivity.class);
      }
    });

    video_list.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        MainActivity.runActivity(mContext,VideoListActivity.class);
      }
    });

    iv_training.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        TrainingCardActivity.runActivity(mContext, TrainingCardActivity.class);
      }
    });

    // Starting with zero tabs is what lets parseData build the titles from ks_list on the first
    // parse.
    mTabLayout.removeAllTabs();
    mTabLayout.setTabRippleColor(ColorStateList.valueOf(getContext().getResources().getColor(R.color.transparent)));
    mTabLayout.setOnTabChangedListener(new TextTabLayout.TabChangedListener() {

      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        // Tab positions match tabTitles because setTitle received that list in ks_list order. The
        // title is sent as ksname, so choosing a department reloads the cases for it.
        String keshi = tabTitles.get(tab.getPosition());
        getSelectedCase(keshi);
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
      }
    });

  }

  @Override
  protected void initData() {
    super.initData();

    // An empty ksname is sent for the first load, before any tab is chosen.
    getSelectedCase("");

    video_hint.setText(Html.fromHtml("精选内容<font color='#FC7437'>免费</font>观看"));
    case_hint.setText(Html.fromHtml("内外妇儿<font color='#3781FF'>查看更多</font>"));

    // Seeds the saved data from the bundled asset on first run, so parseData below always has a
    // document to read.
    if(TextUtils.isEmpty(Utils.getHomeData())){
      Utils.saveHomeData(GetJsonDataUtil.getJson(mContext,"homedata.json"));
    }
    // The cache is parsed here on the main thread, as the reply is, so the two parses never
    // overlap and the reply, which comes later, replaces the cache.
    parseData(Utils.getHomeData());

  }

  @Override
  public void onResume() {
    super.onResume();

  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.fragment_home;
  }


  @Override
  public void onStart() {
    super.onStart();
    banner.startAutoPlay();
  }

  @Override
  public void onStop() {
    super.onStop();
    banner.stopAutoPlay();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Frees the banner's resources when the fragment is destroyed.
    banner.releaseBanner();
  }

  /**
   * Posts a JSON body with act, ksname and uid, for example act getSelectedCase with an empty
   * ksname on first load. When Utils.fastClick() returns false the method returns before any
   * request and the screen keeps its current data. A JSONException from put is only logged, and
   * the body is still sent.
   */
  private void getSelectedCase(String keshi) {
    if (!Utils.fastClick()){
      return;
    }
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("act","getSelectedCase");
      jsonObject.put("ksname",keshi);
      jsonObject.put("uid",Utils.getUid());
    } catch (JSONException e) {
      e.printStackTrace();
    }

    OkGoUtils.post("https://cases.example/admin.php/chinical/Case_api", jsonObject.toString(), new CommonStringCallback() {


      @Override
      protected void onSuccess(String responseStr) {
        // Parses before saving, so the screen updates first and the next launch starts from this
        // reply.
        resultJson = responseStr;
        parseData(responseStr);
        Utils.saveHomeData(responseStr);
      }

      @Override
      public void onError(Response<String> response) {
        super.onError(response);
        // On failure the screen falls back to the saved reply, or to the bundled asset when
        // nothing is saved.
        if(TextUtils.isEmpty(Utils.getHomeData())){
          Utils.saveHomeData(GetJsonDataUtil.getJson(mContext,"homedata.json"));
        }
        parseData(Utils.getHomeData());
      }
    });
  }

  /**
   * Expects data.ks_list as strings, data.list as objects with id, chief_complaint, img and
   * addtime, and data.banne as objects with optional img, url and title. Sections are read in that
   * order, so a missing or malformed key stops everything after it: a bad list entry leaves the
   * banner with no images except for the restart in the catch.
   */
  private void parseData(String responseStr) {
    // Clearing first means each call shows only the given document, never a merge with earlier
    // replies.
    mCaseModels.clear();
    images.clear();
    bannerUrls.clear();
    bannertitle.clear();
    try {
      JSONObject jsonObject = new JSONObject(responseStr);
      JSONArray ks_list = jsonObject.getJSONObject("data").getJSONArray("ks_list");
      // Titles are added only while no tabs exist, so replies after a tab selection leave the tabs
      // untouched.
      if(mTabLayout.getTabCount()==0)
      {
        for (int i = 0; i < ks_list.length(); i++) {
          String tabTitle = ks_list.getString(i);
          tabTitles.add(tabTitle);
        }
        mContext.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            mTabLayout.setTitle(tabTitles);
          }
        });
      }

      JSONArray list = jsonObject.getJSONObject("data").getJSONArray("list");
      for (int i = 0; i < list.length(); i++) {
        JSONObject caseObject = list.getJSONObject(i);
        // A missing key among these four throws and ends parsing of this document; the last three
        // constructor arguments are passed empty.
        CaseModel caseModel = new CaseModel(caseObject.getString("id"),caseObject.getString("chief_complaint"),caseObject.getString("img"),caseObject.getString("addtime"),"","","");
        mCaseModels.add(caseModel);
      }
      mContext.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          caseAdapter.replaceData(mCaseModels);
          // Shows the empty state when the reply has no cases.
          mEmptyView.triggerOkOrEmpty(mCaseModels.size()>0 ? true : false);
        }
      });

      JSONArray banne = jsonObject.getJSONObject("data").getJSONArray("banne");
      for (int i = 0; i < banne.length(); i++) {
        JSONObject object = banne.getJSONObject(i);

        if(object.has("img")){
          images.add(object.getString("img"));
        }

        if(object.has("url")){
          bannerUrls.add(object.getString("url"));
        }

        if(object.has("title")){
          bannertitle.add(object.getString("title"));
        }

      }
      // The new image list is set before start, so the banner restarts with it.
      banner.setImages(images);
      mContext.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          banner.start();
        }
      });

      // The guide page opens only once: the flag is set right after launching it, and later parses
      // skip this block.
      if(!Utils.hasEnterHomePage()){
        Bundle bundle = new Bundle();
        bundle.putInt("FROM_KEY",111);
        GuidePageActivity.runActivity(mContext, GuidePageActivity.class, bundle);
        Utils.hasEnterHomePage(true);
      }

    } catch (Exception e) {
      // Any parse failure is logged and leaves the cleared lists as they are; the banner is
      // rebuilt from them, so a tap never reads past bannerUrls.
      e.printStackTrace();
      banner.start();
    }

  }

}
