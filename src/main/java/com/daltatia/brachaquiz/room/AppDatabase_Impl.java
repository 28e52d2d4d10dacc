/*
 * Supplies the concrete database: it creates each DAO lazily and builds the open helper around a
 * callback. Callback method a drops both tables, and b writes the schema plus a one-row identity
 * table. Method c stores the open handle and installs change tracking. Method e compares both live
 * tables with the expected columns and throws on any difference. The identity string written by b
 * is the same one passed to the h constructor, so the two must be edited together.
 */
package com.daltatia.brachaquiz.room;

import android.arch.b.b.a_2;
import android.arch.b.b.h;
import android.util.Log;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile, so a DAO published inside the synchronized block is seen by threads that take the
     * unlocked fast path in the getters.
     */
    private volatile QuestionDao _questionDao;

    private volatile LevelDao _levelDao;

    // sets up the temp table in which the invalidation tracker logs table changes
    private static void initInvalidationTracker(AppDatabase_Impl database, android.arch.b.a.b _db) {
        android.arch.b.b.d _tracker = database.c_3;
        // Locking on the tracker makes the initialized check and the flag update one step, so two
        // opens racing here cannot both build the temp table.
        synchronized (_tracker) {
            // A second call only logs and returns, leaving the earlier setup untouched.
            if (_tracker.d_3) {
                Log.e("ROOM", "Invalidation tracker is initialized twice :/.");
                return;
            }
            _db.a();
            try {
                _db.c("PRAGMA temp_store = MEMORY;");
                _db.c("PRAGMA recursive_triggers='ON';");
                // AUTOINCREMENT gives each logged change a higher version than any before it, and
                // the cleanup query below relies on that.
                _db.c("CREATE TEMP TABLE room_table_modification_log(version INTEGER PRIMARY KEY AUTOINCREMENT, table_id INTEGER)");
                _db.c();
            } finally {
                // The finally block runs _db.b() even when one of the three statements throws, so
                // the _db.a() call before the try is always paired with it.
                _db.b();
            }
            _tracker.a(_db);
            // The DELETE keeps only the newest row per table_id. For example, with rows (1, t0),
            // (2, t0) and (3, t1) it removes version 1 and keeps versions 2 and 3.
            _tracker.e = _db.a("DELETE FROM room_table_modification_log WHERE version NOT IN( SELECT MAX(version) FROM room_table_modification_log GROUP BY table_id)");
            // The flag is set last, so an exception above leaves it false and a later call runs
            // the setup again.
            _tracker.d_3 = true;
        }
    }

    @Override
    public final android.arch.b.a.c b(a_2 configuration) {
        final h _openCallback = new h(configuration, new h.a() {
            @Override
            public final void a(android.arch.b.a.b _db) {
                // Drops only the two data tables; room_master_table is left in place.
                _db.c("DROP TABLE IF EXISTS `level_table`");
                _db.c("DROP TABLE IF EXISTS `question_table`");
            }

            @Override
            public final void b(android.arch.b.a.b _db) {
                // level_number is the primary key, so two levels with the same number cannot
                // coexist. completed_last_question holds the boolean as an INTEGER.
                _db.c("CREATE TABLE IF NOT EXISTS `level_table` (`level_number` INTEGER NOT NULL, `display_name` TEXT, `number_of_questions` INTEGER NOT NULL, `up_to_question` INTEGER NOT NULL, `lives_left` INTEGER NOT NULL, `high_score` INTEGER NOT NULL, `completed_last_question` INTEGER NOT NULL, PRIMARY KEY(`level_number`))");
                // The question text is the primary key, so two questions with equal text cannot
                // both be stored; this matches the duplicate check in the populate task.
                _db.c("CREATE TABLE IF NOT EXISTS `question_table` (`question` TEXT NOT NULL, `comments` TEXT, `correct_rishona` TEXT, `correct_achrona` TEXT, `rishona_choice_a` TEXT, `rishona_choice_b` TEXT, `rishona_choice_c` TEXT, `achrona_choice_a` TEXT, `achrona_choice_b` TEXT, `achrona_choice_c` TEXT, `belongs_to_level` INTEGER NOT NULL, `appearance_order` INTEGER NOT NULL, PRIMARY KEY(`question`))");
                _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed id makes INSERT OR REPLACE overwrite the same row each time, so
                // repeated runs leave a single identity row.
                _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"fc062baaba3ad1dcf2e5cd292818f30b\")");
            }

            @Override
            public final void c(android.arch.b.a.b _db) {
                AppDatabase_Impl.this.a_4 = _db;
                AppDatabase_Impl.initInvalidationTracker(AppDatabase_Impl.this, _db);
                if (AppDatabase_Impl.this.e_2 != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.e_2.size(); _i < _size; _i++) {
                        AppDatabase_Impl.this.e_2.get(_i);
                    }
                }
            }

            @Override
            public final void d(android.arch.b.a.b _db) {
                if (AppDatabase_Impl.this.e_2 != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.e_2.size(); _i < _size; _i++) {
                        // When e_2 is non-null, each of its entries receives the handle through
                        // its a method, in list order.
                        AppDatabase_Impl.this.e_2.get(_i).a(_db);
                    }
                }
            }

            @Override
            public final void e(android.arch.b.a.b _db) {
                // The capacity of 7 matches the seven columns. Each entry gives the column name,
                // its SQL type, a flag that is true exactly for the NOT NULL columns of the CREATE
                // statement, and 1 only for the key column level_number.
                final HashMap<String, android.arch.b.b.a.a.a_2> _columnsLevelTable = new HashMap<String, android.arch.b.b.a.a.a_2>(7);
                _columnsLevelTable.put("level_number", new android.arch.b.b.a.a.a_2("level_number", "INTEGER", true, 1));
                _columnsLevelTable.put("display_name", new android.arch.b.b.a.a.a_2("display_name", "TEXT", false, 0));
                _columnsLevelTable.put("number_of_questions", new android.arch.b.b.a.a.a_2("number_of_questions", "INTEGER", true, 0));
                _columnsLevelTable.put("up_to_question", new android.arch.b.b.a.a.a_2("up_to_question", "INTEGER", true, 0));
                _columnsLevelTable.put("lives_left", new android.arch.b.b.a.a.a_2("lives_left", "INTEGER", true, 0));
                _columnsLevelTable.put("high_score", new android.arch.b.b.a.a.a_2("high_score", "INTEGER", true, 0));
                _columnsLevelTable.put("completed_last_question", new android.arch.b.b.a.a.a_2("completed_last_question", "INTEGER", true, 0));
                final HashSet<android.arch.b.b.a.a.b> _foreignKeysLevelTable = new HashSet<android.arch.b.b.a.a.b>(0);
                final HashSet<android.arch.b.b.a.a.d> _indicesLevelTable = new HashSet<android.arch.b.b.a.a.d>(0);
                final android.arch.b.b.a.a _infoLevelTable = new android.arch.b.b.a.a("level_table", _columnsLevelTable, _foreignKeysLevelTable, _indicesLevelTable);
                final android.arch.b.b.a.a _existingLevelTable = android.arch.b.b.a.a.a(_db, "level_table");
                // If the expected description does not equal the one read from _db, opening stops
                // with both descriptions printed for comparison.
                if (!_infoLevelTable.equals(_existingLevelTable)) {
                    throw new IllegalStateException("Migration didn't properly handle level_table(com.daltatia.brachaquiz.entity.Level).\n"
                            + " Expected:\n" + _infoLevelTable + "\n"
                            + " Found:\n" + _existingLevelTable);
                }
                // Same check for question_table: twelve columns, with only question,
                // belongs_to_level and appearance_order flagged NOT NULL, and question at key
                // position 1.
                final HashMap<String, android.arch.b.b.a.a.a_2> _columnsQuestionTable = new HashMap<String, android.arch.b.b.a.a.a_2>(12);
                _columnsQuestionTable.put("question", new android.arch.b.b.a.a.a_2("question", "TEXT", true, 1));
                _columnsQuestionTable.put("comments", new android.arch.b.b.a.a.a_2("comments", "TEXT", false, 0));
                _columnsQuestionTable.put("correct_rishona", new android.arch.b.b.a.a.a_2("correct_rishona", "TEXT", false, 0));
                _columnsQuestionTable.put("correct_achrona", new android.arch.b.b.a.a.a_2("correct_achrona", "TEXT", false, 0));
                _columnsQuestionTable.put("rishona_choice_a", new android.arch.b.b.a.a.a_2("rishona_choice_a", "TEXT", false, 0));
                _columnsQuestionTable.put("rishona_choice_b", new android.arch.b.b.a.a.a_2("rishona_choice_b", "TEXT", false, 0));
                _columnsQuestionTable.put("rishona_choice_c", new android.arch.b.b.a.a.a_2("rishona_choice_c", "TEXT", false, 0));
                _columnsQuestionTable.put("achrona_choice_a", new android.arch.b.b.a.a.a_2("achrona_choice_a", "TEXT", false, 0));
                _columnsQuestionTable.put("achrona_choice_b", new android.arch.b.b.a.a.a_2("achrona_choice_b", "TEXT", false, 0));
                _columnsQuestionTable.put("achrona_choice_c", new android.arch.b.b.a.a.a_2("achrona_choice_c", "TEXT", false, 0));
                _columnsQuestionTable.put("belongs_to_level", new android.arch.b.b.a.a.a_2("belongs_to_level", "INTEGER", true, 0));
                _columnsQuestionTable.put("appearance_order", new android.arch.b.b.a.a.a_2("appearance_order", "INTEGER", true, 0));
                final HashSet<android.arch.b.b.a.a.b> _foreignKeysQuestionTable = new HashSet<android.arch.b.b.a.a.b>(0);
                final HashSet<android.arch.b.b.a.a.d> _indicesQuestionTable = new HashSet<android.arch.b.b.a.a.d>(0);
                final android.arch.b.b.a.a _infoQuestionTable = new android.arch.b.b.a.a("question_table", _columnsQuestionTable, _foreignKeysQuestionTable, _indicesQuestionTable);
                final android.arch.b.b.a.a _existingQuestionTable = android.arch.b.b.a.a.a(_db, "question_table");
                if (!_infoQuestionTable.equals(_existingQuestionTable)) {
                    throw new IllegalStateException("Migration didn't properly handle question_table(com.daltatia.brachaquiz.entity.Question).\n"
                            + " Expected:\n" + _infoQuestionTable + "\n"
                            + " Found:\n" + _existingQuestionTable);
                }
            }
        }, "fc062baaba3ad1dcf2e5cd292818f30b", "0df94ff087b4a1ac71871936d230dbe3");
        // Copies configuration.b and configuration.c into the builder and attaches the open
        // callback. A null configuration.b fails the context check below with
        // IllegalArgumentException.
        final android.arch.b.a.c.b.a _sqliteConfigBuilder = new android.arch.b.a.c.b.a(configuration.b);
        _sqliteConfigBuilder.b = configuration.c;
        _sqliteConfigBuilder.c = _openCallback;
        if (_sqliteConfigBuilder.c == null) {
            throw new IllegalArgumentException("Must set a callback to create the configuration.");
        }
        if (_sqliteConfigBuilder.a == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final android.arch.b.a.c.b _sqliteConfig = new android.arch.b.a.c.b(_sqliteConfigBuilder.a, _sqliteConfigBuilder.b, _sqliteConfigBuilder.c);
        // The helper returned is whatever configuration.a produces from these assembled settings.
        final android.arch.b.a.c _helper = configuration.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    public final android.arch.b.b.d a() {
        // Tracks the same two tables that the callback creates.
        return new android.arch.b.b.d(this, "level_table","question_table");
    }

    @Override
    public final QuestionDao getQuestionDao() {
        // Double-checked creation: the unlocked read returns an existing DAO, and the re-check
        // inside the lock allows at most one QuestionDaoImpl per database.
        if (_questionDao != null) {
            return _questionDao;
        } else {
            synchronized(this) {
                if(_questionDao == null) {
                    _questionDao = new QuestionDaoImpl(this);
                }
                return _questionDao;
            }
        }
    }

    @Override
    public final LevelDao getLevelDao() {
        // Same double-checked pattern, allowing at most one LevelDaoImpl per database.
        if (_levelDao != null) {
            return _levelDao;
        } else {
            synchronized(this) {
                if(_levelDao == null) {
                    _levelDao = new LevelDaoImpl(this);
                }
                return _levelDao;
            }
        }
    }
}
