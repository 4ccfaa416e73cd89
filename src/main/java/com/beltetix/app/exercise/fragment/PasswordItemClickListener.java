/*
 * Opens the change-password screen when the second row (position 1) of the personal-center list is
 * tapped, but only for stored user types "1" or "2". Other rows, and unregistered users, get no
 * response.
 */
package com.beltetix.app.exercise.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.beltetix.app.exercise.activity.ModifyPasswordActivity;

import info.ishared.kyzz.R;

import java.io.Serializable;

final class PasswordItemClickListener implements AdapterView.OnItemClickListener {
    final PersonalCenterFragment fragment;
    PasswordItemClickListener(PersonalCenterFragment personalCenterFragment) { fragment = personalCenterFragment;}
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 1) {
            // This uses the fragment's cached userType, which refreshUserState and onResume
            // update. It therefore reflects the last view build or return to the screen, not a
            // fresh preference read.
            if ("1".equals(fragment.userType) || "2".equals(fragment.userType)) {
                Intent intent = new Intent(fragment.getContext(), ModifyPasswordActivity.class);
                intent.putExtra("param", (Serializable) null);
                fragment.startActivity(intent);
                fragment.getActivity().overridePendingTransition(R.anim.leftin, R.anim.leftout);
                return;
            }
        }
    }
}
