package com.daltatia.brachaquiz;

import android.app.Activity;
import android.arch.lifecycle.n;
import android.arch.lifecycle.t;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.daltatia.brachaquiz.ui.LevelSpacingDecoration;
import com.daltatia.brachaquiz.entity.Level;
import com.daltatia.brachaquiz.viewmodel.LevelViewModel;

import java.util.List;

// LevelActivity shows a list of levels to the user
// 1. Retrieves and observes the list of levels in the viewModel
// 2. Retrieves and displays the list of levels in the RecyclerView
// 3. Shows progress of each level
// 4. Handles touch events on levels and starts the appropriate level in QuizActivity
public class LevelActivity extends Activity implements LevelAdapter.OnItemClickListener {

    // Adapter for the RecyclerView, responsible for providing views
    // that represent items in the dataset
    private LevelAdapter adapter;

    /**
     * Shown only once the full list of levels arrives; loadingLayout is hidden at the same moment.
     */
    private RecyclerView recyclerView;
    private LinearLayout loadingLayout;

    private LevelViewModel viewModel;

    // From the LevelAdapter.OnItemClickListener interface
    // Called when an item is clicked
    @Override
    public final void onItemClick(int position) {

        // Start a new Quiz Activity (screen)
        Intent intent = new Intent(this, QuizActivity.class);

        // Passing to the quiz the number level that was clicked
        intent.putExtra("EXTRA_LEVEL_NUMBER", adapter.levels.get(position).levelNumber);
        // Request code 1; onActivityResult does nothing with it beyond calling super, so the
        // returned level number is never read here.
        startActivityForResult(intent, 1);
    }

    // Called when the BACK button is clicked
    public void backClicked(View view) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level);

        recyclerView = findViewById(R.id.rvLevels);

        // Create an adapter and supply the data to be displayed
        // Connect it to the RecyclerView
        adapter = new LevelAdapter(LevelActivity.this);
        adapter.clickListener = this;
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager());
        recyclerView.a(new LevelSpacingDecoration(this));

        loadingLayout = findViewById(R.id.loadingLayout);

        // No factory is passed, so LevelViewModel is built the default way and shared across
        // configuration changes of this activity.
        viewModel = t.a(this, null).a(LevelViewModel.class);
        viewModel.levels.a(this, new n() {
            @Override
            public void a(Object changedLevels) {

                // Partial lists are ignored: the list is shown only when exactly 14 levels are
                // present, so a different level count leaves the loading layout up forever.
                if ( ((List<Level>)changedLevels).size() == 14 ) {

                    loadingLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    adapter.levels = (List<Level>)changedLevels;
                    // Tells the adapter the whole data set changed, so every item is rebound with
                    // fresh lock state and best score.
                    adapter.a_4.a();
                }
            }
        });
    }
}
