/*
 * Shows a shop's location on an AMap 2D map and plans a drive, bus or walking route to it from the
 * device's current position. onCreate reads the shop's coordinates and name from the launching
 * Intent, builds the map and registers this activity as the map's location source, so the map
 * calls activate to start AMap location updates. The first fix becomes the route origin and starts
 * a drive search, and the transport icons later rerun the search in another mode. Each
 * asynchronous RouteSearch callback takes the first returned path, rebuilds the shared step rows
 * and the total-time text, passes the rows to the list adapter and redraws the route overlay. A
 * wait dialog is shown before every search and dismissed at the start of each callback.
 */
package com.dorvenia.app.mei.activity.book;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.overlay.BusRouteOverlay;
import com.amap.api.maps2d.overlay.DrivingRouteOverlay;
import com.amap.api.maps2d.overlay.WalkRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteBusWalkItem;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.adapter.book.RoadWayAdapter;
import com.dorvenia.app.mei.entity.RoadWayBean;
import com.dorvenia.app.mei.view.WaitDialogUtil;
import com.dorvenia.app.mei.view.WrapSlidingDrawer;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家地址和路径查询(高德包查询)
 */
public class BussinessAddress extends Activity implements
		AMapLocationListener, LocationSource, RouteSearch.OnRouteSearchListener {
	/**
	 * DRIVE_MODE and TAXI_MODE share the value 1, so either one selects the car icon in
	 * updateTransportIcons.
	 */
	private static final int DRIVE_MODE = 1;
	private static final int TAXI_MODE = 1;
	private static final int BUS_MODE = 2;
	private static final int WALK_MODE = 3;
	
	private ListView roadInfoList;
	/**
	 * One list reused by all three route callbacks: each callback clears it, refills it with one
	 * row per step, and passes it to the adapter.
	 */
	private List<RoadWayBean> roadWays = new ArrayList<RoadWayBean>();
	private RoadWayAdapter roadWayAdapter;
	private Button backButton; /* 返回键 */
	private ImageView taxiIcon, busIcon, walkIcon;/* 的士，公交，走路 */
	private Button otherMapButton;/* 其他地图 */
	private MapView mapView; /* 地图组件 */
	private AMap aMap;
	private UiSettings uiSettings;
	private TextView spendTimeText;/*　估计步行/坐车的时间 */
	// 声明定位的变量
	private LocationManagerProxy locationManager;

	/**
	 * Stays null until the first AMap fix arrives; every search method returns early while it is
	 * null.
	 */
	private LatLonPoint origin = null;// 起点
	private LatLonPoint destination = null;// 终点坐标点
	private BusRouteResult busRouteResult;
	private DriveRouteResult driveRouteResult;
	private WalkRouteResult walkRouteResult;
	private RouteSearch routeSearch;
	
	private WrapSlidingDrawer slidingDrawer;
	ImageView slideEventIcon;

	/**
	 * Set by the map in activate and cleared in deactivate; onLocationChanged ignores fixes while
	 * it is null.
	 */
	private LocationSource.OnLocationChangedListener locationListener;

	private Dialog loadingDialog = null;

	/**
	 * Passed as the latitude argument of LatLonPoint and as the first geo URI coordinate, while
	 * positionY is used as the longitude.
	 */
	private double positionX;
	private double positionY;
	private String shopName;
	/**
	 * Cleared by the first usable fix, so only that fix sets origin and starts the automatic drive
	 * search; later fixes only move the location dot.
	 */
	private boolean firstLocation = true;

	/**
	 * Precondition: the Intent must carry "position_x" and "position_y" as decimal strings,
	 * because Double.parseDouble throws on a missing or malformed value and onCreate would fail.
	 * The adapter starts with no items and is filled by the route callbacks.
	 */
	private void initIntentData() {
		positionX = Double.parseDouble(this.getIntent().getStringExtra(
				"position_x"));
		positionY = Double.parseDouble(this.getIntent().getStringExtra(
				"position_y"));
		shopName = this.getIntent().getStringExtra("shop_name");
		roadWayAdapter = new RoadWayAdapter(this, null);
	}

	/**
	 * The selected mode's icon gets its "2" drawable and the other two get their "1" drawable. Any
	 * id other than 1, 2 or 3 leaves all icons unchanged.
	 */
	private void updateTransportIcons(int id) {
		switch(id) {
		case TAXI_MODE:
			taxiIcon.setImageResource(R.drawable.icon_car2);
			busIcon.setImageResource(R.drawable.icon_subway1);
			walkIcon.setImageResource(R.drawable.icon_walker1);
			break;
		case BUS_MODE:
			taxiIcon.setImageResource(R.drawable.icon_car1);
			busIcon.setImageResource(R.drawable.icon_subway2);
			walkIcon.setImageResource(R.drawable.icon_walker1);
			break; 
		case WALK_MODE:
			taxiIcon.setImageResource(R.drawable.icon_car1);
			busIcon.setImageResource(R.drawable.icon_subway1);
			walkIcon.setImageResource(R.drawable.icon_walker2);
			break;
		}
	}

	/**
	 * Needs initIntentData to have run first, because it builds the destination from positionX and
	 * positionY and binds roadWayAdapter to the list.
	 */
	private void initViews(Bundle savedInstanceState) {
		backButton = (Button) this.findViewById(R.id.btn_back);
		taxiIcon = (ImageView) this.findViewById(R.id.tv_taxi); /* 的士 */
		busIcon = (ImageView) this.findViewById(R.id.tv_bus); /* 公交 */
		walkIcon = (ImageView) this.findViewById(R.id.tv_walk); /* 步行 */
		otherMapButton = (Button) this.findViewById(R.id.btn_other);
		mapView = (MapView) this.findViewById(R.id.map);
		// 需要保存地图状态
		mapView.onCreate(savedInstanceState);
		// aMap is always null on the first call, so the map, location source and map listeners are
		// set up once per activity instance.
		if (aMap == null) {
			aMap = mapView.getMap();
			uiSettings = aMap.getUiSettings();
			// 设置定位
			setupLocation();
			// 设置监听事件
			setupMapListeners();
		}
		uiSettings.setLogoPosition(1);
		/* 路径查询 */
		routeSearch = new RouteSearch(this);
		/* 设置终点 */
		destination = new LatLonPoint(positionX, positionY);
		/* 底部滑动框 */
		slidingDrawer = (WrapSlidingDrawer) this.findViewById(R.id.slidingdrawer);
		slideEventIcon = (ImageView) this.findViewById(R.id.iv_slid_event);
		/* 花费时间 */
		spendTimeText = (TextView) this.findViewById(R.id.tv_spend_time);
		roadInfoList = (ListView) this.findViewById(R.id.lv_road_info);
		// The adapter must already exist here; initIntentData creates it before this method runs.
		roadInfoList.setAdapter(roadWayAdapter);
		roadInfoList.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		/* loading */
		loadingDialog = WaitDialogUtil.showWaitDialog(BussinessAddress.this,
				"请稍后...", new AddressDialogListener(this), true, null);
	}

	/**
	 * 显示提示消息
	 */
	private void showToast(String msg) {
		Toast.makeText(BussinessAddress.this, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * 设置定位相关属性
	 */
	private void setupLocation() {
		// Registering this activity as the location source makes the map call activate and
		// deactivate, which feed fixes back through locationListener.
		aMap.setLocationSource(this);
		aMap.getUiSettings().setMyLocationButtonEnabled(true);
		aMap.setMyLocationEnabled(true);
	}


	/**
	 * 绑定事件
	 */
	private void bindListeners() {
		// Must run after initViews, because every view and routeSearch used here are assigned
		// there. Without setRouteSearchListener no route callback would ever reach this activity.
		backButton.setOnClickListener(new NavClickListener());
		taxiIcon.setOnClickListener(new NavClickListener());
		busIcon.setOnClickListener(new NavClickListener());
		walkIcon.setOnClickListener(new NavClickListener());
		otherMapButton.setOnClickListener(new NavClickListener());
		routeSearch.setRouteSearchListener(this);
		slidingDrawer.setOnDrawerCloseListener(new AddressDrawerCloseListener(this));
		slidingDrawer.setOnDrawerOpenListener(new AddressDrawerOpenListener(this));
	}

	/**
	 * 设置地图监听事件
	 */
	private void setupMapListeners() {
		aMap.setOnMapClickListener(new MapClickListener());
		aMap.setOnMarkerClickListener(new MarkerClickListener());
		aMap.setOnInfoWindowClickListener(new MapInfoWindowClickListener());
		aMap.setInfoWindowAdapter(new MapInfoWindowAdapter());
	}

	/**
	 * 驾车路线查询
	 */
	private void searchDriveRoute() {
		// Returns without a search while there is no fix yet; the caller still changes the
		// transport icons, so the selected icon can change without a new route.
		if (origin == null) {
			return;
		}
		if(loadingDialog != null) {
			loadingDialog.show();
		}
		final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
				origin, destination);
		// Uses the first mode value 0 with no passing points, avoid areas or avoid road; the
		// result arrives in onDriveRouteSearched.
		final RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
				0, null, null, "");
		routeSearch.calculateDriveRouteAsyn(query);
	}


	/**
	 * 公交路线查询
	 */
	private void searchBusRoute() {
		if (origin == null) {
			return;
		}
		if(loadingDialog != null) {
			loadingDialog.show();
		}
		final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
				origin, destination);
		// The bus query is always made for the city 上海 with mode 0 and night buses flag 0,
		// whatever the origin; the result arrives in onBusRouteSearched.
		final RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(
				fromAndTo, 0, "上海", 0);
		routeSearch.calculateBusRouteAsyn(query);
	}

	/**
	 * 步行路线查询
	 */
	private void searchWalkRoute() {
		if (origin == null) {
			return;
		}
		if(loadingDialog != null) {
			loadingDialog.show();
		}
		final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
				origin, destination);
		// The result of this query arrives in onWalkRouteSearched.
		RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(
				fromAndTo, 0);
		routeSearch.calculateWalkRouteAsyn(query);
	}

	/**
	 * 定位
	 */
	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		locationListener = listener;
		// The null check keeps repeated activate calls from registering a second set of updates;
		// updates are requested from the "lbs" provider every 2000 ms or 10 m.
		if (locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(this);
			// 绑定定位事件监听器
			locationManager.requestLocationData("lbs", 
					2000, 10, this);
		}
	}

	/**
	 * 停止定位
	 */
	@Override
	public void deactivate() {
		locationListener = null;
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			// After removeUpdates and destroy the proxy is dropped, so the next activate call
			// builds a new instance.
			locationManager.destroy();
		}
		locationManager = null;
	}

	/**
	 * 
	 *	poi查询监听类
	 */
	private class PoiSearchListener implements PoiSearch.OnPoiSearchListener {
		/**
		 * poi查询
		 */
		@Override
		public void onPoiSearched(PoiResult result, int rCode) {

		}

		/**
		 * poi查询详情回调
		 */
		@Override
		public void onPoiItemDetailSearched(PoiItemDetail result, int rCode) {

		}
	}

	/**
	 * 按钮点击事件处理
	 *
	 */
	public class NavClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// One listener class serves all five views and dispatches on the clicked view's id;
			// ids not listed are ignored.
			switch(v.getId()) {
			case R.id.btn_back:
				BussinessAddress.this.finish();
				break;
			case R.id.btn_other:
				try {
					// Builds a standard geo URI with the shop coordinates and name as the query,
					// so any installed map app can handle it.
					Uri uri = Uri.parse("geo:" + positionX+"," + positionY + "?q="+shopName);
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(it);
				} catch (Exception e) {
					// Reached when startActivity throws, for example when no installed app handles
					// the geo URI.
					showToast("您还未安装第三方地图应用！");
				}
				break;
			case R.id.tv_taxi:
				// The search is sent before the icons change; both run on the click even when the
				// search returns early.
				searchDriveRoute();
				updateTransportIcons(TAXI_MODE);
				break;
			case R.id.tv_bus:
				searchBusRoute();
				updateTransportIcons(BUS_MODE);
				break;
			case R.id.tv_walk:
				searchWalkRoute();
				updateTransportIcons(WALK_MODE);
				break;
			}
		}

	}

	/**
	 * 自定义info window事件
	 */
	private class MapInfoWindowAdapter implements AMap.InfoWindowAdapter {

		@Override
		public View getInfoContents(Marker marker) {
			// Returning null from both methods lets the map draw its default info window.
			return null;
		}

		@Override
		public View getInfoWindow(Marker marker) {
			return null;
		}

	}

	/**
	 * 地图点击事件接口
	 *
	 */
	private class MapClickListener implements AMap.OnMapClickListener {

		@Override
		public void onMapClick(LatLng latLng) {
		}

	}

	/**
	 * 
	 *	Marker点击事件
	 */
	private class MarkerClickListener implements AMap.OnMarkerClickListener{

		@Override
		public boolean onMarkerClick(Marker marker) {
			// Returning false leaves the map's default marker-click behaviour in place.
			return false;
		}
		
	}

	/**
	 * 
	 *	InfoWindow点击事件
	 */
	private class MapInfoWindowClickListener implements AMap.OnInfoWindowClickListener {

		@Override
		public void onInfoWindowClick(Marker marker) {

		}

	}

	/**
	 * 高德定位回调事件
	 */
	@Override
	public void onLocationChanged(Location location) {

	}

	/**
	 * 获取定位数据
	 */
	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		// Forwards the fix to the map to draw the location dot. Nothing happens after deactivate
		// has cleared the listener or when the fix is null.
		if (locationListener != null && aLocation != null) {
			locationListener.onLocationChanged(aLocation);// 显示系统小蓝点
			if(firstLocation) {
				firstLocation = false; /* 只显示一次 */
				double geoLat = aLocation.getLatitude();
				double geoLng = aLocation.getLongitude();
				// The current position becomes the route origin, and all later searches start from
				// this first fix.
				origin = new LatLonPoint(geoLat, geoLng); /* 获得当前位置 */
				searchDriveRoute();/* 路径查询 */
			}
		}
	}

	/**
	 * 位置功能关闭
	 */
	@Override
	public void onProviderDisabled(String provider) {

	}

	/**
	 * 位置功能开启
	 */
	@Override
	public void onProviderEnabled(String provider) {

	}

	/**
	 * 位置状态改变
	 */
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_business_address);
		// Order matters: initViews reads the intent data and adapter, and bindListeners needs the
		// views that initViews assigns.
		initIntentData();
		initViews(savedInstanceState);
		bindListeners();
	}

	/**
	 * 驾车路线
	 */
	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
		// Dismissed before rCode is checked, so the dialog closes on success and on every error
		// code.
		if(loadingDialog != null) {
			loadingDialog.dismiss();
		}
		// 0 means success; 27 and 32 get their own network and key messages, and any other code is
		// shown as is.
		if (rCode == 0) {
			if (result != null && result.getPaths() != null
					&& result.getPaths().size() > 0) {
				driveRouteResult = result;
				// Only the first returned path is shown as rows and drawn.
				final DrivePath drivePath = driveRouteResult.getPaths().get(0);  /* 路线渲染 */
				/* 开始组装路线数据，direction 为方向图标的资源 id */
				roadWays.clear();
				int everyTime = 0;
				// Each step becomes one row holding a direction drawable id stored as a string,
				// the step instruction and its distance in metres. Actions are compared with the
				// constant first, so a null action falls through to the end icon.
				for (DriveStep driveStep : drivePath.getSteps()) {
					RoadWayBean her = new RoadWayBean();
					if("左转".equals(driveStep.getAction()) || "靠左".equals(driveStep.getAction())) {
						her.direction = R.drawable.nev_left1 + "";
						her.des = driveStep.getInstruction();
						her.distance = driveStep.getDistance() + "米";
					} else if("右转".equals(driveStep.getAction()) || "靠右".equals(driveStep.getAction())) {
						her.direction = R.drawable.nev_right + "";
						her.des = driveStep.getInstruction();
						her.distance = driveStep.getDistance() + "米";
					} else if("向左前方行驶".equals(driveStep.getAction())) {
						her.direction = R.drawable.nev_left2 + "";
						her.des = driveStep.getInstruction();
						her.distance  = driveStep.getDistance() + "米";
					} else if("向右前方行驶".equals(driveStep.getAction())) {
						her.direction = R.drawable.nev_right2 + "";
						her.des = driveStep.getInstruction();
						her.distance  = driveStep.getDistance() + "米";
					} else if("往前走".equals(driveStep.getAction())) {
						her.direction = R.drawable.nev_straight + "";
						her.des = driveStep.getInstruction();
						her.distance  = driveStep.getDistance() + "米";
					} else {
						// Any action not matched above, such as a null one, gets the end-of-route
						// icon.
						her.direction = R.drawable.nev_end + "";
						her.des = driveStep.getInstruction();
						her.distance  = driveStep.getDistance() + "米";
					}  
					roadWays.add(her);
					
					// Step durations are summed as raw seconds and rounded only once, at the end.
					everyTime += driveStep.getDuration();
				}
				// everyTime holds seconds and everyTime / 60f keeps the fraction for Math.round,
				// so 150 s shows as 3 minutes.
				spendTimeText.setText(Math.round(everyTime / 60f) + "分钟");
				roadWayAdapter.setItems(roadWays);
				// Clears every overlay on the map before the new route is drawn, so switching
				// modes never leaves the previous route visible.
				aMap.clear();// 清理地图上的所有覆盖物
				DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
						this, aMap, drivePath, driveRouteResult.getStartPos(),
						driveRouteResult.getTargetPos());
				drivingRouteOverlay.removeFromMap();
				drivingRouteOverlay.addToMap();
				// Moves the camera so that the whole route fits on screen.
				drivingRouteOverlay.zoomToSpan();
			} else {
				showToast("对不起，没有搜索到相关数据！");
			}
		} else if (rCode == 27) {
			showToast("搜索失败,请检查网络连接！");
		} else if (rCode == 32) {
			showToast("key验证无效！");
		} else {
			showToast("未知错误，请稍后重试!错误码为" + rCode);
		}
	}

	/**
	 * 公交路线查询
	 */
	@Override
	public void onBusRouteSearched(BusRouteResult result, int rCode) {
		// Dismissed first, like the drive callback, whatever rCode is.
		if(loadingDialog != null) {
			loadingDialog.dismiss();
		}
		if (rCode == 0) {
			if (result != null && result.getPaths() != null
					&& result.getPaths().size() > 0) {
				busRouteResult = result;
				BusPath busPath = busRouteResult.getPaths().get(0);  /* 渲染 */
				roadWays.clear();  /* 开始组装路线数据 */
				// Unlike the drive and walk totals, this sums minutes already rounded for each
				// segment. Example: a 90 s walk rounds to 2 and a 600 s ride to 10, so the text
				// shows 12, not the 12 that 690 s would give by luck; 80 s plus 80 s gives 2 + 2 =
				// 4 rather than 3.
				int everyTime = 0;
				for (BusStep busStep : busPath.getSteps()) {
					RoadWayBean walkHer = new RoadWayBean();
					StringBuilder goBusBuilder = new StringBuilder();
					// A step can hold a walk, a bus line or both, and each part present adds its
					// own row, so the list can have more rows than the path has steps.
					if (busStep.getWalk() != null) {
						RouteBusWalkItem walkItem = busStep.getWalk();   /* 公交walk */
						walkHer.direction = R.drawable.nev_walk + "";
						// 1.5 minutes rounds up: a 90 s walk reads as 2 minutes.
						walkHer.des = "需要步行大约" + Math.round(walkItem.getDuration() / 60f) + "分钟"; 
						walkHer.distance = walkItem.getDistance() + "米";
						roadWays.add(walkHer);
						everyTime += Math.round(walkItem.getDuration() / 60f);
					}
					// The bus row text lists line name, rounded minutes, distance, number of stops
					// passed, and the boarding and alighting stations, ending with a newline.
					if (busStep.getBusLine() != null) {
						RouteBusLineItem busWalkItem = busStep.getBusLine(); 
						goBusBuilder.append("乘坐").append(busStep.getBusLine().getBusLineName());   
						goBusBuilder.append("需要大约" + Math.round(busWalkItem.getDuration() / 60f) + "分钟，");  
						goBusBuilder.append("大约" + busWalkItem.getDistance() + "米，"); 
						goBusBuilder.append("经过" + busWalkItem.getPassStationNum() + "站，");   						
						goBusBuilder.append("从"
								+ busStep.getBusLine().getDepartureBusStation()
								.getBusStationName()).append("上车，");
						goBusBuilder.append("从"
								+ busStep.getBusLine().getArrivalBusStation()
								.getBusStationName()).append("下车\n");   
						RoadWayBean her = new RoadWayBean();
						her.direction = R.drawable.nev_subway + "";
						her.des = goBusBuilder.toString();
						her.distance = busWalkItem.getDistance() + "米";
						roadWays.add(her);
						everyTime += Math.round(busWalkItem.getDuration() / 60f);
					}
				}
				spendTimeText.setText(everyTime + "分钟");
				roadWayAdapter.setItems(roadWays);
				aMap.clear();
				BusRouteOverlay busrouteOverlay = new BusRouteOverlay(this, aMap, busPath,
						busRouteResult.getStartPos(),
						busRouteResult.getTargetPos());
				busrouteOverlay.removeFromMap();
				busrouteOverlay.addToMap();
				busrouteOverlay.zoomToSpan();
			} else {
				showToast("对不起，没有搜索到相关数据！");
			}
		} else if (rCode == 27) {
			showToast("搜索失败,请检查网络连接！");
		} else if (rCode == 32) {
			showToast("key验证无效！");
		} else {
			showToast("未知错误，请稍后重试!错误码为" + rCode);
		}
	}

	/**
	 * 步行路线查询
	 */
	@Override
	public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
		if(loadingDialog != null) {
			loadingDialog.dismiss();
		}
		// The error handling follows the same rCode rules as onDriveRouteSearched.
		if (rCode == 0) { 
			if (result != null && result.getPaths() != null
					&& result.getPaths().size() > 0) {
				walkRouteResult = result;
				final WalkPath walkPath = walkRouteResult.getPaths().get(0);  /* 渲染路线 */
				roadWays.clear();  /* 开始组装路线数据 */
				int everyTime = 0;
				for (WalkStep walkStep : walkPath.getSteps()) {
					RoadWayBean walkHer = new RoadWayBean();
					// Same row mapping as the drive callback, but with walking action strings and
					// without the keep-left and keep-right cases, which fall through to the end
					// icon.
					if("左转".equals(walkStep.getAction())) {
						walkHer.direction = R.drawable.nev_left1 + "";
						walkHer.des = walkStep.getInstruction();
						walkHer.distance  = walkStep.getDistance() + "米";
					} else if("右转".equals(walkStep.getAction())) {
						walkHer.direction = R.drawable.nev_right + "";
						walkHer.des = walkStep.getInstruction();
						walkHer.distance  = walkStep.getDistance() + "米";
					} else if("向左前方行走".equals(walkStep.getAction())) {
						walkHer.direction = R.drawable.nev_left2 + "";
						walkHer.des = walkStep.getInstruction();
						walkHer.distance  = walkStep.getDistance() + "米";
					} else if("向右前方行走".equals(walkStep.getAction())) {
						walkHer.direction = R.drawable.nev_right2 + "";
						walkHer.des = walkStep.getInstruction();
						walkHer.distance  = walkStep.getDistance() + "米";
					} else if("往前走".equals(walkStep.getAction())) {
						walkHer.direction = R.drawable.nev_straight + "";
						walkHer.des = walkStep.getInstruction();
						walkHer.distance  = walkStep.getDistance() + "米";
					} else {
						walkHer.direction = R.drawable.nev_end + "";
						walkHer.des = walkStep.getInstruction();
						walkHer.distance  = walkStep.getDistance() + "米";
					}  
					roadWays.add(walkHer);
					// Seconds accumulate here and are turned into whole minutes only on the next
					// line.
					everyTime += walkStep.getDuration();
				}
				// Rounded like the drive total: 150 s of walking shows as 3 minutes.
				spendTimeText.setText(Math.round(everyTime / 60f) + "分钟");  /* 花费时间 */
				roadWayAdapter.setItems(roadWays);
				aMap.clear();
				WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(this, aMap,
						walkPath, walkRouteResult.getStartPos(),
						walkRouteResult.getTargetPos());
				walkRouteOverlay.removeFromMap();
				walkRouteOverlay.addToMap();
				walkRouteOverlay.zoomToSpan();
			} else {
				showToast("对不起，没有搜索到相关数据！");
			}
		} else if (rCode == 27) {
			showToast("搜索失败,请检查网络连接！");
		} else if (rCode == 32) {
			showToast("key验证无效！");
		} else {
			showToast("未知错误，请稍后重试!错误码为" + rCode);
		}
	}

	/**
	 * activity活动生命周期
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Forwards destruction to the MapView so the map can release its resources.
		mapView.onDestroy();
		// Dismissing a dialog that is still showing keeps Android from reporting a leaked window
		// once the activity is gone.
		if(loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * activity活动生命周期
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		// Stops location updates while the activity is paused, and clears locationListener so any
		// later fixes are ignored.
		deactivate();
	}

	/**
	 * activity活动生命周期
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Only the map is resumed here; location updates restart only if the map calls activate
		// again.
		mapView.onResume();
	}

	/**
	 * activity活动生命周期
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the map state into the bundle that initViews later passes to mapView.onCreate.
		mapView.onSaveInstanceState(outState);
	}


}
