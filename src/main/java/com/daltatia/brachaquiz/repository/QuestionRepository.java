/*
 * Exposes one level's questions as LiveData, tied to the level number given at construction.
 */
package com.daltatia.brachaquiz.repository;

import android.app.Application;
import android.arch.lifecycle.LiveData;

import com.daltatia.brachaquiz.entity.Question;
import com.daltatia.brachaquiz.room.AppDatabase;
import com.daltatia.brachaquiz.room.QuestionDao;

import java.util.List;

public final class QuestionRepository {

	private QuestionDao dao;
	public LiveData<List<Question>> questions;
	
	public QuestionRepository(Application application, int levelNumber) {
		dao = AppDatabase.getInstance(application).getQuestionDao();
		// Showing another level needs a new repository, because this field is never queried again.
		questions = dao.getQuestionsForLevel(levelNumber);
	}
	
}
