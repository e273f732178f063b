/*
 * Connects the training view to TrainingFactory's network calls. Each presenter method passes its
 * params and a callback, and the callback turns the raw response string into one view call. Add
 * forwards the body unparsed, edit extracts data.illness_description, and list parses the data
 * array into NizhenModel objects. Add and edit report transport errors through onError with the
 * exception message and a false flag. The list callback overrides only success.
 */
package com.telvoto.ThinkingTrain.factory.Contracts.training;

import com.telvoto.ThinkingTrain.factory.TrainingFactory;
import com.telvoto.ThinkingTrain.model.NizhenModel;
import com.telvoto.ThinkingTrain.model.params.NizhenListParams;
import com.telvoto.ThinkingTrain.model.params.NizhenParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import me.sunlight.sdk.common.app.presenter.BasePresenter;
import me.sunlight.sdk.common.network.callback.CommonStringCallback;
import me.sunlight.sdk.common.network.callback.CommonStringLoadingCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainingPresenter extends BasePresenter<TrainingContract.View>
        implements TrainingContract.Presenter {
    public TrainingPresenter(TrainingContract.View view) {
        super(view);
    }

    @Override
    public void addNizhen(NizhenParams nizhenParams) {
        TrainingFactory.getInstance().addNizhen(nizhenParams, new CommonStringCallback(){

            @Override
            protected void onSuccess(String s) {
                // The raw response body becomes the description with success true, and its content
                // is not checked here.
                getView().addNizhenSuccess(s, true);
            }

            @Override
            public void onError(Response<String> response) {
                // Base error handling runs first, then the view gets the exception's message with
                // false.
                super.onError(response);
                getView().addNizhenSuccess(response.getException().getMessage(), false);
            }
        });
    }

    @Override
    public void editNizhen(NizhenParams nizhenParams) {
        TrainingFactory.getInstance().editNizhen(nizhenParams, new CommonStringCallback(){

            @Override
            protected void onSuccess(String s) {
                try {
                    // Malformed JSON or a missing data object throws here and is caught below.
                    JSONObject json = new JSONObject(s);
                    // Only data.illness_description reaches the view; if it is missing, the view
                    // is told the edit failed.
                    getView().editNizhenSuccess(json.getJSONObject("data").getString("illness_description"), true);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The JSON exception's message replaces the description, so the view shows the
                    // parse failure text.
                    getView().editNizhenSuccess(e.getMessage(), false);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                getView().editNizhenSuccess(response.getException().getMessage(), false);
            }
        });
    }

    @Override
    public void getNizhenList(NizhenListParams nizhenListParams) {
        TrainingFactory.getInstance().pullNizhenList(nizhenListParams, new CommonStringLoadingCallback() {

                @Override
                protected void onSuccess(String s) {
                    // Starts empty, so the view always receives a list and never null, even when
                    // parsing fails at once.
                    List<NizhenModel> data = new ArrayList<>();
                    try {
                        JSONObject json = new JSONObject(s);
                        JSONArray d = json.getJSONArray("data");
                        // Items are converted in array order. For example, a data array of three
                        // objects yields three models.
                        for (int i = 0 ; i < d.length(); i ++){
                            data.add(NizhenModel.convert(d.getJSONObject(i)));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    getView().renderNizhenList(data);
                }
            });
    }

    @Override
    public void switchNizhen() {

    }
}
