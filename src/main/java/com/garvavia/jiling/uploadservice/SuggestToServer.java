/*
 * Sends user feedback to the given endpoint as a GET query and returns the reply body decoded as
 * UTF-8, or null if the request fails.
 */
package com.garvavia.jiling.uploadservice;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class SuggestToServer {
		//title 标题
		//content 	 建议的内容
		//phonenumber	 用户手机号，可选参数
		//email	  用户邮箱，可选参数。
		public String doGet(String urlStr,String title,String content,String phonenumber,String email){ 
	        try{ 
	        	// title and content are required: a null one makes encode throw, the catch only
	        	// prints, and any fields after it stay unencoded.
	        	title = URLEncoder.encode(title, "UTF-8");
	        	content = URLEncoder.encode(content, "UTF-8");
	        	if (phonenumber != null) {
	        		phonenumber = URLEncoder.encode(phonenumber, "UTF-8");
	        	}
	        	if (email != null) {
	        		email = URLEncoder.encode(email, "UTF-8");
	        	}
	        }catch (Exception e) {
	            e.printStackTrace();
	        }
	        // Null optional fields become empty values, so every key is present, for example
	        // "...&phonenumber=&email=".
	        String url = urlStr+"?title="+title+"&content="+content+"&phonenumber="+(phonenumber==null?"":phonenumber)+"&email="+(email==null?"":email); 
	        System.out.println(url);
	        if(url!=null){ 
	        	try{ 
	        		URL url1 = new URL(url);   
	        		HttpURLConnection urlConn = (HttpURLConnection)url1.openConnection();
					urlConn.setRequestMethod("GET");
					urlConn.setDoInput(true);
					InputStream inStream = urlConn.getInputStream();
					int ch;
					StringBuilder builder = new StringBuilder();
					while((ch=inStream.read())!=-1){
						builder.append((char)ch);
					}
					// Each byte was stored as one char, so ISO-8859-1 restores the bytes and UTF-8
					// decodes them.
					return new String(builder.toString().getBytes("iso8859-1"),"utf-8");
	        	} catch (Exception e) { 
	        		e.printStackTrace(); 
	        	} 
	        } 
	        return null; 
		}
	}
