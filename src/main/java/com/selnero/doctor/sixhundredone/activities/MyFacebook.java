/*
 * Shows a web page for the service named by the "FROM" extra. When the global link for that
 * service is set, onCreate normalizes it with changeUrl and loads it. Otherwise it shows the "no
 * page" panel and calls getContent, which sends a facebook_token command. onWSResultEvent then
 * picks the service's URL from the reply, and for Facebook it also fills the post list shown
 * through setlist. loadurl sets up the WebView with JavaScript and multiple-window support, and
 * PopupWebChromeClient places any popup in a container, hiding the main page while the popup is
 * open.
 */
package com.selnero.doctor.sixhundredone.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnero.doctor.sixhundredone.AppGlobals;
import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.adapters.FacebookAdapter;
import com.selnero.doctor.sixhundredone.datamodels.FacebookPost;
import com.selnero.doctor.sixhundredone.network.NetworkResponse;
import com.selnero.doctor.sixhundredone.network.WSEventListener;
import com.selnero.doctor.sixhundredone.network.WSInteraction;
import com.selnero.doctor.sixhundredone.network.cmds.CMD_facebook_token;
import com.selnero.doctor.sixhundredone.network.cmds.Cmd;
import com.selnero.doctor.sixhundredone.utilities.Util;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.HttpResponse;
import org.json.JSONObject;

