/*
 * Special exercise chapter rows open their questions with isShowResult "0", so answers stay
 * hidden.
 */
package com.beltetix.app.exercise.activity;

final class SpecialItemClickListener extends BookItemClickListener {
    SpecialItemClickListener(SpecialExerciseActivity activity) { super(activity, "0"); }
}
