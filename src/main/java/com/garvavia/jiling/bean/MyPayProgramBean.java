/*
 * Holds one program entry as a set of String properties, each reached only through its own getter
 * and setter pair. No method derives, checks or converts anything: a setter stores the reference
 * it is given and the matching getter returns that same reference, so counts, sizes and durations
 * stay text that readers must parse. No field has an initializer and no constructor is declared,
 * so every property starts as null and setters may run in any order.
 */
package com.garvavia.jiling.bean;

/**
 * Does not override equals or hashCode, so two instances holding the same values are still unequal
 * and act as distinct keys in hash-based collections.
 */
public class MyPayProgramBean {
	private String newsPic;
	/**
	 * Kept as text like every count here; an empty or non-numeric value passes through
	 * setCollectCount unchecked.
	 */
	private String collectCount;
	private String newsUrl;
	private String newsAbstract;
	private String downloadUrl;// 音频下载地址
	private String newsOwner;
	/**
	 * h:横版
	 * s:竖版
	 * */
	private String newsArg5;
	/**
	 * 文件标题
	 * */
	private String newsTitle;
	/**
	 * 用户是否关注该频道 0 未关注  1 已关注
	 * */
	private String newsArg4;
	/**
	 *发表时间
	 * */
	private String newsArg3;
	/**
	 * 播放的文件路径
	 * */
	private String playUrl;
	/**
	 * 文件总大小，默认为0
	 */
	private String fileSize;

	/**
	 * 节目数量
	 * */
	private String newsArg1;
	/**
	 * 主持人名称
	 * */
	private String newsArg2;
	/**
	 * 点击量
	 */
	private String newsClickCount;
	/**
	 * 文件标题
	 * */
	private String fileTitle;
	/**
	 *文件作者：频道
	 * */
	private String newsAuthor;
	/**
	 * 子标题
	 * */
	private String newsSubTitle;
	/**
	 * 来源是哪里的
	 *  */
	private String newsSource;
	/**=1表示是视频，=4表示是音频*/
	private String newsType;
	/**
	 * 发布时间
	 * */
	private String newsPubTime;
	// 文件的id
	private String fileId;
	/**=视频或者音频的播放时间*/
	private String duration;
	private String newsPreTitle;
	private String newsId;
	/**
	 * audit1, audit2 and audit3 are independent slots; nothing in the class orders them or keeps
	 * them consistent with each other.
	 */
	private String audit2;
	private String audit1;
	private String color;
	/**
	 * 稿件所属节点id
	 * */
	private String newsHostNodeId;
	/**
	 * 详情界面的文件名称
	 * */
	private String newsContent;
	/**
	 * 视频的gvid
	 * */
	private String vipType;
	private String audit3;
	/**
	 * Getters do no null substitution, so a property that was never set reads as null, not as an
	 * empty string.
	 */
	public String getNewsPic() {
		return newsPic;
	}
	/**
	 * Setters accept null and overwrite any earlier value; the bean has no listener or callback,
	 * so holders of the old value are not told of the change.
	 */
	public void setNewsPic(String newsPic) {
		this.newsPic = newsPic;
	}
	public String getCollectCount() {
		return collectCount;
	}
	public void setCollectCount(String collectCount) {
		this.collectCount = collectCount;
	}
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
	/**
	 * playUrl and downloadUrl are separate fields; setting one leaves the other untouched, so a
	 * caller that needs both must set both.
	 */
	public String getPlayUrl() {
		return playUrl;
	}
	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}
	/**
	 * The field note gives 0 as the default, yet no initializer sets it, so a fresh instance
	 * returns null here until setFileSize runs.
	 */
	public String getFileSize() {
		return fileSize;
	}
	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}
	public String getNewsArg1() {
		return newsArg1;
	}
	public void setNewsArg1(String newsArg1) {
		this.newsArg1 = newsArg1;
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
	/**
	 * Match the codes named on the field with string comparisons such as
	 * "1".equals(getNewsType()); that form returns false instead of throwing when the value is
	 * null.
	 */
	public String getNewsType() {
		return newsType;
	}
	public void setNewsType(String newsType) {
		this.newsType = newsType;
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
	/**
	 * Returns the duration as stored, with no unit or format enforced, so parsing rules belong to
	 * the caller.
	 */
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
	public String getAudit2() {
		return audit2;
	}
	public void setAudit2(String audit2) {
		this.audit2 = audit2;
	}
	public String getAudit1() {
		return audit1;
	}
	public void setAudit1(String audit1) {
		this.audit1 = audit1;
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
	public String getVipType() {
		return vipType;
	}
	public void setVipType(String vipType) {
		this.vipType = vipType;
	}
	public String getAudit3() {
		return audit3;
	}
	/**
	 * Like every setter here it stores the value without checks; the class offers no reset, so
	 * clearing a property means passing null.
	 */
	public void setAudit3(String audit3) {
		this.audit3 = audit3;
	}
}
