package com.beltetix.app.exercise.activity;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beltetix.app.exercise.util.DialogUtil;
import com.beltetix.kmf.android.data.bean.DaoResult;
import com.beltetix.kmf.android.data.context.DataContext;

import info.ishared.kyzz.R;

import java.util.List;
import java.util.Map;

/**
 * Lists question types from the "interview_exercise_list" query; each row shows completed/total,
 * error and favorite counts plus a clipped progress bar.
 */
public class InterviewExerciseActivity extends AppCompatActivity {
    static AppCompatActivity currentActivity;
    private TextView titleView;
    private ImageView backButton;

    List<Map> items;
    static int pageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Kept in a static field, until the screen is destroyed, so the static adapter can show
        // dialogs without holding its own context.
        currentActivity = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter_list);
        titleView = (TextView) findViewById(R.id.title_text);
        titleView.setText("题型练习");

        backButton = (ImageView) findViewById(R.id.left_btn);
        backButton.setOnClickListener(new InterviewBackListener(this));
        DaoResult result=DataContext.getContext().doBexById("interview_exercise_list","type=1");
        // A flag below 1 only shows a message; execution continues and getItems() is still used,
        // so the adapter must cope with whatever list comes back.
        if(result.getFlag()<1){
            DialogUtil.showMessage(this, "","interview_exercise_list查询错误");
        }
        items=result.getItems();
        ListView listView = (ListView) findViewById(R.id.list_view);
        listView.setAdapter(new InterviewExerciseAdapter(this, items));

        listView.setOnItemClickListener(new InterviewItemClickListener(this));
    }
    private static final class InterviewExerciseAdapter extends BaseAdapter {

        private List items;

        private LayoutInflater inflater;

        public InterviewExerciseAdapter(Context context, List items) {
            this.items = items;
            this.inflater = LayoutInflater.from(context);
        }

        public final int getCount() {
            return items.size();
        }

        public final Object getItem(int position) {
            return items.get(position);
        }
        public final long getItemId(int position) {
            return position;
        }
        public final View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.activity_chapter_list_item, null);
            }
            Map item = ((Map) this.items.get(position));
            ((TextView)convertView.findViewById(R.id.item_name)).setText((String)item.get("name"));

            // Runs one query per visible row on every getView call, including when a recycled view
            // is rebound while scrolling.
            DaoResult result=DataContext.getContext().doBexById("my_bookcount_list","dataBaseName=userdb&a="+item.get("id"));
            if(result.getFlag()<1 || result.getItems().isEmpty()){
                DialogUtil.showMessage(currentActivity, "","my_bookcount_list错误");
                return convertView;
            }
            Map count = (Map) result.getItems().get(0);
            ((TextView)convertView.findViewById(R.id.all_count)).setText(count.get("complet_count")+"/"+item.get("count"));
            ((TextView)convertView.findViewById(R.id.error_count)).setText(count.get("error_count")+"道");
            ((TextView)convertView.findViewById(R.id.favorite_count)).setText(count.get("favorite_count")+"道");

            ImageView imageView = (ImageView)convertView.findViewById(R.id.iv_image_clip_left);
            ClipDrawable clipDrawable = (ClipDrawable) imageView.getDrawable();
            //按完成比例裁剪进度条（满级为10000）
            int level = ((Integer)(count.get("complet_count")) * 10000) / (Integer)item.get("count");
            clipDrawable.setLevel(level);
            return convertView;
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (currentActivity == this) {
            currentActivity = null;
        }
    }

    // 答题返回后重新查询各行的完成、错题和收藏数
    @Override
    protected void onRestart() {
        super.onRestart();
        ((BaseAdapter) ((ListView) findViewById(R.id.list_view)).getAdapter()).notifyDataSetChanged();
    }
}
