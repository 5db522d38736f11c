/*
 * Public static, non-final values shared by the upload code, so any class may reassign them: a
 * login user name, an XML URL, and integers stepping by 100 from 300 to 900, plus 114.
 */
package com.garvavia.jiling.upload;

public class AppContacts {
	public static String loginUser = "Example_Tasks";
	public static String PATHFORLOAD = "http://phone.example/nodeXml/11561.xml";

	public static int recommend_one = 300;
	public static int recommend_two = 400;
	public static int recommend_three = 500;
	public static int recommend_four = 600;
	public static int recommend_five = 700;
	public static int recommend_six = 800;
	public static int recommend_seven = 900;
	public static int FIVEATTR = 114;

}
