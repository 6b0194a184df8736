/*
 * Connects SportsTypeDialog to SportTypeModel: loadSportTypes asks the model for all types and
 * passes a SportsTypeLoadCallback that reaches back to this view.
 */
package com.velbenor.sports.presenter;

import com.velbenor.sports.model.SportTypeModel;
import com.velbenor.sports.views.SportsTypeDialog;

/**
 * 运动类型选择的View Presenter
 */
public class SportsTypePresenter {

    SportsTypeDialog view;

    SportTypeModel model;

    public SportsTypePresenter(SportsTypeDialog view){
        this.view = view;
        model = new SportTypeModel(view.getContext());

    }

    public void loadSportTypes() {
        model.loadAllTypes(new SportsTypeLoadCallback(this));
    }
}
