/*
 * Binds a list of Heart entries to RecyclerView rows inflated from the layout id passed in. Each
 * row shows the entry's contents and sends taps on its report view to the ReportInterface given at
 * construction. The list starts empty, so the adapter shows zero rows until setNewData replaces
 * it.
 */
package com.example.asus.myapplication.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.asus.myapplication.R;
import com.example.asus.myapplication.ReportInterface;
import com.example.asus.myapplication.bean.Heart;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of item_heart: the wish's text and a report button that hands the row to ReportInterface.
 */
public class AdapterHeart extends RecyclerView.Adapter<AdapterHeart.ViewHolder> {

    private int layoutResId;
    private ReportInterface reportInterface;
    /**
     * Starts as an empty list rather than null, so getItemCount returns 0 before the first
     * setNewData.
     */
    private List<Heart.DataBean.ListBean> data = new ArrayList<>();

    public AdapterHeart(int layoutResId, ReportInterface reportInterface) {
        this.layoutResId = layoutResId;
        this.reportInterface = reportInterface;
    }

    /**
     * Keeps the caller's list itself, not a copy, and redraws every row. It must not be null,
     * because getItemCount calls size on it.
     */
    public void setNewData(List<Heart.DataBean.ListBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // final lets the click listener capture the entry of this bind. A recycled holder gets a
        // new listener on its next bind, so a tap reports the entry it currently shows.
        final Heart.DataBean.ListBean listBean = data.get(position);
        holder.contents.setText(listBean.getContents());
        holder.report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportInterface.click(listBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView contents;
        TextView report;

        ViewHolder(View itemView) {
            super(itemView);
            // The inflated layout needs views with ids contents and report; otherwise these fields
            // stay null and binding fails.
            contents = itemView.findViewById(R.id.contents);
            report = itemView.findViewById(R.id.report);
        }
    }
}
