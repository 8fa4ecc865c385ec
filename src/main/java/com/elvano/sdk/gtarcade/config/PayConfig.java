package com.elvano.sdk.gtarcade.config;

/**
 * Plain holder with public fields; nothing here checks, trims or defaults them.
 */
public class PayConfig {

	/** SDK需要的参数 */

	public String price; //价格
	public String productDesc; //支付时游戏方订单游戏出售物品描述
	public String orderId; //游戏订单号

	public String extra; // 透传游戏参数

    public String priceName;
	public String product_id; // googlepay 产品关联id
}
