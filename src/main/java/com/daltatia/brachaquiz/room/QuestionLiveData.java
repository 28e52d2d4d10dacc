package com.daltatia.brachaquiz.room;

import android.arch.b.b.i;
import android.database.Cursor;

import com.daltatia.brachaquiz.entity.Question;

import java.util.ArrayList;
import java.util.List;

/**
 * LiveData holding the Question rows for one level. The observer is created on the first fetch and
 * reused afterwards.
 */
final class QuestionLiveData extends android.arch.lifecycle.b {
    final QuestionDaoImpl dao;
    private android.arch.b.b.d.b observer;
    final i query;

    QuestionLiveData(QuestionDaoImpl questionDaoImpl, i query) {
        super();
        this.dao = questionDaoImpl;
        this.query = query;
    }

    @Override
    public final Object b() {
        return fetchQuestions();
    }

    @Override
    protected final void finalize() {
        // Releases the query object, including its bound level argument, when this LiveData is
        // collected.
        this.query.b();
    }

    private List<Question> fetchQuestions() {
        List<Question> list;
        // Registered only once per LiveData. Repeated fetches must not add more observers.
        if (this.observer == null) {
            this.observer = new QuestionTableObserver(this, "question_table");
            this.dao.database.c_3.a(this.observer);
        }
        // The level argument bound in getQuestionsForLevel is reused on every reload.
        Cursor cursor = this.dao.database.a(this.query);
        try {
            // Indexes are looked up by column name. An exception is thrown if the schema lacks any
            // of these columns.
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("question");
            int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("comments");
            int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("correct_rishona");
            int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("correct_achrona");
            int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("rishona_choice_a");
            int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("rishona_choice_b");
            int columnIndexOrThrow7 = cursor.getColumnIndexOrThrow("rishona_choice_c");
            int columnIndexOrThrow8 = cursor.getColumnIndexOrThrow("achrona_choice_a");
            int columnIndexOrThrow9 = cursor.getColumnIndexOrThrow("achrona_choice_b");
            int columnIndexOrThrow10 = cursor.getColumnIndexOrThrow("achrona_choice_c");
            int columnIndexOrThrow11 = cursor.getColumnIndexOrThrow("belongs_to_level");
            int columnIndexOrThrow12 = cursor.getColumnIndexOrThrow("appearance_order");
            // With no matching rows this yields an empty list, not null.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Question question = new Question();
                // getString returns null for SQL NULL, matching how nulls were bound on insert.
                question.question = cursor.getString(columnIndexOrThrow);
                question.comments = cursor.getString(columnIndexOrThrow2);
                question.correctRishona = cursor.getString(columnIndexOrThrow3);
                question.correctAchrona = cursor.getString(columnIndexOrThrow4);
                question.rishonaChoiceA = cursor.getString(columnIndexOrThrow5);
                question.rishonaChoiceB = cursor.getString(columnIndexOrThrow6);
                question.rishonaChoiceC = cursor.getString(columnIndexOrThrow7);
                question.achronaChoiceA = cursor.getString(columnIndexOrThrow8);
                question.achronaChoiceB = cursor.getString(columnIndexOrThrow9);
                question.achronaChoiceC = cursor.getString(columnIndexOrThrow10);
                question.belongsToLevel = cursor.getInt(columnIndexOrThrow11);
                question.appearanceOrder = cursor.getInt(columnIndexOrThrow12);
                list.add(question);
            }
        } finally {
            // The cursor is closed on every path, including exceptions from the lookups above.
            cursor.close();
        }
        return list;
    }
}