public class MyFacebook extends BaseActivity implements View.OnClickListener, WSEventListener {
	private LinearLayout noSocialId;
	private FacebookAdapter adapter;
	private ListView lvCollaborator;
	private ImageView imgBtnAMSBack,social_icon;
	private TextView social_name;
	/**
	 * Filled only from a successful Facebook reply; addAll appends, so each such reply adds its
	 * posts after any already held.
	 */
	private ArrayList<FacebookPost> postList = new ArrayList<>();
	private String from,facebook_token;
	HttpResponse response;
	TextView t1;
	ArrayList<FacebookPost> fbpost = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_facebook);
		// The activity needs this extra: if it is missing, from is null and the first
		// equalsIgnoreCase call below throws.
		from = getIntent().getStringExtra("FROM");
		imgBtnAMSBack = (ImageView) findViewById(R.id.imgBtnAMSBack);
		social_name = (TextView) findViewById(R.id.social_name);
		social_icon = (ImageView) findViewById(R.id.social_icon);
		noSocialId = (LinearLayout) findViewById(R.id.noSocialId);
		imgBtnAMSBack.setOnClickListener(this);
		t1 = (TextView) findViewById(R.id.t1);
		lvCollaborator = (ListView) findViewById(R.id.lvCollaborator);

		// Each branch follows the same rule: a non-empty global link is passed through changeUrl
		// and loaded, and loadurl hides the panel; an empty or null link shows the panel with that
		// service's icon and name. A FROM value matching no branch leaves the title unset and the
		// panel as the layout declares it.
		if (from.equalsIgnoreCase("FACEBOOK")){
			if(AppGlobals.drawer_facebook != null && !AppGlobals.drawer_facebook.equals("")){
				loadurl(changeUrl(AppGlobals.drawer_facebook));
			}else {
				noSocialId.setVisibility(View.VISIBLE);
				social_icon.setImageResource(R.drawable.facebook_drawer);
				social_name.setText("FACEBOOK");
			}
			t1.setText("FACEBOOK");
		}else if (from.equalsIgnoreCase("YOUTUBE")){
			if(AppGlobals.drawer_youtube != null && !AppGlobals.drawer_youtube.equals("")){
				loadurl(changeUrl(AppGlobals.drawer_youtube));
			}else {
				noSocialId.setVisibility(View.VISIBLE);
				social_icon.setImageResource(R.drawable.youtube);
				social_name.setText("YOUTUBE");
			}

			t1.setText("YOUTUBE");
		}else if (from.equalsIgnoreCase("PINTEREST")){
			if(AppGlobals.drawer_pinterest != null && !AppGlobals.drawer_pinterest.equals("")){
				loadurl(changeUrl(AppGlobals.drawer_pinterest));
			}else {
				noSocialId.setVisibility(View.VISIBLE);
				social_icon.setImageResource(R.drawable.pinterest);
				social_name.setText("PINTEREST");
			}

			t1.setText("PINTEREST");
		}else if (from.equalsIgnoreCase("TWITTER")){
			if(AppGlobals.drawer_twitter != null && !AppGlobals.drawer_twitter.equals("")){
				loadurl(changeUrl(AppGlobals.drawer_twitter));
			}else {
				noSocialId.setVisibility(View.VISIBLE);
				social_icon.setImageResource(R.drawable.twitter_drawer);
				social_name.setText("TWITTER");
			}

			t1.setText("TWITTER");
		}else if (from.equalsIgnoreCase("INSTAGRAM")){
			if(AppGlobals.drawer_instagram != null && !AppGlobals.drawer_instagram.equals("")){
				loadurl(changeUrl(AppGlobals.drawer_instagram));
			}else {
				noSocialId.setVisibility(View.VISIBLE);
				social_icon.setImageResource(R.drawable.instagram);
				social_name.setText("INSTAGRAM");
			}

			t1.setText("INSTAGRAM");
		}else if (from.equalsIgnoreCase("LINKEDIN")){
			if(AppGlobals.drawer_linkedin != null && !AppGlobals.drawer_linkedin.equals("")){
				loadurl(changeUrl(AppGlobals.drawer_linkedin));
			}else {
				noSocialId.setVisibility(View.VISIBLE);
				social_icon.setImageResource(R.drawable.linkedin);
				social_name.setText("LINKEDIN");
			}

			t1.setText("LINKEDIN");
		}else if (from.equalsIgnoreCase("WEBSITE")){
			if(AppGlobals.drawer_website != null && !AppGlobals.drawer_website.equals("")){
				loadurl(changeUrl(AppGlobals.drawer_website));
			}else {
				noSocialId.setVisibility(View.VISIBLE);
				social_icon.setImageResource(R.drawable.website);
				social_name.setText("WEBSITE");
			}

			t1.setText("WEBSITE");
		}
		// With no page set up on this phone, the server is asked for it.
		if (noSocialId.getVisibility() == View.VISIBLE) {
			getContent();
		}
	}


	/**
	 * Sends the command as a "post" request with this activity as listener; the reply arrives in
	 * onWSResultEvent, and nothing else here waits for it.
	 */
	public void getContent() {
		Cmd cmd = new CMD_facebook_token();
		WSInteraction wsInteraction = WSInteraction.getInstance("post", cmd.getJsonData(), cmd.getCmd(), null, this);
		wsInteraction.execute();
	}


	@Override
	public void onWSResultEvent(NetworkResponse nResponse) {
		// Failed responses and any action other than "facebook_token" are dropped with no change
		// to the screen.
		if (nResponse.isSuccess()) {
			if (nResponse.action.equals("facebook_token")) {
				try {
					JSONObject obj = new JSONObject(nResponse.respStr);
					// getString throws if the key is absent, and parseInt throws on a non-numeric
					// status, so all six URL keys must be present or the whole reply ends in the
					// catch below. A status other than 1 is ignored.
					if (Integer.parseInt(obj.getString("status")) == 1) {

						String facebook_url = obj.getString("facebook_url");
						String twitter_url = obj.getString("twitter_url");
						String youtube_url = obj.getString("youtube_url");
						String pinterest_url = obj.getString("pinterest_url");
						String instagram_url = obj.getString("instagram_url");
						String linkedin_url = obj.getString("linkedin_url");

						// Unlike onCreate, these URLs are loaded exactly as the server sent them,
						// without changeUrl. A reply whose matching URL is empty shows the panel
						// again.
						if (from.equalsIgnoreCase("FACEBOOK")){
							if(facebook_url != null && !facebook_url.equals("")){
								loadurl(facebook_url);
							}else {
								noSocialId.setVisibility(View.VISIBLE);
								social_icon.setImageResource(R.drawable.facebook_drawer);
								social_name.setText("FACEBOOK");
							}
							t1.setText("FACEBOOK");
							// the page's posts come with the reply
							postList.addAll(Arrays.asList((FacebookPost[]) Util.getJsonToClassObject(obj.getJSONArray("posts").toString(), FacebookPost[].class)));
							setlist();
						}else if (from.equalsIgnoreCase("YOUTUBE")){
							if(youtube_url != null && !youtube_url.equals("")){
								loadurl(youtube_url);
							}else {
								noSocialId.setVisibility(View.VISIBLE);
								social_icon.setImageResource(R.drawable.youtube);
								social_name.setText("YOUTUBE");
							}
							t1.setText("YOUTUBE");
						}else if (from.equalsIgnoreCase("PINTEREST")){
							if(pinterest_url != null && !pinterest_url.equals("")){
								loadurl(pinterest_url);
							}else {
								noSocialId.setVisibility(View.VISIBLE);
								social_icon.setImageResource(R.drawable.pinterest);
								social_name.setText("PINTEREST");
							}
							t1.setText("PINTEREST");
						}else if (from.equalsIgnoreCase("TWITTER")){
							if(twitter_url != null && !twitter_url.equals("")){
								loadurl(twitter_url);
							}else {
								noSocialId.setVisibility(View.VISIBLE);
								social_icon.setImageResource(R.drawable.twitter_drawer);
								social_name.setText("TWITTER");
							}
							t1.setText("TWITTER");
						}else if (from.equalsIgnoreCase("INSTAGRAM")){
							if(instagram_url != null && !instagram_url.equals("")){
								loadurl(instagram_url);
							}else {
								noSocialId.setVisibility(View.VISIBLE);
								social_icon.setImageResource(R.drawable.instagram);
								social_name.setText("INSTAGRAM");
							}
							t1.setText("INSTAGRAM");
						}else if (from.equalsIgnoreCase("LINKEDIN")){
							if(linkedin_url != null && !linkedin_url.equals("")){
								loadurl(linkedin_url);
							}else {
								noSocialId.setVisibility(View.VISIBLE);
								social_icon.setImageResource(R.drawable.linkedin);
								social_name.setText("LINKEDIN");
							}
							t1.setText("LINKEDIN");
						}
					}
				} catch (Exception e) {
					// Any parse or lookup failure is only logged, and the screen stays as it was
					// before the reply.
					e.printStackTrace();
				}
			}
		}
	}


	/**
	 * Loads pageUrl into the layout's WebView and hides the "no page" panel. JavaScript may open
	 * windows and multiple windows are supported, so window.open calls reach
	 * PopupWebChromeClient.onCreateWindow.
	 */
	public void loadurl(String pageUrl){
		final WebView myWebView = (WebView) findViewById(R.id.webview);
		noSocialId.setVisibility(View.GONE);
		WebSettings webSettings = myWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setSupportMultipleWindows(true);

		myWebView.setVerticalScrollBarEnabled(true);
		// popup windows are added to this container
		RelativeLayout container = (RelativeLayout) findViewById(R.id.linear_layout_addcollaborator);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		myWebView.setWebChromeClient(new PopupWebChromeClient(this, myWebView, container));

		// The progress dialog shown here is closed only in onPageFinished; onReceivedError does
		// nothing, so closing the dialog after an error depends on onPageFinished still firing.
		Util.showProDialog(this);
		myWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link the page follows is loaded into this same WebView, and returning true
				// keeps it from being handed to another app.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				Util.dimissProDialog();
			}
		});

		myWebView.loadUrl(pageUrl);
	}



	/**
	 * The adapter work is posted to the ListView so it runs on the UI thread. Each call builds a
	 * new FacebookAdapter over the same postList rather than updating the old one.
	 */
	public void setlist(){
		if(postList.size()>0){

		}

		lvCollaborator.post(new Runnable() {
			@Override
			public void run() {
				lvCollaborator.invalidateViews();
				adapter = new FacebookAdapter(MyFacebook.this, postList);
				lvCollaborator.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		});
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imgBtnAMSBack:
				finish();
				// finish() only marks the activity to close, so the keyboard can still be hidden
				// in the same call.
				Util.hideKeyBordOnStartup(this);
				break;
		}

	}

	public String changeUrl(String url) {

		boolean hasScheme = url.startsWith("http://") || url.startsWith("https://");
		if (!url.startsWith("www.") && !hasScheme)
			url = "www." + url;
		if (!hasScheme)
			url = "http://" + url;

		return url;
	}


	/**
	 * Keeps one popupView field that each new window overwrites. The popup WebView uses this same
	 * chrome client, so windows opened from a popup and window.close calls from it also come back
	 * here.
	 */
	public class PopupWebChromeClient extends WebChromeClient {

		protected Activity activity;
		protected WebView parentWebView;
		protected RelativeLayout container;
		protected WebView popupView;

		PopupWebChromeClient(Activity activity, WebView parentWebView, RelativeLayout container) {

			this.activity = activity;
			this.parentWebView = parentWebView;
			this.container = container;
		}

		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog,
									  boolean isUserGesture, Message resultMsg) {

			// The main page is hidden, not destroyed, so it keeps its state and can be shown again
			// in onCloseWindow.
			parentWebView.setVisibility(View.GONE);

			popupView = new WebView(activity);
			popupView.getSettings().setJavaScriptEnabled(true);
			popupView.setWebChromeClient(this);
			popupView.setWebViewClient(new PopupWebViewClient(activity, true));
			popupView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			container.addView(popupView);

			// The WebView passes a WebViewTransport in resultMsg.obj. Setting the new view on it
			// and sending the message connects the requested window to popupView, and returning
			// true reports that the window was created.
			WebView.WebViewTransport transport = (WebView.WebViewTransport)resultMsg.obj;
			transport.setWebView(popupView);
			resultMsg.sendToTarget();

			return true;

		}

		@Override
		public void onCloseWindow(WebView window) {
			// The closed popup, not the latest one, is taken out of the container and released.
			container.removeView(window);
			window.destroy();
			// The main page becomes visible after any popup closes, even if other popups are still
			// in the container.
			parentWebView.setVisibility(View.VISIBLE);
		}

		/**
		 * Its constructor ignores both arguments and nothing is overridden, so popups get default
		 * WebViewClient behaviour.
		 */
		private class PopupWebViewClient extends WebViewClient {

			public PopupWebViewClient(Activity activity, boolean b) {

			}
		}

	}
}
