package com.beltetix.app.exercise.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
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
 * Price list screen; the user picks one product from a single-choice list and submits it.
 */
public class ProductPriceActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
	static AppCompatActivity currentActivity;
	TextView moneyView;

	private TextView titleView ;

	private ImageView backButton ;

	ListView listView;
	List<Map> items;
	Map summary;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_product_price);
		currentActivity=this;

		// An empty argument string means the query takes no filter.
		DaoResult result=DataContext.getContext().doBexById("product_price_list","");
		// On failure a message is shown but items is still passed to the adapter, so a null list
		// would fail in getCount.
		if(result.getFlag()<1){
			DialogUtil.showMessage(this, "","product_price_list查询错误");
		}
		items=result.getItems();

		titleView = (TextView) findViewById(R.id.title_text);
		titleView.setText("授权");

		backButton = (ImageView) findViewById(R.id.left_btn);
		backButton.setOnClickListener(new ProductBackListener(this));

		moneyView=(TextView)findViewById(R.id.moneyTextView);
		listView = (ListView) findViewById(R.id.list_view);
		listView.setAdapter(new ProductPriceAdapter(this, items));
		// Single choice mode lets the list track one checked row, which the click and submit
		// listeners can read.
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setOnItemClickListener(new ProductItemClickListener(this));

		Button submitButton = (Button)findViewById(R.id.button);
		submitButton.setOnClickListener(new ProductSubmitListener(this));
	}
	private static final class ProductPriceAdapter extends BaseAdapter {

		private List items;

		private LayoutInflater inflater;

		public ProductPriceAdapter(Context context, List items) {
			this.items = items;
			this.inflater = LayoutInflater.from(context);
		}

		public final int getCount() {
			return items.size();
		}

		public final Object getItem(int position) {
			return this.items.get(position);
		}

		public final long getItemId(int position) {
			return position;
		}

		/**
		 * "money" must already be a String; any other type fails the cast.
		 */
		public final View getView(int position, View convertView,
								  ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.activity_product_price_list_item, null);
			}

			Map item = ((Map) this.items.get(position));

			((TextView)convertView.findViewById(R.id.item_name)).setText((String)item.get("product_name"));
			((TextView)convertView.findViewById(R.id.remark_name)).setText((String)item.get("remark"));
			((TextView)convertView.findViewById(R.id.item_value)).setText("¥"+(String)item.get("money"));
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

	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
}
