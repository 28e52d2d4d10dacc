/*
 * Holds one level's questions as LiveData taken from a QuestionRepository created with that level
 * number.
 */
package com.daltatia.brachaquiz.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.daltatia.brachaquiz.entity.Question;
import com.daltatia.brachaquiz.repository.QuestionRepository;

import java.util.List;

public class QuestionViewModel extends AndroidViewModel {

    private QuestionRepository questionRepository;
    public LiveData<List<Question>> questions;

    /**
     * The extra int argument means the default Application-only factory cannot build this class,
     * so it is created through QuestionViewModelFactory.
     */
    public QuestionViewModel(@NonNull Application application, int level) {
        super(application);

        questionRepository = new QuestionRepository(application, level);

        questions = questionRepository.questions;

    }
}
