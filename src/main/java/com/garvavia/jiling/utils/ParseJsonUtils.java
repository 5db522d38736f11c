/*
 * Converts server JSON text into bean lists for search results, two-level music categories and a
 * celebrity page, and counts how many content groups a home response carries. Each method builds
 * org.json objects, copies fields into beans and catches JSONException by printing it, returning
 * what was built before the failure. parseJsonSearch and getTypeCount read only the first element
 * of the top-level array, while getTypeChildBean and getFamouseData walk every element.
 */
package com.garvavia.jiling.utils;

import android.text.TextUtils;

import com.garvavia.jiling.bean.CommuniTypeBean;
import com.garvavia.jiling.bean.FamousListBean;
import com.garvavia.jiling.bean.FamousPhotosBean;
import com.garvavia.jiling.bean.MusicClassifyBean;
import com.garvavia.jiling.bean.SearchBean;
import com.garvavia.jiling.bean.TypeChildBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseJsonUtils {

	/**
	 * Expects an array whose first element holds a "BBS" array; each BBS entry becomes one
	 * SearchBean tagged "bbs". Null or empty input returns an empty list, and a parse error
	 * returns the beans built before it.
	 */
	public static List<SearchBean> parseJsonSearch(String json) {
		List<SearchBean> list = new ArrayList<SearchBean>();
		List<SearchBean> titleBeans = new ArrayList<SearchBean>();
		if (IsNonEmptyUtils.isString(json)) {
			try {
				JSONArray jsonArray = new JSONArray(json);
				// An empty top-level array makes get(0) throw, which the catch turns into an empty
				// result.
				JSONArray array = (JSONArray) ((JSONObject) jsonArray.get(0)).getJSONArray("BBS");
				for (int i = 0; i < array.length(); i++) {
					SearchBean searchBean = new SearchBean();
					JSONObject object = array.getJSONObject(i);
					// Every key here is optional and copied only when present, so an absent field
					// keeps the bean's default.
					if (object.has("BBSFavCount")) {
						searchBean.setBBSFavCount(object.getString("BBSFavCount"));
					}
					if (object.has("isLive")) {
						searchBean.setIsLive(object.getString("isLive"));
					}
					if (object.has("audioCount")) {
						searchBean.setAudioCount(object.getString("audioCount"));
					}
					if (object.has("nodePic2")) {
						searchBean.setNodePic2(object.getString("nodePic2"));
					}
					// The source key channelName fills the community channel name, while the key
					// name further down fills setChannelName.
					if (object.has("channelName")) {
						searchBean.setCommunityChannelName(object.getString("channelName"));
					}
					if (object.has("channelID")) {
						searchBean.setChannelID(object.getString("channelID"));
					}
					if (object.has("community")) {
						searchBean.setCommunity(object.getString("community"));
					}
					if (object.has("needCheck")) {
						searchBean.setNeedCheck(object.getString("needCheck"));
					}
					if (object.has("stationId")) {
						searchBean.setStationId(object.getString("stationId"));
					}
					if (object.has("channelRate")) {
						searchBean.setChannelRate(object.getString("channelRate"));
					}
					if (object.has("latestContent")) {
						searchBean.setLatestContent(object.getString("latestContent"));
					}
					if (object.has("download")) {
						searchBean.setDownload(object.getString("download"));
					}
					if (object.has("actor")) {
						searchBean.setActor(object.getString("actor"));
					}
					// A present channelDes makes type required: its value, a nested object or JSON
					// text, is read as text and parsed for ID and name. If type, ID or name is
					// missing, the exception ends the loop, dropping this entry and every later
					// one.
					if (object.has("channelDes")) {
						searchBean.setChannelDes(object.getString("channelDes"));
						String jsonStr = object.getString("type");
						JSONObject jsonObject2 = new JSONObject(jsonStr);
						CommuniTypeBean communityTypeBean = new CommuniTypeBean();
						communityTypeBean.setID(jsonObject2.getString("ID"));
						communityTypeBean.setName(jsonObject2.getString("name"));
						searchBean.setType(communityTypeBean);
					}
					if (object.has("nodePic")) {
						searchBean.setNodePic(object.getString("nodePic"));
					}
					if (object.has("nodeID")) {
						searchBean.setNodeID(object.getString("nodeID"));
					}
					if (object.has("playCount")) {
						searchBean.setPlayCount(object.getString("playCount"));
					}
					if (object.has("BBSURL")) {
						searchBean.setBBSURL(object.getString("BBSURL"));
					}
					if (object.has("name")) {
						searchBean.setChannelName(object.getString("name"));
					}
					if (object.has("shareUrl")) {
						searchBean.setShareUrl(object.getString("shareUrl"));
					}
					if (object.has("liveUrl")) {
						searchBean.setLiveUrl(object.getString("liveUrl"));
					}
					if (object.has("BBSID")) {
						searchBean.setBBSID(object.getString("BBSID"));
					}
					searchBean.setDataBeanType("bbs");
					list.add(searchBean);
				}
				if (titleBeans.size() > 0) {
					for (int i = 0; i < titleBeans.size(); i++) {
						list.add(titleBeans.get(i));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Every key read here is required. Any missing one aborts before that group's add below and
	 * leaves only the groups before it. A JSONException is caught, so the result is never null.
	 */
	public static List<TypeChildBean> getTypeChildBean(String data) {
		List<TypeChildBean> list = null;
		try {
			list = new ArrayList<TypeChildBean>();
			// 二级布局————父级别
			JSONArray jsonArray = new JSONArray(data);
			for (int i = 0; i < jsonArray.length(); i++) {
				TypeChildBean typeChildBean = new TypeChildBean();
				JSONObject jsonObject = (JSONObject) jsonArray.get(i);
				// 获取父级别相关信息
				JSONObject j = new JSONObject(jsonObject.getString("classify"));
				MusicClassifyBean musicClassifyBean = new MusicClassifyBean();
				musicClassifyBean.setClassify_desc(j.getString("classify_desc"));
				musicClassifyBean.setClassify_id(j.getString("classify_id"));
				musicClassifyBean.setClassify_img(j.getString("classify_img"));
				musicClassifyBean.setClassify_img2(j.getString("classify_img2"));
				musicClassifyBean.setClassify_name(j.getString("classify_name"));
				musicClassifyBean.setColour(j.getString("colour"));
				musicClassifyBean.setNode_id(j.getString("node_id"));
				musicClassifyBean.setNode_name(j.getString("node_name"));
				musicClassifyBean.setPid(j.getString("pid"));
				musicClassifyBean.setSite_id(j.getString("site_id"));
				typeChildBean.setClassify(musicClassifyBean);
				// 获取二级小孩子的数据
				JSONArray childList = jsonObject.getJSONArray("childList");
				List<MusicClassifyBean> childListData = new ArrayList<MusicClassifyBean>();
				for (int j2 = 0; j2 < childList.length(); j2++) {
					JSONObject jsonObject2 = childList.getJSONObject(j2);
					MusicClassifyBean musicClassifyBean2 = new MusicClassifyBean();
					musicClassifyBean2.setClassify_desc(jsonObject2.getString("classify_desc"));
					musicClassifyBean2.setClassify_id(jsonObject2.getString("classify_id"));
					musicClassifyBean2.setClassify_img(jsonObject2.getString("classify_img"));
					musicClassifyBean2.setClassify_img2(jsonObject2.getString("classify_img2"));
					musicClassifyBean2.setClassify_name(jsonObject2.getString("classify_name"));
					musicClassifyBean2.setColour(jsonObject2.getString("colour"));
					musicClassifyBean2.setNode_id(jsonObject2.getString("node_id"));
					musicClassifyBean2.setNode_name(jsonObject2.getString("node_name"));
					musicClassifyBean2.setPid(jsonObject2.getString("pid"));
					musicClassifyBean2.setSite_id(jsonObject2.getString("site_id"));
					childListData.add(musicClassifyBean2);
				}
				typeChildBean.setChildList(childListData);
				// A group is added only after all its children parse, so a failure never leaves a
				// half-filled group in the list.
				list.add(typeChildBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 获取 直播 热门.互动.回看,点播 共有多少组模块
	 * 
	 * @param data
	 * @return
	 */
	public static int getTypeCount(String data) {
		// Four flags, one per module group, each counted at most once, so the result runs from 0
		// to 4.
		boolean res = false;
		boolean res2 = false;
		boolean res3 = false;
		boolean res4 = false;
		// Null or empty data skips parsing and returns 0.
		if (IsNonEmptyUtils.isString(data)) {
			try {
				JSONArray jsonArray = new JSONArray(data);
				JSONObject jsonObject = (JSONObject) jsonArray.get(0);
				// HOST, BBS and ACTIVE are read in that order; a missing key throws and keeps only
				// the flags set before it, so a response without HOST counts 0.
				if (jsonObject.getJSONArray("HOST").length() > 0) {
					res = true;
				}
				if (jsonObject.getJSONArray("BBS").length() > 0) {
					res2 = true;
				}

				JSONArray voInfoList = jsonObject.getJSONArray("ACTIVE");
				if (voInfoList.length() > 0) {
					res3 = true;
				}
				// The picture group counts when any ACTIVE entry has a non-empty pic1, so it can
				// only be set when ACTIVE is non-empty. An entry without pic1 throws and stops the
				// scan, but a flag already set stays. Example: HOST with 2 entries, empty BBS and
				// 3 ACTIVE entries of which one has pic1 gives 1 + 0 + 1 + 1 = 3.
				for (int i = 0; i < voInfoList.length(); i++) {
					JSONObject j = voInfoList.getJSONObject(i);
					String pic1 = j.getString("pic1");
					if (!TextUtils.isEmpty(pic1)) {
						res4 = true;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return (res ? 1 : 0) + (res2 ? 1 : 0) + (res4 ? 1 : 0) + (res3 ? 1 : 0);
	}
	/**
	 * 获取名人风采页面拉取的数据
	 * @param data
	 * @return
	 */
	public static List<FamousListBean> getFamouseData(String data) {
		// Walks every top-level element in order; every member key is optional and copied only
		// when present.
		List<FamousListBean> resultData =null;
		try {
			resultData = new ArrayList<FamousListBean>();
			//遍历父级节点
			JSONArray jsonArray = new JSONArray(data);
			for (int i = 0; i < jsonArray.length(); i++) {
				FamousListBean famousListBean =	new FamousListBean();
				JSONObject jsonObject = (JSONObject) jsonArray.get(i);
				if (jsonObject.has("favCount")) {
					famousListBean.setFavCount(jsonObject.getString("favCount"));
				}
				if (jsonObject.has("birthday")) {
					famousListBean.setBirthday((jsonObject.getString("birthday")));
				}
				if (jsonObject.has("des")) {
					famousListBean.setDes((jsonObject.getString("des")));
				}
				if (jsonObject.has("channelName")) {
					famousListBean.setChannelName((jsonObject.getString("channelName")));
				}
				if (jsonObject.has("fav")) {
					famousListBean.setFav((jsonObject.getString("fav")));
				}
				if (jsonObject.has("star")) {
					famousListBean.setStar((jsonObject.getString("star")));
				}
				if (jsonObject.has("addr")) {
					famousListBean.setAddr((jsonObject.getString("addr")));
				}
				if (jsonObject.has("pic")) {
					famousListBean.setPic((jsonObject.getString("pic")));
				}
				if (jsonObject.has("blood")) {
					famousListBean.setBlood((jsonObject.getString("blood")));
				}
				if (jsonObject.has("recommendImage")) {
					famousListBean.setRecommendImage((jsonObject.getString("recommendImage")));
				}
				//photos节点
				if (jsonObject.has("photos")) {
					JSONArray photosJsonArray = new JSONArray(jsonObject.getString("photos"));
					List<FamousPhotosBean> photos = new ArrayList<FamousPhotosBean>();
					for (int j = 0; j < photosJsonArray.length(); j++) {
						JSONObject photoJsonObject = photosJsonArray.getJSONObject(j);
						FamousPhotosBean famousPhotosBean = new FamousPhotosBean();
						famousPhotosBean.setThumbPath(photoJsonObject.getString("thumbPath"));
						famousPhotosBean.setPhotoPath(photoJsonObject.getString("photoPath"));
						photos.add(famousPhotosBean);
					}
					famousListBean.setPhotos(photos);
				}
				if (jsonObject.has("weiboUrl")) {
					famousListBean.setWeiboUrl(jsonObject.getString("weiboUrl"));
				}
				if (jsonObject.has("userId")) {
					famousListBean.setUserId(jsonObject.getString("userId"));
				}
				if (jsonObject.has("name")) {
					famousListBean.setName(jsonObject.getString("name"));
				}
				if (jsonObject.has("realname")) {
					famousListBean.setRealname(jsonObject.getString("realname"));
				}
				if (jsonObject.has("weiboName")) {
					famousListBean.setWeiboName(jsonObject.getString("weiboName"));
				}
				if (jsonObject.has("programName")) {
					famousListBean.setProgramName(jsonObject.getString("programName"));
				}
				resultData.add(famousListBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Never null: the list is created before any call that can throw JSONException.
		return resultData;
		
	}
}
