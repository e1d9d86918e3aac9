/*
 * Ad helpers for screens: showBanner appends a new banner view to the given layout, and
 * showFullScreenAd passes the activity to its cached AdLoader. Both do nothing while
 * AdUtils.adsEnabled is false.
 */
package com.eltaria.fake.free.anu.classes;

import android.app.Activity;
import android.widget.LinearLayout;

import com.adnetwork.AdNetwork;
import com.eltaria.fake.free.anu.AdUtils;

/**
 * Base of every screen that shows ads: the banner of the first default network and the
 * full-screen ad that AdLoader has loaded, both only while ads are enabled.
 */
public class ClassAnuncios extends Activity {

	public void showBanner(LinearLayout banner){
		if(AdUtils.adsEnabled){
			banner.addView(new AdNetwork(AdUtils.DEFAULT_AD_NETWORKS[0]).createBanner(this));
		}
	}

	public void showFullScreenAd(Activity activity){
		if(AdUtils.adsEnabled){
			AdLoader.forActivity(activity).show(activity);
		}
	}
}
