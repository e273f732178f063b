/*
 * Contract for a dialog that can be shown and closed and then reports a name, an illness and an
 * id.
 */
package com.telvoto.ThinkingTrain.ui.widget.dialog;

/**
 * A dialog that picks a tentative diagnosis, as TrainingDetailsActivity.addNizhen reads it.
 */
public interface IExamDialog {
    String getName();

    String getIllness();

    String getNizhenId();

    void showDialog();

    void closeDialog();
}
