/*
 * Exposes the saved levels to the UI as LiveData and passes level edits to a LevelRepository built
 * from the Application, so reads and writes share one repository instance.
 */
package com.daltatia.brachaquiz.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.daltatia.brachaquiz.entity.Level;
import com.daltatia.brachaquiz.repository.LevelRepository;

import java.util.List;

public class LevelViewModel extends AndroidViewModel {

    private LevelRepository levelRepository;
    public LiveData<List<Level>> levels;

    public LevelViewModel(@NonNull Application application) {
        super(application);

        levelRepository = new LevelRepository(application);

        // This is the repository's own LiveData object, not a copy, so observers see whatever that
        // repository publishes.
        levels = levelRepository.levels;

    }

    /**
     * The level goes straight to the repository's update method; this view model keeps no state of
     * its own about it.
     */
    public final void saveLevel(Level level) {
        levelRepository.update(level);
    }
}
