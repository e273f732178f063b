/*
 * Registers seven activity screens under the "app" route group by filling a caller-supplied map,
 * keyed by route path, with route metadata that names each screen's class. Afterwards, a lookup by
 * path in that map finds the entry built here.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.telvoto.ThinkingTrain.LunchActivity;
import com.telvoto.ThinkingTrain.ui.activities.message.MessageActivity;
import com.telvoto.ThinkingTrain.ui.activities.message.NewMessageActivity;
import com.telvoto.ThinkingTrain.ui.activities.task.TaskIntroductionActivity;
import com.telvoto.ThinkingTrain.ui.activities.training.Case_introductionActivity;
import com.telvoto.ThinkingTrain.ui.activities.training.TrainingDetailsActivity;
import com.telvoto.ThinkingTrain.ui.activities.web.WebBridgeActivity;

import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  /**
   * Uses Map.put, so an entry already stored under the same path is replaced, and calling this
   * twice leaves the same seven entries.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps the mixed-case path, but the path stored in the metadata is lowercased,
    // e.g. "/app/Case_introductionActivity" versus "/app/case_introductionactivity". The trailing
    // arguments are identical on every line.
    atlas.put("/app/Case_introductionActivity", RouteMeta.build(RouteType.ACTIVITY, Case_introductionActivity.class, "/app/case_introductionactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/LunchActivity", RouteMeta.build(RouteType.ACTIVITY, LunchActivity.class, "/app/lunchactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/MessageActivity", RouteMeta.build(RouteType.ACTIVITY, MessageActivity.class, "/app/messageactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/NewMessageActivity", RouteMeta.build(RouteType.ACTIVITY, NewMessageActivity.class, "/app/newmessageactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/TaskIntroductionActivity", RouteMeta.build(RouteType.ACTIVITY, TaskIntroductionActivity.class, "/app/taskintroductionactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/TrainingDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, TrainingDetailsActivity.class, "/app/trainingdetailsactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/WebBridgeActivity", RouteMeta.build(RouteType.ACTIVITY, WebBridgeActivity.class, "/app/webbridgeactivity", "app", null, -1, Integer.MIN_VALUE));
  }
}
