/*
 * Looks up each view that VideoActivity needs by resource id, stores it in the activity's matching
 * field, and sets those fields back to null on unbind. Either constructor must run after the
 * activity's content view is set, because each lookup is required: a missing view or one of the
 * wrong class fails at once, and the error message names the field. The object keeps the activity
 * until unbind() runs, and unbind() may run only once per binding.
 */
package com.telvoto.ThinkingTrain.ui.activities.video;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.donkingliang.labels.LabelsView;
import com.telvoto.ThinkingTrain.R;

public class VideoActivity_ViewBinding implements Unbinder {
  private VideoActivity target;

  public VideoActivity_ViewBinding(VideoActivity target) {
    // The window's decor view is used as the search root, so any view anywhere in the activity's
    // window can be found; the activity must already have its layout set.
    this(target, target.getWindow().getDecorView());
  }

  public VideoActivity_ViewBinding(VideoActivity target, View source) {
    this.target = target;

    // Each string argument is the description used in the error message when the id is absent or
    // the view cannot be cast to the given class.
    target.video_menu_relevant_list = Utils.findRequiredViewAsType(source, R.id.video_menu_relevant_list, "field 'video_menu_relevant_list'", RecyclerView.class);
    target.activity_title_name = Utils.findRequiredViewAsType(source, R.id.activity_title_name, "field 'activity_title_name'", TextView.class);
    target.video_title2 = Utils.findRequiredViewAsType(source, R.id.video_title2, "field 'video_title2'", TextView.class);
    target.video_play_count = Utils.findRequiredViewAsType(source, R.id.video_play_count, "field 'video_play_count'", TextView.class);
    target.video_play_img = Utils.findRequiredViewAsType(source, R.id.video_play_img, "field 'video_play_img'", ImageView.class);
    // The field name and the id differ here (play_img is bound to iv_play_img), so renaming either
    // side means updating this pair by hand.
    target.play_img = Utils.findRequiredViewAsType(source, R.id.iv_play_img, "field 'play_img'", ImageView.class);
    target.synopsis = Utils.findRequiredViewAsType(source, R.id.synopsis, "field 'synopsis'", TextView.class);
    target.synopsis_layout = Utils.findRequiredViewAsType(source, R.id.synopsis_layout, "field 'synopsis_layout'", LinearLayout.class);
    target.zan_layout = Utils.findRequiredViewAsType(source, R.id.zan_layout, "field 'zan_layout'", LinearLayout.class);
    target.fabulous_num = Utils.findRequiredViewAsType(source, R.id.fabulous_num, "field 'fabulous_num'", TextView.class);
    target.fabulous = Utils.findRequiredViewAsType(source, R.id.fabulous, "field 'fabulous'", ImageView.class);
    target.icon_x = Utils.findRequiredViewAsType(source, R.id.icon_x, "field 'icon_x'", ImageView.class);
    target.synopsis_layout_web = Utils.findRequiredViewAsType(source, R.id.synopsis_layout_web, "field 'synopsis_layout_web'", LinearLayout.class);
    target.video_layout1 = Utils.findRequiredViewAsType(source, R.id.video_layout1, "field 'video_layout1'", LinearLayout.class);
    target.labels_layout = Utils.findRequiredViewAsType(source, R.id.labels_layout, "field 'labels_layout'", LinearLayout.class);
    target.labels = Utils.findRequiredViewAsType(source, R.id.labels, "field 'labels'", LabelsView.class);
    target.video_abstract = Utils.findRequiredViewAsType(source, R.id.video_abstract, "field 'video_abstract'", WebView.class);
    target.nested = Utils.findRequiredViewAsType(source, R.id.nested, "field 'nested'", NestedScrollView.class);
    target.back_img = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'back_img'", ImageView.class);
    // The player field is bound to the aliVodPlayer id. A player view of a different class in the
    // layout fails the type check here, not later.
    target.mAliyunVodPlayerView = Utils.findRequiredViewAsType(source, R.id.aliVodPlayer, "field 'mAliyunVodPlayerView'", AliyunVodPlayerView.class);
    // No class check is needed here, because the field receives the view as a plain View.
    target.view_status_bar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'view_status_bar'");
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared before the views are released, so a
    // second unbind() call reaches the exception instead of nulling fields twice.
    VideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to views from the torn-down layout; code
    // that reads these fields after unbind sees null.
    target.video_menu_relevant_list = null;
    target.activity_title_name = null;
    target.video_title2 = null;
    target.video_play_count = null;
    target.video_play_img = null;
    target.play_img = null;
    target.synopsis = null;
    target.synopsis_layout = null;
    target.zan_layout = null;
    target.fabulous_num = null;
    target.fabulous = null;
    target.icon_x = null;
    target.synopsis_layout_web = null;
    target.video_layout1 = null;
    target.labels_layout = null;
    target.labels = null;
    target.video_abstract = null;
    target.nested = null;
    target.back_img = null;
    target.mAliyunVodPlayerView = null;
    target.view_status_bar = null;
  }
}
