/*
 * Turns the per-level question query into a List of Question objects each time its b() is called.
 * On the first call it creates a QuestionTableObserver for question_table and registers it with
 * the database's c_3. Later calls reuse that same observer. The query already has its level number
 * bound, is kept for the object's whole life, is run afresh on each call, and is passed to its b()
 * only in finalize.
 */
package com.daltatia.brachaquiz.room;

import android.arch.b.b.i;
import android.database.Cursor;

import com.daltatia.brachaquiz.entity.Question;

import java.util.ArrayList;
import java.util.List;

final class QuestionLiveData extends android.arch.lifecycle.b {
    final QuestionDaoImpl dao;
    /**
     * Null until the first fetch. The check limits each instance to registering one observer.
     */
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
        // The garbage collector calls this, with no fixed timing. The query is therefore held
        // until this object becomes unreachable.
        this.query.b();
    }

    private List<Question> fetchQuestions() {
        List<Question> list;
        if (this.observer == null) {
            this.observer = new QuestionTableObserver(this, "question_table");
            this.dao.database.c_3.a(this.observer);
        }
        Cursor cursor = this.dao.database.a(this.query);
        try {
            // Each index is found by name, so SELECT * may list columns in any order. A missing
            // column makes getColumnIndexOrThrow throw IllegalArgumentException before any
            // Question is built.
            int questionIndex = cursor.getColumnIndexOrThrow("question");
            int commentsIndex = cursor.getColumnIndexOrThrow("comments");
            int correctRishonaIndex = cursor.getColumnIndexOrThrow("correct_rishona");
            int correctAchronaIndex = cursor.getColumnIndexOrThrow("correct_achrona");
            int rishonaChoiceAIndex = cursor.getColumnIndexOrThrow("rishona_choice_a");
            int rishonaChoiceBIndex = cursor.getColumnIndexOrThrow("rishona_choice_b");
            int rishonaChoiceCIndex = cursor.getColumnIndexOrThrow("rishona_choice_c");
            int achronaChoiceAIndex = cursor.getColumnIndexOrThrow("achrona_choice_a");
            int achronaChoiceBIndex = cursor.getColumnIndexOrThrow("achrona_choice_b");
            int achronaChoiceCIndex = cursor.getColumnIndexOrThrow("achrona_choice_c");
            int belongsToLevelIndex = cursor.getColumnIndexOrThrow("belongs_to_level");
            int appearanceOrderIndex = cursor.getColumnIndexOrThrow("appearance_order");
            // Sized to the row count up front. A level with no questions gives an empty list, not
            // null.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Question question = new Question();
                question.question = cursor.getString(questionIndex);
                question.comments = cursor.getString(commentsIndex);
                question.correctRishona = cursor.getString(correctRishonaIndex);
                question.correctAchrona = cursor.getString(correctAchronaIndex);
                question.rishonaChoiceA = cursor.getString(rishonaChoiceAIndex);
                question.rishonaChoiceB = cursor.getString(rishonaChoiceBIndex);
                question.rishonaChoiceC = cursor.getString(rishonaChoiceCIndex);
                question.achronaChoiceA = cursor.getString(achronaChoiceAIndex);
                question.achronaChoiceB = cursor.getString(achronaChoiceBIndex);
                question.achronaChoiceC = cursor.getString(achronaChoiceCIndex);
                question.belongsToLevel = cursor.getInt(belongsToLevelIndex);
                question.appearanceOrder = cursor.getInt(appearanceOrderIndex);
                list.add(question);
            }
        } finally {
            // Only the cursor is closed. The query stays in its field for the next call.
            cursor.close();
        }
        return list;
    }
}
