/*
 * Registered by QuestionLiveData for question_table. Every call to its a(Set) calls liveData.a(),
 * whatever table names the set holds.
 */
package com.daltatia.brachaquiz.room;

import java.util.Set;

final class QuestionTableObserver extends android.arch.b.b.d.b {
    final QuestionLiveData liveData;

    QuestionTableObserver(QuestionLiveData questionLiveData, String tableName, String... otherTableNames) {
        super(tableName, otherTableNames);
        this.liveData = questionLiveData;
    }

    @Override
    public final void a(Set<String> tables) {
        this.liveData.a();
    }
}
