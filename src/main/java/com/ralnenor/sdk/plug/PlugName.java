/*
 * Enumerates known plugins with a name and a Chinese description; HYKB_LOGIN's name matches the
 * class PlugManager.getPlug loads for it. The setters change the shared constant for every user of
 * the enum.
 */
package com.ralnenor.sdk.plug;

public enum PlugName {

	TAP_LOGIN("TapLogin", "Tap登录"),
	HYKB_LOGIN("HykbLogin", "好游快爆登录"),
	UMENG_PUSH("UmengPush", "友盟推送"),
	QIYU_HELPER("QiyuHelper", "七鱼客服");

	public String plugName;
	public String desc;

	private PlugName(String plugName, String desc) {
		this.plugName = plugName;
		this.desc = desc;
	}

	public static PlugName[] getAll() {
		return new PlugName[]{TAP_LOGIN, HYKB_LOGIN, UMENG_PUSH, QIYU_HELPER};
	}

	public String getName() {
		return plugName;
	}

	public String getDesc() {
		return desc;
	}

	public void setName(String plugName) {
		this.plugName = plugName;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
