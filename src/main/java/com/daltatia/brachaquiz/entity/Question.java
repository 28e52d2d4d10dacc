/*
 * Holds one quiz question with its correct answers and three choices per answer group. create
 * fills every field and fixes the order of the choices once, when the object is built.
 */
package com.daltatia.brachaquiz.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Question {

	public String question;
	public String comments;
	public String correctRishona;
	public String correctAchrona;
	public String rishonaChoiceA;
	public String rishonaChoiceB;
	public String rishonaChoiceC;
	public String achronaChoiceA;
	public String achronaChoiceB;
	public String achronaChoiceC;
	public int belongsToLevel;
	public int appearanceOrder;
	
	public static Question create(String question, String comments, String correctRishona, String correctAchrona,
								  int belongsToLevel, int appearanceOrder, String[] rishonaChoices, String[] achronaChoices) {
		Question q = new Question();
		q.question = question;
		q.comments = comments;
		q.correctRishona = correctRishona;
		q.correctAchrona = correctAchrona;
		q.belongsToLevel = belongsToLevel;
		q.appearanceOrder = appearanceOrder;
		// Copying into new ArrayLists keeps the shuffles from reordering the caller's arrays,
		// since an Arrays.asList view writes through to its array.
		List<String> listRishonaChoices = new ArrayList<>(Arrays.asList(rishonaChoices));
		List<String> listAchronaChoices = new ArrayList<>(Arrays.asList(achronaChoices));
		// The two groups are shuffled independently, so choice A of one group has no tie to choice
		// A of the other.
		Collections.shuffle(listAchronaChoices);
		Collections.shuffle(listRishonaChoices);
		// Only the first three shuffled entries are kept. Fewer than three throws
		// IndexOutOfBoundsException, and any entries beyond three are dropped.
		q.rishonaChoiceA = listRishonaChoices.get(0);
		q.rishonaChoiceB = listRishonaChoices.get(1);
		q.rishonaChoiceC = listRishonaChoices.get(2);
		q.achronaChoiceA = listAchronaChoices.get(0);
		q.achronaChoiceB = listAchronaChoices.get(1);
		q.achronaChoiceC = listAchronaChoices.get(2);
		
		return q;
	}
}
