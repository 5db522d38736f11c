/*
 * Static helpers for phone drafts: they look up a column name in a local XML list, build request
 * XML by string concatenation, and save drafts to disk. addCaoGao picks makeMessage or
 * makeMessageDelPath by action, and those stamp the message with geiDateAll while the file name
 * uses geiDate. getNameById reads programList.xml under external storage and falls back to the id
 * itself. makeRealBackMsg and makeLoginMsg build two other fixed request bodies. The only shared
 * state is the public static copyTask list, which none of these methods touch.
 */
package com.garvavia.jiling.upload;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CommonUtil {
	public static List<TaskInfo> copyTask = new ArrayList<TaskInfo>();

	/**
	 * 获取栏目名称
	 * 
	 * @param id
	 *            栏目id
	 */
	public static String getNameById(String id) {
		System.out.println("开始  获取栏目名称");
		// The list is read fresh from external storage on each call and nothing is cached, so
		// edits to the file show on the next lookup.
		String filename = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/JL/program/programList.xml";
		File file = new File(filename);
		// A missing file is not an error: the caller gets the id back, so it always has something
		// to display.
		if (!file.exists()) {
			return id;
		}
		try {
			InputStream is = new FileInputStream(file);

			Document doc = null;
			DocumentBuilderFactory factory;
			DocumentBuilder builder;
			factory = DocumentBuilderFactory.newInstance();
			builder = factory.newDocumentBuilder();
			doc = builder.parse(is);
			Element root = doc.getDocumentElement();
			// Only direct children of the root are scanned, and only those named Program; deeper
			// nesting is not searched.
			NodeList list = root.getChildNodes();
			for (int i = 0; i < list.getLength(); i++) {
				Node node = list.item(i);
				if (node.getNodeType() == Node.ELEMENT_NODE) {
					if (node.getNodeName().equals("Program")) {
						NodeList nodeList = node.getChildNodes();
						System.out.println("内层遍历次数：" + nodeList.getLength());
						// Set when this Program's Pid matches; it makes the later check look for a
						// Pname, and it starts false again for each Program element.
						boolean isPname = false;
						for (int j = 0; j < nodeList.getLength(); j++) {
							Node node2 = nodeList.item(j);
							if (node2.getNodeType() == Node.ELEMENT_NODE) {
								if (node2.getNodeName().equals("Pid")) {
									System.out.println(node2.getChildNodes()
											.item(0).getNodeValue()
											+ "   " + id);
									// item(0) is the Pid's first child, its text; an empty Pid has
									// no child, so item(0) is null and the NullPointerException
									// lands in the catch, ending the whole search with the id.
									if (id.equals(node2.getChildNodes().item(0)
											.getNodeValue())) {
										// getChildNodes counts whitespace text nodes, so with
										// Pname and Pid on separate lines the list is [text,
										// Pname, text, Pid]; Pid at j=3 gives j-2=1, the Pname
										// element, which the check below sees in this same pass.
										// If Pid is the first or second child, item(j-2) is null
										// and that check throws into the catch.
										isPname = true;
										System.out.println("稿件 预览【ID 已找到】");
										// 名称节点位于Pid节点之前两个位置
										node2 = nodeList.item(j - 2);
									}
								}
							}
							// If the node two back is not a Pname, the flag stays set and the loop
							// keeps going, so the next Pname element after the Pid in this Program
							// is returned instead.
							if (isPname
									&& node2.getNodeType() == Node.ELEMENT_NODE) {
								if (node2.getNodeName().equals("Pname")) {
									System.out.println("【】"
											+ node2.getNodeValue()
											+ "    "
											+ node2.getChildNodes().item(0)
													.getNodeValue());
									isPname = false;
									// Returns only the name's first child value, so a Pname
									// holding nested markup yields just that first piece.
									return node2.getChildNodes().item(0)
											.getNodeValue();
								}

							}

						}
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached when no Program has a matching Pid or parsing failed; the id doubles as the
		// display name.
		return id;
	}

	/**
	 * UUID.toString gives 36 characters with hyphens at indexes 8, 13, 18 and 23; the five
	 * substrings skip exactly those, so 123e4567-e89b-12d3-a456-426614174000 becomes the
	 * 32-character 123e4567e89b12d3a456426614174000.
	 */
	public static String getUUID() {
		String s = UUID.randomUUID().toString();
		// 去掉“-”符号
		return s.substring(0, 8) + s.substring(9, 13) + s.substring(14, 18)
				+ s.substring(19, 23) + s.substring(24);
	}

	/**
	 * Builds the draft XML and writes it into savepath; the returned path is savepath with the
	 * file name appended by plain concatenation, so savepath must end with a separator, e.g.
	 * /sd/draft/ plus News-yyyy-MM-dd.xml. Any IOException yields an empty string.
	 */
	public static String addCaoGao(String action, String savepath, String title,
			String path,
			String username, String editorName,
			String editorNumber,
			String editorAddress, String content, String i_atNumber,
			String i_userID, List<?> pathlistTwo, String i_atName) {

		try {
			String msg = "";
			// With action "copy", attachment paths are cut to bare file names and the file name
			// gets a -copy suffix; any other action, including null, keeps full paths.
			if ("copy".equals(action)) {
				msg = makeMessageDelPath(title, path, username, editorName,
						editorNumber, editorAddress, content, i_atNumber,
						i_userID, pathlistTwo, i_atName);

			} else {
				msg = makeMessage(title, path, username, editorName,
						editorNumber, editorAddress, content, i_atNumber,
						i_userID, pathlistTwo, i_atName);
			}
			String filepath = savepath;
			File folder = new File(filepath);
			// The result of mkdirs is not checked; if the folder still does not exist, opening the
			// stream throws and the method returns an empty string.
			folder.mkdirs();
			String time = geiDate();
			String Send_media_file = "";
			// The name has day precision only, so a second draft with the same title and action on
			// the same day overwrites the first, since FileOutputStream truncates an existing
			// file. A title containing a slash points into a subfolder that mkdirs did not create.
			if ("copy".equals(action)) {
				Send_media_file = title + "-" + time + "-copy"
						+ ".xml";
			} else {
				Send_media_file = title + "-" + time + ".xml";
			}
			File files = new File(folder, Send_media_file);
			FileOutputStream outputStream = new FileOutputStream(files);
			// getBytes uses the platform charset, which on Android is UTF-8 and so matches the
			// header's declared encoding.
			outputStream.write(msg.getBytes());
			outputStream.close();
			filepath += Send_media_file;
			System.out
					.println("#######################  结束____添加草稿    #########################################");
			return filepath;
		} catch (IOException e) {
			System.out.println("==========添加草稿 发生异常==========");
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Second-precision local time for the datetime element; a new formatter per call avoids
	 * sharing a SimpleDateFormat, which is not thread-safe.
	 */
	public static String geiDateAll() {
		Date myDate = new Date();

		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");

		return formatter.format(myDate);
	}

	/**
	 * Day-only local date used in draft file names.
	 */
	public static String geiDate() {
		Date myDate = new Date();

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

		return formatter.format(myDate);
	}

	public static String makeMessage(String i_nodeName, String i_nodeId,
			String username, String editorName,
			String editorNumber,
			String editorAddress, String i_text, String i_atNumber,
			String i_userID, List<?> pathlistTwo, String i_atName) {

		// Every text field below is wrapped in CDATA so <, > and & in user text need no escaping,
		// while attachment paths are inserted raw. A value containing ]]> ends its CDATA section
		// early, and a null value becomes the word null.
		String message = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
		message = message + "<Mobile>";

		// head部分
		message = message + "<head>";
		// action and mode are always 1 in this message.
		message = message + "<action>" + "1" + "</action>";
		message = message + "<mode>" + "1" + "</mode>";
		message = message + "</head>";

		// body部分
		message = message + "<body>";
		message = message + "<datetime>" + "<![CDATA[" + geiDateAll() + "]]>"
				+ "</datetime>";
		message = message + "<title>" + "<![CDATA[" + i_nodeName + "]]>"
				+ "</title>";
		message = message + "<node>" + "<![CDATA[" + i_nodeId + "]]>"
				+ "</node>";
		message = message + "<content>" + "<![CDATA[" + i_text + "]]>"
				+ "</content>";
		message = message + "<editorName>" + "<![CDATA[" + editorName + "]]>"
				+ "</editorName>";
		message = message + "<editorNumber>" + "<![CDATA[" + editorNumber
				+ "]]>" + "</editorNumber>";
		message = message + "<editorAddress>" + "<![CDATA[" + editorAddress
				+ "]]>" + "</editorAddress>";
		message = message + "<username>" + "<![CDATA[" + username + "]]>"
				+ "</username>";
		message = message + "<at>" + "<![CDATA[" + i_atNumber + "]]>"
				+ "</at>";
		message = message + "<atName>" + "<![CDATA[" + i_atName + "]]>"
				+ "</atName>";
		message = message + "<userId>" + "<![CDATA[" + i_userID + "]]>"
				+ "</userId>";

		String path = "<pics>";
		String video = "<videos>";
		// Each element must be a String or the cast throws ClassCastException; null entries are
		// skipped and a null list throws. Suffix tests are case-sensitive, so /sd/a.JPG is
		// dropped.
		for(int i = 0;i<pathlistTwo.size();i++){
			String p = (String) pathlistTwo.get(i);
			if(p != null){
				// Example: [/sd/a.jpg, /sd/b.mp4, /sd/c.txt] yields one pics file and one videos
				// file, and c.txt is left out; an empty list gives <pics></pics><videos></videos>.
				if(p.endsWith(".png") || p.endsWith(".jpg") || p.endsWith(".bmp")){
					path = path + "<file><path>" + p + "</path></file>";
				}
				if(p.endsWith(".3gp") || p.endsWith(".mp4") || p.endsWith(".wmv")){
					video = video + "<file><path>" + p + "</path></file>";
				}
			}
		}
		path = path +"</pics>";
		video = video +"</videos>";
		message += path;
		message += video;
		message = message + "</body>";

		message = message + "</Mobile>";

		return message;
	}

	/**
	 * 与makeMessage相同，但附件只保留文件名
	 */
	public static String makeMessageDelPath(String i_nodeName,
			String i_nodeId, String username, String username2,
			String editorNumber,
			String editorAddress, String i_text, String i_atNumber,
			String i_userID, List pathlistTwo, String i_atName) {

		String message = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
		message = message + "<Mobile>";

		// head部分
		message = message + "<head>";
		message = message + "<action>" + "1" + "</action>";
		message = message + "<mode>" + "1" + "</mode>";
		message = message + "</head>";

		// body部分
		message = message + "<body>";
		message = message + "<datetime>" + "<![CDATA[" + geiDateAll() + "]]>"
				+ "</datetime>";
		message = message + "<title>" + "<![CDATA[" + i_nodeName + "]]>"
				+ "</title>";
		message = message + "<node>" + "<![CDATA[" + i_nodeId + "]]>"
				+ "</node>";
		message = message + "<content>" + "<![CDATA[" + i_text + "]]>"
				+ "</content>";
		// This parameter carries the editor name; addCaoGao passes its editorName here, so the
		// element matches what makeMessage writes.
		message = message + "<editorName>" + "<![CDATA[" + username2 + "]]>"
				+ "</editorName>";
		message = message + "<editorNumber>" + "<![CDATA[" + editorNumber
				+ "]]>" + "</editorNumber>";
		message = message + "<editorAddress>" + "<![CDATA[" + editorAddress
				+ "]]>" + "</editorAddress>";
		message = message + "<username>" + "<![CDATA[" + username + "]]>"
				+ "</username>";
		message = message + "<at>" + "<![CDATA[" + i_atNumber + "]]>"
				+ "</at>";
		message = message + "<atName>" + "<![CDATA[" + i_atName + "]]>"
				+ "</atName>";
		message = message + "<userId>" + "<![CDATA[" + i_userID + "]]>"
				+ "</userId>";

		String path = "<pics>";
		String video = "<videos>";
		for(int i = 0;i<pathlistTwo.size();i++){
			String p = (String) pathlistTwo.get(i);
			if(p != null){
				if(p.endsWith(".png") || p.endsWith(".jpg") || p.endsWith(".bmp")){
					// Keeps what follows the last slash: /sd/JL/a.jpg becomes a.jpg, and a path
					// without a slash, where lastIndexOf is -1, stays whole.
					path = path + "<file><path>"+ p.substring(p.lastIndexOf("/") + 1) + "</path></file>";
				}
				if(p.endsWith(".3gp") || p.endsWith(".mp4") || p.endsWith(".wmv")){
					video = video + "<file><path>" + p.substring(p.lastIndexOf("/") + 1) + "</path></file>";
				}
			}
		}
		path = path +"</pics>";
		video = video +"</videos>";
		message += path;
		message += video;
		message = message + "</body>";

		message = message + "</Mobile>";

		return message;
	}

	/**
	 * Builds the live-report request; the Address element always holds the text null, the address
	 * parameter fills Author, and Level is inserted without CDATA, so it must contain no markup
	 * characters.
	 */
	public static String makeRealBackMsg(String title, String address,
			String level, String conp) {
		String message = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
		message += "<LiveingRequest>";
		message += "<Title>" + "<![CDATA[" + title + "]]>" + "</Title>";
		message += "<Address>" + "<![CDATA[" + "null" + "]]>" + "</Address>";
		message += "<Author>" + "<![CDATA[" + address + "]]>" + "</Author>";
		message += "<Level>" + level + "</Level>";
		message += "<Text>" + "<![CDATA[" + conp + "]]>" + "</Text>";
		message += "</LiveingRequest>";
		return message;
	}

	/**
	 * The user name is inserted without CDATA or escaping; the password element holds what
	 * getMD5ofStr returns for the password, and Address is always the text null.
	 */
	public static String makeLoginMsg(String username, String password) {
		String message = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
		message += "<Login>";
		message += "<UserName>" + username + "</UserName>";
		message += "<PassWord>" + new Md5().getMD5ofStr(password)
				+ "</PassWord>";
		message += "<Address>null</Address>";
		message += "</Login>";
		return message;
	}

}
