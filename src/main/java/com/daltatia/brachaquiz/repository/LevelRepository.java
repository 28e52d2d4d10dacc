/*
 * Gives the UI the level list as LiveData from the shared database. Level changes are written off
 * the main thread by a one-shot AsyncTask.
 */
package com.daltatia.brachaquiz.repository;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.os.AsyncTask;

import com.daltatia.brachaquiz.entity.Level;
import com.daltatia.brachaquiz.room.AppDatabase;
import com.daltatia.brachaquiz.room.LevelDao;

import java.util.List;

public final class LevelRepository {

	private LevelDao dao;
	public LiveData<List<Level>> levels;
	
	public LevelRepository(Application application) {
		dao = AppDatabase.getInstance(application).getLevelDao();
		// The query is issued once here, and callers observe this same LiveData for the
		// repository's lifetime.
		levels = dao.getLevels();
	}
	
	/**
	 * Returns at once and the write happens later on a background thread, so the change may not be
	 * stored yet when this returns.
	 */
	public final void update(Level level) {
		new UpdateLevelTask(dao).execute(level);
	}

	static final class UpdateLevelTask extends AsyncTask<Level, Void, Void> {

		private LevelDao dao;
		
		UpdateLevelTask(LevelDao dao) {
			this.dao = dao;
		}
		
		@Override
		protected final Void doInBackground(Level... levels) {
			dao.updateLevels(levels);
			return null;
		}
		
	}
	
}
