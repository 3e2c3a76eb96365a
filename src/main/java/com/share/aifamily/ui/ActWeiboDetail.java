/*
 * Shows one weibo post with its comment list: onCreate builds a header view from the WeiboEntity
 * passed in the launching intent and puts it above a comment ListView. Building the header also
 * starts requestComment, which fetches the comments on a worker thread and passes them to the
 * UI-thread handler, which fills the adapter and hides the progress bar. The forward, comment and
 * back actions do not start or finish activities directly. They ask the parent BaseGroup to switch
 * the activity shown in a tab, so this activity must be hosted inside a BaseGroup.
 */
package com.share.aifamily.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.share.aifamily.R;
import com.share.aifamily.group.BaseGroup;
import com.share.aifamily.group.TabID;
import com.share.imdroid.download.LoadableImageView;
import com.share.imdroid.mode.CommentEntity;
import com.share.imdroid.mode.WeiboEntity;
import com.share.imdroid.sina.Weibo;
import com.share.imdroid.sina.WeiboException;
import com.share.imdroid.sina.WeiboParameters;
import com.share.imdroid.ui.ShareBaseActivity;
import com.share.imdroid.ui.adapter.CommentAdapter;
import com.share.imdroid.utils.StringUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActWeiboDetail extends ShareBaseActivity{
   private CommentAdapter adapter;
   /**
    * Backing list shared with the adapter; it is modified only in handleMessage on the UI thread,
    * never by the loader thread.
    */
   private List<CommentEntity> list=new ArrayList<CommentEntity>();
   private ProgressBar bar;
 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	this.setContentView(R.layout.layout_weibo_detail);
	TextView tit=(TextView) this.findViewById(R.id.tit_txt);
	tit.setText("企业微博");
	// The header is added before setAdapter, which older Android versions require for list header
	// views.
	ListView listview=(ListView) this.findViewById(R.sharetime.weibo_detail);
	adapter=new CommentAdapter(this, list);
	// The adapter and bar must be assigned before initHeader runs on the next line, because
	// initHeader starts the comment request and the handler uses both when the result arrives.
	bar=(ProgressBar) findViewById(R.sharetime.weibodetail_processbar);
	listview.addHeaderView(initHeader());
	listview.setAdapter(adapter);
	Button back=(Button) findViewById(R.sharetime.weibodetail_back);
	back.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		// Goes through the onBackPressed override, so back switches tabs in the parent group
		// instead of finishing.
		ActWeiboDetail.this.onBackPressed();
	    }
	});
	
    }
