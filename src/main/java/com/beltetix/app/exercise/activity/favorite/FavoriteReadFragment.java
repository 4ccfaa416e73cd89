/*
 * Shows one saved question built from a map of column values: its text, optional images, the
 * answer options returned by the test_ans_list query, and a reference explanation. newInstance
 * stores the question and an extras map in the arguments, and onCreate reads them back.
 * onCreateView then builds every view and calls refreshAnswerState, which reveals the result panel
 * when the question already holds an answer or extras ask for results. onAnswerChanged and
 * onAnswerReset redraw the options and result panel from the current mydata and is_right entries.
 * Font size and night mode are shared with the option adapter through the "user" preferences file.
 */
package com.beltetix.app.exercise.activity.favorite;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.beltetix.app.exercise.util.DialogUtil;
import com.beltetix.app.exercise.util.cache.AssetBitmapLoader;
import com.beltetix.app.exercise.util.cache.BitmapDiskCache;
import com.beltetix.app.exercise.util.cache.BitmapMemoryCache;
import com.beltetix.app.exercise.activity.MyListView;
import com.beltetix.kmf.android.core.util.DateUtil;
import com.beltetix.kmf.android.data.bean.DaoResult;
import com.beltetix.kmf.android.data.context.DataContext;

import info.ishared.kyzz.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavoriteReadFragment extends Fragment {

    /**
     * Both maps are cast to Serializable to fit the Bundle, so callers must pass a serializable
     * map type such as HashMap, or a ClassCastException is thrown here.
     */
    public static FavoriteReadFragment newInstance(Map questionData, Map extras) {
        FavoriteReadFragment fragment = new FavoriteReadFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, (Serializable) questionData);
        args.putSerializable(ARG_PARAM2, (Serializable) extras);
        fragment.setArguments(args);
        return fragment;
    }

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Keys read here include id, test_type, sequence_number, question, html_qus, html_reference,
     * pic_question, pic_reference, is_right (the string "1" means correct) and mydata, a map from
     * option position strings to "1" for each chosen option.
     */
    public Map questionData;
    /**
     * Only its isShowResult entry is read; the string "1" forces the result panel and the
     * correct-option icons to show.
     */
    Map extras;
    public View rootView;
    TextView questionTextView;
    MyListView optionListView;
    /**
     * Option rows from test_ans_list; each needs a name string and an Integer is_right, where 1
     * marks a correct option. Row order defines the positions 0, 1, 2… used by mydata and by the
     * A–G labels.
     */
    List<Map> answerItems;
    View answerLayout;
    View rightLayout;
    View errorLayout;
    TextView referenceTextView;

    public FavoriteReadFragment() {
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateView needs questionData, so instances should be made through newInstance, which
        // always sets these arguments.
        if (getArguments() != null) {
            this.questionData = (Map) getArguments().getSerializable(ARG_PARAM1);
            this.extras = (Map) getArguments().getSerializable(ARG_PARAM2);
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_read, container, false);
        this.rootView = view;
        TextView htmlQuestionView = (TextView) this.rootView.findViewById(R.id.tv_html_qus);
        String htmlQuestion = (String) this.questionData.get("html_qus");
        // An empty or missing html_qus hides its view. Stored text holds literal backslash-n
        // pairs, which become real line breaks, and tabs become spaces.
        if(("".equals(htmlQuestion)) || (htmlQuestion == null)) {
            htmlQuestionView.setVisibility(View.GONE);
        } else {
            htmlQuestionView.setText((htmlQuestion + "").replace("\\n", "\n").replace("\t", " "));
        }

        this.questionTextView = (TextView) this.rootView.findViewById(R.id.tv_question);
        // Example: sequence_number "3" and question "Pick one" give "3.Pick one".
        String questionText = ((((String) this.questionData.get("sequence_number")) + ".") + ((String) this.questionData
                .get("question"))).replace("\\n", "\n").replace("\t", " ");
        this.questionTextView.setText(questionText);
        ImageView imageView = (ImageView) this.rootView.findViewById(R.id.question_pic);
        String questionPic = (String) this.questionData.get("pic_question");
        // The asset images/<name>.jpg is tried first, then <name>.jpg through the memory cache,
        // the disk cache and the loader; the ImageView stays empty when both return null.
        if(!("".equals(questionPic)) && (questionPic != null)) {
            Bitmap bitmap = this.loadAssetBitmap(("images/" + questionPic) + ".jpg");
            if(bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                imageView.setImageBitmap(this.loadCachedBitmap(questionPic + ".jpg"));
            }
        }

        // test_type must be a numeric string or parseInt throws. Only types 1, 2, 3, 10 and 101
        // get an option list; any other type hides the list and the multi button.
        int testType = Integer.parseInt(((String) this.questionData.get("test_type")));
        this.optionListView = (MyListView) this.rootView.findViewById(R.id.list_view);
        if((testType != 1) && (testType != 2) && (testType != 10) && (testType != 3) && (testType != 101)) {
            Button button = (Button) this.rootView.findViewById(R.id.multi_button);
            this.optionListView.setVisibility(View.GONE);
            button.setVisibility(View.GONE);
        } else {
            // The argument a=<id> selects the answer rows that belong to this question.
            DaoResult result = DataContext.getContext().doBexById("test_ans_list", "a=" + this.questionData.get("id"));
            if(result.getFlag() < 1) {
                DialogUtil.showDialog(this.getActivity(), "", "");
            }

            this.answerItems = result.getItems();
            this.optionListView.setAdapter(new AnswerOptionAdapter(this.getActivity(), this.answerItems));
            this.optionListView.setOnItemClickListener(new OptionItemClickListener(this));
            this.optionListView.setFocusable(false);
            // fitListHeight sizes the list from its adapter's rows, so it must run after
            // setAdapter; with no adapter it does nothing.
            fitListHeight(this.optionListView);
            Button multiButton = (Button) this.rootView.findViewById(R.id.multi_button);
            multiButton.setOnClickListener(new MultiAnswerClickListener(this));
            // The multi button stays visible only for types 2 and 10, although its listener is
            // attached for every option type.
            if((testType != 2) && (testType != 10)) {
                multiButton.setVisibility(View.GONE);
            }
        }

        this.referenceTextView = (TextView) this.rootView.findViewById(R.id.tv_html_reference);
        // html_reference must be present, because it is not checked for null or empty the way
        // html_qus is.
        String referenceText = ((String) this.questionData.get("html_reference")).replace("\\n", "\n").replace("\t", " ");
        this.referenceTextView.setText(referenceText);
        this.answerLayout = this.rootView.findViewById(R.id.answerLayout);
        this.answerLayout.setVisibility(View.GONE);
        this.rightLayout = this.rootView.findViewById(R.id.rightLinearLayout);
        this.errorLayout = this.rootView.findViewById(R.id.errorLinearLayout);
        ImageView referenceImageView = (ImageView) this.rootView.findViewById(R.id.referece_pic);
        String referencePic = (String) this.questionData.get("pic_reference");
        if(!("".equals(referencePic)) && (referencePic != null)) {
            Bitmap referenceBitmap = this.loadAssetBitmap(("images/" + referencePic) + ".jpg");
            if(referenceBitmap != null) {
                referenceImageView.setImageBitmap(referenceBitmap);
            } else {
                referenceImageView.setImageBitmap(this.loadCachedBitmap(referencePic + ".jpg"));
            }
        }

        // Must run after rightLayout, errorLayout and answerLayout are assigned, because
        // showAnswerResult uses all three.
        this.refreshAnswerState();
        int defaultFontSize = 18;
        SharedPreferences preferences = this.getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        // Font size in sp, 18 by default, applies here to the question and reference text; the
        // option adapter reads the same key for each row.
        int fontSize = preferences.getInt("com.beltetix.app.exercise.fragment.fontSize", defaultFontSize);
        this.questionTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        this.referenceTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        // A value of 1 gives a black background with white text; any other value, including the
        // default 0, gives the light grey #ededed background with black text.
        if(preferences.getInt("com.beltetix.app.exercise.fragment.nightMode", 0) == 1) {
            ((FrameLayout) this.rootView.findViewById(R.id.read_FrameLayout)).setBackgroundColor(Color.parseColor("#000000"));
            this.questionTextView.setTextColor(Color.parseColor("#FFFFFF"));
            this.referenceTextView.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            ((FrameLayout) this.rootView.findViewById(R.id.read_FrameLayout)).setBackgroundColor(Color.parseColor("#ededed"));
            this.questionTextView.setTextColor(Color.parseColor("#000000"));
            this.referenceTextView.setTextColor(Color.parseColor("#000000"));
        }

        ((TextView) this.rootView.findViewById(R.id.error_correct_textView)).setOnClickListener(new ErrorCorrectTextClickListener(this));
        ((ImageView) this.rootView.findViewById(R.id.error_correct_pic)).setOnClickListener(new ErrorCorrectPicClickListener(this));
        return this.rootView;
    }

    /**
     * Each row is built through the adapter and measured with spec 0, which is
     * MeasureSpec.UNSPECIFIED, so it reports its natural height. Example: three rows of 60 px,
     * divider 2 and no padding give 3*(60+50) + 2*2 = 334.
     */
    private static void fitListHeight(MyListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if(adapter == null) {
            return;
        }

        int totalHeight = 0;
        for(int index = 0; index < adapter.getCount(); ++index) {
            View itemView = adapter.getView(index, null, listView);
            itemView.measure(0, 0);
            totalHeight += itemView.getMeasuredHeight() + 50;
        }

        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        layoutParams.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1)) + listView.getPaddingTop() + listView
                .getPaddingBottom();
        listView.setLayoutParams(layoutParams);
    }

    /**
     * A missing asset throws IOException and yields null, which the callers use as the cue to try
     * the caches; BitmapFactory also returns null for data it cannot decode.
     */
    private Bitmap loadAssetBitmap(String url) {
        Bitmap bitmap = null;
        AssetManager assets = this.getResources().getAssets();
        try {
            InputStream in = assets.open(url);
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch(IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Option types show rightLayout or errorLayout from the question's is_right string, and a
     * wrong answer also lists the correct and the chosen option letters. Other types hide both,
     * and answerLayout is made visible in every case.
     */
    final void showAnswerResult() {
        int testType = Integer.parseInt((String) this.questionData.get("test_type"));
        if((testType == 1) || (testType == 2) || (testType == 10) || (testType == 3) || (testType == 101)) {
            boolean isRight = "1".equals(this.questionData.get("is_right"));
            if(isRight) {
                this.errorLayout.setVisibility(View.GONE);
                this.rightLayout.setVisibility(View.VISIBLE);
            } else {
                this.rightLayout.setVisibility(View.GONE);
                this.errorLayout.setVisibility(View.VISIBLE);
            }

            if(!isRight) {
                TextView rightTextView = (TextView) this.errorLayout.findViewById(R.id.rightTextView);
                String rightAnswer = "";
                for(int i = 0; i < this.answerItems.size(); ++i) {
                    // Correct rows are found by their Integer is_right; example: rows 0 and 2
                    // build "" → "A" → "AC".
                    if(1 == ((Integer) (this.answerItems.get(i)).get("is_right")).intValue()) {
                        rightAnswer = rightAnswer + getOptionLabel(String.valueOf(i), rightAnswer);
                    }
                }

                rightTextView.setText(rightAnswer);
                TextView errorTextView = (TextView) this.errorLayout.findViewById(R.id.errorTextView);
                Map myAnswer = (Map) this.questionData.get("mydata");
                if(myAnswer != null) {
                    String myAnswerText = "";
                    // Every key of mydata becomes a letter, whatever its value, in the map's
                    // iteration order; keys "1" then "3" give "BD".
                    for(Object objectAnswer : myAnswer.entrySet()) {
                        String answer = (String) ((Map.Entry) objectAnswer).getKey();
                        myAnswerText = myAnswerText + getOptionLabel(answer, myAnswerText);
                    }
                    errorTextView.setText(myAnswerText);
                } else {
                    errorTextView.setText("");
                }
            }
        } else {
            this.rightLayout.setVisibility(View.GONE);
            this.errorLayout.setVisibility(View.GONE);
        }
        this.answerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Positions "0" to "6" map to "A" to "G"; any other value returns answerString unchanged, and
     * callers append the result to that same string.
     */
    private static String getOptionLabel(String answer, String answerString) {
        if("0".equals(answer)) {
            answerString = "A";
        } else if("1".equals(answer)) {
            answerString = "B";
        } else if("2".equals(answer)) {
            answerString = "C";
        } else if("3".equals(answer)) {
            answerString = "D";
        } else if("4".equals(answer)) {
            answerString = "E";
        } else if("5".equals(answer)) {
            answerString = "F";
        } else if("6".equals(answer)) {
            answerString = "G";
        }
        return answerString;
    }

    /**
     * The result shows and the options lock when the question has both mydata and is_right, or
     * when extras force results (&& binds before ||). This method never hides or unlocks anything;
     * onAnswerReset does that.
     */
    private void refreshAnswerState() {
        if(this.questionData.get("mydata") != null && this.questionData.get("is_right") != null
                || "1".equals(this.extras.get("isShowResult"))) {
            this.showAnswerResult();
            this.optionListView.setEnabled(false);
        }
    }

    /**
     * Both branches do the same redraw so rows re-read mydata and is_right for their icons;
     * non-option types have no adapter and go straight to refreshAnswerState.
     */
    public final void onAnswerChanged() {
        int testType = Integer.parseInt((String) this.questionData.get("test_type"));
        if((testType == 1) || (testType == 2) || (testType == 10) || (testType == 3)) {
            ((AnswerOptionAdapter) this.optionListView.getAdapter()).notifyDataSetChanged();
        } else if(testType == 101) {
            ((AnswerOptionAdapter) this.optionListView.getAdapter()).notifyDataSetChanged();
        }

        this.refreshAnswerState();
    }

    /**
     * The answer panel is hidden and the list re-enabled only when is_right has been cleared; a
     * question that still has is_right stays locked.
     */
    public final void onAnswerReset() {
        int testType = Integer.parseInt((String) this.questionData.get("test_type"));
        if((testType == 1) || (testType == 2) || (testType == 10) || (testType == 3)) {
            ((AnswerOptionAdapter) this.optionListView.getAdapter()).notifyDataSetChanged();
        } else if(testType == 101) {
            ((AnswerOptionAdapter) this.optionListView.getAdapter()).notifyDataSetChanged();
        }

        if(this.questionData.get("is_right") == null) {
            this.answerLayout.setVisibility(View.GONE);
            this.optionListView.setEnabled(true);
        }
    }

    /**
     * Adds the record through favorite_add only when favorite_list_byID finds no row with this id
     * and op, so repeated calls keep one local row. When the User_type preference is "2", the same
     * record plus User_mobile is also sent through user_favorite_add, even if the local row
     * already existed.
     */
    public final void recordFavorite(Map questionMap, String op) {
        Map data = new HashMap();
        data.put("test_id", "" + questionMap.get("id"));
        data.put("type", op);
        data.put("book_id", "" + questionMap.get("book_id"));
        data.put("test_type", "" + questionMap.get("test_type"));
        data.put("chapter_id", "" + questionMap.get("chapter_id"));
        data.put("time", DateUtil.getNow());
        data.put("dataBaseName", "userdb");

        DataContext context = DataContext.getContext();
        List favorites = context.doBexById("favorite_list_byID", "dataBaseName=userdb&a=" + questionMap.get("id") + "&b=" + op).getItems();
        if(favorites.size() == 0) {
            DataContext.getContext().doBexById("favorite_add", data);
        }

        SharedPreferences preferences = this.getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        String mobile = preferences.getString("com.beltetix.app.exercise.activity.User_mobile", "");
        String userType = preferences.getString("com.beltetix.app.exercise.activity.User_type", "");
        if(!"2".equals(userType)) {
            return;
        }

        data.put("mobile", mobile);
        DataContext.getContext().doBexById("user_favorite_add", data);
    }

    /**
     * Unlike the setup in onCreateView, this also stores nightMode 1 with commit(), which writes
     * synchronously, so fragments created later start dark.
     */
    public final void applyNightMode() {
        ((FrameLayout) this.rootView.findViewById(R.id.read_FrameLayout)).setBackgroundColor(Color.parseColor("#000000"));
        this.questionTextView.setTextColor(Color.parseColor("#FFFFFF"));
        this.referenceTextView.setTextColor(Color.parseColor("#FFFFFF"));
        // The adapter is null for types without options; when rows are rebuilt they re-read the
        // nightMode preference for their text color.
        AnswerOptionAdapter adapter = (AnswerOptionAdapter) this.optionListView.getAdapter();
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }

        SharedPreferences.Editor editor = this.getActivity().getSharedPreferences("user", Context.MODE_PRIVATE).edit();
        editor.putInt("com.beltetix.app.exercise.fragment.nightMode", 1);
        editor.commit();
    }

    /**
     * Same steps as applyNightMode, with a light grey background, black text and nightMode 0
     * stored.
     */
    public final void applyDayMode() {
        ((FrameLayout) this.rootView.findViewById(R.id.read_FrameLayout)).setBackgroundColor(Color.parseColor("#ededed"));
        this.questionTextView.setTextColor(Color.parseColor("#000000"));
        this.referenceTextView.setTextColor(Color.parseColor("#000000"));
        AnswerOptionAdapter adapter = (AnswerOptionAdapter) this.optionListView.getAdapter();
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }

        SharedPreferences.Editor editor = this.getActivity().getSharedPreferences("user", Context.MODE_PRIVATE).edit();
        editor.putInt("com.beltetix.app.exercise.fragment.nightMode", 0);
        editor.commit();
    }

    /**
     * Returns null, caching nothing, when the memory cache, the disk cache and AssetBitmapLoader
     * all miss; a bitmap found on disk or by the loader is also put into the memory cache for the
     * next call.
     */
    private Bitmap loadCachedBitmap(String url) {
        Bitmap bitmap = BitmapMemoryCache.get(url);
        // 从内存缓存中查找图片
        if (bitmap == null) {
            // 查找磁盘缓存
            bitmap=BitmapDiskCache.get(url);
            if (bitmap == null) {
                bitmap = AssetBitmapLoader.load(url);
                if (bitmap == null) {
                    return bitmap;
                }
                // 保存到磁盘缓存
                BitmapDiskCache.put(bitmap, url);
            }
            BitmapMemoryCache.put(url, bitmap);
        }
        return bitmap;
    }

    /**
     * Writes one answer row through record_add with isRight as given; the other fields are turned
     * into strings with "" +, so a missing key is stored as the text "null".
     */
    static void saveAnswerRecord(Map questionMap, String isRight) {
        Map data = new HashMap();
        data.put("test_id", "" + questionMap.get("id"));
        data.put("is_right", isRight);
        data.put("book_id", "" + questionMap.get("book_id"));
        data.put("test_type", "" + questionMap.get("test_type"));
        data.put("chapter_id", "" + questionMap.get("chapter_id"));
        data.put("dataBaseName", "userdb");
        DataContext.getContext().doBexById("record_add", data);
    }

    /**
     * Builds one row per option, using the shared font size and night-mode color, and picks an
     * icon from the option's correctness, the mydata choices and the isShowResult extra.
     */
    final class AnswerOptionAdapter extends BaseAdapter {
        private List<Map> items;
        private LayoutInflater inflater;

        public AnswerOptionAdapter(Context context, List items) {
            this.items = items;
            this.inflater = LayoutInflater.from(context);
        }

        public final int getCount() {
            return this.items.size();
        }

        public final Object getItem(int position) {
            return this.items.get(position);
        }

        public final long getItemId(int position) {
            return position;
        }

        public final View getView(int position, View convertView, ViewGroup parent) {
            View itemView = this.inflater.inflate(R.layout.topic_list_item, null);
            Map itemMap = this.items.get(position);
            TextView nameText = (TextView) itemView.findViewById(R.id.item_name);
            nameText.setText(((String) itemMap.get("name")).replace("\\n", "\n").replace("\t", " "));
            SharedPreferences preferences = FavoriteReadFragment.this.getActivity()
                    .getSharedPreferences("user", Context.MODE_PRIVATE);
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, preferences.getInt("com.beltetix.app.exercise.fragment.fontSize", 18));
            if(preferences.getInt("com.beltetix.app.exercise.fragment.nightMode", 0) == 1) {
                nameText.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                nameText.setTextColor(Color.parseColor("#000000"));
            }
            int testType = Integer.parseInt((String) FavoriteReadFragment.this.questionData.get("test_type"));
            Map myAnswer = (Map) FavoriteReadFragment.this.questionData.get("mydata");
            boolean isSelected = false;

            ImageView iconView = (ImageView) itemView.findViewById(R.id.image_icon);
            // First branch: types 1, 3 and 101 always, and types 2 and 10 once is_right is set.
            // Correct options show exercise_option_s only when results are forced or an answer
            // exists. Each chosen option then switches to exercise_option_t if it is correct or to
            // exercise_option_f if it is not.
            if(((testType == 1) || (testType == 3) || (testType == 101) || ((testType == 2) && (FavoriteReadFragment.this.questionData
            .get("is_right") != null))) || (testType == 10) && (FavoriteReadFragment.this.questionData.get("is_right") != null)) {
                if(1 == ((Integer) itemMap.get("is_right")).intValue()) {
                    isSelected = true;
                }

                if(isSelected) {
                    if((("1".equals(FavoriteReadFragment.this.extras.get("isShowResult"))) || (myAnswer != null))) {
                        iconView.setImageResource(R.drawable.exercise_option_s);
                    } else {
                        iconView.setImageResource(R.drawable.exercise_option_n);
                    }
                } else {
                    iconView.setImageResource(R.drawable.exercise_option_n);
                }

                if(myAnswer != null) {
                    // Only a value of "1" counts as chosen; for example position 2 is chosen when
                    // mydata maps "2" to "1".
                    isSelected = (myAnswer.get(String.valueOf(position)) != null) && ("1"
                                    .equals(myAnswer.get(String.valueOf(position))));
                    if(isSelected) {
                        if(1 == ((Integer) itemMap.get("is_right")).intValue()) {
                            iconView.setImageResource(R.drawable.exercise_option_t);
                        } else {
                            iconView.setImageResource(R.drawable.exercise_option_f);
                        }
                    }
                }
            } else {
                // Second branch: types 2 and 10 before is_right is set, and any other type. Chosen
                // options get exercise_option_s and the rest get exercise_option_n. When
                // isShowResult is "1", every correct option is then forced to exercise_option_s.
                // With no mydata and no forced results, the layout's own icon stays.
                if(myAnswer != null) {
                    isSelected = myAnswer.get(String.valueOf(position)) != null && "1".equals(myAnswer
                            .get(String.valueOf(position)));
                    if(isSelected) {
                        iconView.setImageResource(R.drawable.exercise_option_s);
                    } else {
                        iconView.setImageResource(R.drawable.exercise_option_n);
                    }
                }

                if((1 == ((Integer) itemMap.get("is_right")).intValue()) && ("1"
                        .equals(FavoriteReadFragment.this.extras.get("isShowResult")))) {
                    iconView.setImageResource(R.drawable.exercise_option_s);
                }
            }

            return itemView;
        }
    }

}
