/*
 * Plain container for one call record, with six String fields from callertogatewaye164 to fee.
 * Each setter stores its value as given, with no parsing or checks. Any number or time format
 * therefore belongs to the code that fills or reads these fields.
 */
package com.jalbenix.vcall.bean;

//通话时长容器
public class TicketBean {

	private String callertogatewaye164;
	private String calleee164;
	private String starttime;
	private String endtime;
	private String feetime;
	private String fee;
	public String getCallertogatewaye164() {
		return callertogatewaye164;
	}
	public void setCallertogatewaye164(String callertogatewaye164) {
		this.callertogatewaye164 = callertogatewaye164;
	}
	public String getCalleee164() {
		return calleee164;
	}
	public void setCalleee164(String calleee164) {
		this.calleee164 = calleee164;
	}
	public String getStarttime() {
		return starttime;
	}
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	public String getEndtime() {
		return endtime;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	public String getFeetime() {
		return feetime;
	}
	public void setFeetime(String feetime) {
		this.feetime = feetime;
	}
	public String getFee() {
		return fee;
	}
	public void setFee(String fee) {
		this.fee = fee;
	}
	
	
}
