/*
 * Builds the personal-center screen and keeps it in step with the login state stored in the "user"
 * shared preferences. onCreateView inflates the layout, wires the list, button and login text,
 * adds an exit text to the title bar, then calls refreshUserState. refreshUserState reads the user
 * type and switches labels, icons, visibility and the button's listener among the unregistered,
 * registered and VIP cases. onPause and onResume use the paused flag so that state and list rows
 * are re-read only when the user returns from another screen, such as the login or register
 * screens opened from here.
 */
package com.beltetix.app.exercise.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltetix.app.exercise.activity.HomePageActivity;
import com.beltetix.app.exercise.util.DeviceUtil;
import com.beltetix.kmf.android.core.util.DateUtil;

import info.ishared.kyzz.R;

/**
 * 个人中心界面
 */
public class PersonalCenterFragment extends Fragment {
    /**
     * Kept so refreshUserState can look up views after onCreateView returns, which means it must
     * be assigned before that method first runs.
     */
    public View rootView;
    /**
     * Cached user type: "0" for unregistered, "1" for registered, "2" for VIP.
     * PasswordItemClickListener reads it.
     */
    String userType;
    ListView listView;
    TextView exitText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView =   inflater.inflate(R.layout.fragment_personal_center, container, false);
        userType =getActivity().getSharedPreferences("user", Context.MODE_PRIVATE).getString("com.beltetix.app.exercise.activity.User_type","0");//0未注册，1注册用户，2VIP
        ((TextView) rootView.findViewById(R.id.title_text)).setText("个人中心");
        ((ImageView) rootView.findViewById(R.id.left_btn)).setVisibility(View.INVISIBLE);
        listView = (ListView) rootView.findViewById(R.id.list_view);
        listView.setAdapter(new MenuAdapter(getContext()));
        // The register listener set on the button next is only an initial setting, because
        // refreshUserState at the end of this method may replace it.
        listView.setOnItemClickListener(new PasswordItemClickListener(this));
        ((Button) rootView.findViewById(R.id.button)).setOnClickListener(new RegisterClickListener(this));
        ((TextView) rootView.findViewById(R.id.login)).setOnClickListener(new LoginClickListener(this));
        RelativeLayout titleLayout = (RelativeLayout) rootView.findViewById(R.id.title_layout);
        exitText = new TextView(getActivity());
        exitText.setText("退出");
        exitText.setTextColor(Color.parseColor("#FFFFFF"));
        exitText.setTextSize(DeviceUtil.getTextSize(getActivity()));
        // The params start at 0x0 and are then set to WRAP_CONTENT. With ALIGN_PARENT_RIGHT and a
        // 15dp right margin converted by DeviceUtil.dpToPx, the text sits vertically centred at
        // the right edge of the title bar.
        RelativeLayout.LayoutParams exitLP = new RelativeLayout.LayoutParams(0, 0);
        exitLP.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        exitLP.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        exitLP.rightMargin = DeviceUtil.dpToPx(getActivity(), 15.0F);
        exitLP.addRule(RelativeLayout.CENTER_VERTICAL);
        exitLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        exitText.setLayoutParams(exitLP);
        titleLayout.addView(exitText);
        exitText.setOnClickListener(new LogoutClickListener(this));
        // This call must come after exitText is created, because refreshUserState sets its
        // visibility.
        refreshUserState();
        // When isFree is 1, the remark block is hidden, and the adapter also drops its third row.
        if (HomePageActivity.isFree == 1) {
            ((LinearLayout) rootView.findViewById(R.id.remaklinearLayout)).setVisibility(View.GONE);
        }
        return rootView;
    }
    /**
     * 刷新用户状态
     */
    final void refreshUserState() {
        // Each branch below sets the type label, avatar, button text and visibility, login text,
        // exit text and expiry text, so a repeated call fully overwrites the earlier state. Any
        // type other than "1" or "2", including an unexpected value, gets the unregistered layout.
        SharedPreferences sp = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        userType = sp.getString("com.beltetix.app.exercise.activity.User_type", "0");//0未注册，1注册用户，2VIP
        String mobile = sp.getString("com.beltetix.app.exercise.activity.User_mobile", "");
        TextView typeView = (TextView) rootView.findViewById(R.id.personal_type);
        ImageView userImageView = (ImageView) rootView.findViewById(R.id.personal);
        Button changeButton = (Button) rootView.findViewById(R.id.button);
        TextView loginText = (TextView) rootView.findViewById(R.id.login);
        TextView expiryText = (TextView) rootView.findViewById(R.id.expire_text);
        //未注册，注册用户，vip用户
        if ("1".equals(userType)) {
            typeView.setText("注册用户");
            userImageView.setImageResource(R.drawable.person);
            changeButton.setVisibility(View.VISIBLE);
            changeButton.setText("授权");
            loginText.setVisibility(View.GONE);
            exitText.setVisibility(View.VISIBLE);
            // In free mode, registered users lose the authorize button, while VIP users still see
            // it.
            if (HomePageActivity.isFree == 1) {
                changeButton.setVisibility(View.GONE);
            }
            expiryText.setText("");
        } else if ("2".equals(userType)) {
            String vipValidTime = sp.getString("com.beltetix.app.exercise.activity.User_vipvalidtime", "");
            typeView.setText("VIP用户");
            // The expiry label is DateUtil.getString applied to the stored VIP time, followed by a
            // suffix meaning "expires". An absent value passes the empty string.
            expiryText.setText(DateUtil.getString(vipValidTime) + " 过期");
            userImageView.setImageResource(R.drawable.person_vip);
            changeButton.setVisibility(View.VISIBLE);
            changeButton.setText("授权");
            loginText.setVisibility(View.GONE);
            exitText.setVisibility(View.VISIBLE);
        } else {
            typeView.setText("未注册");
            userImageView.setImageResource(R.drawable.person);
            changeButton.setVisibility(View.VISIBLE);
            changeButton.setText("注册");
            loginText.setVisibility(View.VISIBLE);
            exitText.setVisibility(View.GONE);
            expiryText.setText("");
        }
        // The listener follows the label set above: "0" opens registration, and "1" or "2"
        // authorizes. Any other stored value keeps whatever listener the button already had.
        if ("0".equals(userType)) {
            ((Button) rootView.findViewById(R.id.button)).setOnClickListener(new RegisterClickListener(this));
        } else if ("1".equals(userType) || "2".equals(userType)) {
            ((Button) rootView.findViewById(R.id.button)).setOnClickListener(new AuthorizeButtonListener(this));
        }
    }
    /**
     * Set in onPause so onResume can tell a return from another screen apart from the first resume
     * after creation, which needs no second refresh.
     */
    boolean paused;
    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }
    @Override
    public void onResume() {
        super.onResume();
        if (paused) {
            paused = false;
            refreshUserState();
            ((MenuAdapter) listView.getAdapter()).notifyDataSetChanged();
            userType =getActivity().getSharedPreferences("user", Context.MODE_PRIVATE).getString("com.beltetix.app.exercise.activity.User_type","0");//0未注册，1注册用户，2VIP
        }
    }
    /**
     * Supplies the personal-center list with fixed rows: mobile number, change password and,
     * unless isFree is 1, authorization status. getItem returns an empty string and getItemId
     * returns the position, because each row is built from preferences rather than from stored
     * items.
     */
    final class MenuAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        public MenuAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }
        @Override
        public final int getCount() {
            // Returning 2 in free mode hides the authorization-status row at position 2.
            if (HomePageActivity.isFree == 1) {
                return 2;
            } else {
                return 3;
            }
        }
        @Override
        public final long getItemId(int position) {
            return position;
        }
        @Override
        public final Object getItem(int position) {
            return "";
        }
        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // Preferences are re-read for every row, so the notifyDataSetChanged call in onResume
            // shows current values.
            SharedPreferences sp = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
            String type = sp.getString("com.beltetix.app.exercise.activity.User_type", "0");//0未注册，1注册用户，2VIP
            // Recycled views are reused. Each position branch resets the icon, name, value and
            // arrow, so no stale content carries over.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.fragment_personal_center_list_item, null);
            }
            ImageView icon = (ImageView) convertView.findViewById(R.id.image_icon);
            TextView name = (TextView) convertView.findViewById(R.id.item_name);
            TextView value = (TextView) convertView.findViewById(R.id.item_value);
            ImageView arrow = (ImageView) convertView.findViewById(R.id.arrow);
            if (position == 0) {
                icon.setImageResource(R.drawable.mobel);
                name.setText("手机号");
                String mobile = sp.getString("com.beltetix.app.exercise.activity.User_mobile", "");//手机号
                // The mobile number shows only for types "1" and "2"; unregistered users see a
                // blank value.
                if ("1".equals(type) || "2".equals(type)) {
                    value.setText(mobile);
                } else {
                    value.setText("");
                }
                arrow.setVisibility(View.INVISIBLE);
            }else if(1 == position) {
                icon.setImageResource(R.drawable.key);
                name.setText("修改密码");
                value.setText("");
                arrow.setVisibility(View.VISIBLE);
            } else if (2 == position) {
                icon.setImageResource(R.drawable.money);
                name.setText("授权状态");
                if ("2".equals(type)) {
                    value.setText("已授权");
                } else {
                    value.setText("未授权");
                }
                arrow.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }
    }
}
