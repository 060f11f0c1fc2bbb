/*
 * Shows a list of Activity_master records as rows of the calories-burned item layout, each with
 * the activity type, its duration in minutes and its burned calories. The adapter keeps the list
 * by reference and reads it at each bind. Each row's update and delete buttons report only the
 * row's position to the RecycleItemClick callback passed to the constructor, which performs the
 * actual change.
 */
package com.cytalix.thermometer.fever.morsol.bmi;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cytalix.thermometer.fever.morsol.R;
import com.cytalix.thermometer.fever.morsol.bmi.Model.Activity_master;
import com.cytalix.thermometer.fever.morsol.bmi.Utils.RecycleItemClick;

import java.util.ArrayList;

public class Activity_MasterAdapter extends RecyclerView.Adapter<Activity_MasterAdapter.MyHolder> {
    /**
     * Rows are read straight from this list, so getItemCount and onBindViewHolder always reflect
     * whatever it holds at that moment.
     */
    ArrayList<Activity_master> activity_List;
    Context context;
    RecycleItemClick recycleItemClick;
    public Activity_MasterAdapter(Context context,ArrayList<Activity_master> activity_List,RecycleItemClick recycleItemClick) {
        this.context=context;
        this.activity_List=activity_List;
        this.recycleItemClick=recycleItemClick;
    }

    public ArrayList<Activity_master> getActivity_List() {
        return activity_List;
    }

    /**
     * Swapping the list triggers no redraw by itself, so visible rows change only once the adapter
     * is notified of the change.
     */
    public void setActivity_List(ArrayList<Activity_master> activity_List) {
        this.activity_List = activity_List;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_calories_burned_adapter_bmi, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        Log.d("RecycleView", "position:" + position);
        Activity_master activity_master = activity_List.get(position);

        holder.activityName_tv.setText(activity_master.getActivity_type());
        // The duration is concatenated before String.valueOf, so a duration of 30 shows as "30
        // min.".
        holder.activityTime_tv.setText(String.valueOf(activity_master.getDuration() + " min."));
        // A burned-calorie value of exactly 0 shows "-" instead of "0"; any other value, such as
        // 245, is shown as its number.
        holder.activityCalories_tv.setText(activity_master.getBurned_cal() == 0 ? "-" :
                String.valueOf(activity_master.getBurned_cal()));
    }

    @Override
    public int getItemCount() {
        return activity_List.size();
    }

    /**
     * An inner, non-static class, so the click listeners can reach the adapter's recycleItemClick
     * field.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
         TextView activityName_tv, activityTime_tv, activityCalories_tv;
         ImageButton btn_update,btn_delete;
        public MyHolder(View itemView) {
            super(itemView);
            activityName_tv = itemView.findViewById(R.id.activityName_tv);
            activityTime_tv = itemView.findViewById(R.id.activityTime_tv);
            activityCalories_tv = itemView.findViewById(R.id.activityCalories_tv);
            btn_update = itemView.findViewById(R.id.btnupdate);
            btn_delete = itemView.findViewById(R.id.btndelete);
            btn_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is read at click time, not bind time, so the index stays
                    // right after rows shift; while a change is still pending it can be
                    // RecyclerView.NO_POSITION (-1), which is passed on as is.
                    recycleItemClick.updateItem(getAdapterPosition());
                }
            });
            btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    recycleItemClick.deleteItem(getAdapterPosition());
                }
            });
        }
    }
}