/**
 * Builds the list header showing the weibo itself.
 */
    private LinearLayout initHeader(){
    	
	// The intent must carry a WeiboEntity under "weibo"; without extras or that entry, the calls
	// below fail on null.
	Bundle bundle=this.getIntent().getExtras();
        final DisplayMetrics metrics=new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	final WeiboEntity entity=(WeiboEntity) bundle.getSerializable("weibo");
	WeiboParameters params=new WeiboParameters();
	params.add("id", entity.getId());
	// Comments load on a background thread; handler message 0 adds them to the list the adapter
	// wraps, on the UI thread, and redraws.
	requestComment(params);
	LinearLayout layout=new LinearLayout(this);
	layout.setOrientation(LinearLayout.VERTICAL);
	layout.setGravity(Gravity.CENTER);
	AbsListView.LayoutParams weiboParams=new AbsListView.LayoutParams(
		AbsListView.LayoutParams.FILL_PARENT,AbsListView.LayoutParams.WRAP_CONTENT);
	layout.setLayoutParams(weiboParams);

	LinearLayout top=new LinearLayout(this);
	// -1 is MATCH_PARENT; the author row has a fixed height of 100 px, and the icon inside it is
	// 80 by 80 px.
	AbsListView.LayoutParams topParmas=new AbsListView.LayoutParams(-1, 100);	
	top.setOrientation(LinearLayout.HORIZONTAL);
	top.setGravity(Gravity.CENTER_VERTICAL);
	top.setLayoutParams(topParmas);
	
	LoadableImageView icon=new LoadableImageView(this);	
	AbsListView.LayoutParams iconParams=new AbsListView.LayoutParams(80, 80);
	icon.layout(10, 0, 0, 0);
	icon.setLayoutParams(iconParams);
	icon.load(entity.getIcon());
	TextView name=new TextView(this);
	name.setText(entity.getUserName());	
	name.setTextColor(Color.BLACK);
	top.addView(icon);
	top.addView(name);	
	
//	 分割线
	View view=new View(this);
	view.setBackgroundResource(R.drawable.divider_horizontal);
	TextView text=new TextView(this);
	AbsListView.LayoutParams textParams=new AbsListView.LayoutParams(-1, AbsListView.LayoutParams.WRAP_CONTENT);
	text.setLayoutParams(textParams);
	text.setText(entity.getText());
	text.setTextColor(Color.BLACK);
	
	layout.addView(top);
	layout.addView(view);
	layout.addView(text);
	if(entity.getThumbnail_pic()!= null){
	LoadableImageView image=new LoadableImageView(this);
		// The post image is added only when a thumbnail URL exists. Its bounds come from screen
		// size: on a 480x800 screen, max height is 480/2 = 240 px and max width is 800*325/800 =
		// 325 px.
		image.setMaxHeight(metrics.widthPixels/2);
		image.setMaxWidth(metrics.heightPixels*325/800);
	image.setAdjustViewBounds(true);
	image.load(entity.getBig_pic());
	layout.addView(image);
	}
	
	// The reposted original is shown only when there is forwarded text, drawn in a popup-styled
	// box with its own image and counters.
	if(entity.getZhuanfaText()!=null){		

	    LinearLayout retweeted=new LinearLayout(this);
	    retweeted.setOrientation(LinearLayout.VERTICAL);	
	    retweeted.setGravity(Gravity.CENTER);
	    retweeted.setBackgroundResource(R.drawable.popup);
//转发文字
	    TextView zhuantext=new TextView(this);
	    AbsListView.LayoutParams retweetedParams=new AbsListView.LayoutParams(
		    AbsListView.LayoutParams.FILL_PARENT,AbsListView.LayoutParams.WRAP_CONTENT);
	    retweeted.setLayoutParams(retweetedParams);
	    zhuantext.setLayoutParams(retweetedParams);
	    zhuantext.setText(entity.getZhuanfaText());
	    zhuantext.setTextColor(Color.BLACK);
	    retweeted.addView(zhuantext);
//	    转发图片
	    if(entity.getZhuanfaImage()!=null){	
		    LoadableImageView zhuanimage=new LoadableImageView(this);
		    zhuanimage.setMaxHeight(metrics.widthPixels/2);
		    zhuanimage.setMaxWidth(metrics.heightPixels*325/800);
		    zhuanimage.setAdjustViewBounds(true);
		    zhuanimage.load(entity.getZhuanfaImage());
		    retweeted.addView(zhuanimage);
	    }
	    RelativeLayout retweeted_pinglun=new RelativeLayout(this);
	    RelativeLayout.LayoutParams relativeparams=new RelativeLayout.LayoutParams(-1,-2);
	    retweeted_pinglun.setLayoutParams(relativeparams);
	    retweeted_pinglun.setGravity(Gravity.CENTER_VERTICAL);
		    TextView pinglun=new TextView(this);
		    TextView zhuanfa=new TextView(this);
		    zhuanfa.setGravity(Gravity.CENTER);
		    pinglun.setGravity(Gravity.CENTER);
		    // A fixed id is needed because RelativeLayout rules refer to views by id; the forward
		    // counter is placed LEFT_OF this comment counter, which is pinned to the right edge.
		    pinglun.setId(10010);
		    RelativeLayout.LayoutParams relativeparams1=new RelativeLayout.LayoutParams(-2,-2);
		    relativeparams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		    pinglun.setLayoutParams(relativeparams1);
		    RelativeLayout.LayoutParams relativeparams2=new RelativeLayout.LayoutParams(-2,-2);
		    relativeparams2.addRule(RelativeLayout.LEFT_OF,pinglun.getId());
		    zhuanfa.setLayoutParams(relativeparams2);
		    ImageSpan span = new ImageSpan(this, R.drawable.toolbar_forward);
			SpannableString spanStr=new SpannableString(entity.getRetweeted_reposts_count());
			// The span covers the count string's first character, so that character is drawn as
			// the forward icon instead of as text.
			spanStr.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			zhuanfa.setText(spanStr);
			ImageSpan spanpinglun = new ImageSpan(this, R.drawable.toolbar_comment);
			SpannableString spanStrpinglun=new SpannableString(entity.getRetweeted_comments_count());
			spanStrpinglun.setSpan(spanpinglun, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			pinglun.setText(spanStrpinglun);
		    retweeted_pinglun.addView(pinglun);
		    retweeted_pinglun.addView(zhuanfa);
	    retweeted.addView(retweeted_pinglun);
	    layout.addView(retweeted);
	}
//来自和时间
	LinearLayout sourceslayout=new LinearLayout(this);
	sourceslayout.setOrientation(LinearLayout.HORIZONTAL);
	TextView time=new TextView(this);
	// The trailing spaces keep the time apart from the source text in the same horizontal row.
	time.setText(new StringBuilder().append(entity.getCrate_time()).append("       ").toString());
	TextView sources=new TextView(this);
	// The source is HTML; LinkMovementMethod makes any links in it respond to taps.
	sources.setText(Html.fromHtml(entity.getSources()));
	sources.setMovementMethod(LinkMovementMethod.getInstance());
	sourceslayout.addView(time);
	sourceslayout.addView(sources);
	layout.addView(sourceslayout);
//转发评论	
	LinearLayout linearLayout=new LinearLayout(this);
	AbsListView.LayoutParams linearParams=new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, 60);
	linearLayout.setOrientation(LinearLayout.HORIZONTAL);
	linearLayout.setLayoutParams(linearParams);
	linearLayout.setGravity(Gravity.CENTER_VERTICAL);
		    TextView pinglun=new TextView(this);
		    TextView zhuanfa=new TextView(this);
		    // The forward count is followed by " | " so it reads as a separator before the comment
		    // count beside it.
		    zhuanfa.setText(new StringBuilder().append(entity.getZhuanfa()).append(" | ").toString());
		    pinglun.setText(entity.getPinglun());
	    linearLayout.addView(zhuanfa);
	    linearLayout.addView(pinglun);
	layout.addView(linearLayout);
//转发
	zhuanfa.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		// The forward and comment actions both open ActShareSend in the same tab; only the title
		// and text extras differ, and both pass the post itself.
		Bundle bundle=new Bundle();
		bundle.putString("title", "转发微博");
		bundle.putString("text", "同时作为评论发布");
		bundle.putSerializable("weibo", entity);
		((BaseGroup)ActWeiboDetail.this.getParent()).switchActivity(TabID.sharezhuanfa, new Intent(ActWeiboDetail.this.getParent(),ActShareSend.class).putExtras(bundle));
	    }
	});
