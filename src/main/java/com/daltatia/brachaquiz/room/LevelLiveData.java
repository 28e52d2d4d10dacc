/*
 * Turns the sorted level query into a List of Level objects each time its b() is called. On the
 * first call it registers a LevelTableObserver for level_table with the database's c_3, and that
 * observer calls back into a(). The query is held for the object's whole life and passed to its
 * b() only in finalize.
 */
package com.daltatia.brachaquiz.room;

import android.arch.b.b.i;
import android.database.Cursor;

import com.daltatia.brachaquiz.entity.Level;

import java.util.ArrayList;
import java.util.List;

final class LevelLiveData extends android.arch.lifecycle.b {
    final LevelDaoImpl dao;
    /**
     * Stays null until the first fetch. The null check limits each instance to registering one
     * observer.
     */
    private android.arch.b.b.d.b observer;
    final i query;

    LevelLiveData(LevelDaoImpl levelDaoImpl, i query) {
        super();
        this.dao = levelDaoImpl;
        this.query = query;
    }

    @Override
    public final Object b() {
        // Actually query the database
        return fetchLevels();
    }

    @Override
    protected final void finalize() {
        this.query.b();
    }

    private List<Level> fetchLevels() {
        List<Level> list;
        if (this.observer == null) {
            this.observer = new LevelTableObserver(this, "level_table");
            this.dao.database.c_3.a(this.observer);
        }
        Cursor cursor = this.dao.database.a(this.query);
        try {
            // Indexes are looked up by name, so the column order of SELECT * does not matter. A
            // missing column makes getColumnIndexOrThrow throw IllegalArgumentException before any
            // Level is built.
            int levelNumberIndex = cursor.getColumnIndexOrThrow("level_number");
            int displayNameIndex = cursor.getColumnIndexOrThrow("display_name");
            int numberOfQuestionsIndex = cursor.getColumnIndexOrThrow("number_of_questions");
            int upToQuestionIndex = cursor.getColumnIndexOrThrow("up_to_question");
            int livesLeftIndex = cursor.getColumnIndexOrThrow("lives_left");
            int highScoreIndex = cursor.getColumnIndexOrThrow("high_score");
            int completedLastQuestionIndex = cursor.getColumnIndexOrThrow("completed_last_question");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Level level = new Level();
                level.levelNumber = cursor.getInt(levelNumberIndex);
                level.displayName = cursor.getString(displayNameIndex);
                level.numberOfQuestions = cursor.getInt(numberOfQuestionsIndex);
                level.upToQuestion = cursor.getInt(upToQuestionIndex);
                level.livesLeft = cursor.getInt(livesLeftIndex);
                level.highScore = cursor.getInt(highScoreIndex);
                level.completedLastQuestion = cursor.getInt(completedLastQuestionIndex) != 0;
                list.add(level);
            }
        } finally {
            // Only the cursor is closed. The query stays in its field for later calls.
            cursor.close();
        }

        return list;
    }
}
