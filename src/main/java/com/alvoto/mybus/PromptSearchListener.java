package com.alvoto.mybus;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.alvoto.mybus.util.Logger;
import com.alvoto.mybus.util.Toaster;

/**
 * Only place-search results are handled. All other search callbacks are deliberately empty.
 */
public class PromptSearchListener implements MKSearchListener {
    final PromptActivity activity;

    public PromptSearchListener(PromptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetAddrResult(MKAddrInfo mkAddrInfo, int i) {

    }

    @Override
    public void onGetBusDetailResult(MKBusLineResult mkBusLineResult, int i) {

    }

    @Override
    public void onGetDrivingRouteResult(MKDrivingRouteResult mkDrivingRouteResult, int i) {

    }

    @Override
    public void onGetPoiDetailSearchResult(int i, int i2) {

    }

    @Override
    public void onGetPoiResult(MKPoiResult mkPoiResult, int i, int i2) {
        Logger.logMessage("onGetPoiResult "+i2);
        // A non-zero error code or a null result shows "no result" and keeps the current list.
        if(i2!=0||mkPoiResult==null){
            Toaster.showToast(R.string.no_result);
        }else{
            // With a success code but no place list, the list shown before stays unchanged.
            if(mkPoiResult.getAllPoi()!=null){
                activity.adapter.clearItems();
                activity.adapter.addAll(mkPoiResult.getAllPoi());
                activity.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onGetShareUrlResult(MKShareUrlResult mkShareUrlResult, int i, int i2) {

    }

    @Override
    public void onGetSuggestionResult(MKSuggestionResult mkSuggestionResult, int i) {

    }

    @Override
    public void onGetTransitRouteResult(MKTransitRouteResult mkTransitRouteResult, int i) {

    }

    @Override
    public void onGetWalkingRouteResult(MKWalkingRouteResult mkWalkingRouteResult, int i) {

    }
}
