/*
 * Holds the single database instance and seeds it. getInstance builds the instance once and
 * reopens the static question stream on every call. insertInitialData reads that stream record by
 * record and parses each record into a Question. It rejects duplicate question texts, then inserts
 * all questions followed by fourteen default levels. The stream is shared static state, so seeding
 * reads whichever stream the most recent getInstance call opened.
 */
package com.daltatia.brachaquiz.room;

import android.arch.b.b.f;
import android.content.Context;
import android.os.AsyncTask;

import com.daltatia.brachaquiz.R;
import com.daltatia.brachaquiz.entity.Level;
import com.daltatia.brachaquiz.entity.Question;
import com.daltatia.brachaquiz.ui.QuestionParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public abstract class AppDatabase extends f {

	public abstract QuestionDao getQuestionDao();
	public abstract LevelDao getLevelDao();

	private static AppDatabase instance;
	private static InputStream questionsStream;
	
	/**
	 * Builds one shared instance on first use. The raw question stream is opened anew on every call
	 * and is read by the populate task.
	 */
	public static AppDatabase getInstance(Context context) {
		questionsStream = context.getResources().openRawResource(R.raw.encoded_quiz_questions);
		if (instance == null) {
			Context applicationContext = context.getApplicationContext();
			if ("brachos-quiz-database".trim().length() == 0) {
				throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
			}
			// The builder gets the application context rather than the caller's, so the long-lived
			// instance does not hold on to an activity.
			f.a builder = new f.a<>(applicationContext, AppDatabase.class, "brachos-quiz-database");
			builder.b = false;
			if (builder.a == null) {
				builder.a = new ArrayList<>();
			}
			instance = (AppDatabase) builder.a();
		}
		return instance;
	}
	
	// Empties both tables.
	public void deleteAllData() {
		getLevelDao().clearLevels();
		getQuestionDao().clearQuestions();
	}

	// Fills the tables from questionsStream, on the calling thread.
	public void insertInitialData() {
		new PopulateDbAsyncTask(this).doInBackground();
	}
	
	static final class PopulateDbAsyncTask extends AsyncTask<Void, Void, Void> {
		
		private final QuestionDao questionDao;
		private final LevelDao levelDao;
		private final AppDatabase database;
		
		PopulateDbAsyncTask(AppDatabase database) {
			this.questionDao = database.getQuestionDao();
			this.levelDao = database.getLevelDao();
			this.database = database;
		}
		
		@Override
		protected final Void doInBackground(final Void... args) {
			ArrayList<Question> allQuestions = new ArrayList<Question>();
			ArrayList<Level> allLevels = new ArrayList<Level>();
			try {
				// InputStreamReader is built without a charset here, so the platform default
				// charset decodes the resource.
				BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(questionsStream));
				StringBuilder currentQuestion = new StringBuilder();
				String line;
				while ((line = bufferedReader.readLine()) != null) {
					// Lines are joined with no separator. A record split over several lines is
					// glued end to end until a line containing '$' closes it.
					currentQuestion.append(line);
					if (line.contains("$")) {
						// just as validation, check that all question names are unique
						for (Question q : allQuestions) {
							// A repeated question text throws before any insert runs, so neither
							// table gets filled. Question text is the primary key of
							// question_table.
							if (q.question.equals(QuestionParser.parseQuestion(currentQuestion.toString()).question)) {
								throw new RuntimeException("Two questions cannot have the same name: " + q.question + " AND " + QuestionParser.parseQuestion(currentQuestion.toString()).question);
							}
						}
						allQuestions.add(QuestionParser.parseQuestion(currentQuestion.toString()));
						currentQuestion.setLength(0);
					}
				}
				bufferedReader.close();
			} catch (IOException e) {
				// On an IOException the stack trace is printed, and the questions parsed so far
				// are still inserted below, together with the levels.
				e.printStackTrace();
			}
			// convert the list to an array for insertion
			Question[] questionsAsArray = new Question[allQuestions.size()];
			for (int i = 0; i < allQuestions.size(); i++) {
				questionsAsArray[i] = allQuestions.get(i);
			}
			// finally insert into the database after all of this
			this.questionDao.insertQuestions(questionsAsArray);
			
			// Creates levels 1 through 14, each named by its number, with 15 questions, 3 lives
			// and progress at question 1. highScore and completedLastQuestion keep their defaults
			// of 0 and false.
			for (int i = 1; i <= 14; i++) {
				Level level = new Level();
				level.levelNumber = i;
				level.displayName = String.valueOf(i);
				level.numberOfQuestions = 15;
				level.livesLeft = 3;
				level.upToQuestion = 1;
				allLevels.add(level);
			}

			Level[] levelsAsArray = new Level[allLevels.size()];
			for (int i = 0; i < allLevels.size(); i++) {
				levelsAsArray[i] = allLevels.get(i);
			}
			// finally insert into the database after all of this
			this.levelDao.insertLevels(levelsAsArray);
			return null;
		}
	}
}
