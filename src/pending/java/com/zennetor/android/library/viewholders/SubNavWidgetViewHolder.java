/*
 * Binds a horizontal sub-navigation carousel from widget JSON and advances it automatically on a
 * timer. setWidgetData turns each cell into a SubNavModel, builds the adapter, finds the
 * RecyclerView inside the item view, attaches a snap helper and a horizontal layout manager, then
 * calls setTimer. The timer tasks read linearLayoutManager, subNavWidgetAdapter and
 * subNavWidgetRecycler on every tick, so setTimer depends on setWidgetData having assigned all
 * three first.
 */
package com.zennetor.android.library.viewholders;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.zennetor.android.library.R;
import com.zennetor.android.library.homepage.widgets.SubNavModel;
import com.zennetor.android.library.homepage.widgets.SubNavWidgetAdapter;
import com.zennetor.android.library.models.homepagerefresh.Cell;
import com.zennetor.android.library.models.homepagerefresh.Json;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class SubNavWidgetViewHolder extends RecyclerView.ViewHolder {
    private RecyclerView subNavWidgetRecycler;
    private SubNavWidgetAdapter subNavWidgetAdapter;
    private ArrayList<SubNavModel> subNavModelArrayList;
    private RelativeLayout categoryConstraintLayoutView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * One snap helper per holder, attached again to the carousel on every bind.
     */
    private LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
    private Timer timer;
    /**
     * Milliseconds, used both as the first delay and as the repeat period, so the carousel moves
     * every 5 seconds starting 5 seconds after the first setTimer call.
     */
    int timeDelay = 5000;



    public SubNavWidgetViewHolder(View view) {
        super(view);

    }
    public void setWidgetData(Json widgetData) {

        subNavModelArrayList = new ArrayList<>();

        // One model per cell, in cell order; the tag3 value comes from the widget, so every model
        // in one bind carries the same tag.
        for (Cell cell : widgetData.getCells()){
            subNavModelArrayList.add(new SubNavModel(cell.getJson().getTitle(),cell.getJson().getSubtitle(), cell.getJson().getLinkKey(), widgetData.getTag3()));
        }
       subNavWidgetAdapter = new SubNavWidgetAdapter(itemView.getContext(), subNavModelArrayList);
    // The item view's root must be a RelativeLayout, or this cast throws ClassCastException.
    categoryConstraintLayoutView = (RelativeLayout) itemView;
    subNavWidgetRecycler = (RecyclerView) categoryConstraintLayoutView.findViewById(R.id.subNavWidgetRecycler);
        linearSnapHelper.attachToRecyclerView(subNavWidgetRecycler);

        // Horizontal and not reversed, so position 0 is at the left.
        linearLayoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);


        subNavWidgetRecycler.setAdapter(subNavWidgetAdapter);
        subNavWidgetRecycler.setLayoutManager(linearLayoutManager);
        // The timer starts last because its tasks use the adapter and layout manager set above.
        setTimer();


    }
    /**
     * The first call creates the Timer and schedules a repeating scroll task. Later calls keep
     * that Timer and schedule one more task with the same delay and period. Tasks from earlier
     * calls stay scheduled.
     */
    public void setTimer() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {

                    // Example with 5 items: if the last fully visible position is 2, then 2 < 4
                    // and the carousel scrolls to 3. When it reaches 4, the else branch scrolls
                    // back to 0. If no item is fully visible, the call returns -1, so the target
                    // is 0.
                    if (linearLayoutManager.findLastCompletelyVisibleItemPosition() < subNavWidgetAdapter.getItemCount() - 1) {
                        linearLayoutManager.smoothScrollToPosition(subNavWidgetRecycler, new RecyclerView.State(), linearLayoutManager.findLastCompletelyVisibleItemPosition() + 1);

                    } else if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == subNavWidgetAdapter.getItemCount() - 1) {
                        linearLayoutManager.smoothScrollToPosition(subNavWidgetRecycler, new RecyclerView.State(), 0);
                    }

                }
            }, timeDelay, timeDelay);
        } else {
            // Adds a second task with the same step-or-wrap logic to the existing Timer.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (linearLayoutManager.findLastCompletelyVisibleItemPosition() < subNavWidgetAdapter.getItemCount() - 1) {
                        linearLayoutManager.smoothScrollToPosition(subNavWidgetRecycler, new RecyclerView.State(), linearLayoutManager.findLastCompletelyVisibleItemPosition() + 1);

                    } else if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == subNavWidgetAdapter.getItemCount() - 1) {
                        linearLayoutManager.smoothScrollToPosition(subNavWidgetRecycler, new RecyclerView.State(), 0);
                    }
                }
            }, timeDelay, timeDelay);
        }
    }
}
