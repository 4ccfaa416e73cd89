/*
 * Interview chapter rows open their questions with isShowResult "0", so answers stay hidden.
 */
package com.beltetix.app.exercise.activity;

final class InterviewItemClickListener extends BookItemClickListener {
    InterviewItemClickListener(InterviewExerciseActivity activity) { super(activity, "0"); }
}
