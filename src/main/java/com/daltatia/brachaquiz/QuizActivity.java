package com.daltatia.brachaquiz;

import android.app.Activity;
import android.app.AlertDialog;
import android.arch.lifecycle.n;
import android.arch.lifecycle.t;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.daltatia.brachaquiz.entity.Level;
import com.daltatia.brachaquiz.entity.Question;
import com.daltatia.brachaquiz.viewmodel.LevelViewModel;
import com.daltatia.brachaquiz.viewmodel.QuestionViewModel;
import com.daltatia.brachaquiz.viewmodel.QuestionViewModelFactory;

import java.util.List;

// QuizActivity is responsible for handling the quiz logic for a level
// 1. Displaying questions progressively and receiving user's choices
// 2. Checking the correctness of those choices
// 3. Updating the user's status for a level (highscore, lives...)
public class QuizActivity extends Activity {

    // Represent the various different stages the quiz can be in at a particular moment.
    static final class QuizState {
        public static final int STATE_START = 1;     // initial state, waiting for the level and questions to load
        public static final int STATE_QUESTION = 2;  // a question is displayed
        public static final int STATE_WRONG = 3;     // users submitted a wrong answer
        public static final int STATE_CORRECT = 4;   // users submitted a correct answer
        public static final int STATE_COMMENTS = 5;  // comments for the current question are shown
        /**
         * Declared but never assigned in this class.
         */
        public static final int STATE_DONE = 6;

        private static final int[] allStates = { STATE_START, STATE_QUESTION, STATE_WRONG, STATE_CORRECT, STATE_COMMENTS, STATE_DONE };

        public static int[] values() {
            // Returns a copy so callers cannot change the shared array.
            return allStates.clone();
        }

        protected QuizState() { }
    }

    private QuestionViewModel questionViewModel;
    LevelViewModel levelViewModel;

    private TextView questionText;
    private TextView levelInfo;
    private RadioGroup rishonaGroup;
    private RadioGroup achronaGroup;
    RadioButton[] rishonaChoices = new RadioButton[3];
    RadioButton[] achronaChoices = new RadioButton[3];
    ImageButton refreshButton;
    TextView livesText;
    ImageView livesImage;

    private boolean levelPending = false;
    Level currentLevel;
    private List<Question> questions;
    Question currentQuestion = null;

    int state = QuizState.STATE_START;

