package com.jalbenix.vcall.bean;

//广告配置：说明文字及链接，图片pic1至pic16（"false"表示没有），图片链接url1至url15
public class CarHome {

	private String message;
	private String messageurl;
	private String pic1;
	private String pic2;
	private String pic3;
	private String pic4;
	private String pic5;
	private String pic6;
	private String pic7;
	private String pic8;
	private String pic9;
	private String pic10;
	private String pic11;
	private String pic12;
	private String pic13;
	private String pic14;
	private String pic15;
	private String pic16;
	private String url1;
	private String url2;
	private String url3;
	private String url4;
	private String url5;
	private String url6;
	private String url7;
	private String url8;
	private String url9;
	private String url10;
	private String url11;
	private String url12;
	private String url13;
	private String url14;
	private String url15;

	public String getMessage() {
		return message;
	}
	public String getMessageurl() {
		return messageurl;
	}
	public String getPic1() {
		return pic1;
	}
	public String getPic2() {
		return pic2;
	}
	public String getPic3() {
		return pic3;
	}
	public String getPic4() {
		return pic4;
	}
	public String getPic5() {
		return pic5;
	}
	public String getPic6() {
		return pic6;
	}
	public String getPic7() {
		return pic7;
	}
	public String getPic8() {
		return pic8;
	}
	public String getPic9() {
		return pic9;
	}
	public String getPic10() {
		return pic10;
	}
	public String getPic11() {
		return pic11;
	}
	public String getPic12() {
		return pic12;
	}
	public String getPic13() {
		return pic13;
	}
	public String getPic14() {
		return pic14;
	}
	public String getPic15() {
		return pic15;
	}
	public String getPic16() {
		return pic16;
	}
	public String getUrl1() {
		return url1;
	}
	public String getUrl2() {
		return url2;
	}
	public String getUrl3() {
		return url3;
	}
	public String getUrl4() {
		return url4;
	}
	public String getUrl5() {
		return url5;
	}
	public String getUrl6() {
		return url6;
	}
	public String getUrl7() {
		return url7;
	}
	public String getUrl8() {
		return url8;
	}
	public String getUrl9() {
		return url9;
	}
	public String getUrl10() {
		return url10;
	}
	public String getUrl11() {
		return url11;
	}
	public String getUrl12() {
		return url12;
	}
	public String getUrl13() {
		return url13;
	}
	public String getUrl14() {
		return url14;
	}
	public String getUrl15() {
		return url15;
	}
}
