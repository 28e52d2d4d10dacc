/*
 * Helpers shared by AppTest and RulesTest to drive activities, wait for saves and read stored
 * values. forgetDatabase resets the AppDatabase singleton. start and quiz build activities and
 * then wait on waitFor until their data has loaded. query reads one number straight from the
 * database. find, click, tap and answer act on views and then idle the main looper, so posted work
 * runs before the caller asserts.
 */
package com.daltatia.brachaquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.arch.b.b.i;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.daltatia.brachaquiz.room.AppDatabase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

// Shared steps of the tests: the app's background work all runs on AsyncTask's serial executor, so waiting
// for it to drain and then running the main looper lets every load and save finish.
final class TestSupport {

    private TestSupport() {
    }

    // Each test opens its own database file.
    static void forgetDatabase() throws Exception {
        // instance is static, so it is set on null. The next getInstance builds a new database
        // object.
        Field instance = AppDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Each round queues a task behind the work on the serial executor and waits up to 20 s for it
     * to run. It then advances the main looper 50 ms, so results posted back are applied. The
     * condition is tried after each round, for at most 50 rounds, and asserted once more at the
     * end.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        int round = 0;
        do {
            CountDownLatch drained = new CountDownLatch(1);
            AsyncTask.SERIAL_EXECUTOR.execute(drained::countDown);
            assertTrue("background work did not finish", drained.await(20, TimeUnit.SECONDS));
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        } while (!done.getAsBoolean() && ++round < 50);
        assertTrue("waited in vain", done.getAsBoolean());
    }

    // Starts the app as the launcher does and waits until it has seeded the database.
    static MainActivity start() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Seeding counts as done once level_table holds all 14 levels.
        waitFor(() -> query("SELECT COUNT(*) FROM level_table") == 14);
        return main;
    }

    static long query(String sql, long... args) {
        i query = i.a(sql, args.length);
        for (int n = 0; n < args.length; n++) {
            query.a(n + 1, args[n]);
        }
        // Try-with-resources closes the cursor. Only column 0 of the first row is read, so the SQL
        // must give one number, such as a COUNT(*) or one column chosen by level_number. With no
        // row at all, getLong throws.
        try (Cursor cursor = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).a(query)) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    // The activity that the given one started last, created and shown.
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the last started intent from Robolectric and checks its target class. It builds
        // the activity from that same intent, so its extras arrive.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static QuizActivity quiz(int level) throws InterruptedException {
        // Opens the quiz directly with the level extra, bypassing the level list and its locks,
        // and waits until the first question is loaded.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizActivity.class).putExtra("EXTRA_LEVEL_NUMBER", level);
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class, intent).setup().get();
        waitFor(() -> quiz.currentQuestion != null);
        return quiz;
    }

    static View find(View view, CharSequence text) {
        // Depth-first search for the first TextView whose whole text equals the given text as
        // plain characters. It gives null when none does.
        if (view instanceof TextView && text.toString().contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int n = 0; view instanceof ViewGroup && n < ((ViewGroup) view).getChildCount(); n++) {
            View found = find(((ViewGroup) view).getChildAt(n), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void click(Activity activity, String text) {
        // Text that is not on screen makes find give null, and the click then throws.
        find(activity.getWindow().getDecorView(), text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // A finger's tap: a disabled view takes none.
    static void tap(View view) {
        // Down and up at (1, 1) with one timestamp go to the view itself. An enabled view clicks,
        // and the idle lets the click's work run.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // Picks a choice in each row, the correct ones or, with correct false, a wrong rishona.
    static void answer(QuizActivity quiz, boolean correct) {
        // Rishona is picked before achrona, and the looper idles only after both picks.
        pick(quiz.rishonaChoices, quiz.currentQuestion.correctRishona, correct);
        pick(quiz.achronaChoices, quiz.currentQuestion.correctAchrona, true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the first button whose text matches the correct choice when correct is true, or the
     * first that does not match when it is false. With choices A, B, C and B correct, true picks B
     * and false picks A. If no button qualifies, nothing is clicked.
     */
    private static void pick(RadioButton[] choices, String correctChoice, boolean correct) {
        for (RadioButton choice : choices) {
            if (choice.getText().toString().equals(correctChoice) == correct) {
                choice.performClick();
                return;
            }
        }
    }
}
