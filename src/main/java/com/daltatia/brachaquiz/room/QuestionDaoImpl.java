/*
 * Reads and writes question_table rows for the Question entity, keyed on the question text rather
 * than a number. The constructor builds an insert and an update that bind all twelve Question
 * fields in column order, a delete matched on question, and a DELETE of every row. insertQuestions
 * and clearQuestions each call database.d() before the write, database.f() after it inside the
 * try, and database.e() in finally. getQuestionsForLevel only prepares a one-argument query and
 * hands it to QuestionLiveData, which runs it and registers QuestionTableObserver on this same
 * database.
 */
package com.daltatia.brachaquiz.room;

import android.arch.b.b.f;
import android.arch.b.b.i;
import android.arch.b.b.j;
import android.arch.lifecycle.LiveData;

import com.daltatia.brachaquiz.entity.Question;

import java.util.List;

public final class QuestionDaoImpl implements QuestionDao {
    final f database;
    private final android.arch.b.b.c __insertionAdapterOfQuestion;
    private final android.arch.b.b.b __deletionAdapterOfQuestion;
    private final android.arch.b.b.b __updateAdapterOfQuestion;
    private final j __preparedStmtOfClearQuestions;

    public QuestionDaoImpl(f db) {
        this.database = db;
        this.__insertionAdapterOfQuestion = new android.arch.b.b.c(db) {
            @Override
            public final String a() {
                // There are twelve placeholders in column order: ten text columns, then
                // belongs_to_level and appearance_order as integers. OR ABORT makes a constraint
                // conflict fail and throw, leaving the existing row as it was.
                return "INSERT OR ABORT INTO `question_table`(`question`,`comments`,`correct_rishona`,`correct_achrona`,`rishona_choice_a`,`rishona_choice_b`,`rishona_choice_c`,`achrona_choice_a`,`achrona_choice_b`,`achrona_choice_c`,`belongs_to_level`,`appearance_order`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void a(android.arch.b.a.f statement, Object entity) {
                Question question = (Question) entity;
                // Each of the ten String fields may be null, so each one takes the one-argument
                // call for its slot when null. For example, a Question whose comments is null
                // binds slot 2 that way and the other eleven slots with values.
                if (question.question == null) {
                    statement.a(1);
                } else {
                    statement.a(1, question.question);
                }
                if (question.comments == null) {
                    statement.a(2);
                } else {
                    statement.a(2, question.comments);
                }
                if (question.correctRishona == null) {
                    statement.a(3);
                } else {
                    statement.a(3, question.correctRishona);
                }
                if (question.correctAchrona == null) {
                    statement.a(4);
                } else {
                    statement.a(4, question.correctAchrona);
                }
                if (question.rishonaChoiceA == null) {
                    statement.a(5);
                } else {
                    statement.a(5, question.rishonaChoiceA);
                }
                if (question.rishonaChoiceB == null) {
                    statement.a(6);
                } else {
                    statement.a(6, question.rishonaChoiceB);
                }
                if (question.rishonaChoiceC == null) {
                    statement.a(7);
                } else {
                    statement.a(7, question.rishonaChoiceC);
                }
                if (question.achronaChoiceA == null) {
                    statement.a(8);
                } else {
                    statement.a(8, question.achronaChoiceA);
                }
                if (question.achronaChoiceB == null) {
                    statement.a(9);
                } else {
                    statement.a(9, question.achronaChoiceB);
                }
                if (question.achronaChoiceC == null) {
                    statement.a(10);
                } else {
                    statement.a(10, question.achronaChoiceC);
                }
                // The two int fields cannot be null, so slots 11 and 12 are always bound without a
                // check.
                statement.a(11, question.belongsToLevel);
                statement.a(12, question.appearanceOrder);
            }
        };
        this.__deletionAdapterOfQuestion = new android.arch.b.b.b(db) {
            @Override
            public final String a() {
                // Rows are matched by question text, so one Question deletes every row that holds
                // the same text.
                return "DELETE FROM `question_table` WHERE `question` = ?";
            }

            @Override
            public final void a(android.arch.b.a.f statement, Object entity) {
                Question question = (Question) entity;
                // With a null question, the comparison = NULL is never true in SQL, so no row is
                // deleted.
                if (question.question == null) {
                    statement.a(1);
                    return;
                }
                statement.a(1, question.question);
            }
        };
        this.__updateAdapterOfQuestion = new android.arch.b.b.b(db) {
            @Override
            public final String a() {
                // Slots 1 to 12 set every column, and slot 13 selects the row by question. Both
                // slots get the same text, so an update can change only the other columns, never
                // the question itself.
                return "UPDATE OR ABORT `question_table` SET `question` = ?,`comments` = ?,`correct_rishona` = ?,`correct_achrona` = ?,`rishona_choice_a` = ?,`rishona_choice_b` = ?,`rishona_choice_c` = ?,`achrona_choice_a` = ?,`achrona_choice_b` = ?,`achrona_choice_c` = ?,`belongs_to_level` = ?,`appearance_order` = ? WHERE `question` = ?";
            }

            @Override
            public final void a(android.arch.b.a.f statement, Object entity) {
                Question question = (Question) entity;
                if (question.question == null) {
                    statement.a(1);
                } else {
                    statement.a(1, question.question);
                }
                if (question.comments == null) {
                    statement.a(2);
                } else {
                    statement.a(2, question.comments);
                }
                if (question.correctRishona == null) {
                    statement.a(3);
                } else {
                    statement.a(3, question.correctRishona);
                }
                if (question.correctAchrona == null) {
                    statement.a(4);
                } else {
                    statement.a(4, question.correctAchrona);
                }
                if (question.rishonaChoiceA == null) {
                    statement.a(5);
                } else {
                    statement.a(5, question.rishonaChoiceA);
                }
                if (question.rishonaChoiceB == null) {
                    statement.a(6);
                } else {
                    statement.a(6, question.rishonaChoiceB);
                }
                if (question.rishonaChoiceC == null) {
                    statement.a(7);
                } else {
                    statement.a(7, question.rishonaChoiceC);
                }
                if (question.achronaChoiceA == null) {
                    statement.a(8);
                } else {
                    statement.a(8, question.achronaChoiceA);
                }
                if (question.achronaChoiceB == null) {
                    statement.a(9);
                } else {
                    statement.a(9, question.achronaChoiceB);
                }
                if (question.achronaChoiceC == null) {
                    statement.a(10);
                } else {
                    statement.a(10, question.achronaChoiceC);
                }
                statement.a(11, question.belongsToLevel);
                statement.a(12, question.appearanceOrder);
                // The WHERE slot follows the same null rule. A null question matches no row, so
                // nothing is updated.
                if (question.question == null) {
                    statement.a(13);
                    return;
                }
                statement.a(13, question.question);
            }
        };
        this.__preparedStmtOfClearQuestions = new j(db) {
            @Override
            public final String a() {
                return "DELETE FROM question_table";
            }
        };
    }