    // Shows a dialog with comments for a question
    final void showCommentsDialog(String comments, boolean continueLevel) {

        // Set before building the dialog so level observers, which act only in STATE_START, ignore
        // updates while it is open.
        state = QuizState.STATE_COMMENTS;

        // Building the comments message dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(comments);
        builder.setTitle("Comments");
        String positiveText;
        DialogInterface.OnClickListener positiveListener;
        if (continueLevel) {
            positiveText = "Continue";
            //noinspection Convert2Lambda
            positiveListener = new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {

                }
            };
        }
        else {
            positiveText = "Ok";
            //noinspection Convert2Lambda
            positiveListener = new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                }
            };
        }
        builder.setPositiveButton(positiveText, positiveListener);

        // Read when the dialog is built, before advanceLevel moves to the next question, so it
        // tells whether the answered question was the level's last.
        boolean levelComplete = isLevelComplete();

        //noinspection Convert2Lambda
        DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {

            @Override
            public final void onDismiss(DialogInterface dialog) {

                // We will check here if the level was completed
                if (levelComplete) {

                    // Level completed and the comments of all questions were seen
                    if (continueLevel) {

                        // The Level is complete and the user clicked "Continue"
                        // So return to the calling activity (LevelActivity)
                        Intent intent = new Intent();

                        // Send the level number to LevelActivity
                        intent.putExtra("EXTRA_LEVEL_NUMBER", currentLevel.levelNumber);
                        setResult(RESULT_OK, intent);

                        // End this activity (close the screen) and return to the "caller" activity
                        finish();
                    }

                    // else - nothing to do
                }
                else {

                    // Level not complete yet, simply reset the question for another try
                    if (continueLevel) {
                        // Reuses the refresh path to restore the buttons and show the next
                        // question once comments are read.
                        refreshClick(null);
                    }
                }
            }
        };
        // The dismiss listener, not the button listener, drives what happens next, so the same
        // path runs however the dialog is closed.
        builder.setOnDismissListener(dismissListener);

        AlertDialog alertDialog = builder.create();

        // Stops a stray tap outside from closing the dialog.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    // Shows the current questions and sets the initials for every answer button
    private void showQuestion(boolean bNextQuestion) {

        state = QuizState.STATE_QUESTION;

        // upToQuestion is 1-based; it must stay between 1 and the size of questions or get throws.
        int questionIndex = currentLevel.upToQuestion - 1;
        currentQuestion = questions.get(questionIndex);

        if (!bNextQuestion) {
            // Show the question
            questionText.setText(currentQuestion.question);
        }
        else {
            // Show the question
            questionText.setText(currentQuestion.question);

            // Clear this radio group selection as well as the other radio group's selection
            rishonaGroup.clearCheck();
            // Clearing checks fires the group listeners with no checked button; they skip that
            // case, so checkAnswer is not called again.
            achronaGroup.clearCheck();
        }

        // Set the correct level information (display name and progress)
        String levelInfoString = "Level " + currentLevel.displayName + " - " + String.valueOf(currentLevel.upToQuestion)
                + "/" + String.valueOf(currentLevel.numberOfQuestions);
        levelInfo.setText(levelInfoString);

        // Set the number of lives available
        livesText.setText(String.valueOf(currentLevel.livesLeft));

        // Setting the texts for each Rishona button
        rishonaChoices[0].setText(currentQuestion.rishonaChoiceA);
        rishonaChoices[1].setText(currentQuestion.rishonaChoiceB);
        rishonaChoices[2].setText(currentQuestion.rishonaChoiceC);

        // Setting the texts for each Achrona button
        achronaChoices[0].setText(currentQuestion.achronaChoiceA);
        achronaChoices[1].setText(currentQuestion.achronaChoiceB);
        achronaChoices[2].setText(currentQuestion.achronaChoiceC);
    }

    // Called when we advance ahead in a level (correct answer given)
    // commentsAvailable is set when a comments dialog will be shown after this call
    final void advanceLevel(boolean commentsAvailable) {

        state = QuizState.STATE_CORRECT;

        // Level in progress - move to next question
        if (!isLevelComplete()) {

            // Level will not end yet

            // Check to see if this can be a new highscore and update if necessary.
            // highScore is simply the number of questions answered correctly in a level.
            int highScore = currentLevel.highScore;
            // Every wrong answer costs one of 3 lives and also moves past a question. For example,
            // question 5 with 2 lives left gives 5 - 1 = 4 correct.
            int questionsAnsweredCorrectly = currentLevel.upToQuestion - (3 - currentLevel.livesLeft);
            if (questionsAnsweredCorrectly > highScore) {
                currentLevel.highScore = questionsAnsweredCorrectly;
            }

            // Saved after the increment, so a reload resumes at the next question.
            currentLevel.upToQuestion++;
            levelViewModel.saveLevel(currentLevel);

            // Ask the quiz to simply show the next question
            if (!commentsAvailable) {
                // When comments follow, the dialog's dismiss handler shows the next question
                // instead.
                showQuestion(true);
            }
        }

        // Level already complete
        // Move back to the calling activity (LevelActivity) unless comments are about to be shown
        else {
            int highScore = currentLevel.highScore;
            // Same score formula as above, taken before completedLastQuestion is set.
            int questionsAnsweredCorrectly = currentLevel.upToQuestion - (3 - currentLevel.livesLeft);
            if (questionsAnsweredCorrectly > highScore) {
                currentLevel.highScore = questionsAnsweredCorrectly;
            }
            // LevelAdapter reads this flag, together with highScore, to unlock the next level.
            currentLevel.completedLastQuestion = true;
            levelViewModel.saveLevel(currentLevel);

            if (!commentsAvailable) {
                // Level will end now
                // So return to the calling activity (LevelActivity)
                Intent intent = new Intent();

                // Send the level number to LevelActivity
                intent.putExtra("EXTRA_LEVEL_NUMBER", currentLevel.levelNumber);
                setResult(RESULT_OK, intent);

                // End this activity (close the screen) and return to the "caller" activity
                finish();
            }

            // Else - the comments for this question will be displayed
            // and after the dialog exits, we move back to LevelActivity
        }
    }

    // Checks whether the current question was the last of a level
    final boolean isLevelComplete() {

        // True when the current question is the last one; for example, 10 of 10 gives 11 > 10.
        return currentLevel.upToQuestion + 1 > currentLevel.numberOfQuestions;
    }

    // Just to check that every part of the question has an answer
    private boolean bothChoicesChecked() {

        boolean rishonaChosen = false;
        for (RadioButton choice : rishonaChoices) {
            if (choice.isChecked())
                rishonaChosen = true;
        }

        boolean achronaChosen = false;
        for (RadioButton choice : achronaChoices) {
            if (choice.isChecked())
                achronaChosen = true;
        }

        return (rishonaChosen && achronaChosen);
    }

    // Called checkAnswer to determine if the question was answered correctly.
    private void checkAnswer() {

        // Get selected rishona
        String selectedRishona = "";
        for (RadioButton choice : rishonaChoices) {
            if (choice.isChecked())
                selectedRishona = choice.getText().toString();
        }

        // Get selected achrona
        String selectedAchrona = "";
        for (RadioButton choice : achronaChoices) {
            if (choice.isChecked())
                selectedAchrona = choice.getText().toString();
        }

        String correctRishona = currentQuestion.correctRishona;
        String correctAchrona = currentQuestion.correctAchrona;

        boolean rishonaCorrect = selectedRishona.equals(correctRishona);
        boolean achronaCorrect = selectedAchrona.equals(correctAchrona);

        if (rishonaCorrect && achronaCorrect) {

            // This question was answered correctly and comments exist
            if (!currentQuestion.comments.toLowerCase().equals("comments")) {

                // The dialog is built before the level is advanced and saved, so its dismiss
                // handler knows whether this was the last question.
                showCommentsDialog(currentQuestion.comments, true);
                advanceLevel(true);
            }
            // No comments for this question
            else {
                advanceLevel(false);
            }

            // No need to continue with lives and wrong question handling - all good
            return;
        }
        else {
            state = QuizState.STATE_WRONG;
        }

        if (!isLevelComplete()) {
            int lives = currentLevel.livesLeft;
            // A wrong answer still moves to the next question; the refresh button then shows it.
            currentLevel.upToQuestion++;

            // Decrement lives
            lives--;

            // If no lives remaining reset
            if (lives == 0) {
                // Losing the last life restarts the level from question 1 with 3 lives.
                currentLevel.livesLeft = 3;
                currentLevel.upToQuestion = 1;
            }
            // Else - the user still has lives
            else
                currentLevel.livesLeft = lives;
        }

        // Wrong answer on the last question - the level restarts from the beginning,
        // user will have to press the REFRESH button for another try
        else {
            // A wrong answer on the final question always restarts the level, whatever lives
            // remain.
            currentLevel.livesLeft = 3;
            currentLevel.upToQuestion = 1;
        }

        levelViewModel.saveLevel(currentLevel);

        // Show the correct answer choice to the user
        for (RadioButton choice : rishonaChoices)
        {
            // Disabled so no more checks can reach checkAnswer until refreshClick enables them
            // again.
            choice.setEnabled(false);

            if (choice.isChecked())
            {
                if (!choice.getText().toString().equals(currentQuestion.correctRishona))
                {
                    choice.setBackground(getResources().getDrawable(R.drawable.choice_button_background_incorrect));
                }
            }
            else
            {
                if (!choice.getText().toString().equals(currentQuestion.correctRishona))
                {
                    // Wrong choices that were not picked are faded; the correct one stays fully
                    // visible.
                    choice.animate().alpha(0.2f).start();
                }
            }
        }
        for (RadioButton choice : achronaChoices)
        {
            choice.setEnabled(false);

            if (choice.isChecked())
            {
                if (!choice.getText().toString().equals(currentQuestion.correctAchrona))
                {
                    choice.setBackground(getResources().getDrawable(R.drawable.choice_button_background_incorrect));
                }
            }
            else
            {
                if (!choice.getText().toString().equals(currentQuestion.correctAchrona))
                {
                    choice.animate().alpha(0.2f).start();
                }
            }
        }

        livesText.setVisibility(View.GONE);
        livesImage.setVisibility(View.GONE);
        livesText.animate().alpha(0).start();
        livesImage.animate().alpha(0).start();

        refreshButton.setVisibility(View.VISIBLE);
        refreshButton.animate().alpha(1).start();

        // Answered wrong - check if comments exist
        if (!currentQuestion.comments.toLowerCase().equals("comments"))
        {
            showCommentsDialog(currentQuestion.comments, false);
        }
    }

    // Called when the HOME button is clicked
    public void homeClick(View view)
    {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        // Grab views from the layout
        levelInfo = findViewById(R.id.levelInfo);
        rishonaChoices[0] = findViewById(R.id.rishonaChoice1);
        rishonaChoices[1] = findViewById(R.id.rishonaChoice2);
        rishonaChoices[2] = findViewById(R.id.rishonaChoice3);

        achronaChoices[0] = findViewById(R.id.achronaChoice1);
        achronaChoices[1] = findViewById(R.id.achronaChoice2);
        achronaChoices[2] = findViewById(R.id.achronaChoice3);

        rishonaGroup = findViewById(R.id.rishonaRadioGroup);
        achronaGroup = findViewById(R.id.achronaRadioGroup);
        refreshButton = findViewById(R.id.refresh);
        livesText = findViewById(R.id.livesAmount);
        livesImage = findViewById(R.id.livesImage);
        questionText = findViewById(R.id.textViewQuestion);

        // The loaded animations are thrown away.
        AnimationUtils.loadAnimation(QuizActivity.this, android.R.anim.slide_in_left);
        AnimationUtils.loadAnimation(QuizActivity.this, android.R.anim.slide_out_right);

        // Hook a listener to the first row of choices to catch click events
        rishonaGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public final void onCheckedChanged(RadioGroup group, int checkedId)
            {
                RadioButton choice = group.findViewById(checkedId);
                // Check if the new choice was checked and that the old choice was unchecked
                if (choice != null && choice.isChecked())
                {
                    boolean bothSelected =  bothChoicesChecked();

                    // If the new choice is checked but there is a choice selected in the other row
                    // then both question parts are answered - we can proceed to checking the answer
                    if (bothSelected)
                    {
                        checkAnswer();
                    }
                }
            }
        });

        // Hook a listener to the second row of choices to catch click events
        achronaGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public final void onCheckedChanged(RadioGroup group, int checkedId)
            {
                RadioButton choice = group.findViewById(checkedId);
                // Check if the new choice was checked and that the old choice was unchecked
                if (choice != null && choice.isChecked())
                {
                    boolean bothSelected =  bothChoicesChecked();

                    // If the new choice is checked but there is a choice selected in the other row
                    // then both question parts are answered - we can proceed to checking the answer
                    if (bothSelected)
                    {
                        checkAnswer();
                    }
                }
            }
        });

        // Extract the desired level from the calling activity (LevelActivity)
        final int levelNumber = getIntent().getIntExtra("EXTRA_LEVEL_NUMBER", -1);

        levelViewModel = t.a(this, null).a(LevelViewModel.class);
        levelViewModel.levels.a(this, new n() {
            @Override
            public void a(Object changedLevels) {

                // Only the first load in STATE_START is used; later saves from saveLevel do not
                // reload the screen.
                switch (state) {

                    case QuizState.STATE_START: {
                        // Level numbers are 1-based list positions. The default of -1 from a
                        // missing extra would make get throw.
                        currentLevel = ((List<Level>)changedLevels).get(levelNumber - 1);

                        // The questions arrived first and waited for the level; start the quiz
                        // now.
                        if (levelPending) {

                            // Every entry to a level restarts it at question 1 with 3 lives,
                            // whatever was saved.
                            currentLevel.livesLeft = 3;
                            currentLevel.upToQuestion = 1;
                            showQuestion(false);
                            levelPending = false;
                        }
                    }
                }
            }
        });

        // The factory passes levelNumber so that only this level's questions are loaded.
        questionViewModel = t.a(this, new QuestionViewModelFactory(getApplication(), levelNumber)).a(QuestionViewModel.class);
        questionViewModel.questions.a(this, new n() {
            @Override
            public void a(Object changedQuestions) {

                switch (state) {
                    case QuizState.STATE_START: {

                        questions = (List<Question>)changedQuestions;

                        // Whichever of the two observers fires second starts the quiz; this flag
                        // and levelPending handle either order.
                        if (currentLevel != null) {

                            currentLevel.livesLeft = 3;
                            currentLevel.upToQuestion = 1;

                            // If a current level was found then it was already loaded and it's ready for quiz
                            showQuestion(false);
                        }
                        // Level not loaded yet
                        else {

                            // levelViewModel hasn't loaded yet
                            levelPending = true;
                        }

                        break;
                    }
                }
            }
        });
    }

    public void refreshClick (View view)
    {
        for (RadioButton choice : rishonaChoices)
        {
            choice.setBackground(getResources().getDrawable(R.drawable.choice_button_background));
            choice.animate().alpha(1).start();
            choice.setEnabled(true);
        }

        for (RadioButton choice : achronaChoices)
        {
            choice.setBackground(getResources().getDrawable(R.drawable.choice_button_background));
            choice.animate().alpha(1).start();
            choice.setEnabled(true);
        }

        livesText.setVisibility(View.VISIBLE);
        livesImage.setVisibility(View.VISIBLE);
        livesText.animate().alpha(1).start();
        livesImage.animate().alpha(1).start();

        refreshButton.setVisibility(View.GONE);
        refreshButton.animate().alpha(0).start();

        // Shows the question at upToQuestion as it now stands, which may be question 1 after a
        // reset.
        showQuestion(true);
    }
}
