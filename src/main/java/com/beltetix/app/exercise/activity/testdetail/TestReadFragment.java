/*
 * Renders one question page from two maps passed through newInstance: data holds the question and
 * the user's picks, settings holds display flags such as isShowResult. onCreateView fills the
 * stem, pictures, option list and reference answer, then showAnswerResult decides whether the
 * reference and right/wrong panels appear and locks the list. The view fields, list and lv are
 * assigned there, so refreshOptions, applyNightMode and applyDayMode work only after the view
 * exists. recordFavorite and recordAnswer write rows to the userdb database through DataContext;
 * theme and font size come from the "user" shared preferences.
 */
package com.beltetix.app.exercise.activity.testdetail;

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

/**
 * 阅读类型题型Fragment
 */
public class TestReadFragment extends Fragment {

	/**
	 * Bundle keys under which newInstance stores the two maps and onCreate reads them back.
	 */
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";

	/**
	 * Question record; keys read include question, test_type, is_right, html_reference and mydata,
	 * whose keys are option positions as strings mapped to "1" when chosen.
	 */
	public Map data;
	/**
	 * Display flags for this page; "1" under isShowResult switches the page into result mode.
	 */
	Map settings;
	/**
	 * Option rows loaded for option-type questions; stays null for the other types.
	 */
	List<Map> list;
	MyListView lv;

	public View rootView;
	TextView questionTextView;
	TextView answerTextView;
	View answerLayout;
	View rightLinearLayout;
	View errorLinearLayout;

	/**
	 * Both maps go into the arguments bundle so they are restored when the fragment is re-created;
	 * they must be Serializable at runtime or the cast throws.
	 */
	public static TestReadFragment newInstance(Map data, Map settings) {
		TestReadFragment fragment = new TestReadFragment();
		Bundle args = new Bundle();
		args.putSerializable(ARG_PARAM1, (Serializable) data);
		args.putSerializable(ARG_PARAM2, (Serializable) settings);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments, data and settings stay null and onCreateView fails at its first data
		// lookup, so the fragment must be created through newInstance.
		if (getArguments() != null) {
			data = (Map) getArguments().getSerializable(ARG_PARAM1);
			settings = (Map) getArguments().getSerializable(ARG_PARAM2);
		}
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_read, container, false);

		TextView htmlQAText = (TextView) rootView.findViewById(R.id.tv_html_qus);
		String html = (String) data.get("html_qus");

		// html_qus is optional: null or empty hides the view. Escaped "\n" sequences in the stored
		// text become real line breaks and tabs become spaces.
		if (!"".equals(html) && html != null) {
			html = "" + html;
			htmlQAText.setText(html.replace("\\n", "\n").replace("\t", " "));// 取出各种格式空格换行符等
		} else {
			htmlQAText.setVisibility(View.GONE);
		}
		questionTextView = (TextView) rootView.findViewById(R.id.tv_question);
		String question = ((String) data.get("sequence_number")) + "."
				+ ((String) data.get("question"));
		question = question.replace("\\n", "\n").replace("\t", " ");// 取出各种格式空格换行符等
		questionTextView.setText(question);

		ImageView questionImage = (ImageView) rootView
				.findViewById(R.id.question_pic);
		// Pictures are looked up first as bundled assets under images/NAME.jpg, then through the
		// memory, disk and loader chain in loadCachedBitmap; a null or empty name leaves the image
		// view untouched.
		String questionPicString = (String) data.get("pic_question");
		if (!"".equals(questionPicString)) {
			if (questionPicString != null) {
				String imgPathName = "images/" + questionPicString + ".jpg";
				Bitmap image = loadAssetBitmap(imgPathName);
				if (image != null) {
					questionImage.setImageBitmap(image);
				} else {
					String cacheImageName = "" + questionPicString + ".jpg";
					Bitmap cacheImage = this.loadCachedBitmap(cacheImageName);
					questionImage.setImageBitmap(cacheImage);
				}
			}
		}