    @Override
    public final LiveData<List<Question>> getQuestionsForLevel(int levelNum) {
        // The 1 is the count of ? placeholders. belongs_to_level is compared with LIKE against an
        // integer with no % or _, so level 3 matches rows holding 3 but not 13. With no ORDER BY,
        // rows come back in whatever order SQLite returns them.
        i query = i.a("SELECT * FROM question_table WHERE belongs_to_level LIKE ?", 1);
        query.a(1, levelNum);
        // No rows are read here. The query runs only when QuestionLiveData.b() is called, and
        // every call builds a new QuestionLiveData.
        return new QuestionLiveData(this, query).b;
    }

    @Override
    public final void insertQuestions(Question... questions) {
        this.database.d();
        try {
            // All questions go through one adapter call. If any insert aborts, the exception skips
            // database.f() for the whole batch and only database.e() runs.
            this.__insertionAdapterOfQuestion.a(questions);
            this.database.f();
        } finally {
            this.database.e();
        }
    }

    @Override
    public final void clearQuestions() {
        this.database.d();
        try {
            // The j instance built in the constructor is used on every call. No arguments are
            // bound because this DELETE has no placeholders, and it removes the questions of every
            // level.
            this.__preparedStmtOfClearQuestions.d().a();
            this.database.f();
        } finally {
            this.database.e();
        }
    }
}
