/*
 * Static helpers that exchange data with the content server over HttpURLConnection and keep a few
 * XML files on external storage. Most request methods follow one path: build a URL from
 * Configs.Base_Upload or a given server address, send a POST, read the reply byte by byte, rebuild
 * it as UTF-8 text, then either give it to a SAX ContentHandler and return that handler's
 * getValue, or map keywords in it to status codes. The upload-address list and the program list
 * are each split into a download method that writes a file and a parse method that reads the same
 * path back, so the download must run first. The class has no fields, so all state lives inside
 * each call.
 */
package com.garvavia.jiling.uploadservice;

import android.os.Environment;
import android.util.Log;

import com.garvavia.jiling.Configs;
import com.garvavia.jiling.upload.ServerMsgInfo;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class SendRequestManager {

    // 以 multipart/form-data 格式提交表单参数和文件
    public static String post(String actionUrl, Map<String, String> params,
            Map<String, File> files) throws IOException {
        // The boundary is a random UUID, so it is unlikely to occur inside any field value or
        // file; each part starts with "--" + boundary, and the body ends with "--" + boundary +
        // "--".
        String BOUNDARY = UUID.randomUUID().toString();
        String NEWLINE = "\r\n";
        String PREFIX = "--";
        // CHARSET only labels the part headers; the bytes themselves are produced by getBytes()
        // with the platform default charset.
        String CHARSET = "UTF-8";

        URL uri = new URL(actionUrl);
        HttpURLConnection conn = (HttpURLConnection) uri.openConnection();

        // Only the read timeout is set, at 5000 ms; no connect timeout is set here.
        conn.setReadTimeout(5 * 1000);
        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("connection", "keep-alive");

        conn.setRequestProperty("Charsert", "UTF-8");
        // This header must carry the same boundary that separates the parts written below, or the
        // server cannot split the body.
        conn.setRequestProperty("Content-Type",
                "multipart/form-data;boundary=" + BOUNDARY);

        InputStream in = null;
        StringBuilder sb = new StringBuilder();

        // Each form field becomes its own part; for example, key "a" with value "x" gives
        // "--<boundary>\r\nContent-Disposition: form-data; name=\"a\"\r\n" plus the two type
        // headers, an empty line, then "x\r\n".
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(PREFIX);
            sb.append(BOUNDARY);
            sb.append(NEWLINE);

            sb.append("Content-Disposition: form-data; name=\""
                    + entry.getKey() + "\"" + NEWLINE);
            sb.append("Content-Type: text/plain; charset=" + CHARSET + NEWLINE);
            sb.append("Content-Transfer-Encoding: 8bit" + NEWLINE);
            sb.append(NEWLINE);

            sb.append(entry.getValue());
            sb.append(NEWLINE);
        }
        // getOutputStream opens the connection, so every request property must already be set;
        // HttpURLConnection throws IllegalStateException if one is changed after connecting.
        DataOutputStream outStream = new DataOutputStream(
                conn.getOutputStream());
        // All field parts go out in a single write, after the whole params map has been turned
        // into one string.
        outStream.write(sb.toString().getBytes());

        for (Map.Entry<String, File> entry : files.entrySet()) {

            StringBuilder sbb = new StringBuilder();

            sbb.append(PREFIX + BOUNDARY + NEWLINE);
            // Every file part uses the form name "file"; the map key becomes the filename the
            // server sees, and the File value supplies the bytes, so the key need not match the
            // file's real name.
            sbb.append("Content-Disposition: form-data; name=\"file\"; filename=\""
                    + entry.getKey() + "\"" + NEWLINE);
            sbb.append("Content-Type: application/octet-stream; charset=" + CHARSET
                    + NEWLINE);
            sbb.append(NEWLINE);

            outStream.write(sbb.toString().getBytes());

            InputStream is = new FileInputStream(entry.getValue());
            byte[] buffer = new byte[1024];
            int len = 0;
            // Copies the file in 1024-byte chunks until read returns -1; writing only len bytes
            // keeps a short last chunk from adding stale buffer bytes.
            while ((len = is.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }

            is.close();
            // The CRLF after the content closes this part before the next boundary line.
            outStream.write(NEWLINE.getBytes());
        }

        // Closing delimiter; with empty params and files maps, the body is only this line.
        outStream.write((PREFIX + BOUNDARY + "--" + NEWLINE).getBytes());
        outStream.flush();

        // getResponseCode finishes sending the request and waits for the status; for error
        // statuses getInputStream throws an IOException, which leaves this method through its
        // throws clause.
        int res = conn.getResponseCode();
        in = conn.getInputStream();
        BufferedReader breader = new BufferedReader(new InputStreamReader(in));
        String result = "OK";
        String line;
        while ((line = breader.readLine()) != null) {
            result += line;
        }

        if (res == 200) {
            int ch;
            StringBuilder sbb = new StringBuilder();
            while ((ch = in.read()) != -1) {
                sbb.append((char) ch);
            }
        }
        outStream.close();
        conn.disconnect();

        return in.toString();
    }

    // 创建Zip压缩文件，多个文件合成一个文件。传入需要压缩的文件列表与压缩文件
    public static void ZipFiles(List<File> listFiles, File zipFile) {

        // One 1024-byte buffer is reused for every file in the list.
        byte[] buffer = new byte[1024];
        try {
        	// 构建压缩文件的输出流
            ZipOutputStream out = new ZipOutputStream(new FileOutputStream(
                    zipFile));
            // Each file becomes one entry named by getName(), so directory paths are dropped; two
            // files with the same name make putNextEntry throw a ZipException, an IOException, and
            // the remaining files are not written.
            for (int i = 0; i < listFiles.size(); i++) {
            	// 设置文件的输入流
                FileInputStream in = new FileInputStream(listFiles.get(i));
                // 进入一个新的 ZIP 文件条目并将流指向该条目数据的开始处
                out.putNextEntry(new ZipEntry(listFiles.get(i).getName()));
                int len;
                // 压缩……
                while ((len = in.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                }
                // closeEntry must come before the next putNextEntry so that each entry's data is
                // finished.
                out.closeEntry();
             // 关闭文件输入流
                in.close();
            }
         // 关闭压缩文件的输出流
            out.close();
            System.out.println("压缩完成.");
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    // 发送上传请求，解析服务器返回的 XML
    public static ServerMsgInfo sendUpRequest(String fileId) {
        // info stays null unless parsing succeeds; null is also returned when the request fails or
        // the reply is empty.
        ServerMsgInfo info = null;
        StringBuffer sb = new StringBuffer();
        // FileID is appended to the query string as given, without URL encoding; the parameters
        // travel in the URL, not in the body.
        String str = Configs.Base_Upload
                + "/mobileServer/cms/service/cms.Interface.MobileServlet?function=RequestUp&FileID="
                + fileId;
        Log.i("====上传请求====1", str);
        System.out.println(str);
        String requestXMLMessage = "";
        try {
            URL url = new URL(str);
            HttpURLConnection urlConn = (HttpURLConnection) url
                    .openConnection();
            urlConn.setDoInput(true);
            urlConn.setDoOutput(true);
            urlConn.setUseCaches(false);
            urlConn.setRequestMethod("POST");
            // Opening the output stream and flushing it with nothing written sends a POST with an
            // empty body.
            DataOutputStream dos = new DataOutputStream(
                    urlConn.getOutputStream());
            dos.flush();

            // Each byte is stored as one char in the range 0–255, so the exact reply bytes can be
            // rebuilt below.
            Integer ch = 0;
            InputStream is = urlConn.getInputStream();
            while ((ch = is.read()) != -1) {
                sb.append((char) ch.intValue());
            }

            // getBytes("iso8859-1") maps each char back to its original byte, and the bytes are
            // then decoded as UTF-8; for example, the bytes E4 B8 AD, read as three chars, become
            // the single character 中.
            requestXMLMessage = new String(sb.toString().getBytes("iso8859-1"),
                    "utf-8");
            dos.close();
        } catch (Exception e) {

        }
        System.out.println("上传请求 返回的  xml 信息为：");
        System.out.println(requestXMLMessage);
        // Any exception above is swallowed and leaves requestXMLMessage empty, which this check
        // turns into a null result.
        if ("".equals(requestXMLMessage)) {
            return null;
        }
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // 获取SAXParser实例
            SAXParser sp = spf.newSAXParser();
            // 获取解析的XMLReader 将负责xml的解析操作
            XMLReader xr = sp.getXMLReader();
            // 将编写的 ContentHandler 事件处理器设置给xr
            RarUpHandler rarUpHandler = new RarUpHandler();
            xr.setContentHandler(rarUpHandler);
            // The decoded text is encoded again with the platform default charset before SAX reads
            // it.
            InputSource is = new InputSource(new ByteArrayInputStream(
                    requestXMLMessage.getBytes()));
            // inputSource 这个对象就是要解析的目标对象
            // 现在开始解析
            xr.parse(is);
            // The result comes from RarUpHandler.getValue; if parse throws, info stays null and is
            // returned.
            info = rarUpHandler.getValue();
            System.out.println("解析后的 数据的为："+info.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /** 上传成功后，告诉服务器，文件上传成功 */
	public static String sendUpOverRequest(String fileId) {
		StringBuffer sb = new StringBuffer();
		// Result codes: "3" when the request throws, "1" when the first value parsed from the
		// reply is "1", and "0" for any other value, an empty list or a parse error.
		String status = "";
		String url = Configs.Base_Upload
				+ "/mobileServer/cms/service/cms.Interface.MobileServlet?function=UpFileOver&FileID="
				+ fileId;
		Log.i("====上传请求====3", url);
		String requestXMLMessage = "";
		try {
			URL realUrl = new URL(url);
			HttpURLConnection urlConn = (HttpURLConnection) realUrl
					.openConnection();
			urlConn.setDoInput(true);
			urlConn.setDoOutput(true);
			urlConn.setUseCaches(false);
			urlConn.setRequestMethod("POST");
			DataOutputStream dos = new DataOutputStream(urlConn
					.getOutputStream());
			dos.flush();

			Integer ch = 0;
			InputStream is = urlConn.getInputStream();
			while ((ch = is.read()) != -1) {
				sb.append((char) ch.intValue());
			}

			requestXMLMessage = new String(sb.toString().getBytes("iso8859-1"),
					"utf-8");
			dos.close();
		} catch (Exception e) {
			System.out
					.println("============= 文件上传成功后对服务器的通知-发生异常 ============");
			e.printStackTrace();
			// "3" comes only from exceptions during the request itself, before any parsing.
			return "3";
		}
		System.out.println("上传后返回的  xml 信息为：");
		System.out.println(requestXMLMessage);
		System.out.println("________________________");
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// 获取SAXParser实例
			SAXParser sp = spf.newSAXParser();
			// 获取解析的XMLReader 将负责xml的解析操作
			XMLReader xr = sp.getXMLReader();
			// 将编写的 ContentHandler 事件处理器设置给xr
			UploadHandler uploadHandler = new UploadHandler();
			xr.setContentHandler(uploadHandler);
			InputSource is = new InputSource(new ByteArrayInputStream(
					requestXMLMessage.getBytes()));
			// inputSource 这个对象就是要解析的目标对象
			// 现在开始解析
			xr.parse(is);
			List uploadList = uploadHandler.getValue();
			// If getValue returns null, size() throws here and the catch returns "0".
			System.out.println("解析后的 数据的长度为：" + uploadList.size());
			String State = "";
			if (uploadList != null && uploadList.size() > 0) {
				// Only the first element decides the status; it is cast to String.
				State = (String) uploadList.get(0);
			}
			if ("1".equals(State)) {
				status = "1";
			} else {
				status = "0";
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("#####        异常           ####");
			return "0";
		}
		return status;
	}

    // 发送登录请求，根据服务器返回内容得到登录状态
    public static String sendLoginRequest(String encUserName, String passwordFull_MD5) {
        StringBuffer sb = new StringBuffer();
        String resultStatus = "";
        // Both values are trimmed and placed in the query string as given; no request body is
        // written.
        String StrURL = Configs.Base_Upload + "/soms4/web/PHPUserinfo/discuzLoginInterface.jsp?username="+encUserName.trim() + "&password="+passwordFull_MD5.trim();
        String XMLMessage = "";
        try {
            URL url = new URL(StrURL);
            HttpURLConnection urlConn = (HttpURLConnection) url
                    .openConnection();
            urlConn.setDoInput(true);
            urlConn.setDoOutput(true);
            urlConn.setUseCaches(false);
            urlConn.setRequestMethod("POST");

            Integer ch = 0;
            InputStream is = urlConn.getInputStream();

            while ((ch = is.read()) != -1) {
                sb.append((char) ch.intValue());
            }

            XMLMessage = new String(sb.toString().getBytes("iso8859-1"),
                    "utf-8");
            System.out.println("------------XMLMessage----" + XMLMessage);
            // The four checks are separate ifs, so when several keywords appear the last match
            // wins: a reply containing both "failed" and "userexist" yields "7". A reply with no
            // keyword leaves the result "".
            if (XMLMessage.indexOf("success") != -1) { // 登录是否成功
                resultStatus = "1";
            }
            if (XMLMessage.indexOf("failed") != -1) { // 返回值，失败:2
                resultStatus = "2";
            }
            if (XMLMessage.indexOf("userexist") != -1) { // 返回值，用户名已存在，不能注册:7
                resultStatus = "7";

            }
            if (XMLMessage.indexOf("emailexist") != -1) { // 返回值，邮件已存在，不能注册:8
                resultStatus = "8";

            }
        } catch (Exception e) {
            System.out.println("============= 登录认证请求发生异常 ============");
            e.printStackTrace();
            // Any exception during the request or decoding gives "3".
            resultStatus = "3";
        }
        return resultStatus;
    }

    // 发送注册参数到服务器，请求注册用户
    public static String sendEnrollAccRequest(String encUserName, String passwordFull_MD5, String email) {
        StringBuffer sb = new StringBuffer();
        String resultStatus = "";

        // Unlike the login request, the values are not trimmed, and the email is appended as
        // given.
        String StrURL = Configs.Base_Upload + "/soms4/web/PHPUserinfo/discuzRegisterInterface.jsp?username="+ encUserName + "&password=" + passwordFull_MD5 + "&email=" + email;
        String XMLMessage = "";
        try {
            URL url = new URL(StrURL);
            HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
            urlConn.setDoInput(true);
            urlConn.setDoOutput(true);
            urlConn.setUseCaches(false);
            urlConn.setRequestMethod("POST");

            Integer ch = 0;
            InputStream is = urlConn.getInputStream();

            while ((ch = is.read()) != -1) {
                sb.append((char) ch.intValue());
            }

            XMLMessage = new String(sb.toString().getBytes("iso8859-1"), "utf-8");
            System.out.println("------------XMLMessage----" + XMLMessage);

            // Same last-match-wins order as the login request, but the exists codes here are "10"
            // and "11"; "success" and "failed" keep "1" and "2", and an exception still gives "3".
            if (XMLMessage.indexOf("success") != -1) { // 成功，注册该用户
                resultStatus = "1";
            }
            if (XMLMessage.indexOf("failed") != -1) { // 失败
                resultStatus = "2";
            }
            if (XMLMessage.indexOf("userexist") != -1) { // 返回值，用户名已存在，不能注册:10
                resultStatus = "10";

            }
            if (XMLMessage.indexOf("emailexist") != -1) { // 返回值，邮件已存在，不能注册:11
                resultStatus = "11";

            }
        } catch (Exception e) {
            System.out.println("============= 登录认证请求发生异常 ============");
            e.printStackTrace();
            resultStatus = "3";
        }
        return resultStatus;
    }

	// 下载上传地址的 XML 文件并保存到本地
	public static boolean sendUploadAddressRequest(String serverAddress) {
		String fileUrl = "http://" + serverAddress
				+ "/manualXml/uploadAddress/uploadAddress.xml";
		System.out.println("addressUrl: " + fileUrl);
		String savePathString = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/JL/upaddress/";
		File file = new File(savePathString);
		// mkdirs creates any missing parents; its result is not checked, so a failure shows up as
		// an exception when the file is opened.
		file.mkdirs();
		File resultFile = new File(file, "uploadAddress.xml");
		int totalSize = 0;
		try {
			URL url = new URL(fileUrl);
			URLConnection conn = url.openConnection();
			InputStream inputStream = conn.getInputStream();
			// Each call overwrites the previous file; getUploadAddress reads this same path.
			FileOutputStream outStream = new FileOutputStream(resultFile);
			byte[] buffer = new byte[1204];
			int length;
			while ((length = inputStream.read(buffer)) != -1) {
				totalSize += length;
				System.out.println(totalSize);
				outStream.write(buffer, 0, length);
			}
			outStream.close();
			// true means the whole body was copied; any IOException, including one from opening
			// the URL or the file, is printed and gives false.
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

    /** 解析获取 服务器给定的 获取文件地址的XML的IP信息 */
    public static String getUploadAddress() {
        String address = null;
		try {
			String savePathString = Environment.getExternalStorageDirectory()
			    .getAbsolutePath() + "/JL/upaddress/uploadAddress.xml";
			File xmlFile = new File(savePathString);
			// When sendUploadAddressRequest has not saved the file yet, null is returned before
			// any parsing.
			if (null != xmlFile && false == xmlFile.exists()) {
				System.out
				    .println("================ uploadAddress.xml 未找到=================");
				return null;
			}
			StringBuffer stringBuffer = null;
			InputStream fis = null;
			try {
				fis = new FileInputStream(xmlFile);
				stringBuffer = new StringBuffer();
				int b = 0;
				// Bytes are read one at a time as chars so that the ISO-8859-1 to UTF-8 round trip
				// below can rebuild the original text.
				while ((b = fis.read()) != -1) {
				  stringBuffer.append((char) b);
				}
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// 第一步：创建一个SAXParserFactory对象
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// 第二步：获取SAXParser实例
			SAXParser sp = spf.newSAXParser();
			// 第三步：获取解析的XMLReader 将负责xml的解析操作
			XMLReader xr = sp.getXMLReader();
			// 第四步：将编写的 ContentHandler 事件处理器设置给xr
			UploadAddressHandler uploadHandler = new UploadAddressHandler();
			xr.setContentHandler(uploadHandler);
			// trim() removes whitespace before the XML declaration, which a SAX parser rejects, as
			// well as trailing whitespace.
			InputSource is = new InputSource(new ByteArrayInputStream(new String(
		     stringBuffer.toString().getBytes("iso8859-1"), "utf-8").trim().getBytes()));

			// 第五步：inputSource 这个对象就是要解析的目标对象
			// 第六步：现在开始解析
			xr.parse(is);
			// The address comes from UploadAddressHandler.getValue; it stays null on any exception
			// above.
			address = uploadHandler.getValue();
			System.out.println(" xml address:" + address);
		} catch (Exception e) {
			e.printStackTrace();
		}
        return address;
    }

    // 获取栏目列表并保存到本地
    public static boolean sendProgramRequest() {
		List<String> lists = new ArrayList<String>();
		// Only the raw reply is kept here; parsing happens later in getProgramList.
		String strURL = Configs.Base_Upload
				+ "/mobileServer/cms/service/cms.Interface.MobileServlet?function=getProgramList";
		System.out.println("sendProgramRequest=====" + strURL);
		String requestXMLMessage = "";
		try {
			URL url = new URL(strURL);
			HttpURLConnection urlConn = (HttpURLConnection) url
					.openConnection();
			urlConn.setDoInput(true);
			urlConn.setDoOutput(true);
			urlConn.setUseCaches(false);
			urlConn.setRequestMethod("POST");

			DataOutputStream dos = new DataOutputStream(urlConn
					.getOutputStream());
			dos.flush();

			Integer ch = 0;
			InputStream is = urlConn.getInputStream();
			StringBuffer sb = new StringBuffer();

			while ((ch = is.read()) != -1) {
				sb.append((char) ch.intValue());
			}

			requestXMLMessage = new String(sb.toString().getBytes("iso8859-1"),
					"utf-8");
			dos.close();
		} catch (Exception e) {
			e.printStackTrace();
			// A request failure returns false before anything is written, so a previously saved
			// list stays in place.
			return false;
		}
		System.out.println("栏目获取 返回的  xml 信息为：");
		// An empty reply is not saved either.
		if ("".equals(requestXMLMessage)) {
			return false;
		}
		// 直接保存XML到本地，不进行解析
		boolean isSaveWel = false;
		try {
			// This tree is /jiling/, not the /JL/ used for the upload-address file; getProgramList
			// reads the same programList.xml.
			String savePathString = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/jiling/program/";
			File file = new File(savePathString);
			if (!file.exists()) {
				file.mkdirs();
			}
			File resultFile = new File(file, "programList.xml");
			FileOutputStream outStream = new FileOutputStream(resultFile);
			// The decoded text is written with the platform default charset and replaces the
			// previous file.
			outStream.write(requestXMLMessage.getBytes());
			outStream.close();
			isSaveWel = true;
			// Success returns here; isSaveWel only matters on the IOException path, where it
			// yields false.
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			isSaveWel = false;
		}
		return isSaveWel;
	}

    // 请求定位结果，地址为空
    public static String getLocationResult() {
        String strURL = "";
        System.out.println("sendProgramRequest=====" + strURL);
        String requestXMLMessage = "";
        try {
            URL url = new URL(strURL);
            HttpURLConnection urlConn = (HttpURLConnection) url
                    .openConnection();
            urlConn.setDoInput(true);
            urlConn.setDoOutput(true);
            urlConn.setUseCaches(false);
            urlConn.setRequestMethod("GET");

            DataOutputStream dos = new DataOutputStream(
                    urlConn.getOutputStream());
            dos.flush();

            Integer ch = 0;
            InputStream is = urlConn.getInputStream();
            StringBuffer sb = new StringBuffer();

            while ((ch = is.read()) != -1) {
                sb.append((char) ch.intValue());
            }

            requestXMLMessage = new String(sb.toString().getBytes("iso8859-1"),
                    "utf-8");
            dos.close();
            return requestXMLMessage;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 解析本地保存的栏目列表 XML
    public static List getProgramList() {
        List<String> lists = new ArrayList<String>();
        try {
            String savePathString = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/jiling/program/programList.xml";
            File programFile = new File(savePathString);
            System.out.println("path===" + savePathString);
            System.out.println("program========" + programFile.exists());
            // Returns null when sendProgramRequest has not saved the file yet.
            if (null != programFile && false == programFile.exists()) {
            	System.out
            	.println("========== program.xml 未找到========");
                return null;
            }
            InputStream fisPro = null;
            StringBuffer sbPro = null;
            try {
                fisPro = new FileInputStream(programFile);
                sbPro = new StringBuffer();
                int bPro = 0;
                // Each byte is stored as one char so that the round trip below restores the file's
                // exact bytes.
                while ((bPro = fisPro.read()) != -1) {
                    sbPro.append((char) bPro);
                }

                fisPro.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            lists = new ArrayList<String>();
            // 第一步：创建一个SAXParserFactory对象
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // 第二步：获取SAXParser实例
            SAXParser sp = spf.newSAXParser();
            // 第三步：获取解析的XMLReader 将负责xml的解析操作
            XMLReader xr = sp.getXMLReader();
            // 第四步：将编写的 ContentHandler 事件处理器设置给xr
            ProgramHandlet programHandlet = new ProgramHandlet();
            xr.setContentHandler(programHandlet);
            // The same ISO-8859-1 to UTF-8 round trip as in the other readers rebuilds the text,
            // which is then trimmed before parsing.
            String converted = new String(sbPro.toString()
                    .getBytes("iso8859-1"), "utf-8");
            System.out.println("转换后的数据位：" + converted);
            InputSource isPro = new InputSource(
                    new ByteArrayInputStream(converted.trim().getBytes()));
            // 第五步：inputSource 这个对象就是要解析的目标对象
            // 第六步：现在开始解析
            xr.parse(isPro);
            // The list comes from ProgramHandlet; any exception, including a null buffer after a
            // failed open, leads to the null return below.
            lists = programHandlet.getValue();
            System.out.println("解析后的栏目数量为：" + lists.size());
            return lists;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 向指定服务器发送直播请求，返回解析出的发布点
    public static String sendRealBackRequest(String serverAddress, String sendMsg) {
        // Results: "" when the request throws or parsing fails, null when the reply is empty, and
        // otherwise RealBackHandler's value.
        String publishPoint = "";
        String strURL = "http://" + serverAddress
                + "/mobileServer/cms/service/cms.Interface.MobileServlet?function=RequestLiveing";
        System.out.println(strURL);
        String requestXMLMessage;
        try {
            URL url = new URL(strURL);
            HttpURLConnection urlConn = (HttpURLConnection) url
                    .openConnection();
            urlConn.setDoInput(true);
            urlConn.setDoOutput(true);
            urlConn.setUseCaches(false);
            urlConn.setRequestMethod("POST");

            DataOutputStream dos = new DataOutputStream(
                    urlConn.getOutputStream());
            // sendMsg is the request body, encoded with the platform default charset and copied in
            // 1024-byte chunks.
            InputStream msgStream = new ByteArrayInputStream(sendMsg.getBytes());
            byte[] buffer = new byte[1024];
            int len;
            while ((len = msgStream.read(buffer)) != -1) {
                dos.write(buffer, 0, len);
            }
            msgStream.close();
            dos.flush();

            int ch;
            InputStream is = urlConn.getInputStream();
            StringBuffer sb = new StringBuffer();

            while ((ch = is.read()) != -1) {
                sb.append((char) ch);
            }

            // Same byte-to-char round trip as the other requests, rebuilding the reply as UTF-8
            // text.
            requestXMLMessage = new String(sb.toString().getBytes("iso8859-1"),
                    "utf-8");
            dos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        System.out.println("上传请求 返回的  xml 信息为：");
        System.out.println(requestXMLMessage);
        // An empty reply returns null, unlike a request failure, which returns "".
        if ("".equals(requestXMLMessage)) {
            return null;
        }
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // 获取SAXParser实例
            SAXParser sp = spf.newSAXParser();
            // 获取解析的XMLReader 将负责xml的解析操作
            XMLReader xr = sp.getXMLReader();
            // 将编写的 ContentHandler 事件处理器设置给xr
            RealBackHandler realBackHandler = new RealBackHandler();
            xr.setContentHandler(realBackHandler);
            InputSource is = new InputSource(new ByteArrayInputStream(
                    requestXMLMessage.getBytes()));
            xr.parse(is);
            publishPoint = realBackHandler.getValue();
            System.out.println("解析后的 发布点为：" + publishPoint);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return publishPoint;
    }

    // 将 rar 文件上传到指定服务器
    public static boolean sendRar(String serverAddress, File file) {
        System.out.println("===================== [开始上传rar文件] ======================");
        if (file.exists()) {
            try {
                // The query values are fixed; the file content is sent as the raw POST body, not
                // as a multipart form.
                String strURL = "http://" + serverAddress
                        + "/mobileServer/cms/service/cms.Interface.MobileServlet?function=uploadFile&id=100&picName=&contineUpload=0";
                System.out.println(strURL);
                URL url = new URL(strURL);
                HttpURLConnection urlConn = (HttpURLConnection) url
                        .openConnection();
                urlConn.setDoInput(true);
                urlConn.setDoOutput(true);
                urlConn.setUseCaches(true);
                urlConn.setRequestMethod("POST");

                DataOutputStream dos = new DataOutputStream(
                        urlConn.getOutputStream());
                FileInputStream fis = new FileInputStream(file);
                byte[] buffer = new byte[1024];
                int len;
                // The file is streamed in 1024-byte chunks until read returns -1.
                while ((len = fis.read(buffer)) != -1) {
                    dos.write(buffer, 0, len);
                }
                fis.close();
                dos.flush();

                int ch;
                InputStream is = urlConn.getInputStream();
                StringBuffer sb = new StringBuffer();
                while ((ch = is.read()) != -1) {
                    sb.append((char) ch);
                }
                dos.close();

                String requestXMLMessage = new String(sb.toString().getBytes("iso8859-1"),
                        "utf-8");
                System.out.println("上传后返回的  xml 信息为：");
                System.out.println(requestXMLMessage);

                SAXParserFactory spf = SAXParserFactory.newInstance();
                // 获取SAXParser实例
                SAXParser sp = spf.newSAXParser();
                // 获取解析的XMLReader 将负责xml的解析操作
                XMLReader xr = sp.getXMLReader();
                // 将编写的 ContentHandler 事件处理器设置给xr
                UploadHandler uploadHandler = new UploadHandler();
                xr.setContentHandler(uploadHandler);
                xr.parse(new InputSource(new ByteArrayInputStream(
                        requestXMLMessage.getBytes())));
                // With fewer than three parsed values, get(1) or get(2) throws
                // IndexOutOfBoundsException, which the catch below only prints.
                List uploadList = uploadHandler.getValue();
                if (uploadList != null && uploadList.size() > 0) {
                    String first = (String) uploadList.get(0);
                    String second = (String) uploadList.get(1);
                    String third = (String) uploadList.get(2);
                }
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("=============【图片上传异常】==============");
            }
        } else {
            System.out.println(file.getPath() + "/" + file.getName()
                    + "。文件不存在，或者 路径已经更改。");
        }
        System.out.println("===================== [开始上传稿件信息] ======================");
        // true is returned on every path, including a missing file or a caught exception.
        return true;
    }
}
