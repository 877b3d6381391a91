/*
 * Builds sample data in memory: four Content entries, three images and one video, each stamped
 * with the current time, plus three hundred Area objects. Each call creates fresh lists.
 */
package com.zr.BannerShow.util;

import com.zr.BannerShow.model.Area;
import com.zr.BannerShow.model.Content;

import java.util.ArrayList;
import java.util.List;

public class TestData{
	public static List<Content> getContents() {
		List<Content> contents = new ArrayList<Content>();
		{
			// Ids start at 3001 because i is incremented before each use.
			int i = 3000;
			i++;
			contents.add(new Content(i+"","name"+i,"http://pic3.nipic.com/20090715/1373761_095136075_2.jpg",System.currentTimeMillis(),C.RES_IMAGE,10,"新世纪百货，过年大优惠"));
			i++;
			contents.add(new Content(i+"","name"+i,"http://forum.ea3w.com/coll_ea3w/attach/2008_10/12237832415.3gp",System.currentTimeMillis(),C.RES_VIDEO,10));
			i++;
			contents.add(new Content(i+"","name"+i,"http://e.hiphotos.baidu.com/image/h%3D200/sign=388794b88eb1cb1321693b13ed5556da/ac6eddc451da81cb35f47c9a5166d01609243152.jpg",System.currentTimeMillis(),C.RES_IMAGE,10));
			i++;
			contents.add(new Content(i+"","name"+i,"http://c.hiphotos.baidu.com/image/pic/item/77094b36acaf2edd09d8b6be8e1001e9390193b8.jpg",System.currentTimeMillis(),C.RES_IMAGE,10));
		}
		return contents;
	}
	
	public static List<Area> getAreas() {
		List<Area> areas = new ArrayList<Area>();
		// Indices run from 0 to 299, so codes go from code0 to code299 and each name carries the
		// same index.
		for(int i = 0; i < 300; i++){
			Area ar = new Area();
			ar.setAreaCode("code"+i);
			ar.setAreaName("区域名称"+i);
			areas.add(ar);
		}
		return areas;
	}
}
