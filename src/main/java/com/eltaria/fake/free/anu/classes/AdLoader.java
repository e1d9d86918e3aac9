/*
 * Keeps one AdLoader per activity. forActivity creates it under the map lock on first use and then
 * starts the full-screen request outside that lock. The network answers through onAdLoaded or
 * onAdFailed, which set volatile flags that show and the pollers read. A successful load also
 * switches AdUtils.adsEnabled on for the whole app.
 */
package com.eltaria.fake.free.anu.classes;

import android.app.Activity;

import com.adnetwork.AdNetwork;
import com.eltaria.fake.free.anu.AdUtils;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * One full-screen ad request per activity, made to the first network of AdUtils.AD_NETWORKS.
 * isLoaded and isFailed may be polled from any thread. A loader holds no activity, so the weak
 * map drops it with its activity.
 */
public class AdLoader implements AdNetwork.FullScreenListener {

	private static final Map<Activity, AdLoader> loaders = new WeakHashMap<Activity, AdLoader>();

	private final AdNetwork network;
	private volatile boolean loaded;
	private volatile boolean failed;

	private AdLoader(){
		network = new AdNetwork(AdUtils.AD_NETWORKS[0]);
	}

	public static AdLoader forActivity(Activity activity){
		AdLoader loader;
		synchronized(loaders){
			loader = loaders.get(activity);
			if(loader != null){
				return loader;
			}
			loader = new AdLoader();
			loaders.put(activity, loader);
		}
		// Only the call that created the loader gets here, so each activity triggers one request;
		// later calls return the cached loader from inside the lock.
		loader.network.requestFullScreen(activity, loader);
		return loader;
	}

	@Override
	public void onAdLoaded(){
		loaded = true;
		AdUtils.adsEnabled = true;
	}

	@Override
	public void onAdFailed(){
		failed = true;
	}

	public boolean isLoaded(){
		return loaded;
	}

	public boolean isFailed(){
		return failed;
	}

	/** Shows the loaded ad over the given activity; does nothing before it has loaded. */
	public void show(Activity activity){
		// Before onAdLoaded, or after a failure, this does nothing, so callers need not check
		// isLoaded first.
		if(loaded){
			network.showFullScreen(activity);
		}
	}
}
