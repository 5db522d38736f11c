/*
 * Holds a channel value with a max and a min, all as strings. Nothing checks that the values are
 * numeric or that min does not exceed max.
 */
package com.garvavia.jiling.bean;

public class RadomBean {

	private String channel;
	private String channelMax;
	private String channelMin;

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getChannelMax() {
		return channelMax;
	}

	public void setChannelMax(String channelMax) {
		this.channelMax = channelMax;
	}

	public String getChannelMin() {
		return channelMin;
	}

	public void setChannelMin(String channelMin) {
		this.channelMin = channelMin;
	}

}
