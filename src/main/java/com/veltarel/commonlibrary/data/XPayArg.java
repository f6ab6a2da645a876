package com.veltarel.commonlibrary.data;

import java.io.Serializable;

/**
 * 请注意命名
 */
public class XPayArg implements Serializable {
	/**
	 * The fixed ID lets saved copies still load after compatible field changes. Every field starts
	 * as an empty string, never null.
	 */
	private static final long serialVersionUID = 1L;
	// 资源ID
	public String RESOURCE_ID = "";
	// 游戏唯一标识 *必传 String
	public String APP_KEY = "";
	// 商品ID
	public String PRODUCT_ID = "";
	// 商品名称
	public String PRODUCT_NAME = "";
	// 商品价格(单位:元)
	public String AMOUNT = "";
	// 通知地址(计费回调通知地址
	public String NOTIFY_URI = "";

	//appName
	public String APP_NAME = "";
	// 游戏用户昵称 *必传 String
	public String APP_USER_NAME = "";
	// 游戏用户id *必传 String
	public String APP_USER_ID = "";
	// 游戏订单号
	public String APP_ORDER_ID = "";
	// xy订单号
	public String XY_ORDER_ID = "";
	public String OPEN_UID = "";
	public String SID = "";
	// 预留字段
	public String APP_EXT1 = "";
	// 预留字段
	public String APP_EXT2 = "";

	// 渠道
	public String LOGINTYPE = "";
	/**
	 * Field names are part of the serialized form. Renaming one drops its value from copies saved
	 * earlier.
	 */
	public String MI_OPENID = "";
	public String MI_PAYTOKEN = "";
	public String MI_PF = "";
	public String MI_PFKEY = "";
	public String MI_SIGN = "";
}
