/*
 * Turns one '%'-separated record into a Question. Answer and choice names are converted to Hebrew
 * script, while the question text and comments are kept as given.
 */
package com.daltatia.brachaquiz.ui;

import com.daltatia.brachaquiz.entity.Question;

public final class QuestionParser {

	public static Question parseQuestion(String encodedQuestion) {
		// Every '$' is removed, not only the closing one, so no field can keep that character.
		encodedQuestion = encodedQuestion.replace("$", "");
		// String.split drops trailing empty fields, so a record whose last fields are empty yields
		// fewer than twelve entries and the indexing throws ArrayIndexOutOfBoundsException. A
		// non-numeric level or order throws NumberFormatException.
		String[] split = encodedQuestion.split("%");
		// level, order, question, correct rishona, correct achrona, comments, rishona choice 1, rishona choice 2,
		// rishona choice 3, achrona choice 1, achrona choice 2, achrona choice 3
		String[] rishonaChoices = new String[] {toHebrew(split[6]), toHebrew(split[7]), toHebrew(split[8])};
		String[] achronaChoices = new String[] {toHebrew(split[9]), toHebrew(split[10]), toHebrew(split[11])};
		return Question.create(split[2], split[5], toHebrew(split[3]), toHebrew(split[4]),
				Integer.valueOf(split[0]), Integer.valueOf(split[1]), rishonaChoices, achronaChoices);
	}

	/**
	 * Matches the listed names case-insensitively. Any other input, including a misspelling,
	 * becomes an empty string rather than an error.
	 */
	private static String toHebrew(String toTranslate) {
		String translated = "";
		switch(toTranslate.toLowerCase()) {
			case"shehakol":
				translated = "שהכל";
				break;
			case"al hamichya":
				translated = "על המחיה";
				break;
			case"birkat hamazon":
				translated = "ברכת המזון";
				break;
			case"al hagefen":
				translated = "על הגפן";
				break;
			case"hagafen":
				translated = "הגפן";
				break;
			case"borei nefashot":
				translated = "בורא נפשות";
				break;
			case"ha-aytz":
				translated = "העץ";
				break;
			case"al ha-aytz":
				translated = "על העץ";
				break;
			case"ha-adamah":
				translated = "האדמה";
				break;
			case"mezonot":
				translated = "מזונות";
				break;
			case"hamotzi":
				translated = "המוציא";
				break;
		}
		return translated;
	}
}
