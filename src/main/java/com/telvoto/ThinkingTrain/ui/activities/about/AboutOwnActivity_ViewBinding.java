/*
 * Connects AboutOwnActivity's annotated fields to the views of its layout and clears them again.
 * The one-argument constructor searches the window's decor view. Each lookup fails with the quoted
 * field name when an id is missing or its view has the wrong type. unbind nulls every field and
 * may run only once.
 */
package com.telvoto.ThinkingTrain.ui.activities.about;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoto.ThinkingTrain.R;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

public class AboutOwnActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks the bindings as already cleared.
   */
  private AboutOwnActivity target;

  public AboutOwnActivity_ViewBinding(AboutOwnActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutOwnActivity_ViewBinding(AboutOwnActivity target, View source) {
    this.target = target;

    target.edition = Utils.findRequiredViewAsType(source, R.id.edition, "field 'edition'", TextView.class);
    target.scoring = Utils.findRequiredViewAsType(source, R.id.scoring, "field 'scoring'", LinearLayout.class);
    target.ccmtv_web = Utils.findRequiredViewAsType(source, R.id.ccmtv_web, "field 'ccmtv_web'", LinearLayout.class);
    target.context_view = Utils.findRequiredViewAsType(source, R.id.context_view, "field 'context_view'", TextView.class);
    target.mNiceVideoPlayer = Utils.findRequiredViewAsType(source, R.id.nicevideoplayer, "field 'mNiceVideoPlayer'", NiceVideoPlayer.class);
    target.play_img = Utils.findRequiredViewAsType(source, R.id.play_img, "field 'play_img'", ImageView.class);
    target.video_img = Utils.findRequiredViewAsType(source, R.id.video_img, "field 'video_img'", ImageView.class);
    target.icp_record = Utils.findRequiredViewAsType(source, R.id.icp_record, "field 'icp_record'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutOwnActivity target = this.target;
    // A second unbind throws instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edition = null;
    target.scoring = null;
    target.ccmtv_web = null;
    target.context_view = null;
    target.mNiceVideoPlayer = null;
    target.play_img = null;
    target.video_img = null;
    target.icp_record = null;
  }
}
