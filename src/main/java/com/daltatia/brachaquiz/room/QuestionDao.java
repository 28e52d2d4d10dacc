/*
 * Declares the question_table operations: a LiveData list per level number, a varargs insert, and
 * deleting every question.
 */
package com.daltatia.brachaquiz.room;

import android.arch.lifecycle.LiveData;

import com.daltatia.brachaquiz.entity.Question;

import java.util.List;

public interface QuestionDao {

    LiveData<List<Question>> getQuestionsForLevel(int levelNum);

    void insertQuestions(Question... questions); // synchronous; aborts on conflicts

    void clearQuestions();

}
