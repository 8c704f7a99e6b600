/*
 * Shows transit plans between two places whose names and E6 coordinates come in the intent,
 * alongside a map and the user's location. onCreate sets up the header and TransferPlanAdapter and
 * starts location updates for TransferLocationListener. It then runs a transit search whose
 * results arrive in RouteSearchListener. Tapping a plan row plays SlideAnimation on its detail
 * layout and keeps at most one row selected; further taps are ignored for 500 ms. Back and the
 * home button first hide a visible map, and only leave the screen when the map is already hidden.
 */
package com.alvoto.mybus;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.MenuItem;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.alvoto.mybus.util.SlideAnimation;

import java.util.ArrayList;
import java.util.List;

public class TransferListActivity extends SherlockListActivity  {
    private float density;
    private MKPlanNode startNode;
    private MKPlanNode endNode;
    private GeoPoint startPoint;
    private GeoPoint endPoint;
    private LocationClient locationClient;
    private MKSearch search = null;
    /**
     * Holds at most one boxed Integer, which is the list position of the selected row.
     */
    private List selectedPositions=new ArrayList();
    int screenWidth=0;
    TransferPlanAdapter adapter;
    TextView startView;
    TextView endView;
    TextView numsView;
    ProgressBar progressBar;
    /**
     * Gates onListItemClick: a click turns it off, and enableClickTask, posted 500 ms later, turns
     * it back on.
     */
    boolean clickEnabled=true;
    MapView mapView=null;
    LocationData locationData =null;
    public TransferLocationListener locationListener=new TransferLocationListener(this);
    MyLocationOverlay locationOverlay=null;
    String startName;
    String endName;
    /**
     * Created when the class loads, on that thread's looper, and shared by every instance.
     */
    static Handler handler=new Handler();
    private Runnable enableClickTask = new EnableClickRunnable(this);

    /**
     * Toggles the selection of position. Every other selected row that is on screen gets the slide
     * animation; rows scrolled off screen have no child view and are skipped. Example: with [3]
     * selected, clicking 5 animates row 3 and leaves [5]; clicking 5 again leaves [].
     */
    private void selectItem(int position){
        boolean contains=true;
        for(int i=0;i<selectedPositions.size();i++){
            int pos=(Integer)selectedPositions.get(i);
            if(pos==position){
                contains=false;
            }else{
                // Child views are counted from the first visible row. For example, position 7 with
                // first visible position 4 is child 3.
                View listItem=getListView().getChildAt(pos-getListView().getFirstVisiblePosition());
                if(listItem!=null){
                    View content= listItem.findViewById(R.id.transfer_detail_layout);
                    SlideAnimation anim=new SlideAnimation(content);
                    content.startAnimation(anim);
                }
            }
        }

        selectedPositions.clear();
        if(contains)selectedPositions.add(position);
    }

    /**
     * Returns true only when position is the stored selection.
     */
    final boolean isSelected(int position){
        boolean contains=false;
        for(int i=0;i<selectedPositions.size();i++){
            int pos=(Integer)selectedPositions.get(i);
            if(pos==position)contains=true;
        }
        return contains;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_list);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        density=dm.density;
        screenWidth=dm.widthPixels;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        startName=getIntent().getStringExtra("start");
        // A missing coordinate extra becomes 0, which gives a point at 0,0.
        int startLat=getIntent().getIntExtra("startLat",0);
        int startLng=getIntent().getIntExtra("startLng", 0);
        startPoint=new GeoPoint(startLat,startLng);

        endName=getIntent().getStringExtra("end");
        int endLat=getIntent().getIntExtra("endLat",0);
        int endLng=getIntent().getIntExtra("endLng", 0);
        endPoint=new GeoPoint(endLat,endLng);

        progressBar=(ProgressBar)findViewById(R.id.pb_loading);

        LayoutInflater inflater=LayoutInflater.from(this);
        View headView=inflater.inflate(R.layout.head_transfer_plan, null);
        startView =(TextView)headView.findViewById(R.id.start);
        endView =(TextView)headView.findViewById(R.id.end);
        numsView =(TextView)headView.findViewById(R.id.nums);
        adapter=new TransferPlanAdapter(this,this, density);
        // The header is added before setListAdapter, as older platform versions require. It is not
        // selectable and takes list position 0.
        getListView().addHeaderView(headView, null, false);
        setListAdapter(adapter);

        mapView=(MapView)findViewById(R.id.bmapView);
        mapView.getController().enableClick(true);
        locationClient=new LocationClient(this);
        locationData=new LocationData();
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option=new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        option.setPriority(1);
        locationClient.setLocOption(option);
        // Location updates start here and are stopped in onDestroy.
        locationClient.start();
        locationOverlay=new MyLocationOverlay(mapView);
        locationOverlay.setData(locationData);
        locationOverlay.enableCompass();

        search = new MKSearch();
        // The search must be initialised with the application's map manager before transitSearch.
        // Results arrive asynchronously in RouteSearchListener.
        search.init(BusApplication.getInstance().mapManager, new RouteSearchListener(this));
        startNode = new MKPlanNode();
        startNode.name=startName;
        startNode.pt=startPoint;

        endNode = new MKPlanNode();
        endNode.pt=endPoint;
        endNode.name=endName;
        search.setTransitPolicy(3);
        // The search always runs in this fixed city, whatever the two points are.
        String city="苏州";
        search.transitSearch(city, startNode, endNode);
        locationClient.requestLocation();

    }

    @Override
    protected void onDestroy() {
        if(locationClient!=null){
            locationClient.stop();
        }
        mapView.destroy();
        search.destory();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode== KeyEvent.KEYCODE_BACK){
            // The first Back press only hides a visible map; the screen finishes only when the map
            // is already hidden.
            if(mapView.getVisibility()==View.VISIBLE){
                mapView.setVisibility(View.GONE);
            }else{
                finish();
            }
            return true;
        }
        // Other keys, volume and menu among them, keep their usual handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // ignore further clicks until enableClickTask re-enables them
        if(clickEnabled){
            // selectItem runs first, so that other rows animate and the selection updates before
            // the tapped row animates.
            selectItem(position);
            View content= v.findViewById(R.id.transfer_detail_layout);
            SlideAnimation anim=new SlideAnimation(content);
            content.startAnimation(anim);
            clickEnabled =false;
            handler.postDelayed(enableClickTask, 500);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;
        switch (item.getItemId()) {
            // Home behaves exactly like Back.
            case android.R.id.home:
                if(mapView.getVisibility()==View.VISIBLE){
                    mapView.setVisibility(View.GONE);
                }else{
                    finish();
                }
                returnValue = true;
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
        }
        return returnValue;

    }

    @Override
    protected void onPause() {
        // The MapView is forwarded each pause, resume, save and restore call that the activity
        // receives.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mapView.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map's state goes into the same Bundle and is read back in onRestoreInstanceState.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        com.google.a.a.a.n.a().a(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.google.a.a.a.n.a().b(this);
    }
}
