/*
 * Reads and writes level_table rows for the Level entity. The constructor builds SQL helpers over
 * one f instance: an insert and an update that bind all seven Level fields, a delete keyed on
 * level_number, and a DELETE of every row. Each write method calls database.d() before its try,
 * database.f() after the write, and database.e() in finally, so e() runs even when the write
 * throws. getLevels hands its query to LevelLiveData, which runs it later, while countLevels reads
 * a Cursor directly.
 */
package com.daltatia.brachaquiz.room;

import android.arch.b.b.f;
import android.arch.b.b.i;
import android.arch.b.b.j;
import android.arch.lifecycle.LiveData;
import android.database.Cursor;

import com.daltatia.brachaquiz.entity.Level;

import java.util.List;

public final class LevelDaoImpl implements LevelDao {
    final f database;
    private final android.arch.b.b.c __insertionAdapterOfLevel;
    private final android.arch.b.b.b __deletionAdapterOfLevel;
    private final android.arch.b.b.b __updateAdapterOfLevel;
    private final j __preparedStmtOfClearLevels;

    public LevelDaoImpl(f db) {
        this.database = db;
        this.__insertionAdapterOfLevel = new android.arch.b.b.c(db) {
            @Override
            public final String a() {
                // Placeholders 1 to 7 follow the column list, so the binder below must fill them
                // in the same order. OR ABORT makes a constraint conflict fail and throw rather
                // than replace the existing row.
                return "INSERT OR ABORT INTO `level_table`(`level_number`,`display_name`,`number_of_questions`,`up_to_question`,`lives_left`,`high_score`,`completed_last_question`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public final void a(android.arch.b.a.f statement, Object entity) {
                Level level = (Level) entity;
                statement.a(1, level.levelNumber);
                // A null displayName takes the one-argument call for slot 2. The other six fields
                // are primitives and are always bound.
                if (level.displayName == null) {
                    statement.a(2);
                } else {
                    statement.a(2, level.displayName);
                }
                statement.a(3, level.numberOfQuestions);
                statement.a(4, level.upToQuestion);
                statement.a(5, level.livesLeft);
                statement.a(6, level.highScore);
                // The flag is stored as 1 or 0. LevelLiveData reads any non-zero value as true, so
                // true is written as 1 and read back as true.
                statement.a(7, level.completedLastQuestion ? 1 : 0);
            }
        };
        this.__deletionAdapterOfLevel = new android.arch.b.b.b(db) {
            @Override
            public final String a() {
                return "DELETE FROM `level_table` WHERE `level_number` = ?";
            }

            @Override
            public final void a(android.arch.b.a.f statement, Object entity) {
                statement.a(1, ((Level) entity).levelNumber);
            }
        };
        this.__updateAdapterOfLevel = new android.arch.b.b.b(db) {
            @Override
            public final String a() {
                // Slot 8 in the WHERE clause gets the same levelNumber as slot 1. A Level
                // therefore rewrites its own row and can never move it to another number.
                return "UPDATE OR ABORT `level_table` SET `level_number` = ?,`display_name` = ?,`number_of_questions` = ?,`up_to_question` = ?,`lives_left` = ?,`high_score` = ?,`completed_last_question` = ? WHERE `level_number` = ?";
            }

            @Override
            public final void a(android.arch.b.a.f statement, Object entity) {
                Level level = (Level) entity;
                statement.a(1, level.levelNumber);
                if (level.displayName == null) {
                    statement.a(2);
                } else {
                    statement.a(2, level.displayName);
                }
                statement.a(3, level.numberOfQuestions);
                statement.a(4, level.upToQuestion);
                statement.a(5, level.livesLeft);
                statement.a(6, level.highScore);
                statement.a(7, level.completedLastQuestion ? 1 : 0);
                statement.a(8, level.levelNumber);
            }
        };
        this.__preparedStmtOfClearLevels = new j(db) {
            @Override
            public final String a() {
                return "DELETE FROM level_table";
            }
        };
    }

    @Override
    public final LiveData<List<Level>> getLevels() {
        // The 0 is the count of ? placeholders. Rows come back sorted, so levels stored as 3, 1, 2
        // are listed as 1, 2, 3.
        i query = i.a("SELECT * FROM level_table ORDER BY level_number", 0);
        // No rows are read here. The query runs only when LevelLiveData.b() is called.
        return new LevelLiveData(this, query).b;
    }

    @Override
    public final int countLevels() {
        i query = i.a("SELECT COUNT(*) FROM level_table", 0);
        Cursor cursor = this.database.a(query);
        try {
            // COUNT(*) yields one row even for an empty table, and that row holds 0. A cursor with
            // no row also returns 0.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            // This runs even when reading throws. This query is built for each call and not kept,
            // unlike the one LevelLiveData holds.
            cursor.close();
            query.b();
        }
    }

    @Override
    public final void updateLevels(Level... levels) {
        this.database.d();
        try {
            // One adapter call covers the whole batch. If any Level fails, the exception skips
            // database.f() and only database.e() runs.
            this.__updateAdapterOfLevel.a(levels);
            this.database.f();
        } finally {
            this.database.e();
        }
    }

    @Override
    public final void insertLevels(Level... levels) {
        this.database.d();
        try {
            this.__insertionAdapterOfLevel.a(levels);
            this.database.f();
        } finally {
            this.database.e();
        }
    }

    @Override
    public final void clearLevels() {
        // The shared DELETE runs in a transaction of its own, like the writes above.
        this.database.d();
        try {
            this.__preparedStmtOfClearLevels.d().a();
            this.database.f();
        } finally {
            this.database.e();
        }
    }
}
