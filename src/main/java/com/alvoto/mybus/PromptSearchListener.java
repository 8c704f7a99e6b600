/*
 * Receives map search callbacks for the prompt activity. Only the POI result callback does
 * anything; the others are empty. A failed POI search shows a no-result toast. A successful one
 * replaces the items of the activity's adapter with the returned POIs, and PoiItemClickListener
 * then reads those items by position.
 */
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

public class PromptSearchListener implements MKSearchListener {
    final PromptActivity activity;

    public PromptSearchListener(PromptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetAddrResult(MKAddrInfo mkAddrInfo, int error) {

    }

    @Override
    public void onGetBusDetailResult(MKBusLineResult mkBusLineResult, int error) {

    }

    @Override
    public void onGetDrivingRouteResult(MKDrivingRouteResult mkDrivingRouteResult, int error) {

    }

    @Override
    public void onGetPoiDetailSearchResult(int type, int error) {

    }

    @Override
    public void onGetPoiResult(MKPoiResult mkPoiResult, int type, int error) {
        Logger.logMessage("onGetPoiResult "+error);
        // A non-zero error code and a null result give the same toast. In both cases the adapter
        // keeps whatever items it showed before.
        if(error!=0||mkPoiResult==null){
            Toaster.showToast(R.string.no_result);
        }else{
            // A successful result whose POI list is null changes nothing and shows no toast.
            if(mkPoiResult.getAllPoi()!=null){
                // Clearing first makes each new result replace the earlier list instead of adding
                // to it.
                activity.adapter.clearItems();
                activity.adapter.addAll(mkPoiResult.getAllPoi());
                activity.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onGetShareUrlResult(MKShareUrlResult mkShareUrlResult, int type, int error) {

    }

    @Override
    public void onGetSuggestionResult(MKSuggestionResult mkSuggestionResult, int error) {

    }

    @Override
    public void onGetTransitRouteResult(MKTransitRouteResult mkTransitRouteResult, int error) {

    }

    @Override
    public void onGetWalkingRouteResult(MKWalkingRouteResult mkWalkingRouteResult, int error) {

    }
}
