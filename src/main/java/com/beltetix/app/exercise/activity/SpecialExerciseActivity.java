package com.beltetix.app.exercise.activity;

import android.content.Context;
import android.content.Intent;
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
 * Same chapter list layout as the other exercise screens, filled from "special_exercise_list".
 */
public class SpecialExerciseActivity extends AppCompatActivity {
    static AppCompatActivity currentActivity;
    private TextView titleView;
    private ImageView backButton;

    List<Map> items;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        currentActivity = this;
        //读取上一页传入的参数
        Intent intent= getIntent();
        // "param1" is used only in the error message. A missing
        // extra gives null, and the message then reads "null查询错误".
        String title=(String) intent.getSerializableExtra("param1");
        // The intent is read before super.onCreate; this works because getIntent does not depend
        // on onCreate.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter_list);
        titleView = (TextView) findViewById(R.id.title_text);
        titleView.setText("专项练习");

        backButton = (ImageView) findViewById(R.id.left_btn);
        backButton.setOnClickListener(new SpecialBackListener(this));

        DaoResult result=DataContext.getContext().doBexById("special_exercise_list","type=1");
        // A failed query still continues into getItems().
        if(result.getFlag()<1){
            DialogUtil.showMessage(this, "",title+"查询错误");
        }
        items=result.getItems();
        ListView listView = (ListView) findViewById(R.id.list_view);
        listView.setAdapter(new SpecialExerciseAdapter(this, items));

        listView.setOnItemClickListener(new SpecialItemClickListener(this));
    }
    private static final class SpecialExerciseAdapter extends BaseAdapter {

        private List items;

        private LayoutInflater inflater;

        public SpecialExerciseAdapter(Context context, List items) {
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

            // Queried on every getView, so scrolling repeats the database reads.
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
