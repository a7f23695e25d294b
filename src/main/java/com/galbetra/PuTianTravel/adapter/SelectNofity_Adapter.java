/*
 * Lists bus lines for picking one, and each row shows the line name, its destination, the stop
 * count and a live status. init copies name, endpoints and latest from an Extend lookup onto Line
 * objects matched by lid. getView binds a row and wires its select area. A tap shows the row's
 * icon and hands that Line to the ResultListener if one is set. getLineStatus turns the latest
 * value into status text and also colors the detail view.
 */
package com.galbetra.PuTianTravel.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.interfaces.ExtendType;
import com.galbetra.PuTianTravel.untils.Util;
import com.galbetra.app.bus.model.bus.Extend;
import com.galbetra.app.bus.model.bus.Line;

import java.util.List;

public class SelectNofity_Adapter extends android.widget.BaseAdapter{
	private List<Line> lines ;
	/**
	 * Public, and also set through setSetResultListener. When it is null, a tap only shows the
	 * icon.
	 */
	public ResultListener setResultListener;
	

	private Context context ;
	private Extend extend;
	public SelectNofity_Adapter(Context context,List<Line> list,Extend extend) {
		this.context = context ;
		this.lines = list;
		this.extend = extend;
	}
	
	/**
	 * Updates Line objects of the given list in place and triggers no refresh. The adapter's own
	 * rows change only when they share those objects, and notifyDataSetChanged must be called
	 * afterwards for them to redraw.
	 */
	public void init(final List<Line> list, final Extend extend){
		boolean hasList = list == null ? false : true;
		boolean hasExtend = extend == null ? false : true;
		// Both flags are already computed, so the non-short-circuit & is harmless. Nothing is
		// merged unless the list and the extend are both non-null.
		boolean deal = hasList & hasExtend;
		if(deal){
			for(int i = 0 ; i < list.size() ; i ++){
				Line line = list.get(i);
				Line extendLine = (Line) Util.getModel(ExtendType.LINE, extend, line.lid);
				// Lines without a match in the extend keep their existing name, endpoints and
				// latest.
				if(extendLine != null){
					line.name = extendLine.name;
					line.from = extendLine.from;
					line.to = extendLine.to;
					line.latest = extendLine.latest;
				}
			}
		}
	}

	@Override
	public int getCount() {
		return lines.size();
	}

	@Override
	public Object getItem(int arg0) {
		return lines.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	public void setSetResultListener(ResultListener setResultListener) {
		this.setResultListener = setResultListener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		SelectLineHolder holder;
		if(convertView == null){
			holder = new SelectLineHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.select_notifyline, arg2,false);
			holder.lineId = (TextView) convertView.findViewById(R.id.line_id);
			holder.toName = (TextView) convertView.findViewById(R.id.toname);
			holder.detailInfo = (TextView) convertView.findViewById(R.id.detail_info);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon2);
			holder.select = (RelativeLayout) convertView.findViewById(R.id.select);
			convertView.setTag(holder);
		}else{
			holder = (SelectLineHolder) convertView.getTag();
		}
		Line line = lines.get(position);
		holder.lineId.setText(line.name);
		holder.toName.setText(line.to);
		// With interval 12 and latest 3 the text reads "途经12站  " + near_juli_ + "3" + station. The
		// call also sets detailInfo's text color.
		holder.detailInfo.setText("途经"+line.interval+"站  "+getLineStatus(line.latest,holder.detailInfo));
		final SelectLineHolder finalHolder = holder;
		// The listener is replaced on every bind, so it captures this row's current position
		// rather than one from an earlier bind.
		holder.select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finalHolder.icon.setVisibility(View.VISIBLE);
				if(setResultListener!=null){
					setResultListener.setResultAction(lines.get(position));
				}
			}
		});
		return convertView;
	}

	class SelectLineHolder{
		private TextView lineId;
		private TextView toName;
		private TextView detailInfo;
		private ImageView icon;
		private RelativeLayout select;
	}

	public interface ResultListener{
		public void setResultAction(Line l);
	}
	
	/**
	 * -3 and -1 give no_bus_ in gray, while -2 and 0 give arriveStaion in blue. Any other value,
	 * including -4, falls to the default: 5 gives near_juli_ + "5" + station in blue. The color is
	 * applied to tv as a side effect, so the row's own TextView must be passed in.
	 */
	public String getLineStatus(int latest,TextView tv){
		String status;
    	Log.e("getLineStatus: ",latest+"==");
    	switch (latest) {
		case -3:
			status = getString(R.string.no_bus_);
			tv.setTextColor(context.getResources().getColor(R.color.item_gray2));
			break;
		case -2:
			status =  getString(R.string.arriveStaion);
			tv.setTextColor(context.getResources().getColor(R.color.blue));
			break;
		case -1:
			status = getString(R.string.no_bus_);
			tv.setTextColor(context.getResources().getColor(R.color.item_gray2));
			break;
		case 0:
			tv.setTextColor(context.getResources().getColor(R.color.blue));
			status = getString(R.string.arriveStaion);
			break;
		default:
			tv.setTextColor(context.getResources().getColor(R.color.blue));
			status =  getString(R.string.near_juli_) + latest + getString(R.string.station);
			break;
		}
    	return status;
    }
	/**
	 * Resolves string resources through the adapter's context.
	 */
	protected String getString(int resId) {
		return context.getString(resId);
	}
}
