/*
 * Drives the app as a user would, through Robolectric activities, and checks each screen against
 * the Room database and the raw question file. Every test first drops the cached database through
 * forgetDatabase, then calls start() so MainActivity seeds the tables. It then opens MainActivity,
 * LevelActivity or QuizActivity and acts with TestSupport's click, tap and answer. Saves happen in
 * the background, so it reads results with query inside waitFor.
 */
package com.daltatia.brachaquiz;

import static com.daltatia.brachaquiz.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Scanner;

// One test a job, through the app as the user drives it.
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Runs before every test, so AppDatabase.getInstance builds a new instance for this test
     * instead of reusing the static one left by an earlier test.
     */
    @Before
    public void setUp() throws Exception {
        forgetDatabase();
    }

    /**
     * Scans the raw question file as UTF-8 records ended by "$" plus any whitespace, split on "%":
     * field 0 is the level, 1 the order and 2 the question text. For example, a record
     * "1%1%Bread%..." matches level 1, order 1 and gives "Bread". With no match it gives null, so
     * the caller's assertEquals fails instead of throwing here.
     */
    private static String questionInFile(int level, int order) {
        Scanner file = new Scanner(RuntimeEnvironment.getApplication().getResources()
                .openRawResource(R.raw.encoded_quiz_questions), "UTF-8").useDelimiter("\\$\\s*");
        while (file.hasNext()) {
            String[] fields = file.next().split("%");
            if (fields[0].equals(String.valueOf(level)) && fields[1].equals(String.valueOf(order))) {
                return fields[2];
            }
        }
        return null;
    }

    /**
     * Waits for the list to be shown and to hold more than one laid-out child, because item()
     * reaches levels through the list's children and finds nothing before the load ends.
     */
    private static LevelActivity levels() throws InterruptedException {
        LevelActivity levels = Robolectric.buildActivity(LevelActivity.class).setup().get();
        waitFor(() -> levels.findViewById(R.id.rvLevels).getVisibility() == View.VISIBLE
                && ((ViewGroup) levels.findViewById(R.id.rvLevels)).getChildCount() > 1);
        return levels;
    }

    // The item view of the list's n-th level, counted from 1.
    private static View item(LevelActivity levels, int n) {
        // Each list child is a wrapper whose first child is the level view that tests tap and
        // check for enabled. Only laid-out children exist: past them getChildAt gives null and the
        // outer call throws.
        return ((ViewGroup) ((ViewGroup) levels.findViewById(R.id.rvLevels)).getChildAt(n - 1)).getChildAt(0);
    }

    /**
     * The cast holds because the only dialog these tests open is the quiz's comments AlertDialog.
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void closeDialog() {
        // Continue is the positive button, and idling the main looper lets the quiz move to the
        // next question before the test reads the screen.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void startSeedsTheTablesOnceAndAnotherStartKeepsTheProgress() throws Exception {
        // The first start seeds 210 questions, 14 levels of 15. A second start() on the same
        // database must keep both counts and the saved high score, so seeding does not run again.
        MainActivity main = start();
        assertNotNull(find(main.getWindow().getDecorView(), "PLAY"));
        assertNotNull(find(main.getWindow().getDecorView(), "INFO"));
        assertEquals(210, query("SELECT COUNT(*) FROM question_table"));
        answer(quiz(1), true);
        // The high score is saved in the background, so it is polled rather than read at once.
        waitFor(() -> query("SELECT high_score FROM level_table WHERE level_number = ?", 1) == 1);
        start();
        assertEquals(14, query("SELECT COUNT(*) FROM level_table"));
        assertEquals(210, query("SELECT COUNT(*) FROM question_table"));
        assertEquals(1, query("SELECT high_score FROM level_table WHERE level_number = ?", 1));
    }

    @Test
    public void infoShowsTheAboutScreenAndPlayTheLevelListThatBackCloses() throws Exception {
        MainActivity main = start();
        click(main, "INFO");
        AboutActivity about = next(main, AboutActivity.class);
        // The about screen is found by its exact text resource.
        assertNotNull(find(about.getWindow().getDecorView(), about.getString(R.string.about_text)));

        click(main, "PLAY");
        LevelActivity levels = next(main, LevelActivity.class);
        waitFor(() -> levels.findViewById(R.id.rvLevels).getVisibility() == View.VISIBLE);
        RecyclerView list = levels.findViewById(R.id.rvLevels);
        assertEquals(View.GONE, levels.findViewById(R.id.loadingLayout).getVisibility());
        // One adapter entry per level, 14 in all.
        assertEquals(14, list.getAdapter().getCount());
        // LevelSpacingDecoration's offsets space the items: padding above the first, below each.
        int padding = (int) levels.getResources().getDimension(R.dimen.levelButtonPadding);
        // The left and right padding centers the fixed-width button. For a list 480 wide and a
        // button 300 wide, each side is (480 - 300) / 2 = 90.
        int side = (list.getWidth() - (int) levels.getResources().getDimension(R.dimen.levelButtonWidth)) / 2;
        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        assertEquals(Arrays.asList(side, padding, side, padding), Arrays.asList(first.getPaddingLeft(), first.getPaddingTop(), first.getPaddingRight(), first.getPaddingBottom()));
        // Items after the first get no top padding, so two neighbours are one padding apart, not
        // two.
        assertEquals(Arrays.asList(side, 0, side, padding), Arrays.asList(second.getPaddingLeft(), second.getPaddingTop(), second.getPaddingRight(), second.getPaddingBottom()));

        click(levels, "BACK");
        assertTrue(levels.isFinishing());
    }

    @Test
    public void aLevelOpensTheQuizOnItsFirstQuestion() throws Exception {
        start();
        LevelActivity levels = levels();
        tap(item(levels, 1));
        QuizActivity tapped = next(levels, QuizActivity.class);
        assertEquals(1, tapped.getIntent().getIntExtra("EXTRA_LEVEL_NUMBER", -1));

        for (int level = 1; level <= 14; level++) {
            // quiz(level) opens the level directly, so levels that are still locked can be checked
            // too.
            QuizActivity quiz = quiz(level);
            assertEquals("Level " + level + " - 1/15", text(quiz, R.id.levelInfo));
            assertEquals("3", text(quiz, R.id.livesAmount));
            assertEquals(questionInFile(level, 1), text(quiz, R.id.textViewQuestion));
            for (RadioButton[] row : Arrays.asList(quiz.rishonaChoices, quiz.achronaChoices)) {
                for (RadioButton choice : row) {
                    assertFalse(choice.getText().toString().isEmpty());
                }
            }
        }
    }

    @Test
    public void aCorrectAnswerMovesOnAndCommentsComeFirst() throws Exception {
        start();
        QuizActivity quiz = quiz(1);
        answer(quiz, true);
        assertEquals("Level 1 - 2/15", text(quiz, R.id.levelInfo));
        // After one correct answer, level 1's stored high score is 1.
        waitFor(() -> query("SELECT high_score FROM level_table WHERE level_number = ?", 1) == 1);

        answer(quiz, true);
        answer(quiz, true);
        // Question 4 has comments: they show before the next question.
        String comments = quiz.currentQuestion.comments;
        // The fourth answer opens the comments dialog, which shows the text saved before
        // answering. The counter stays at 4/15 until Continue is pressed, and then it shows 5/15.
        answer(quiz, true);
        assertTrue(dialog().isShowing());
        assertEquals("Level 1 - 4/15", text(quiz, R.id.levelInfo));
        assertNotNull(find(dialog().getWindow().getDecorView(), "Comments"));
        assertNotNull(find(dialog().getWindow().getDecorView(), comments));
        assertEquals("Continue", dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        closeDialog();
        assertEquals("Level 1 - 5/15", text(quiz, R.id.levelInfo));
    }

    @Test
    public void aWrongAnswerCostsALifeAndLosingTheLastRestartsTheLevel() throws Exception {
        start();
        QuizActivity quiz = quiz(1);
        answer(quiz, false);
        // A wrong answer disables every rishona button, marks the checked one with the incorrect
        // background and swaps the lives text for the refresh button.
        RadioButton wrongPick = null;
        for (RadioButton choice : quiz.rishonaChoices) {
            assertFalse(choice.isEnabled());
            if (choice.isChecked()) {
                wrongPick = choice;
            }
        }
        assertEquals(R.drawable.choice_button_background_incorrect, shadowOf(wrongPick.getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, quiz.refreshButton.getVisibility());
        assertEquals(View.GONE, quiz.livesText.getVisibility());

        // Refresh still moves on after a mistake: 2/15 with 2 lives. Two more mistakes take the
        // lives to 1 and then 0. The last refresh restarts the level at 1/15 with 3 lives.
        quiz.refreshButton.performClick();
        assertEquals("Level 1 - 2/15", text(quiz, R.id.levelInfo));
        assertEquals("2", text(quiz, R.id.livesAmount));
        assertEquals(View.GONE, quiz.refreshButton.getVisibility());

        answer(quiz, false);
        quiz.refreshButton.performClick();
        answer(quiz, false);
        quiz.refreshButton.performClick();
        assertEquals("Level 1 - 1/15", text(quiz, R.id.levelInfo));
        assertEquals("3", text(quiz, R.id.livesAmount));
    }

    @Test
    public void theLastQuestionEndsTheLevelAndUnlocksTheNext() throws Exception {
        start();
        LevelActivity levels = levels();
        // Level 2 starts locked, since level 1 has no score yet.
        assertFalse(item(levels, 2).isEnabled());
        QuizActivity quiz = quiz(1);
        for (int question = 1; question <= 15; question++) {
            assertEquals("Level 1 - " + question + "/15", text(quiz, R.id.levelInfo));
            // A comments field of exactly "comments" means the question has none. Any other value
            // opens the dialog, which is closed before the next answer.
            boolean comments = !quiz.currentQuestion.comments.equals("comments");
            answer(quiz, true);
            if (comments) {
                closeDialog();
            }
        }
        assertTrue(quiz.isFinishing());
        waitFor(() -> query("SELECT completed_last_question FROM level_table WHERE level_number = ?", 1) == 1);
        assertEquals(15, query("SELECT high_score FROM level_table WHERE level_number = ?", 1));
        // The level list is still open and updates from the database, so the test waits for level
        // 2 to unlock and for level 1 to show "best: 15/15".
        waitFor(() -> item(levels, 2).isEnabled());
        assertNotNull(find(item(levels, 1), "best: 15/15"));
    }

    @Test
    public void homeClosesTheQuiz() throws Exception {
        start();
        QuizActivity quiz = quiz(2);
        // HOME finishes the quiz.
        click(quiz, "HOME");
        assertTrue(quiz.isFinishing());
    }
}
