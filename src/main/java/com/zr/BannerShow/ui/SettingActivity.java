package com.zr.BannerShow.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.zr.BannerShow.R;
import com.zr.BannerShow.db.ContentDao;
import com.zr.BannerShow.model.Area;
import com.zr.BannerShow.model.Content;
import com.zr.BannerShow.util.AsyncHttpUtil;
import com.zr.BannerShow.util.PrefUtil;
import com.zr.BannerShow.util.StringUtil;
import com.zr.BannerShow.util.SysUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class SettingActivity extends Activity {

	/**
	 * Holds one inflated area_list_item row per area; onAreaItemSelected casts every child to
	 * LinearLayout.
	 */
	private GridLayout glAreaContainer;
	private LinearLayout llDownArea;
	
	private LayoutInflater inflater ;
	private LinearLayout llarea;
	private LinearLayout llcopyright;
	
	private WebView wvCopyRight;
	
	/**
	 * Replaced wholesale by each successful area response; updateAreaUI iterates it.
	 */
	private List<Area> areas = new ArrayList<Area>();
	
	/**
	 * Current choice, seeded from preferences in initData and changed only by onAreaItemSelected;
	 * it gates the download-status request.
	 */
	private Area selectedArea = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_activity);
		initViews();
		// The area list is still requested even when an area is saved; startMainActivity does not
		// finish this activity, so Back returns here.
		initData();
		
		if(hasAreaInfo()){
			startMainActivity();
		}
	}
	
	private void initData(){
		selectedArea = PrefUtil.getArea(this);
		findAreas();
	}

	private void initViews() {
		glAreaContainer = (GridLayout)findViewById(R.id.glAreaContainer);
		llDownArea = (LinearLayout)findViewById(R.id.llDownArea);
		
		llarea = (LinearLayout)findViewById(R.id.llarea);
		llcopyright = (LinearLayout)findViewById(R.id.llcopyright);
		
		inflater = LayoutInflater.from(this);

		wvCopyRight = (WebView)findViewById(R.id.wvCopyRight);
		wvCopyRight.loadUrl("http://vod.example/api/v1/copyright");

		// Gives the area entry initial focus; requestFocusFromTouch also leaves touch mode so key
		// navigation starts on it.
		llarea.requestFocus();
		llarea.requestFocusFromTouch();
	}

	private boolean hasAreaInfo() {
		return PrefUtil.getArea(this) != null;
	}

	private void startMainActivity() {
		Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
		startActivity(intent);
	}
	
	public void startPlay(View view){
		// Reads the stored area rather than the field, so it reflects the last value persisted by
		// onAreaItemSelected.
		selectedArea = PrefUtil.getArea(this);
		if(selectedArea != null){
			startMainActivity();	
		}else if(!SysUtil.isNetworkAvailable(this)){
			showNoNetworkMsg();
		}else{
			Toast.makeText(this, "请先选择分店地址,在进行播放", Toast.LENGTH_SHORT).show();
		}
	}

	public void selectArea(View view){
		
		if(!SysUtil.isNetworkAvailable(this)){
			showNoNetworkMsg();
		}else{
		// findAreas is asynchronous, so the panel is shown at once and the grid fills in when the
		// response arrives.
		if(areas == null || areas.size() ==0){
			findAreas();
		}
		showArea();}
	}
	
	public void selectCopyRight(View view){
		if(!SysUtil.isNetworkAvailable(this)){
			showNoNetworkMsg();
		}else{
		showCopyRight();}
	}

	private void showNoNetworkMsg() {
		Toast.makeText(this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
	}
	
	public void showDownloadProgress(View view){
		// The list is cleared and the header is added again on every call; each answer also drops
		// the rows below the header, so repeated taps never stack old rows.
		llDownArea.removeAllViews();
		View header = inflater.inflate(R.layout.down_list_item_header, null);
		llDownArea.addView(header);
		showDownArea();
		// Only with an area chosen can the content URL be built, so the request is skipped
		// otherwise and a toast explains why.
		if(selectedArea != null){
			updateDownProgress();
		}else if(!SysUtil.isNetworkAvailable(this)){
			showNoNetworkMsg();
		}else{
			Toast.makeText(this, "请先选择分店地址,再查看", Toast.LENGTH_SHORT).show();
		}
	}
	
	public void exitApp(View view){
		this.finish();
	}
	
	public  void findAreas() {
		String url = "http://vod.example/api/v1/area";
		// Only the JSONArray success overload acts; object and string successes are ignored.
		AsyncHttpUtil.get(url, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
			}



			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
				super.onSuccess(statusCode, headers, response);
				String responseString = response.toString();
				if (isOK(responseString)) {
					Gson gson = new Gson();
					// Gson maps the array to Area objects; an empty array gives an empty list,
					// which clears the grid.
					areas = gson.fromJson(responseString, new TypeToken<List<Area>>() {
					}.getType());
					if (areas != null) {
						updateAreaUI();
					}
				}

			}

			private boolean isOK(String res) {
				return !StringUtil.isBlank(res);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				Toast.makeText(SettingActivity.this, "获取网络数据错误，请检查网络是否连接，或数据接口", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				// The (String) null cast selects the string overload, so every failure shape ends
				// in the same toast.
				onFailure(statusCode, headers, (String) null, throwable);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
				onFailure(statusCode, headers, (String) null, throwable);
			}
		});
	}

	private void updateAreaUI() {
		glAreaContainer.removeAllViews();
		int index = 0;
		// Saved area example: with areas A, B, C and C stored, C's row is restyled and checked
		// before its listener exists, so no save is triggered.
		for (final Area area : areas) {
			final View view = inflater.inflate(R.layout.area_list_item, null);
			final TextView title = (TextView) view.findViewById(R.id.tvArea);
			final RadioButton radioButton = (RadioButton)view.findViewById(R.id.rbItem);
			title.setText(area.getAreaName());
			Log.d("CONTENT_SHOW", "area:"+area);
			Log.d("CONTENT_SHOW", "selectedArea:"+selectedArea);
			if (isSelectedArea(area)) {
				title.setTextColor(getResources().getColor(R.color.red));
				view.setBackgroundColor(getResources().getColor(R.color.white));
				radioButton.setChecked(true);
			}
			
			// The listener is attached before the default check below, so checking the first row
			// runs onAreaItemSelected and persists it; with no saved area and rows A, B, C, A
			// becomes selectedArea and later rows skip the default because it is no longer null.
			radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						onAreaItemSelected(view, title, radioButton, area);
					}
				}
			});
			glAreaContainer.addView(view);
			// With no saved area, the first item is selected by default
			if(selectedArea == null && index == 0){
				radioButton.setChecked(true);
			}
			index++;
		}
	}

	/**
	 * Resets every row to the unselected look (white text on red, unchecked), then gives the
	 * chosen row red text on white and checks it; unchecking fires the listeners with false, which
	 * they ignore.
	 */
	private void onAreaItemSelected(View view, final TextView title, final RadioButton radioButton, Area area) {
		int childCount = glAreaContainer.getChildCount();
		for(int i = 0 ;i < childCount; i++){
			LinearLayout linearLayout = (LinearLayout)glAreaContainer.getChildAt(i);
			TextView tvArea = (TextView)linearLayout.findViewById(R.id.tvArea);
			RadioButton btn = (RadioButton)linearLayout.findViewById(R.id.rbItem);
			tvArea.setTextColor(getResources().getColor(R.color.white));
			linearLayout.setBackgroundColor(getResources().getColor(R.color.red));
			btn.setChecked(false);
		}	
		
		title.setTextColor(getResources().getColor(R.color.red));
		view.setBackgroundColor(getResources().getColor(R.color.white));
		radioButton.setChecked(true);
		selectedArea = area;
		// Persisting here is what lets hasAreaInfo and startPlay find the choice later.
		PrefUtil.setArea(this, area);
	}

	private boolean isSelectedArea(Area area) {
		// Matching relies on Area's equals, since the stored area and the fetched ones are
		// separate objects.
		return selectedArea != null && area.equals(selectedArea);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	
	}
	
	private void showArea() {
		findViewById(R.id.llCopyRightZone).setVisibility(View.GONE);
		findViewById(R.id.llDownArea).setVisibility(View.GONE);
		findViewById(R.id.llSelectArea).setVisibility(View.VISIBLE);
	}

	private void showCopyRight() {
		findViewById(R.id.llSelectArea).setVisibility(View.GONE);
		findViewById(R.id.llDownArea).setVisibility(View.GONE);
		findViewById(R.id.llCopyRightZone).setVisibility(View.VISIBLE);
	}
	
	private void showDownArea() {
		findViewById(R.id.llSelectArea).setVisibility(View.GONE);
		findViewById(R.id.llCopyRightZone).setVisibility(View.GONE);
		findViewById(R.id.llDownArea).setVisibility(View.VISIBLE);
	}
	
	private void updateDownProgress(){
		Log.d("CONTENT_SHOW","load from url:"+getContentResUrl());
		// Builds the status list for the chosen area by comparing the server's content list with
		// what ContentDao holds locally.
		AsyncHttpUtil.get(getContentResUrl(), new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
				super.onSuccess(statusCode, headers, response);
				String responseString = response.toString();
				if (isOK(responseString)) {
					Gson gson = new Gson();
					// All stored content is loaded once per response and scanned for every server
					// item, so n server items against m stored ones cost n times m equals checks.
					List<Content> db = ContentDao.getInstance(SettingActivity.this).findAll();
					List<Content> cs = gson.fromJson(responseString, new TypeToken<List<Content>>() {}.getType());				
					// Index 0 is the header added by showDownloadProgress, so only the rows after
					// it are removed; with just the header present the count is zero and nothing
					// is removed.
					llDownArea.removeViews(1, llDownArea.getChildCount() - 1);
					for(Content content:cs){
					
					View itemView = inflater
							.inflate(R.layout.down_list_item, null);
					
					// A content already stored in the local database counts as downloaded
					int status = 0;
					for(Content dbCon:db){
						if(content.equals(dbCon)){
							status = 1;
							break;
						}
					}

					TextView tvFileName = ((TextView)itemView.findViewById(R.id.tvFileName));
					tvFileName.setText(content.getName());
					
					TextView tvStatus = ((TextView)itemView.findViewById(R.id.tvDownStatus));
					// Example: three server items with two found in the database give two rows
					// marked done and one marked not done.
					tvStatus.setText(status == 0?"未完成":"已完成");
					llDownArea.addView(itemView);
					}
				}

			}

			private boolean isOK(String res) {
				return !StringUtil.isBlank(res);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				Toast.makeText(SettingActivity.this, "获取网络数据错误，请检查网络是否连接，或数据接口", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				onFailure(statusCode, headers, (String) null, throwable);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
				onFailure(statusCode, headers, (String) null, throwable);
			}
		});
	
	}
	
	private String getContentResUrl(){
		// Callers must ensure selectedArea is non-null; this is reached only through
		// showDownloadProgress after that check.
		return "http://vod.example/api/v1/content?areaCode=" + selectedArea.getAreaCode();
	}
}
