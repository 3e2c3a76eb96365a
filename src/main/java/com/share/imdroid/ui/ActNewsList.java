/*
 * Builds a vertical news panel sized from the screen's pixel dimensions. It lays out one picture
 * block, one-item rows and two-item rows separated by 1-pixel lines, in one of three random
 * orders, then adds a page-number footer. Each title/date TextView pair goes into list in a fixed
 * slot order, with the picture slot inserted at index positionFlag. setData moves a news item that
 * has a picture into that slot and writes titles and dates into the slots by index, so list and
 * listdata line up. onClick relies on that alignment to find the tapped item's id and open
 * ActNewsWebView with it and the title given to setTitle.
 */
package com.share.imdroid.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.share.imdroid.download.LoadableImageView;
import com.share.imdroid.mode.NewsEntity;
import com.share.imdroid.mode.TextViewEntity;
import com.share.imdroid.utils.ConstantsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ActNewsList extends LinearLayout implements View.OnClickListener {

	private int width;

	private int height;
	
	private int fromtextColor=Color.GRAY;
	
	private int textColor=Color.BLACK;
	
	private float fromtextSize=12;
	
	private float twoSize=18;
	
	private float oneSize=22;

	/**
	 * Title/date view pairs, one per news slot, in the order setData fills them; slot i shows item
	 * i of listdata.
	 */
	private List<TextViewEntity> list;
	
	/**
	 * The list passed to setData, after its reordering; onClick reads ids from it by slot index.
	 */
	private List<NewsEntity> listdata;
	
	/**
	 * Set by addImage, which each of the three layouts calls once, so it is non-null after
	 * construction.
	 */
	private LoadableImageView image;
	
	private TextView imagetitle;
	
	private Context context;
	
	private TextView page;
	
	/**
	 * Index of the picture slot in list; each branch of init sets it to 0 before addImage runs.
	 */
	private int positionFlag;
	
	/**
	 * Sent as the title extra to ActNewsWebView; stays null until setTitle is called.
	 */
	private String title;
	
	public ActNewsList(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public ActNewsList(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {

		this.context=context;
		
		setBackgroundColor(Color.WHITE);

		this.list=new ArrayList<TextViewEntity>();		

		// The context must be an Activity, or this cast throws ClassCastException; the display's
		// pixel size drives every row's dimensions below.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		this.width = dm.widthPixels;
		this.height = dm.heightPixels;
		this.setOrientation(LinearLayout.VERTICAL);
		this.setGravity(Gravity.CENTER_HORIZONTAL);

		Random random=new Random();		
		int defaults=1;
		// Picks one of three layouts. Because addImage inserts at index 0, the picture slot is
		// list[0] in each case. For example, case 1 first adds a two-item row ([L,R]), then puts
		// the image in front ([img,L,R]), and ends with six slots [img,L,R,L,R,one], even though
		// the picture appears second on screen.
		switch (random.nextInt(3)) {
		case 0://1
			defaults=0;
			positionFlag=defaults;
			System.out.println("positionFlag 1==============>"+positionFlag);
			addImage(context);
			
			addTwo(context);
			addHline(context);
			addOne(context);
			addHline(context);
			addTwo(context);
			break;
		case 1://2
			System.out.println("positionFlag 2==============>"+positionFlag);
			defaults=0;	
			positionFlag=defaults;
			addTwo(context);
			addImage(context);
			addTwo(context);
			addHline(context);
			addOne(context);
			break;
		case 2://3
			System.out.println("positionFlag 3==============>"+positionFlag);
			defaults=0;
			positionFlag=defaults;
			addImage(context);
			addTwo(context);
			addHline(context);
			addTwo(context);
			addHline(context);
			addOne(context);
			break;
		default:
			break;
		}
		
		// Added last so the page label sits below all news rows; setPage needs the page field this
		// creates.
		addBottom(context);

	}

	private void addHline(Context context) {
		View view=new View(context);
		LinearLayout.LayoutParams vp=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		view.setLayoutParams(vp);
		view.setBackgroundColor(Color.parseColor("#BFC1C1"));
		this.addView(view);
	}

	/**
	 * Adds a row with two news columns and appends their pairs to list, left then right. On a
	 * 480x800 screen the row is 460x125 pixels, the left column is 230 wide, and the right is 220
	 * with a 10-pixel left margin, with a 1-pixel divider between them.
	 */
	private void addTwo(Context context) {
		LinearLayout twoc = new LinearLayout(context);
		twoc.setOrientation(LinearLayout.HORIZONTAL);
		twoc.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams lpleft = new LinearLayout.LayoutParams(this.width*23/24,this.height*125/800);
		twoc.setLayoutParams(lpleft);
		LinearLayout leftll = new LinearLayout(context);
		LinearLayout.LayoutParams lpleftl = new LinearLayout.LayoutParams(this.width*115/240,this.height*125/800);
		leftll.setOrientation(VERTICAL);
		leftll.setGravity(Gravity.CENTER_VERTICAL);
		leftll.setLayoutParams(lpleftl);
		LinearLayout rightll = new LinearLayout(context);

		LinearLayout.LayoutParams lpright = new LinearLayout.LayoutParams(this.width*110/240,this.height*125/800);
		lpright.leftMargin=this.width*5/240;
		rightll.setLayoutParams(lpright);
		rightll.setOrientation(LinearLayout.VERTICAL);
		rightll.setGravity(Gravity.CENTER_VERTICAL);

		View view = new View(context);
		LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(1,LayoutParams.MATCH_PARENT);
		view.setLayoutParams(vp);
		view.setBackgroundColor(Color.parseColor("#BFC1C1"));
		
		
		
		TextView tvleft = new TextView(context);
		TextView tvleftfrom = new TextView(context);
		TextView tvn = new TextView(context);
		TextView tvfronn = new TextView(context);
		
		tvleft.setTextSize(twoSize);
		tvleft.setTextColor(textColor);
		tvleft.setEllipsize(TextUtils.TruncateAt.END);
		tvn.setTextSize(twoSize);
		tvn.setTextColor(textColor);
		tvn.setEllipsize(TextUtils.TruncateAt.END);
		tvleftfrom.setTextColor(fromtextColor);
		tvleftfrom.setTextSize(fromtextSize);

		tvfronn.setTextColor(fromtextColor);
		tvfronn.setTextSize(fromtextSize);

		leftll.addView(tvleft);
		rightll.addView(tvn);
		leftll.addView(tvleftfrom);
		rightll.addView(tvfronn);
		
		twoc.addView(leftll);
		twoc.addView(view);
		twoc.addView(rightll);
		
		
		TextViewEntity textViewEntityleft=new TextViewEntity();
		textViewEntityleft.setTitleview(tvleft);
		textViewEntityleft.setFromview(tvleftfrom);
		list.add(textViewEntityleft);
		
		TextViewEntity textViewEntityrigth=new TextViewEntity();
		textViewEntityrigth.setTitleview(tvn);
		textViewEntityrigth.setFromview(tvfronn);
		list.add(textViewEntityrigth);
		
		this.addView(twoc);
	}
	/**
	 * Adds one full-width news row (460x125 on a 480x800 screen) with a larger title and appends
	 * its single pair to list.
	 */
	private void addOne(Context context) {
		LinearLayout onel = new LinearLayout(context);
		onel.setOrientation(LinearLayout.VERTICAL);
		onel.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams one=new LinearLayout.LayoutParams(this.width*23/24,this.height*125/800);
		
		TextView tvleft = new TextView(context);
		tvleft.setEllipsize(TextUtils.TruncateAt.END);
		tvleft.setTextSize(oneSize);
		tvleft.setTextColor(textColor);
		
		TextView tvleftfrom = new TextView(context);
		tvleftfrom.setTextColor(fromtextColor);
		tvleftfrom.setTextSize(fromtextSize);
		
		onel.addView(tvleft);
		onel.addView(tvleftfrom);


		onel.setLayoutParams(one);
		
		TextViewEntity oneViewEntity=new TextViewEntity();
		oneViewEntity.setTitleview(tvleft);
		oneViewEntity.setFromview(tvleftfrom);
		this.list.add(oneViewEntity);
		
		this.addView(onel);
	}

	/**
	 * Adds the footer, which holds the page label at the right edge, centred vertically and 20
	 * pixels in from that edge.
	 */
	private void addBottom(Context context) {
		RelativeLayout bottom=new RelativeLayout(context);
		RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(this.width,LayoutParams.MATCH_PARENT);
		bottom.setLayoutParams(lp);
		
		RelativeLayout.LayoutParams rp=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		page=new TextView(context);
		rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
		rp.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
		rp.rightMargin=20;
		page.setLayoutParams(rp);
		page.setTextSize(fromtextSize);
		page.setTextColor(fromtextColor);
		bottom.addView(page);
		
		this.addView(bottom);
		
	}

	
	/**
	 * Adds the picture block at full screen width and 51/160 of the height (255 pixels on an
	 * 800-pixel screen), with a white title overlaid at its bottom and capped at 11/12 of the
	 * width. Its entity has only a title view and is inserted at positionFlag rather than
	 * appended.
	 */
	private void addImage(Context context) {
		RelativeLayout view=new RelativeLayout(context);
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(this.width, this.height*51/160);
		view.setLayoutParams(params);
		image=new LoadableImageView(context);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		// The image reuses the container's params, so it fills the whole block.
		image.setLayoutParams(params);
		RelativeLayout.LayoutParams p=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		
		imagetitle=new TextView(context);
		imagetitle.setTextColor(Color.WHITE);
		imagetitle.setTextSize(22);
		int maxlen=this.width*11/12;
		imagetitle.setMaxWidth(maxlen);//标题最大宽度 
		p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		imagetitle.setLayoutParams(p);
		
		TextViewEntity imageViewEntity=new TextViewEntity();
		imageViewEntity.setTitleview(imagetitle);
		System.out.println("positionFlag 4==============>"+positionFlag);
		this.list.add(positionFlag, imageViewEntity);
		
		view.addView(image);
		
		view.addView(imagetitle);
		
		this.addView(view);
	}	
	

	/**
	 * Does nothing if newsEntity is null. It reorders the caller's list in place and keeps that
	 * same list in listdata.
	 */
	public void setData(List<NewsEntity> newsEntity){
		if (list!=null&&newsEntity!=null) {
			listdata=newsEntity;
			
			System.out.println("listdata len: "+newsEntity.size());
			//显示列表
			
			System.out.println("positionFlag  5==================>"+positionFlag);
			//判断那个闻的位置闻有图片
			for(int i=0;i<newsEntity.size();i++){
				// Finds the first item with a picture. If it is already at positionFlag, nothing
				// moves; otherwise it trades places with the item there. For example, [A,B,C]
				// where only C has a picture becomes [C,B,C] after the add at positionFlag, then
				// [C,B,A] after the remove and add at i. If no item has a picture, the order is
				// unchanged.
				if(i==positionFlag && hasImage(newsEntity.get(i).getTopPic())){
					break;//列表中默认图片位置的闻恰好是有图片新闻，不需要交换
				}else if(i!=positionFlag && hasImage(newsEntity.get(i).getTopPic())){
					NewsEntity flag=newsEntity.get(i);
					NewsEntity s=newsEntity.get(positionFlag);
					newsEntity.remove(positionFlag);
					newsEntity.add(positionFlag, flag);
					newsEntity.remove(i);
					newsEntity.add(i, s);
					break;
				}			
			}

			// Fills slots up to the shorter of list and newsEntity. Surplus slots keep empty text
			// and get no listener, and surplus items are not shown.
			for (int i = 0; i < list.size(); i++) {				
				if (i<newsEntity.size()) {
					
					System.out.println("positionFlag 6==============>"+positionFlag);
						// The picture slot sets only a title, since its entity was built without a
						// date view.
						if (i==positionFlag) {//图片新闻
							if (hasImage(newsEntity.get(i).getTopPic())) {
								 // Loads the image from a relative path built from the item's
								 // picture name.
								 image.load("/ImgUpload/"+newsEntity.get(positionFlag).getTopPic());
								 System.out.println("display pic...");
								 
							}else{//没有图片
								 // Without a picture, the block gets one of three random
								 // background colours, and the title is enlarged to 26 and centred
								 // in the block instead of sitting at its bottom.
								 System.out.println("generic pic...");
								 //获取随机颜色
								 String[] colors={"#2181cb","#e9c21f","#f1671e"};
								 image.setBackgroundColor(Color.parseColor(colors[(new Random()).nextInt(3)]));
								 RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
								 params.addRule(RelativeLayout.CENTER_IN_PARENT);
								 imagetitle.setTextSize(26);
								 imagetitle.setLayoutParams(params);
							}
							 list.get(i).getTitleview().setText(newsEntity.get(i).getNewsTitle());
							 list.get(i).getTitleview().setOnClickListener(this);
						}else{
							list.get(i).getTitleview().setText(newsEntity.get(i).getNewsTitle());
							list.get(i).getFromview().setText(newsEntity.get(i).getCreateDate());
							list.get(i).getFromview().setOnClickListener(this);
							list.get(i).getTitleview().setOnClickListener(this);
						}
					
				}
			}

		}
	}

	/**
	 * Shows 1/1 when pageInfo is null.
	 */
	public void setPage(String pageInfo){
		page.setText(pageInfo==null?"1/1":pageInfo);		
	}


	public void setTitle(String title){
		this.title=title;		
	}

	@Override
	public void onClick(View v) {
		if (v instanceof LoadableImageView) {
			onClick(imagetitle);
			return;
		}
		// listdata must already be set by setData, since the loop below reads it by slot index.
		Intent intent = new Intent(context, ActNewsWebView.class);
		int size=listdata.size();
		for(int i=0;i<size;i++){
			// A view matches the item shown in its own slot, by its title or create date view.
			// If nothing matches, BundleId keeps its earlier value and that is the id sent.
			if(i<list.size() && (list.get(i).getTitleview()==v || list.get(i).getFromview()==v)){
				ConstantsUtil.BundleId=listdata.get(i).getNewsId();
				break;
			}
		}
		// The id comes from the static ConstantsUtil.BundleId, which is shared by every instance.
		Bundle bundle = new Bundle();
		bundle.putString("newsId", ConstantsUtil.BundleId);
		bundle.putString("title", title);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	
	/**
	 * True for a non-null, non-empty picture name.
	 */
	private boolean hasImage(String imgs){
		return (imgs!=null && imgs.length()>0);
	}
	
}
