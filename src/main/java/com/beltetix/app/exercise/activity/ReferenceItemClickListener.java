/*
 * Reference chapter rows open their questions with isShowResult "1", so answers are shown at once.
 */
package com.beltetix.app.exercise.activity;

final class ReferenceItemClickListener extends BookItemClickListener {
    ReferenceItemClickListener(ReferenceActivity activity) { super(activity, "1"); }
}
