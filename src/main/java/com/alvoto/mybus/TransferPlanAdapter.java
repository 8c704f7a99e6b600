/*
 * Adapts transit plans into list rows. Each row shows a sequence number, the chain of line titles,
 * the transfer count, distance and duration, and an expandable detail panel. The panel lists walk
 * and bus segments in travel order. The panel is shown or collapsed by a negative bottom margin,
 * depending on whether the activity marks the row as selected. A selected plan is drawn on the
 * activity's map together with the location overlay, either directly through showRouteOnMap or
 * through the runnable.
 */
package com.alvoto.mybus;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.mapapi.search.MKLine;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKTransitRoutePlan;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.alvoto.mybus.adapter.ListBackedAdapter;

import java.text.DecimalFormat;

public class TransferPlanAdapter extends ListBackedAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Display density turns the 10-unit paddings into pixels; for example, 10 × 1.5 gives 15 px.
	 */
	private float density;
	final TransferListActivity activity;

	public TransferPlanAdapter(TransferListActivity activity, Context context, float density) {
		super();
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.density = density;
	}
	
	/**
	 * Adds a row for every route whose index equals lindex; -1 selects walking before the first
	 * line and i selects walking after line i, and no match adds nothing.
	 */
	private void addWalkSegment(LinearLayout layout, MKTransitRoutePlan plan, int lindex) {
		for (int i = 0; i < plan.getNumRoute(); i++) {
			MKRoute route = plan.getRoute(i);
			if (lindex == route.getIndex()) {
				TextView textView = new TextView(context);
				textView.setTextColor(Color.WHITE);
				textView.setPadding((int)(10 * density), (int)(10 * density), (int)(10 * density), (int)(10 * density));
				textView.setTextSize(17);
				Drawable leftDrawable = context.getResources().getDrawable(R.drawable.ic_walk);
				leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());
				textView.setCompoundDrawables(leftDrawable, null, null, null);
				textView.setCompoundDrawablePadding((int)(10 * density));
				textView.setText(route.getTip());
				layout.addView(textView);
				ImageView divider = new ImageView(context);
				divider.setImageResource(R.drawable.divider_transfer_detail);
				layout.addView(divider);
			}
		}
	}
	
	/**
	 * Every bus row gets a tip and a divider, but only lines of type 0 or 6 become tappable.
	 */
	private void addBusSegment(LinearLayout layout, MKTransitRoutePlan plan, int lindex) {
		MKLine line = plan.getLine(lindex);
		TextView textView = new TextView(context);
		textView.setTextColor(Color.WHITE);
		textView.setPadding((int)(10 * density), (int)(10 * density), (int)(10 * density), (int)(10 * density));
		textView.setTextSize(17);
		Drawable leftDrawable = context.getResources().getDrawable(R.drawable.ic_bus);
		leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());
		textView.setCompoundDrawables(leftDrawable, null, null, null);
		textView.setCompoundDrawablePadding((int)(10 * density));
		textView.setText(line.getTip());
		if (line.getType() == 0 || line.getType() == 6) {
			textView.setOnClickListener(new LineSegmentClickListener(this, line));
		}
		layout.addView(textView);
		ImageView divider = new ImageView(context);
		divider.setImageResource(R.drawable.divider_transfer_detail);
		layout.addView(divider);
	}

	/**
	 * Seconds are truncated to whole minutes; for example, 4500 s gives "1小时15分", 3600 s gives
	 * "1小时", and 59 s gives "0分钟".
	 */
	public String formatDuration(int seconds) {
		String time;
		int minutes = seconds / 60;
		if (minutes < 60) {
			time = minutes + "分钟";
		} else {
			int hrs = minutes / 60;
			int min = minutes - hrs * 60;
			if (min > 0) {
				time = hrs + "小时" + min + "分";
			} else {
				time = hrs + "小时";
			}
		}
		return time;
	}

	/**
	 * Must be set before showRouteOnMap runs, since that method reads it without checks.
	 */
	MKTransitRoutePlan selectedPlan;
	Runnable refreshRunnable = new UpdateOverlayRunnable(this);

	/**
	 * Replaces every overlay with this plan's route plus the location marker. It then zooms to the
	 * span between start and end and centres on their midpoint, both in E6 units with integer
	 * division.
	 */
	public void showRouteOnMap() {
		TransitOverlay transitOverlay = new TransitOverlay(activity, activity.mapView);
		transitOverlay.setData(selectedPlan);
		activity.mapView.getOverlays().clear();
		activity.mapView.getOverlays().add(transitOverlay);
		activity.mapView.getOverlays().add(activity.locationOverlay);
		activity.mapView.refresh();
		
		activity.mapView.getController().zoomToSpan(
				Math.abs(selectedPlan.getStart().getLatitudeE6() - selectedPlan.getEnd().getLatitudeE6()),
				Math.abs(selectedPlan.getStart().getLongitudeE6() - selectedPlan.getEnd().getLongitudeE6()));
		activity.mapView.getController().animateTo(new GeoPoint(
				(selectedPlan.getStart().getLatitudeE6() + selectedPlan.getEnd().getLatitudeE6()) / 2,
				(selectedPlan.getStart().getLongitudeE6() + selectedPlan.getEnd().getLongitudeE6()) / 2));
	}
	
	/**
	 * Short distances stay in metres; otherwise they are shown as kilometres with one decimal, so
	 * 999 gives "999米", 1000 gives "1.0公里" and 12345 gives "12.3公里".
	 */
	public String formatDistance(int distance) {
		if (distance < 1000) {
			return distance + "米";
		} else {
			DecimalFormat decimalFormat = new DecimalFormat();
			decimalFormat.applyPattern("######0.0公里");
			double d = distance * 1.0 / 1000;
			return decimalFormat.format(d);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PlanViewHolder holder;
		// A new row is inflated only when no recycled view is given; recycled rows carry their
		// holder as the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_transfer_plan, null);
			holder = new PlanViewHolder(activity);
			holder.sequenceView = (TextView) convertView.findViewById(R.id.sn);
			holder.stationsView = (TextView) convertView.findViewById(R.id.stations);
			holder.transferCountView = (TextView) convertView.findViewById(R.id.hc);
			holder.detailLayout = (LinearLayout) convertView.findViewById(R.id.transfer_detail_layout);
			convertView.setTag(holder);
		} else {
			holder = (PlanViewHolder) convertView.getTag();
		}

		MKTransitRoutePlan plan = (MKTransitRoutePlan) getItem(position);

		// Sequence numbers are 1-based and zero-padded, so position 0 shows "01".
		holder.sequenceView.setText(String.format("%02d", position + 1));
		int lnum = plan.getNumLines();

		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < lnum; i++) {
			sb.append(plan.getLine(i).getTitle());
			if (i + 1 < lnum) {
				sb.append(" → ");
			}
		}
		holder.stationsView.setText(sb.toString());
		// Transfers are one fewer than the number of lines, floored at 0 so a walk-only plan shows
		// 0.
		holder.transferCountView.setText(
				Html.fromHtml("换乘<font color=\"#008fea\">" + Math.max(0, lnum - 1) + "</font>次"
                         + "             共<font color=\"#008fea\">" + formatDistance(plan.getDistance()) + "</font>"
                		 + "    大约需要<font color=\"#008fea\">" + formatDuration(plan.getTime()) + "</font>"));

		// A recycled row still holds the previous plan's segments, so the panel is emptied before
		// it is rebuilt.
		holder.detailLayout.removeAllViews();
		// Order matters: the opening walk comes first, then each bus line followed by the walk
		// that leaves it.
		addWalkSegment(holder.detailLayout, plan, -1);
		for (int i = 0; i < lnum; i++) {
			addBusSegment(holder.detailLayout, plan, i);
			addWalkSegment(holder.detailLayout, plan, i);
		}

		// measure the detail layout so it can be hidden behind a negative margin
		int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(activity.screenWidth, View.MeasureSpec.EXACTLY);
		// A height spec of 0 is UNSPECIFIED, so the measured height is the panel's full content
		// height.
		holder.detailLayout.measure(widthMeasureSpec, 0);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.detailLayout.getLayoutParams();
		// selectItem keeps list positions, which count the header row.
		if (!activity.isSelected(position + activity.getListView().getHeaderViewsCount())) {
			// A bottom margin of minus the full height pulls the following content up over the
			// collapsed panel.
			layoutParams.bottomMargin = -holder.detailLayout.getMeasuredHeight();
			holder.detailLayout.setVisibility(View.GONE);
		} else {
			layoutParams.bottomMargin = 0;
			holder.detailLayout.setVisibility(View.VISIBLE);
		}

		// A fresh listener is bound on each bind, so a recycled row acts on its current plan.
		holder.detailLayout.setOnClickListener(new ShowRouteClickListener(this, plan));
		return convertView;
	}
}