		// test_type must be a numeric string or parseInt throws. Types 1, 2, 3, 10 and 101 have
		// selectable options; the rest show only text and the reference answer.
		int test_type = Integer.parseInt((String) data.get("test_type"));
		lv = (MyListView) rootView.findViewById(R.id.list_view);
		if (test_type == 1 || test_type == 2 || test_type == 10
				|| test_type == 3 || test_type == 101) {
			DaoResult rs = DataContext.getContext().doBexById("test_ans_list",
					"a=" + data.get("id"));
			// A flag below 1 shows a dialog but does not stop the code; getItems is still read
			// below.
			if (rs.getFlag() < 1) {
				DialogUtil.showDialog(this.getActivity(),
						"",
						"");
			}
			list = rs.getItems();

			TopicListAdapter adapter = new TopicListAdapter(getActivity(), list);
			lv.setAdapter(adapter);
			lv.setOnItemClickListener(new OptionItemClickListener(TestReadFragment.this));
			lv.setFocusable(false);
			// 设置listView显示高度，便于卡片滚动
			setListHeightToContent(lv);
			Button multiButton = (Button) rootView
					.findViewById(R.id.multi_button);

			multiButton.setOnClickListener(new MultiButtonClickListener(this));
			// The multi button is wired for every option type but stays visible only for types 2
			// and 10.
			if (test_type != 2 && test_type != 10) {
				multiButton.setVisibility(View.GONE);
			}
		} else {
			Button multiButton = (Button) rootView
					.findViewById(R.id.multi_button);
			lv.setVisibility(View.GONE);
			multiButton.setVisibility(View.GONE);
		}

		answerTextView = (TextView) rootView
				.findViewById(R.id.tv_html_reference);
		// Unlike html_qus, html_reference is not checked for null or empty, so every question map
		// must carry it.
		html = (String) data.get("html_reference");

		html = html.replace("\\n", "\n").replace("\t", " ");
		answerTextView.setText(html);

		answerLayout = rootView.findViewById(R.id.answerLayout);
		answerLayout.setVisibility(View.GONE);
		rightLinearLayout = rootView.findViewById(R.id.rightLinearLayout);
		errorLinearLayout = rootView.findViewById(R.id.errorLinearLayout);
		ImageView referencePic = (ImageView) rootView
				.findViewById(R.id.referece_pic);
		String picReference = (String) data.get("pic_reference");
		if (!"".equals(picReference)) {
			if (picReference != null) {
				String imgPathName = "images/" + picReference + ".jpg";
				Bitmap image = loadAssetBitmap(imgPathName);
				if (image != null) {
					referencePic.setImageBitmap(image);
				} else {
					String cacheImageName = "" + picReference + ".jpg";
					Bitmap cacheImage = this.loadCachedBitmap(cacheImageName);
					referencePic.setImageBitmap(cacheImage);
				}
			}
		}

		// Runs only after list, lv and the three answer layouts are assigned, since it reads all
		// of them.
		showAnswerResult();

		// 设置字体大小及夜间、日间模式
		SharedPreferences settings = this.getActivity()
				.getSharedPreferences("user", Context.MODE_PRIVATE);
		// From here settings is a local SharedPreferences that hides the settings field. Font size
		// defaults to 18 sp and nightMode 1 selects the dark colors; TopicListAdapter.getView
		// reads the same keys for each row.
		int fontSize = settings.getInt("com.beltetix.app.exercise.fragment.fontSize", 18);
		this.questionTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
		this.answerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
		int nightMode = settings.getInt("com.beltetix.app.exercise.fragment.nightMode", 0);
		if (nightMode == 1) {
			FrameLayout fl = (FrameLayout) rootView
					.findViewById(R.id.read_FrameLayout);
			fl.setBackgroundColor(Color.parseColor("#000000"));
			questionTextView.setTextColor(Color.parseColor("#FFFFFF"));
			answerTextView.setTextColor(Color.parseColor("#FFFFFF"));
		} else {
			FrameLayout fl = (FrameLayout) rootView
					.findViewById(R.id.read_FrameLayout);
			fl.setBackgroundColor(Color.parseColor("#ededed"));
			questionTextView.setTextColor(Color.parseColor("#000000"));
			answerTextView.setTextColor(Color.parseColor("#000000"));
		}

		TextView tv = (TextView) rootView
				.findViewById(R.id.error_correct_textView);
		tv.setOnClickListener(new ErrorCorrectTextClickListener(this));
		ImageView img = (ImageView) rootView.findViewById(R.id.error_correct_pic);
		// The error-correct text and picture get separate listeners; the picture opens
		// SubmitErrorActivity through SubmitErrorClickListener.
		img.setOnClickListener(new SubmitErrorClickListener(this));

