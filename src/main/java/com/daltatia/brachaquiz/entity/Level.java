/*
 * Holds one level's stored number, name, question count, progress, lives, high score and
 * completion flag.
 */
package com.daltatia.brachaquiz.entity;

public final class Level {

	public int levelNumber;
	public String displayName;
	public int numberOfQuestions;
	public int upToQuestion;
	public int livesLeft;
	public int highScore;
	public boolean completedLastQuestion;

}
