/*
 * Test helpers that drive the stub backend and the report screen the way the app's own screens
 * would. req builds every request as a JSON object carrying "act" and the fixed uid, and ok sends
 * it through BackendServer and asserts a success code. finishTask chains ok calls in training
 * order, threading the learn record and nizhen ids from earlier replies into later ones. Its
 * result feeds report, which opens WebBridgeActivity on that record. page then reaches the bridge
 * methods the loaded page would call.
 */
package com.telvoto.ThinkingTrain.results;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.dsbridge.DWebView;
import com.telvoto.ThinkingTrain.ui.activities.web.WebBridgeActivity;

import org.robolectric.Robolectric;

import java.lang.reflect.Method;

import stubs.backend.BackendServer;

/** Test helpers: the demo user's login, a finished training driven on the backend, a page's bridge calls. */
public final class Trainings {
    /**
     * Sent as "uid" in every request req builds, so every act runs for this one user.
     */
    public static final String UID = "1";

    private Trainings() {
    }

    /**
     * Appends kv as key/value pairs after act and uid, so kv must have even length; an odd count
     * throws at kv[i + 1]. A repeated key keeps only its last value, because addProperty replaces.
     * Example: req("getCaseInfo", "exam_id", "1") gives
     * {"act":"getCaseInfo","uid":"1","exam_id":"1"}.
     */
    public static JsonObject req(String act, String... kv) {
        JsonObject q = new JsonObject();
        q.addProperty("act", act);
        q.addProperty("uid", UID);
        for (int i = 0; i < kv.length; i += 2) q.addProperty(kv[i], kv[i + 1]);
        return q;
    }

    /** Calls an act and checks that it succeeded; returns its data. */
    public static JsonObject ok(BackendServer server, String act, String... kv) {
        JsonObject reply = server.call(req(act, kv));
        // The whole reply is the assertion message, so a refused act shows what the server
        // answered.
        assertEquals(reply.toString(), 1, reply.get("code").getAsInt());
        // A missing or non-object "data" yields a fresh empty object, so callers that only need
        // success can ignore it.
        return reply.has("data") && reply.get("data").isJsonObject() ? reply.getAsJsonObject("data") : new JsonObject();
    }

    /**
     * Trains task 1 (case 1) to its end as the training screens would: right and wrong questions,
     * checks, diagnoses and treatments. Returns {learn_records_id, url}.
     */
    public static JsonObject finishTask(BackendServer server) {
        // getCaseInfo opens the learn record; its id goes into every later call through base.
        String lr = ok(server, "getCaseInfo", "exam_id", "1", "case_bank_id", "1").get("learn_records_id").getAsString();
        String[] base = {"learn_records_id", lr, "case_bank_id", "1", "exam_id", "1"};
        JsonObject nz = ok(server, "addNIzhen", with(base, "nizhen_id", "1", "name", "急性心肌梗死", "illness_description", "胸痛伴大汗"));
        // The id the server assigned to this nizhen is reused by the wenzhen, tige, checking and
        // chuzhi calls that follow.
        String n = nz.get("nizhen_id").getAsString();
        ok(server, "addWenzhen", with(base, "wenzhen_records", "101", "nizhen_id", n));
        ok(server, "addWenzhen", with(base, "wenzhen_records", "104", "nizhen_id", n));
        ok(server, "getTigeRes", with(base, "id", "102", "tool_id", "", "nizhen_id", n));
        ok(server, "getTigeRes", with(base, "id", "101", "tool_id", "", "nizhen_id", n));
        ok(server, "StartChecking", with(base, "checke_class", "12,14", "nizhen_id", n));
        // Diagnoses name their own nizhen ids, 1 and 4, instead of n: one is marked final and
        // primary, the other is neither.
        ok(server, "addZhenduan", with(base, "nizhen_id", "1", "is_final", "1", "is_primary", "1", "support_desc", "ST段抬高"));
        ok(server, "addZhenduan", with(base, "nizhen_id", "4", "is_final", "0", "is_primary", "0", "support_desc", ""));
        // Sent only after both diagnoses exist, and before any chuzhi.
        ok(server, "finalZhenDuan", base);
        ok(server, "addChuzhi", with(base, "handle_id", "111", "purpose", "抗血小板", "nizhen_id", n));
        ok(server, "addChuzhi", with(base, "handle_id", "211", "purpose", "", "nizhen_id", n));
        // finishTrain comes last. Its data holds "url", and the record id is added so report can
        // read both from one object.
        JsonObject done = ok(server, "finishTrain", base);
        done.addProperty("learn_records_id", lr);
        return done;
    }

    /**
     * Returns a new array of base followed by kv, leaving base untouched for the next call; a
     * 6-entry base plus 4 pairs of entries gives 10.
     */
    private static String[] with(String[] base, String... kv) {
        String[] all = new String[base.length + kv.length];
        System.arraycopy(base, 0, all, 0, base.length);
        System.arraycopy(kv, 0, all, base.length, kv.length);
        return all;
    }

    /** The report page as the end of a training opens it. */
    public static WebBridgeActivity report(JsonObject done) {
        Bundle b = new Bundle();
        // The extras carry the URL, task, case and record ids under WebBridgeActivity's keys, as
        // the end of a training sends them.
        b.putString(WebBridgeActivity.URL_DELIVERY_KEY, done.get("url").getAsString());
        b.putString(WebBridgeActivity.DELIVERY_ID_KEY, "1");
        b.putString(WebBridgeActivity.DELIVERY_CASEID_KEY, "1");
        b.putString(WebBridgeActivity.DELIVERY_LEARN_RECORD_KEY, done.get("learn_records_id").getAsString());
        b.putString(WebBridgeActivity.DELIVERY_TITLE_KEY, "成绩分析报告");
        // setup() runs the activity through create, start and resume, so the web view and its
        // bridge exist on return.
        return Robolectric.buildActivity(WebBridgeActivity.class, new Intent().putExtras(b)).setup().get();
    }

    /**
     * Calls a bridge method as the page does, through DWebView's JavaScript interface on a thread
     * of its own, with the page's callback "cb"; then runs the main looper. Returns the call's
     * immediate answer.
     */
    public static String page(WebBridgeActivity activity, String method, String dataJson) throws Exception {
        DWebView web = activity.findViewById(R.id.webview);
        // DWebView registers its bridge under the JavaScript interface name "_dsbridge"; the
        // shadow returns that object.
        Object bridge = shadowOf(web).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        // One-element arrays carry the result and any failure out of the lambda, whose captured
        // locals must stay effectively final.
        String[] answer = new String[1];
        Exception[] failed = new Exception[1];
        Thread js = new Thread(() -> {
            try {
                // dataJson is inserted as raw text, so it must be valid JSON: "{}" gives
                // {"data":{},"_dscbstub":"cb"}.
                answer[0] = (String) call.invoke(bridge, method, "{\"data\":" + dataJson + ",\"_dscbstub\":\"cb\"}");
            } catch (Exception e) {
                failed[0] = e;
            }
        });
        js.start();
        js.join();
        // join() has already waited for the thread, so failed[0] is settled; an invoke failure
        // arrives wrapped in InvocationTargetException.
        if (failed[0] != null) throw failed[0];
        // Runs the work the bridge posted to the main thread, including any answer to "cb", before
        // returning.
        shadowOf(Looper.getMainLooper()).idle();
        return answer[0];
    }

    /** Lays a list out tall enough that every row is a child view. */
    public static void layoutAll(RecyclerView list) {
        // An exact 1080 by 20000 pixel measure and layout gives the list room to bind and attach
        // every row at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }
}
