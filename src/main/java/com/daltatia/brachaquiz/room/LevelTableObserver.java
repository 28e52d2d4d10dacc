/*
 * Registered by LevelLiveData for level_table. Every call to its a(Set) calls liveData.a(),
 * whatever table names the set holds.
 */
package com.daltatia.brachaquiz.room;

import java.util.Set;

final class LevelTableObserver extends android.arch.b.b.d.b {
    final LevelLiveData liveData;

    LevelTableObserver(LevelLiveData levelLiveData, String tableName, String... otherTableNames) {
        super(tableName, otherTableNames);
        this.liveData = levelLiveData;
    }

    @Override
    public final void a(Set<String> tables) {
        this.liveData.a();
    }
}
