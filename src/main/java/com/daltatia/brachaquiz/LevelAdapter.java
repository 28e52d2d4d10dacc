package com.daltatia.brachaquiz;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltatia.brachaquiz.entity.Level;

import java.util.List;

public final class LevelAdapter extends RecyclerView.a {

    private LayoutInflater inflater;
    OnItemClickListener clickListener;
    List<Level> levels;            // Level data that this adapter is going to "provide" to the views in the RecyclerView
    private Context context;        // Saving a context to allow getResources when binding items

    LevelAdapter(Context context) {

        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    // Provide the number of levels to the RecyclerView.
    @Override
    public final int a() {

        int count = 0;

        // levels stays null until LevelActivity assigns it, and an empty count is shown until
        // then.
        if (levels != null) {

            count = levels.size();
        }

        return count;
    }

    // Readying the data for each level for display (each item).
    // Grabbing the layout for each item in xml, inflating it and passing to the viewHolder.
    @Override
    public final RecyclerView.w a(ViewGroup parent) {

        View itemView = inflater.inflate(R.layout.recyclerview_level_item, parent, false);
        return new LevelViewHolder(itemView);
    }

    // Setting the data for each level item (title, progress, lock status...).
    @Override
    public final void a(RecyclerView.w holder, int position) {

        LevelViewHolder levelHolder = ((LevelViewHolder)holder);

        // If there are initialized levels, then lock / unlock has to be performed
        if (levels != null) {

            // Grabbing the reference to the current level as it's convenient
            Level thisLevel = levels.get(position);

            // Checking if this level is locked
            boolean levelLocked = false;

            // Making an exception for the first level
            // It has to be un-locked (shouldn't even be lockable)
            // Any other level is locked if the previous level wasn't completed
            if (position != 0) {

                Level prevLevel = levels.get(position - 1);
                // A level stays locked until the previous level both reached its final question
                // and scored at most 3 below its question count. For example, 10 questions need a
                // best of at least 7.
                if (prevLevel.highScore < prevLevel.numberOfQuestions - 3 || !prevLevel.completedLastQuestion) {
                    levelLocked = true;
                }
            }

            // Level is to be locked, lock it
            if (levelLocked) {

                levelHolder.itemLayout.setEnabled(false);
                levelHolder.titleView.setTextColor(context.getResources().getColor(R.color.level_item_text_color_disabled));
            }
            // Else - level to be unlocked - check if it's locked and if so, unlock it
            else if  (levelHolder.itemLayout.isEnabled() == false) {

                // Views are recycled, so a holder locked earlier must be explicitly re-enabled.
                levelHolder.itemLayout.setEnabled(true);
                levelHolder.titleView.setTextColor(context.getResources().getColor(R.color.level_item_text_color));
            }

            // Level name
            levelHolder.titleView.setText(thisLevel.displayName);

            // Level progress
            if (thisLevel.highScore > 0) {
                levelHolder.subtitleView.setVisibility(View.VISIBLE);
                levelHolder.subtitleView.setText("best: " + thisLevel.highScore + "/" + thisLevel.numberOfQuestions);
            }
            else {
                // Reset progress in case this item was reused and had a progress display earlier
                levelHolder.subtitleView.setText("");
                // Cleared so a recycled holder does not keep another level's score.
                levelHolder.subtitleView.setVisibility(View.GONE);
            }
        }
        // Levels not initialized
        else { // if levels == null

            levelHolder.titleView.setText("No level");
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public final class LevelViewHolder extends RecyclerView.w
            implements View.OnClickListener {

        TextView titleView;
        TextView subtitleView;
        LinearLayout itemLayout;

        LevelViewHolder(View itemView) {

            super(itemView);

            titleView = itemView.findViewById(R.id.levelButtonTitle);
            subtitleView = itemView.findViewById(R.id.levelButtonSubtitle);
            itemLayout = itemView.findViewById(R.id.level_item_layout);

            itemView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {

            // A locked level's layout is disabled, and a click that reaches it anyway opens nothing.
            if (clickListener != null && itemLayout.isEnabled()) {
                // The position comes from the holder, so it must index the same list the adapter
                // has bound.
                clickListener.onItemClick(e());
            }
        }
    }
}
