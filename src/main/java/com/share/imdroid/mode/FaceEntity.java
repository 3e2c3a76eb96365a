/*
 * Maps drawable resource ids to short bracketed text tokens. Each FaceEntity pairs one int id with
 * one describe string, and getFaceList builds a fresh list of 56 such pairs in a fixed order. The
 * order of the add calls sets each entry's position, so index 0 is face3 and index 55 is face290.
 * Code that addresses faces by index depends on this order. The class is not Serializable, unlike
 * the other entities in this package.
 */
package com.share.imdroid.mode;

import java.util.ArrayList;
import java.util.List;

public class FaceEntity {
	/**
	 * Holds a value from the generated R.drawable class, an Android resource id rather than a
	 * sequence number. Such ids can change when the app's resources change, so the value should
	 * not be persisted.
	 */
	private int id;

	/**
	 * Text token for the face; getFaceList sets it as literal text beginning with an opening
	 * square bracket.
	 */
	private String describe;
	
	public int getId(){
		return id;
	}
	
	/**
	 * No check is made that the value is a real resource id; 0 is accepted as is.
	 */
	public void setId(int id){
		this.id = id;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	/**
	 * Builds a new ArrayList on every call, so callers may reorder or trim the result without
	 * affecting later calls; the cost is 56 allocations each time.
	 */
	public static List<FaceEntity> getFaceList(){
		List<FaceEntity> list=new ArrayList<FaceEntity>();
		// The single variable fe is reused, but a new FaceEntity is assigned before each setId, so
		// every list element is a separate object. Dropping one of those new calls would add the
		// same object twice, with the later values overwriting the earlier ones.
		FaceEntity fe=new FaceEntity();
		// Pairs resource face3 with the first token; this entry ends up at index 0.
		fe.setId(com.share.imdroid.R.drawable.face3);
		// Each describe string is stored verbatim; nothing here trims, checks or deduplicates it.
		fe.setDescribe("[\u94da\uff04\u5127]");
		list.add(fe);
		fe=new FaceEntity();
		fe.setId(com.share.imdroid.R.drawable.face6);
		fe.setDescribe("[\u741b\u7669");
		list.add(fe);
		fe=new FaceEntity();
		fe.setId(com.share.imdroid.R.drawable.face7);
		fe.setDescribe("[\u93c5\u6621");
		list.add(fe);
		fe=new FaceEntity();
		fe.setId(com.share.imdroid.R.drawable.face13);
		fe.setDescribe("[\u935d\u7ceb");
		list.add(fe);
		fe=new FaceEntity();
		fe.setId(com.share.imdroid.R.drawable.face25);
		fe.setDescribe("[\u935b\u975b\u61d9]");
		list.add(fe);
		fe=new FaceEntity();
		// The drawable suffixes rise through the list but are not consecutive, so an entry's
		// position cannot be worked out from the number in its resource name.
		fe.setId(com.share.imdroid.R.drawable.face90);
		fe.setDescribe("[\u7487\u6fc8\u74db]");
		list.add(fe);
		fe=new FaceEntity();
		fe.setId(com.share.imdroid.R.drawable.face100);
		// One of two plain ASCII tokens; it sits at index 6 because six entries come before it.
		fe.setDescribe("[good]");
		list.add(fe);
		fe=new FaceEntity();
		fe.setId(com.share.imdroid.R.drawable.face102);
		// Index 7, directly after the "[good]" entry.
		fe.setDescribe("[ok]");
		list.add(fe);
		fe=new FaceEntity();
		fe.setId(com.share.imdroid.R.drawable.face106);
		fe.setDescribe("[\u74a7\u7005");
		list.add(fe);
		fe=new FaceEntity();
		fe.setId(com.share.imdroid.R.drawable.face120);
		fe.setDescribe("[\u59f9\u688b");
		list.add(fe);
		fe=new FaceEntity();
		fe.setId(com.share.imdroid.R.drawable.face121);
		fe.setDescribe("[\u9365\ue75d");
		list.add(fe);
		fe=new FaceEntity();
		fe.setId(com.share.imdroid.R.drawable.face180);
		fe.setDescribe("[\u93ae\u8e6d\u6fc0]");
		list.add(fe);
		fe=new FaceEntity();
		fe.setId(com.share.imdroid.R.drawable.face182);
		fe.setDescribe("[\u935a\u51a9\u5115]");
		list.add(fe);
		fe=new FaceEntity();
		fe.setId(com.share.imdroid.R.drawable.face191);
		fe.setDescribe("[\u9365\u7669");
		list.add(fe);
		fe=new FaceEntity();
		fe.setId(com.share.imdroid.R.drawable.face194);
		fe.setDescribe("[\u93b3\u6391\u7df1\u941e\u55d5\u7d98]");
		list.add(fe);
		fe=new FaceEntity();
		fe.setId(com.share.imdroid.R.drawable.face196);
		fe.setDescribe("[\u95bd\u76f7");
		list.add(fe);
		fe=new FaceEntity();
		fe.setId(com.share.imdroid.R.drawable.face198);
		fe.setDescribe("[\u5a09\u7310");
		list.add(fe);
		fe=new FaceEntity();
		fe.setId(com.share.imdroid.R.drawable.face201);
		fe.setDescribe("[\u7039\u5d07\u7df8]");
		list.add(fe);
		fe=new FaceEntity();
		fe.setId(com.share.imdroid.R.drawable.face202);
		fe.setDescribe("[\u942b\u00a4\ue788]");
		list.add(fe);
		fe=new FaceEntity();
		fe.setId(com.share.imdroid.R.drawable.face205);
		fe.setDescribe("[\u935a\u603e");
		list.add(fe);
		fe=new FaceEntity();
		fe.setId(com.share.imdroid.R.drawable.face217);
		fe.setDescribe("[\u7f01\u5633");
		list.add(fe);
		fe=new FaceEntity();
		fe.setId(com.share.imdroid.R.drawable.face218);
		fe.setDescribe("[\u9365\u78cb\ue781]");
		list.add(fe);
		fe=new FaceEntity();
		fe.setId(com.share.imdroid.R.drawable.face219);
		fe.setDescribe("[\u6fde\u4f79\ue11f]");
		list.add(fe);
		fe=new FaceEntity();
		fe.setId(com.share.imdroid.R.drawable.face220);
		fe.setDescribe("[\u6fc2\u30e7\u58d2\u93c7\u7ceb");
		list.add(fe);
		fe=new FaceEntity();
		fe.setId(com.share.imdroid.R.drawable.face229);
		fe.setDescribe("[\u5a34\ue1bb\u7c2f]");
		list.add(fe);
		fe=new FaceEntity();
		fe.setId(com.share.imdroid.R.drawable.face231);
		fe.setDescribe("[\u7ec0\u80a9\u58bf]");
		list.add(fe);
		fe=new FaceEntity();
		fe.setId(com.share.imdroid.R.drawable.face233);
		fe.setDescribe("[\u9362\u8bf2\u6a06]");
		list.add(fe);
		fe=new FaceEntity();
		fe.setId(com.share.imdroid.R.drawable.face234);
		fe.setDescribe("[\u935d\u581d\u6431]");
		list.add(fe);
		fe=new FaceEntity();
		fe.setId(com.share.imdroid.R.drawable.face238);
		fe.setDescribe("[\u68e3\u5b2a\u69fe]");
		list.add(fe);
		fe=new FaceEntity();
		fe.setId(com.share.imdroid.R.drawable.face239);
		fe.setDescribe("[\u93b6\u64b6\u5aaf]");
		list.add(fe);
		fe=new FaceEntity();
		fe.setId(com.share.imdroid.R.drawable.face242);
		fe.setDescribe("[\u93ac\u6285");
		list.add(fe);
		fe=new FaceEntity();
		fe.setId(com.share.imdroid.R.drawable.face247);
		fe.setDescribe("[\u934b\u98ce\u7467]");
		list.add(fe);
		fe=new FaceEntity();
		fe.setId(com.share.imdroid.R.drawable.face248);
		fe.setDescribe("[\u95b0\u7a44");
		list.add(fe);
		fe=new FaceEntity();
		fe.setId(com.share.imdroid.R.drawable.face252);
		fe.setDescribe("[\u95af\u6b12\ue785]");
		list.add(fe);
		fe=new FaceEntity();
		fe.setId(com.share.imdroid.R.drawable.face253);
		fe.setDescribe("[\u93b8\u682d\u84df\u705e\u5dbf");
		list.add(fe);
		fe=new FaceEntity();
		fe.setId(com.share.imdroid.R.drawable.face254);
		fe.setDescribe("[\u947a\u535e\u7e3e]");
		list.add(fe);
		fe=new FaceEntity();
		fe.setId(com.share.imdroid.R.drawable.face255);
		fe.setDescribe("[\u69a7\u64b4\u5e09]");
		list.add(fe);
		fe=new FaceEntity();
		fe.setId(com.share.imdroid.R.drawable.face257);
		fe.setDescribe("[\u93ac\u6fca\ufffd]");
		list.add(fe);
		fe=new FaceEntity();
		fe.setId(com.share.imdroid.R.drawable.face258);
		fe.setDescribe("[\u9422\u71ba\u68be]");
		list.add(fe);
		fe=new FaceEntity();
		fe.setId(com.share.imdroid.R.drawable.face260);
		fe.setDescribe("[\u93ac\u6397\u734b]");
		list.add(fe);
		fe=new FaceEntity();
		fe.setId(com.share.imdroid.R.drawable.face261);
		fe.setDescribe("[\u6fb6\ue044\u7d11\u8e47\u50dd");
		list.add(fe);
		fe=new FaceEntity();
		fe.setId(com.share.imdroid.R.drawable.face263);
		fe.setDescribe("[\u9359\u51b2\u6477\u935d\u7ceb");
		list.add(fe);
		fe=new FaceEntity();
		fe.setId(com.share.imdroid.R.drawable.face264);
		fe.setDescribe("[\u5bb8\ufe40\u6477\u935d\u7ceb");
		list.add(fe);
		fe=new FaceEntity();
		fe.setId(com.share.imdroid.R.drawable.face265);
		fe.setDescribe("[\u9362\u698f");
		list.add(fe);
		fe=new FaceEntity();
		fe.setId(com.share.imdroid.R.drawable.face266);
		fe.setDescribe("[\u6fee\u65bf\u773b]");
		list.add(fe);
		fe=new FaceEntity();
		fe.setId(com.share.imdroid.R.drawable.face268);
		fe.setDescribe("[\u9359\ue21b\ufffd]");
		list.add(fe);
		fe=new FaceEntity();
		fe.setId(com.share.imdroid.R.drawable.face271);
		fe.setDescribe("[\u9470\u79b2");
		list.add(fe);
		fe=new FaceEntity();
		fe.setId(com.share.imdroid.R.drawable.face273);
		fe.setDescribe("[\u5bee\u76f7");
		list.add(fe);
		fe=new FaceEntity();
		fe.setId(com.share.imdroid.R.drawable.face274);
		fe.setDescribe("[\u6d93\u5d88\ue705]");
		list.add(fe);
		fe=new FaceEntity();
		fe.setId(com.share.imdroid.R.drawable.face277);
		fe.setDescribe("[\u93c9\ue67a");
		list.add(fe);
		fe=new FaceEntity();
		fe.setId(com.share.imdroid.R.drawable.face278);
		fe.setDescribe("[\u94d4\u5b2c\u7876]");
		list.add(fe);
		fe=new FaceEntity();
		fe.setId(com.share.imdroid.R.drawable.face279);
		fe.setDescribe("[\u8e47\u50dd");
		list.add(fe);
		fe=new FaceEntity();
		fe.setId(com.share.imdroid.R.drawable.face280);
		fe.setDescribe("[\u6d7c\u3085\u7e3e]");
		list.add(fe);
		fe=new FaceEntity();
		fe.setId(com.share.imdroid.R.drawable.face281);
		fe.setDescribe("[\u941a\ue044\u3054]");
		list.add(fe);
		fe=new FaceEntity();
		fe.setId(com.share.imdroid.R.drawable.face287);
		fe.setDescribe("[\u95bd\u7106");
		list.add(fe);
		fe=new FaceEntity();
		// Last entry, index 55. A face added after it gets index 56 and leaves earlier positions
		// unchanged, while inserting one in the middle shifts every later index.
		fe.setId(com.share.imdroid.R.drawable.face290);
		fe.setDescribe("[\u93b8\u3087\u6e82]");
		list.add(fe);
		
		// Returns the list with no sorting or deduplication, so callers see exactly the order of
		// the add calls above.
		return list;
	}
}