		return rootView;
	}

	/**
	 * Sets the list's height to the sum of its rows so it sits inside the page without scrolling
	 * on its own, adding 50 px per row. Example: three rows of 100 px, divider 2 and padding 10
	 * top and bottom give 3*150 + 2*2 + 20 = 474 px. With no rows the divider term is subtracted
	 * once.
	 */
	private static void setListHeightToContent(MyListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			// pre-condition
			return;
		}

		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listItem = listAdapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight() + 50;
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1))
				+ listView.getPaddingTop() + listView.getPaddingBottom();

		// 需要重新布局
		listView.setLayoutParams(params);
	}

	/**
	 * Returns null when the asset cannot be opened, which sends the callers to loadCachedBitmap;
	 * decodeStream can also return null for data it cannot decode.
	 */
	private Bitmap loadAssetBitmap(String imgPathName) {
		AssetManager am = this.getResources().getAssets();
		Bitmap image = null;
		try {
			InputStream in = am.open(imgPathName);
			image = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return image;
	}

	/**
	 * Adapter for the option rows; each row's icon shows the user's pick and, in result mode,
	 * whether that option is correct.
	 */
	final class TopicListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<Map> topics;

		@SuppressWarnings("unchecked")
		public TopicListAdapter(Context context, @SuppressWarnings("rawtypes") List data) {
			this.topics = data;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public final int getCount() {
			return this.topics.size();
		}

		@SuppressWarnings("rawtypes")
		@Override
		public final Object getItem(int position) {
			return this.topics.get(position);
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		/**
		 * A fresh row is inflated on every call and convertView is not reused; font size and theme
		 * are reread from preferences each time, so notifyDataSetChanged applies a changed theme
		 * to the rows.
		 */
		@SuppressWarnings({ "unused" })
		@Override
		public final View getView(final int position, View convertView,
				final ViewGroup parent) {
			// 获得ListView中的布局容器control
			View view = inflater.inflate(R.layout.topic_list_item, null);
			// 获取list_view_item中的控件
			Map map = this.topics.get(position);
			TextView item_name = (TextView) view.findViewById(R.id.item_name);
			item_name.setText(((String) map.get("name")).replace("\\n", "\n").replace("\t", " "));
			// 设置字体大小
			SharedPreferences sp = TestReadFragment.this.getActivity().getSharedPreferences(
							"user", Context.MODE_PRIVATE);
			int fontSize = sp.getInt("com.beltetix.app.exercise.fragment.fontSize", 18);
			item_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
			// 设置白天黑夜模式
			int nightMode = sp.getInt("com.beltetix.app.exercise.fragment.nightMode", 0);
			if (nightMode == 1) {
				item_name.setTextColor(Color.parseColor("#FFFFFF"));
			} else {
				item_name.setTextColor(Color.parseColor("#000000"));
			}
			// test_type and mydata come from the outer question map, not from the option row, so
			// all rows share them.
			int test_type = Integer.parseInt((String) data.get("test_type"));

			Map mydata = (Map) data.get("mydata");
			ImageView img = (ImageView) view.findViewById(R.id.image_icon);
			// Outside result mode the icon only marks picks: selected when mydata has "1" under
			// this position, otherwise unselected; with no mydata the layout's default icon stays.
			if (!"1".equals(settings.get("isShowResult"))) {

				if (mydata != null) {
					if (mydata.get(String.valueOf(position)) != null
							&& "1".equals(mydata.get(String.valueOf(position)))) {
						img.setImageResource(R.drawable.exercise_option_s);
					} else {
						img.setImageResource(R.drawable.exercise_option_n);
					}
				}
			} else {
				// Types 1, 3 and 101, and types 2 and 10 once the question has an is_right value,
				// paint correct options selected first and then override the user's picks.
				// Example: option 0 correct and the user chose 1, so row 0 shows the selected icon
				// and row 1 the false icon. The option's is_right must be an Integer or the cast
				// throws.
				if (test_type == 1 || test_type == 3 || test_type == 101
						|| (test_type == 2 && data.get("is_right") != null)
						|| (test_type == 10 && data.get("is_right") != null)) {
					if (1 == ((Integer) map.get("is_right"))
							&& ("1".equals(settings.get("isShowResult")) || mydata != null)) {
						img.setImageResource(R.drawable.exercise_option_s);
					} else {
						img.setImageResource(R.drawable.exercise_option_n);
					}
					if (mydata != null) {
						if (mydata.get(String.valueOf(position)) != null
								&& "1".equals(mydata.get(String.valueOf(position)))) {
							if (1 == ((Integer) map.get("is_right"))) {
								img.setImageResource(R.drawable.exercise_option_t);
							} else {
								img.setImageResource(R.drawable.exercise_option_f);
							}
						}
					}
				} else {
					// Types 2 and 10 without a question-level is_right show the user's picks, then
					// force every correct option to the selected icon.
					if (mydata != null) {
						if (mydata.get(String.valueOf(position)) != null
								&& "1".equals(mydata.get(String.valueOf(position)))) {
							img.setImageResource(R.drawable.exercise_option_s);
						} else {
							img.setImageResource(R.drawable.exercise_option_n);
						}
					}
					if (1 == ((Integer) map.get("is_right"))
							&& "1".equals(settings.get("isShowResult"))) {
						img.setImageResource(R.drawable.exercise_option_s);
					}
				}
			}
			return view;
		}
	}

	/**
	 * Maps option index "0" to "6" onto letters A to G; any other value returns str unchanged.
	 */
	private static String resolveOptionText(String position, String str) {
		if ("0".equals(position)) {
			str = "A";
		} else if ("1".equals(position)) {
			str = "B";
		} else if ("2".equals(position)) {
			str = "C";
		} else if ("3".equals(position)) {
			str = "D";
		} else if ("4".equals(position)) {
			str = "E";
		} else if ("5".equals(position)) {
			str = "F";
		} else if ("6".equals(position)) {
			str = "G";
		}
		return str;
	}

	/**
	 * Does nothing unless isShowResult is "1". In result mode it reveals the reference answer,
	 * shows the right or wrong panel for option types, and disables the list so picks cannot
	 * change. The question's is_right is compared as the string "1", while option rows store
	 * is_right as an Integer.
	 */
	private void showAnswerResult() {
		if ("1".equals(settings.get("isShowResult"))) {

			int test_type = Integer.parseInt((String) data.get("test_type"));
			boolean isRight = false;
			if (test_type == 1 || test_type == 2 || test_type == 10
					|| test_type == 3 || test_type == 101) {
				isRight = "1".equals(data.get("is_right"));

				if (isRight) {
					errorLinearLayout.setVisibility(View.GONE);
					rightLinearLayout.setVisibility(View.VISIBLE);
				} else {
					rightLinearLayout.setVisibility(View.GONE);
					errorLinearLayout.setVisibility(View.VISIBLE);
				}
				if (!isRight) {
					TextView tvRight = (TextView) errorLinearLayout
							.findViewById(R.id.rightTextView);
					String rightAnswer = "";
					// Builds the correct letters in option order. Example: options 0 and 2 correct
					// give "" then "A" then "AC".
					for (int i = 0; i < list.size(); i++) {
						if (1 == ((Integer) list.get(i)
								.get("is_right"))) {
							String currentPosition = String.valueOf(i);
							rightAnswer = rightAnswer
									+ resolveOptionText(currentPosition,
											rightAnswer);
						}
					}
					tvRight.setText(rightAnswer);
					TextView tvError = (TextView) errorLinearLayout
							.findViewById(R.id.errorTextView);
					Map userAnswers = (Map) data.get("mydata");
					if (userAnswers != null) {
						String userAnswer = "";
						// Every key of mydata becomes a letter, whatever its value, in the map's
						// iteration order.
						for (Object object : userAnswers.entrySet()) {
							Map.Entry<String, String> entry = (Map.Entry<String, String>) object;
							String key = entry.getKey();
							userAnswer = userAnswer
									+ resolveOptionText(key, userAnswer);
						}
						tvError.setText(userAnswer);
					} else {
						tvError.setText("");
					}
				}
			} else {
				rightLinearLayout.setVisibility(View.GONE);
				errorLinearLayout.setVisibility(View.GONE);
			}
			answerLayout.setVisibility(View.VISIBLE);
			lv.setEnabled(false);
		}
	}

	/**
	 * 刷新
	 */
	public final void refreshOptions() {
		// Redraws option icons from the current data and settings and reruns showAnswerResult; for
		// non-option types only showAnswerResult runs.
		int test_type = Integer.parseInt((String) data.get("test_type"));
		if (test_type == 1 || test_type == 2 || test_type == 10
				|| test_type == 3 || test_type == 101) {
			TopicListAdapter adapter = (TopicListAdapter) lv.getAdapter();
			adapter.notifyDataSetChanged();
		}
		showAnswerResult();
	}

	/**
	 * Saves a favorite for the question under the given type. The local insert runs only when
	 * favorite_list_byID finds no row for this id and type, so repeated calls add no duplicate.
	 * When the stored User_type is "2", the same record with the mobile number added also goes
	 * through user_favorite_add, whether or not the local row already existed. Ids are stored as
	 * strings, so a missing key becomes "null".
	 */
	public final void recordFavorite(Map question, String type) {

		Map map = new HashMap();
		map.put("test_id", "" + question.get("id"));
		map.put("type", type);
		map.put("book_id", "" + question.get("book_id"));
		map.put("test_type", "" + question.get("test_type"));
		map.put("chapter_id", "" + question.get("chapter_id"));
		map.put("time", DateUtil.getNow());
		map.put("dataBaseName", "userdb");
		if (DataContext.getContext()
				.doBexById(
						"favorite_list_byID",
						"dataBaseName=userdb&a=" + question.get("id")
								+ "&b=" + type)
				.getItems().size() == 0) {
			DataContext.getContext().doBexById("favorite_add", map);
		}

		// 判断用户是否为游客,上传收藏
		SharedPreferences settings = getActivity().getSharedPreferences(
				"user", Context.MODE_PRIVATE);
		String User_mobile = settings.getString(
				"com.beltetix.app.exercise.activity.User_mobile", "");
		String User_type = settings.getString(
				"com.beltetix.app.exercise.activity.User_type", "");
		if ("2".equals(User_type)) {
			map.put("mobile", User_mobile);
			DataContext.getContext().doBexById("user_favorite_add", map);
		}
	}
	
	/**
	 * 夜间模式
	 */
	public final void applyNightMode() {
		// Sets the dark colors on the page views, notifies the option adapter so rows are rebuilt,
		// and stores nightMode 1 for rows and later pages to read. The null check covers
		// non-option questions, whose list never gets an adapter.
		FrameLayout fl = (FrameLayout) rootView
				.findViewById(R.id.read_FrameLayout);
		fl.setBackgroundColor(Color.parseColor("#000000"));
		questionTextView.setTextColor(Color.parseColor("#FFFFFF"));
		answerTextView.setTextColor(Color.parseColor("#FFFFFF"));
		TopicListAdapter adapter = (TopicListAdapter) lv.getAdapter();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		SharedPreferences settings = this.getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("com.beltetix.app.exercise.fragment.nightMode", 1);
		editor.commit();
	}

	/**
	 * 白天模式
	 */
	public final void applyDayMode() {
		// Counterpart of applyNightMode: restores the day colors, rebuilds option rows and stores
		// nightMode 0.
		FrameLayout fl = (FrameLayout) rootView
				.findViewById(R.id.read_FrameLayout);
		fl.setBackgroundColor(Color.parseColor("#ededed"));
		questionTextView.setTextColor(Color.parseColor("#000000"));
		answerTextView.setTextColor(Color.parseColor("#000000"));
		TopicListAdapter adapter = (TopicListAdapter) lv.getAdapter();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		SharedPreferences settings = this.getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("com.beltetix.app.exercise.fragment.nightMode", 0);
		editor.commit();
	}

	/**
	 * 记录用户答题情况
	 * 
	 * @param question
	 * @param isRight
	 */
	public static void recordAnswer(Map question, String isRight) {
		// Inserts one answer record per call into userdb through record_add; no duplicate check is
		// made, and is_right is stored as given.
		Map map = new HashMap();
		map.put("test_id", "" + question.get("id"));
		map.put("is_right", isRight);
		map.put("book_id", "" + question.get("book_id"));
		map.put("test_type", "" + question.get("test_type"));
		map.put("chapter_id", "" + question.get("chapter_id"));
		map.put("dataBaseName", "userdb");
		DataContext.getContext().doBexById("record_add", map);
	}
	
	/**
	 * 加载缓存图片
	 * 
	 * @param cacheImageName
	 * @return
	 */
	private Bitmap loadCachedBitmap(String cacheImageName) {
		// Three-level lookup: memory cache, then disk cache, then AssetBitmapLoader. A disk hit is
		// copied into memory, a loader hit is written to disk and to memory, and a miss at every
		// level returns null.
		Bitmap bitmap = BitmapMemoryCache.get(cacheImageName); // 一级缓存
		if (bitmap == null) {
			bitmap = BitmapDiskCache.get(cacheImageName); // 二级缓存
			if (bitmap == null) {
				bitmap = AssetBitmapLoader.load(cacheImageName);
				if (bitmap != null) {
					BitmapDiskCache.put(bitmap, cacheImageName);
				} else {
					return bitmap;
				}
			}
			BitmapMemoryCache.put(cacheImageName, bitmap);
		}
		return bitmap;
	}

}
