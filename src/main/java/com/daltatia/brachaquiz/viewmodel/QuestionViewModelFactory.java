/*
 * Builds QuestionViewModel instances for a fixed Application and level, supplying the two-argument
 * constructor that ViewModelProvider cannot call by itself.
 */
package com.daltatia.brachaquiz.viewmodel;

import android.app.Application;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

public final class QuestionViewModelFactory implements ViewModelProvider.Factory {

    private Application application;
    private int levelId;

    public QuestionViewModelFactory(Application application, int level) {
        this.application = application;
        this.levelId = level;

    }

    @NonNull
    @Override
    public final <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // modelClass is not consulted: each call builds a new QuestionViewModel from the stored
        // application and levelId, and the generic cast is unchecked.
        return (T)(new QuestionViewModel(this.application, this.levelId));
    }
}
