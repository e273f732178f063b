/*
 * Contract between the training view and its presenter. The presenter adds, edits or lists Nizhen
 * entries. For add and edit, the view receives a description plus a success flag; for listing, it
 * receives parsed models to render.
 */
package com.telvoto.ThinkingTrain.factory.Contracts.training;

import com.telvoto.ThinkingTrain.model.NizhenModel;
import com.telvoto.ThinkingTrain.model.params.NizhenListParams;
import com.telvoto.ThinkingTrain.model.params.NizhenParams;

import java.util.List;

import me.sunlight.sdk.common.app.presenter.BaseContract;

public interface TrainingContract {
    interface View extends BaseContract.View<Presenter>{
        //新增拟诊结果
        void addNizhenSuccess(String desc, boolean success);
        //修改拟诊结果
        void editNizhenSuccess(String desc, boolean success);
        //渲染拟诊列表
        void renderNizhenList(List<NizhenModel> nizhenModels);
    }

    interface Presenter extends BaseContract.Presenter{
        void addNizhen(NizhenParams nizhenParams);
        void editNizhen(NizhenParams nizhenParams);
        void getNizhenList(NizhenListParams nizhenListParams);
        void switchNizhen();
    }
}
