package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for Google Mobile Ads' banner view. No ad network is here: the view takes the banner's
 * size in the layout, draws nothing, and logs each load.
 */
public class AdView extends View {
	private AdSize _size;
	private String _unitId;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize size) {
		_size = size;
	}

	public void setAdUnitId(String id) {
		_unitId = id;
	}

	public void loadAd(AdRequest request) {
		Log.i("AdView", "banner ad requested for " + _unitId);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (_size.getWidth() * density), (int) (_size.getHeight() * density));
	}
}
