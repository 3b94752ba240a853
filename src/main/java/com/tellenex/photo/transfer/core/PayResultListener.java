/*
 * Receives the result of one BP.pay call for a named product and reports it through the owning
 * PayManager. Every final outcome shows a toast, calls BP.ForceExit and closes the progress
 * dialog, while orderId only stores the order id and changes the dialog message.
 */
package com.tellenex.photo.transfer.core;

import android.widget.Toast;

import c.b.BP;
import c.b.PListener;

class PayResultListener implements PListener {
	final String product;
	final PayManager payManager;
	PayResultListener(PayManager payManager, String productName){
		this.payManager = payManager;
		this.product = productName;
	}
	// 支付结果未知,稍后手动查询
	@Override
	public void unknow() {
		Toast.makeText(payManager.context, "支付结果未知,请稍后手动查询", Toast.LENGTH_SHORT).show();
		BP.ForceExit();
		payManager.dismissDialog();
	}

	// 支付成功
	@Override
	public void succeed() {
		Toast.makeText(payManager.context, "支付成功!", Toast.LENGTH_SHORT).show();
		BP.ForceExit();
		// Ads are removed only when the product name equals this exact literal, so pay must be
		// called with the same string.
		if (product.equals("去除广告")) {
			payManager.removeAds();
			Toast.makeText(payManager.context, "广告已经移除!", Toast.LENGTH_SHORT).show();
		}
		payManager.dismissDialog();
	}

	// 返回订单号
	@Override
	public void orderId(String str) {
		payManager.orderId = str;
		payManager.showProgress("获取订单成功!请等待跳转到支付页面~");
	}

	// 支付失败
	@Override
	public void fail(int code, String reason) {
		// code为-3时提示安装本地打包的支付插件
		if (code == -3) {
			Toast.makeText(
					payManager.context,
					"监测到你尚未安装支付插件,无法进行支付,请先安装插件(已打包在本地,无流量消耗),安装结束后重新支付",
					Toast.LENGTH_SHORT).show();
			payManager.installPlugin("bp.db");
		} else {
			Toast.makeText(payManager.context, "支付中断!", Toast.LENGTH_SHORT).show();
		}

		BP.ForceExit();
		payManager.dismissDialog();
	}
}
