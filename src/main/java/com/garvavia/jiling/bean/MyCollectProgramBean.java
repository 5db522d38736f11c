/*
 * Holds one saved program episode as String fields: news-style text and identifiers, the file's
 * play and download addresses, size and duration, and the parent node's name and pictures.
 * Accessors pass values through unchanged and accept null. Unlike most beans here, the class is
 * not Serializable, so an instance cannot go through Java serialization directly.
 */
package com.garvavia.jiling.bean;

public class MyCollectProgramBean {
	/**
	 * Carries the same note as newsTitle below, but the two are separate fields. Writing one does
	 * not change the other.
	 */
	private String newsAbstract;  //	集名称
	private String downloadUrl;  //	下载地址
	private String newsOwner;  //	所有者
	private String newsArg5;  //	来源节目所属频道
	private String newsTitle;  //	集名称
	/**
	 * The numbered newsArg fields are declared out of numeric order. Each must be matched to the
	 * note beside its own field, not inferred from its position in the list.
	 */
	private String newsArg4;   //	来源节目id
	private String newsArg3;   //	节目id
	private String newsArg1;  //	来源频道id
	/**
	 * Size, click count and duration are text with no unit fixed by the class. Convert before
	 * comparing them, since string order puts "10" before "9".
	 */
	private String fileSize;  //	音频大小
	private String playUrl;  //	播放地址
	private String newsArg2;   //	频道id
	private String newsClickCount;   //	点击量
	private String fileTitle;  //	文件名
	private String newsAuthor;  //	作者
	private String newsSubTitle;	  //	二级标题
	private String newsSource;  //	新闻来源
	/**
	 * No format is enforced on the publish time. Sorting by it as text gives time order only when
	 * every value uses the same fixed-width, most-significant-first layout.
	 */
	private String newsPubTime;  //		发布时间
	private String fileId;  //	文件id
	private String duration;  //	音频时长
	private String newsPreTitle;  //		一级标题
	private String newsId;  //		广播id
	private String color;  //		颜色
	private String newsHostNodeId;
	private String newsContent;
	private String nodeName;  //	节目名称
	private String nodePic;  //   节目图片
	/**
	 * A second picture field beside nodePic. The two are stored and returned independently.
	 */
	private String nodePic1;

	/**
	 * Java lets methods refer to a field declared later in the class, so these accessors compile
	 * even though newsPic is declared below them.
	 */
	public String getNewsPic() {
		return newsPic;
	}

	public void setNewsPic(String newsPic) {
		this.newsPic = newsPic;
	}

	private String newsPic;  //		新闻图片
	private String newsUrl;  //		新闻链接地址

	public String getNewsUrl() {
		return newsUrl;
	}

	public void setNewsUrl(String newsUrl) {
		this.newsUrl = newsUrl;
	}

	public String getNewsAbstract() {
		return newsAbstract;
	}

	public void setNewsAbstract(String newsAbstract) {
		this.newsAbstract = newsAbstract;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getNewsOwner() {
		return newsOwner;
	}

	public void setNewsOwner(String newsOwner) {
		this.newsOwner = newsOwner;
	}

	public String getNewsArg5() {
		return newsArg5;
	}

	public void setNewsArg5(String newsArg5) {
		this.newsArg5 = newsArg5;
	}

	public String getNewsTitle() {
		return newsTitle;
	}

	public void setNewsTitle(String newsTitle) {
		this.newsTitle = newsTitle;
	}

	public String getNewsArg4() {
		return newsArg4;
	}

	public void setNewsArg4(String newsArg4) {
		this.newsArg4 = newsArg4;
	}

	public String getNewsArg3() {
		return newsArg3;
	}

	public void setNewsArg3(String newsArg3) {
		this.newsArg3 = newsArg3;
	}

	public String getNewsArg1() {
		return newsArg1;
	}

	public void setNewsArg1(String newsArg1) {
		this.newsArg1 = newsArg1;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public String getPlayUrl() {
		return playUrl;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

	public String getNewsArg2() {
		return newsArg2;
	}

	public void setNewsArg2(String newsArg2) {
		this.newsArg2 = newsArg2;
	}

	public String getNewsClickCount() {
		return newsClickCount;
	}

	public void setNewsClickCount(String newsClickCount) {
		this.newsClickCount = newsClickCount;
	}

	public String getFileTitle() {
		return fileTitle;
	}

	public void setFileTitle(String fileTitle) {
		this.fileTitle = fileTitle;
	}

	public String getNewsAuthor() {
		return newsAuthor;
	}

	public void setNewsAuthor(String newsAuthor) {
		this.newsAuthor = newsAuthor;
	}

	public String getNewsSubTitle() {
		return newsSubTitle;
	}

	public void setNewsSubTitle(String newsSubTitle) {
		this.newsSubTitle = newsSubTitle;
	}

	public String getNewsSource() {
		return newsSource;
	}

	public void setNewsSource(String newsSource) {
		this.newsSource = newsSource;
	}

	public String getNewsPubTime() {
		return newsPubTime;
	}

	public void setNewsPubTime(String newsPubTime) {
		this.newsPubTime = newsPubTime;
	}

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getNewsPreTitle() {
		return newsPreTitle;
	}

	public void setNewsPreTitle(String newsPreTitle) {
		this.newsPreTitle = newsPreTitle;
	}

	public String getNewsId() {
		return newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getNewsHostNodeId() {
		return newsHostNodeId;
	}

	public void setNewsHostNodeId(String newsHostNodeId) {
		this.newsHostNodeId = newsHostNodeId;
	}

	public String getNewsContent() {
		return newsContent;
	}

	public void setNewsContent(String newsContent) {
		this.newsContent = newsContent;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getNodePic() {
		return nodePic;
	}

	public void setNodePic(String nodePic) {
		this.nodePic = nodePic;
	}

	public String getNodePic1() {
		return nodePic1;
	}

	public void setNodePic1(String nodePic1) {
		this.nodePic1 = nodePic1;
	}
}
