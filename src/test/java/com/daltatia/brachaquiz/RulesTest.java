/*
 * Checks the rules beneath the user's jobs: how a question record is parsed and how the database
 * refuses duplicate questions and levels. It also checks that a level unlocks at 12 of 15 only
 * after the last question is reached, how the score and the last question's restart work, and that
 * opening refuses a database with another identity hash or a changed table. level() builds Level
 * rows to write directly. TestSupport's query and waitFor read the results back.
 */
package com.daltatia.brachaquiz;

import static com.daltatia.brachaquiz.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import com.daltatia.brachaquiz.entity.Level;
import com.daltatia.brachaquiz.entity.Question;
import com.daltatia.brachaquiz.room.AppDatabase;
import com.daltatia.brachaquiz.ui.QuestionParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;

// The rules that the jobs rest on.
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        forgetDatabase();
    }

    /**
     * A Level of 15 questions, at question 1 with 3 lives, where only the number, high score and
     * completion flag vary. Updating with it also puts those other fields back.
     */
    private static Level level(int number, int highScore, boolean completedLastQuestion) {
        Level level = new Level();
        level.levelNumber = number;
        level.displayName = String.valueOf(number);
        level.numberOfQuestions = 15;
        level.upToQuestion = 1;
        level.livesLeft = 3;
        level.highScore = highScore;
        level.completedLastQuestion = completedLastQuestion;
        return level;
    }

    @Test
    public void questionParserReadsTheFieldsAndNamesTheBrachos() {
        // Field order: level, order, question, correct rishona name, correct achrona name,
        // comments, then three rishona names and three achrona names. The names come back as
        // Hebrew blessing texts, and the choices are compared as sets, so their order is not
        // checked.
        Question question = QuestionParser.parseQuestion("3%7%Apple%Ha-Aytz%borei nefashot%Grows on a tree.%"
                + "ha-aytz%shehakol%ha-adamah%al ha-aytz%borei nefashot%al hamichya$");
        assertEquals("Apple", question.question);
        assertEquals("Grows on a tree.", question.comments);
        assertEquals(3, question.belongsToLevel);
        assertEquals(7, question.appearanceOrder);
        assertEquals("העץ", question.correctRishona);
        assertEquals("בורא נפשות", question.correctAchrona);
        assertEquals(new HashSet<>(Arrays.asList("העץ", "שהכל", "האדמה")),
                new HashSet<>(Arrays.asList(question.rishonaChoiceA, question.rishonaChoiceB, question.rishonaChoiceC)));
        assertEquals(new HashSet<>(Arrays.asList("על העץ", "בורא נפשות", "על המחיה")),
                new HashSet<>(Arrays.asList(question.achronaChoiceA, question.achronaChoiceB, question.achronaChoiceC)));

        // An unknown name becomes a blank choice.
        Question unknown = QuestionParser.parseQuestion("1%1%Bread%hamoitzi%birkat hamazon%comments%"
                + "hamotzi%mezonot%shehakol%birkat hamazon%al hamichya%borei nefashot$");
        // "hamoitzi" matches no known name, so the correct rishona is an empty string.
        assertEquals("", unknown.correctRishona);
    }

    @Test
    public void populatingRefusesTwoQuestionsWithOneText() throws Exception {
        AppDatabase database = AppDatabase.getInstance(app);
        String record = "1%1%Bread%hamotzi%birkat hamazon%comments%hamotzi%mezonot%shehakol%"
                + "birkat hamazon%al hamichya%borei nefashot$\n";
        // Sets the private static questionsStream, so insertInitialData reads two identical
        // records in place of the raw file.
        Field stream = AppDatabase.class.getDeclaredField("questionsStream");
        stream.setAccessible(true);
        stream.set(null, new ByteArrayInputStream((record + record).getBytes(StandardCharsets.UTF_8)));
        RuntimeException refused = assertThrows(RuntimeException.class, database::insertInitialData);
        assertTrue(refused.getMessage().startsWith("Two questions cannot have the same name"));
        // The refusal leaves no question rows, so the first copy is not kept either.
        assertEquals(0, query("SELECT COUNT(*) FROM question_table"));
    }

    @Test
    public void aSecondInsertOfALevelAbortsTheWholeBatch() {
        AppDatabase database = AppDatabase.getInstance(app);
        // Level 2 and the second level 1 go in as one batch. The clash on level 1 throws, and
        // level 2 is not kept, so the count stays at 1.
        database.getLevelDao().insertLevels(level(1, 0, false));
        assertThrows(SQLiteConstraintException.class,
                () -> database.getLevelDao().insertLevels(level(2, 0, false), level(1, 0, false)));
        assertEquals(1, query("SELECT COUNT(*) FROM level_table"));
    }

    @Test
    public void aLevelUnlocksAtTwelveOfFifteenWithTheLastQuestionReached() throws Exception {
        start();
        // Builds LevelActivity directly, because the rows are changed afterwards and the wait at
        // the next step checks the list's content.
        LevelActivity levels = Robolectric.buildActivity(LevelActivity.class).setup().get();
        ViewGroup list = levels.findViewById(R.id.rvLevels);
        AppDatabase database = AppDatabase.getInstance(app);

        // Level 1 at 11 with its last question reached keeps level 2 locked. Level 2 holds 15 but
        // never reached its last question, and level 3 stays locked.
        database.getLevelDao().updateLevels(level(1, 11, true), level(2, 15, false));
        // Waits until the update reaches the list, shown by level 1's "best: 11/15".
        waitFor(() -> list.getChildCount() > 3 && find(list.getChildAt(0), "best: 11/15") != null);
        View second = ((ViewGroup) list.getChildAt(1)).getChildAt(0);
        View third = ((ViewGroup) list.getChildAt(2)).getChildAt(0);
        assertFalse(second.isEnabled());
        assertFalse(third.isEnabled());
        tap(third);
        assertNull(shadowOf(levels).getNextStartedActivity());
        // An accessibility service's click opens no locked level either.
        third.performAccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, null);
        assertNull(shadowOf(levels).getNextStartedActivity());

        // Raising level 1 to 12 unlocks level 2: its title takes the normal text color, and a tap
        // opens it with extra 2.
        database.getLevelDao().updateLevels(level(1, 12, true));
        waitFor(() -> second.isEnabled());
        assertEquals(levels.getColor(R.color.level_item_text_color), ((TextView) second.findViewById(R.id.levelButtonTitle)).getCurrentTextColor());
        tap(second);
        assertEquals(2, shadowOf(levels).getNextStartedActivity().getIntExtra("EXTRA_LEVEL_NUMBER", -1));
    }

    @Test
    public void theScoreCountsWrongAnswersAndTheLastQuestionRestartsOnAMistake() throws Exception {
        start();
        QuizActivity quiz = quiz(1);
        // Question 1 is wrong (3 lives to 2), and a refresh moves to question 2, answered right.
        answer(quiz, false);
        quiz.refreshButton.performClick();
        answer(quiz, true);
        // Question 2 answered with one life lost: 2 - 1.
        waitFor(() -> query("SELECT high_score FROM level_table WHERE level_number = ?", 1) == 1);

        // Sets the position directly: the level counts as complete only at 15, its number of
        // questions, not at 14.
        quiz.currentLevel.upToQuestion = 14;
        assertFalse(quiz.isLevelComplete());
        quiz.currentLevel.upToQuestion = 15;
        assertTrue(quiz.isLevelComplete());
        // Shows the question at the forced position, 15/15.
        quiz.refreshClick(null);
        assertEquals("Level 1 - 15/15", text(quiz, R.id.levelInfo));
        // A mistake on the last question restarts the level even with a life left: after two
        // mistakes 1 remains, yet it returns to 1/15 with 3 lives and the completion flag cleared.
        answer(quiz, false);
        quiz.refreshButton.performClick();
        assertEquals("Level 1 - 1/15", text(quiz, R.id.levelInfo));
        assertEquals("3", text(quiz, R.id.livesAmount));
        assertFalse(quiz.currentLevel.completedLastQuestion);
    }

    @Test
    public void openingRefusesAnotherIdentityHashOrAChangedTable() throws Exception {
        // Opening the database once creates the file that the next steps edit.
        AppDatabase.getInstance(app).deleteAllData();
        String path = app.getDatabasePath("brachos-quiz-database").getPath();

        forgetDatabase();
        // Edits the file with plain SQLite, outside Room; it is closed before Room opens it again.
        SQLiteDatabase file = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        file.execSQL("UPDATE room_master_table SET identity_hash = ?", new Object[] {"another"});
        file.close();
        // Room refuses a stored identity hash that differs from its own, and the message quotes
        // the stored value.
        IllegalStateException refused = assertThrows(IllegalStateException.class, () -> AppDatabase.getInstance(app).deleteAllData());
        assertTrue(refused.getMessage().contains("another"));

        forgetDatabase();
        file = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        // The hash is set back to one that opening accepts, so only the added stars column is left
        // to fail the level_table schema check.
        file.execSQL("UPDATE room_master_table SET identity_hash = ?", new Object[] {"fc062baaba3ad1dcf2e5cd292818f30b"});
        file.execSQL("ALTER TABLE level_table ADD COLUMN stars INTEGER");
        file.close();
        refused = assertThrows(IllegalStateException.class, () -> AppDatabase.getInstance(app).deleteAllData());
        assertTrue(refused.getMessage().startsWith("Migration didn't properly handle level_table"));
    }
}
