/*
 * Builds banner ad views for one ad unit id given at construction. createAd returns a new banner
 * that has already started loading, for the caller to place. showAdInLayout instead adds the
 * banner to a given LinearLayout, centred horizontally at its natural size. It then loads the
 * banner through loadAd, which also makes it visible.
 */
package com.melverio.game.speedhiker;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;


public class AdController{
    private String adid;
    public AdController(String aid){
    	adid = aid;
    }
    private void showAdInLayout(Activity activity,LinearLayout viewgroup){
	    AdView adView = new AdView(activity);
	    adView.setAdSize(AdSize.BANNER);
	    adView.setAdUnitId(adid);
	
	    LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	    viewgroup.setGravity(Gravity.CENTER_HORIZONTAL);
	    viewgroup.addView(adView, lp);
	    loadAd(adView);
    }
    
    public AdView createAd(Activity activity){
    	AdView adView = new AdView(activity);
	    adView.setAdSize(AdSize.BANNER);
	    adView.setAdUnitId(adid);
	    // Loading starts before the view is attached; the caller is the one that adds it to a
	    // layout.
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	    return adView;
    }
	private static void loadAd(AdView adview){
		adview.setVisibility(View.VISIBLE);
	    //load ad here...
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adview.loadAd(adRequest);
	}
}
