/*
 * Builds JSON request bodies from parameter objects and posts them to one endpoint through
 * OkGoUtils. Responses go straight to the caller's callback, and nothing is parsed here. The
 * shared instance comes from a holder class and is created through class initialization on the
 * first getInstance call.
 */
package com.telvoto.ThinkingTrain.factory;

import com.telvoto.ThinkingTrain.model.params.NizhenListParams;
import com.telvoto.ThinkingTrain.model.params.NizhenParams;
import com.orhanobut.logger.Logger;

import me.sunlight.sdk.common.network.OkGoUtils;
import me.sunlight.sdk.common.network.callback.CommonStringCallback;
import me.sunlight.sdk.common.network.callback.CommonStringLoadingCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 训练Api调用
 */
public class TrainingFactory {
    //单例模式，静态内部类，线程安全
    private TrainingFactory(){}
    /**
     * The JVM initializes Holder once, when getInstance first touches it, so INSTANCE is built
     * lazily and exactly once even with concurrent callers.
     */
    private static final class Holder{
        private static final TrainingFactory INSTANCE = new TrainingFactory();
    }
    public static TrainingFactory getInstance(){
        return TrainingFactory.Holder.INSTANCE;
    }


    /**
     * 添加拟诊
     */
    public void addNizhen(NizhenParams nizhenParams, CommonStringCallback stringCallback){
        // Android's JSONObject drops a key whose value is null, so any null field is left out of
        // the body.
        JSONObject params ;
        try {
            params = new JSONObject();
            //接口名
            params.put("act", nizhenParams.act);
            params.put("nizhen_id", nizhenParams.nizhen_id);
            params.put("learn_records_id", nizhenParams.learn_records_id);
            params.put("name", nizhenParams.name);
            params.put("illness_description", nizhenParams.illness_description);
            params.put("is_from", nizhenParams.is_from);
            params.put("uid", nizhenParams.uid);


            // The post sits inside the try. If building the body throws, including a null
            // nizhenParams, the exception is only printed, no request is sent, and the callback is
            // never invoked.
            OkGoUtils.post("https://training.example/admin.php/chinical/Case_api", params.toString(), stringCallback);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Unlike add, this body carries type but not name or is_from, and it follows the same
     * catch-all rule where a failure means no request and no callback.
     */
    public void editNizhen(NizhenParams nizhenParams, CommonStringCallback stringCallback){
        JSONObject params ;
        try {
            params = new JSONObject();
            //接口名
            params.put("act", nizhenParams.act);
            params.put("learn_records_id", nizhenParams.learn_records_id);
            params.put("nizhen_id", nizhenParams.nizhen_id);
            params.put("illness_description", nizhenParams.illness_description);
            params.put("uid", nizhenParams.uid);
            params.put("type", nizhenParams.type);

            // Logs the outgoing body at error level under a fixed tag before sending.
            Logger.t("===============").e(params.toString());
            OkGoUtils.post("https://training.example/admin.php/chinical/Case_api", params.toString(), stringCallback);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 拉取拟诊列表
     */
    public void pullNizhenList(NizhenListParams nizhenListParams, CommonStringLoadingCallback stringCallback){
        // Only JSONException is caught, so a null nizhenListParams throws to the caller.
        JSONObject params = new JSONObject();
        try {
            //接口名
            params.put("act", nizhenListParams.act);
            params.put("learn_records_id", nizhenListParams.learn_records_id);
            params.put("uid", nizhenListParams.uid);
            params.put("case_bank_id", nizhenListParams.case_bank_id);
            params.put("exam_id", nizhenListParams.exam_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike add and edit, the post sits outside the try, so a put failure still sends
        // whatever fields were added before it.
        OkGoUtils.post("https://training.example/admin.php/chinical/Case_api", params.toString(), stringCallback);
    }

}