//评论
	pinglun.setOnClickListener(new View.OnClickListener() {	
	    @Override
	    public void onClick(View v) {			
		Bundle bundle=new Bundle();
		bundle.putSerializable("weibo", entity);
		bundle.putString("title", "评论微博");
		bundle.putString("text", "同时发一条微博");
		((BaseGroup)ActWeiboDetail.this.getParent()).switchActivity(TabID.sharezhuanfa, new Intent(ActWeiboDetail.this.getParent(),ActShareSend.class).putExtras(bundle));
	    }
	});
	return layout;
    }

    /**
     * Created during field initialisation on the UI thread, so its messages are handled there. 0
     * means comments loaded and 1 means the request failed.
     */
    private Handler handler=new Handler(){
	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
	    super.handleMessage(msg);
	    switch(msg.what){
	    case 0:
		// Appends rather than replaces, so any further delivery would add to the comments already
		// shown.
		list.addAll((List<CommentEntity>) msg.obj);
		adapter.notifyDataSetChanged();
		// The progress bar is hidden only on success; on failure only the toast appears.
		bar.setVisibility(View.GONE);
		break;
	    case 1:
		Toast.makeText(ActWeiboDetail.this, "网络请求失败,请稍候重试", Toast.LENGTH_SHORT).show();
		break;
	    }
	}
    };
    private void requestComment(final WeiboParameters params){
	new Thread(new Runnable() {
	    @Override
	    public void run() {
		Weibo weibo=Weibo.getInstance();
		try {
		    // Blocking GET to the server's comments/show.json endpoint, with the post id from
		    // params and the current access token.
		    String s=weibo.request(ActWeiboDetail.this, new StringBuilder().append(Weibo.getSERVER()).append("comments/show.json").toString(), params, "GET", weibo.getAccessToken());
    		    JSONArray array=new JSONObject(s).getJSONArray("comments");
    		    List<CommentEntity> loaded=new ArrayList<CommentEntity>();
    		    for(int i=0;i<array.length();i++){
    			JSONObject arrayobj=array.getJSONObject(i);
    			CommentEntity entity=new CommentEntity();
    			entity.setText(arrayobj.getString("text"));
    			// Converting the timestamp can throw ParseException, which is reported like the
    			// network and JSON failures.
    			entity.setCreated_at(StringUtil.time(arrayobj.getString("created_at")));
    			JSONObject userobj=arrayobj.getJSONObject("user");
    			entity.setUsername(userobj.getString("screen_name"));
    			entity.setIcon(userobj.getString("profile_image_url"));
    			loaded.add(entity);
    		    }
    		    // The list is built entirely off-thread and handed over in one message, so the
    		    // adapter's list is never touched from this thread.
    		    handler.obtainMessage(0, loaded).sendToTarget();
		} catch (WeiboException e) {
		    // Each of the three caught failures sends message 1, so the user sees the same retry
		    // toast.
		    handler.sendEmptyMessage(1);
		    e.printStackTrace();
		} catch (JSONException e) {
		    handler.sendEmptyMessage(1);
		    e.printStackTrace();
		} catch (ParseException e) {
		    handler.sendEmptyMessage(1);
		    e.printStackTrace();
		}       		   
	    }
	}).start();
    }
    
    @Override
    public void onBackPressed() {
	((BaseGroup)getParent()).switchActivity(TabID.enterprisesWeibo, new Intent(getParent(),ActShareWeiBo.class));
    }

}
