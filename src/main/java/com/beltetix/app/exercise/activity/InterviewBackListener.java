/*
 * Back button for the interview exercise screen, using BackListener's finish-and-slide behaviour.
 */
package com.beltetix.app.exercise.activity;

final class InterviewBackListener extends BackListener {
    InterviewBackListener(InterviewExerciseActivity activity) { super(activity); }
}
