/*
 * Declares level storage: varargs insert and update, a LiveData list of all levels, clearing, and
 * a count.
 */
package com.daltatia.brachaquiz.room;

import android.arch.lifecycle.LiveData;

import com.daltatia.brachaquiz.entity.Level;

import java.util.List;

public interface LevelDao {

	void insertLevels(Level... levels);
	void updateLevels(Level... levels);
	LiveData<List<Level>> getLevels();
	void clearLevels();
	int countLevels();
	
}
