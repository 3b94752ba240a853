/*
 * Starts purchases by calling BP.pay and records the remove-ads entitlement. initPlugin must run
 * before pay, because it stores the context used by the dialog, the toasts, the plugin install and
 * the preferences. pay keeps the order details and passes a PayResultListener. That listener calls
 * back into this object to update or close the shared progress dialog, install the bundled plugin
 * and persist the purchase.
 */
package com.tellenex.photo.transfer.core;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import c.b.BP;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class PayManager{
	private String appId = null;
	int minPluginVersion = 7;
	
	Context context;
	double price ;
	String productName;
	String payload;
	String orderId;
	ProgressDialog progressDialog;
	
	public boolean initPlugin(Context context, String b_appId){
		boolean bsupportPlugin = true;
		this.context = context;
		this.appId = b_appId;
		String a = this.appId;
		BP.init(this.context, a);
		// 查询当前插件的版本号
		int pluginVersion = BP.getPluginVersion();
		// A version below 7, including 0, makes the method launch the install of the bundled
		// plugin and return false; the toast text differs only between 0 and any other low
		// version.
		if (pluginVersion < minPluginVersion) {
			bsupportPlugin = false;
			Toast.makeText(this.context,
					(pluginVersion == 0) ? "监测到本机尚未安装支付插件,"
							+ "无法进行支付,请先安装插件(无流量消耗)"
							: "监测到本机的支付插件不是最新版,最好进行更新,"
									+ "请先更新插件(无流量消耗)", Toast.LENGTH_SHORT).show();
			// 本地安装
			installPlugin("bp.db");
		}
		return bsupportPlugin;
	}
	
	public void pay(boolean byAlipay, double price, String productName, String payload){
		this.showProgress("正在获取订单...");
		this.productName = productName;
		this.payload = payload;
		this.price = price;
		BP.pay(productName, getPayload(), getPrice(), byAlipay,
				new PayResultListener(this, productName));
	}
	
	double getPrice(){
		double tmpPrice = 0.02;
		try{
			tmpPrice = this.price;
		} catch (NumberFormatException e){
			
		}
		return tmpPrice;
	}
	
	String getPayload(){
		return this.payload;
	}
	
	void dismissDialog(){
		if (progressDialog != null && progressDialog.isShowing()) {
			try{
				progressDialog.dismiss();
			} catch (Exception e){}
		}
	}
	
	void showProgress(String msg) {
		try{
			// One dialog is created on first use and then reused, so later calls only change its
			// message; any exception while building or showing it is swallowed.
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(this.context);
				progressDialog.setCancelable(true);
			}
			progressDialog.setMessage(msg);
			progressDialog.show();	
		} catch (Exception e){}
	}
	
	void installPlugin(String bpDB) {
		try {
			InputStream is = context.getAssets().open(bpDB);
			// The asset is copied to the external storage root as its name plus ".apk", replacing
			// any earlier copy, and is then opened with the package-archive viewer. NEW_TASK is
			// set because the context need not be an activity.
			File file = new File(Environment.getExternalStorageDirectory() + File.separator + bpDB +".apk");
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			byte[] temp = new byte[1024];
			int i = 0;
			while ((i = is.read(temp)) > 0) {
				fos.write(temp, 0, i);
			}
			fos.close();
			is.close();

			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.parse("file://" + file),
					"application/vnd.android.package-archive");
			this.context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	final void removeAds(){
		TransferLog.info("transfer", "remove ads success");
		AppUtil.removeAdsPurchased = true;
		SharedPreferences sp = context.getSharedPreferences(
				"setting.prf", Context.MODE_PRIVATE);
		// commit writes synchronously, so the flag is stored before this method returns.
		sp.edit().putBoolean("remove_ads", true).commit();
	}
}
