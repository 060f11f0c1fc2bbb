/*
 * Shows a list of body temperature records as RecyclerView rows. Each row shows the date, Celsius,
 * Fahrenheit and pulse, and row backgrounds alternate between two colors. The adapter keeps the
 * list reference the caller passes in, so the row count always follows that list's current size.
 * The constructor also loads an animation and opens the SQLite helper for writing before any rows
 * are bound.
 */
package com.cytalix.thermometer.fever.morsol.feverrecord.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytalix.thermometer.fever.morsol.R;
import com.cytalix.thermometer.fever.morsol.feverrecord.classes.BodyTempData;
import com.cytalix.thermometer.fever.morsol.feverrecord.sqlite.SQLiteBodyTemp;

import java.util.List;

public class AnalyzeDataAdapter extends RecyclerView.Adapter<AnalyzeDataAdapter.ContactViewHolder> {

    Animation pushAnimation;
    /**
     * Each row's background is picked by position modulo this array's length, so even rows get
     * white and odd rows get the second color.
     */
    int[] rowColors = {R.color.white, R.color.text_view_bg_color};

    private List<BodyTempData> arrayTempData;
    private Context mContext;

    //SQLite Database
    SQLiteBodyTemp database;



    /**
     * The list is kept by reference, so changes to it appear once the adapter is notified.
     */
    public AnalyzeDataAdapter(List<BodyTempData> arrayTempData, Context mContext) {
        this.arrayTempData = arrayTempData;
        this.mContext = mContext;
        pushAnimation = AnimationUtils.loadAnimation(mContext, R.anim.view_push);

        database = new SQLiteBodyTemp(this.mContext);
        database.openToWrite();

    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_analyze_data, null);
        return new ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int i) {

        // Any trimmed field that is null here throws a NullPointerException before the row is
        // filled.
        final BodyTempData bodyTempData = arrayTempData.get(i);

        String name = bodyTempData.name.trim();
        String cels = bodyTempData.celsius.trim();
        // Float.parseFloat throws NumberFormatException if the Celsius text is not numeric, so
        // every record must hold a parseable value.
        float celsius = Float.parseFloat(cels);
        String fahr = bodyTempData.fahrenheit.trim();
        String pulse = bodyTempData.pulse.trim();
        String day = String.valueOf(bodyTempData.day).trim();
        String month = String.valueOf(bodyTempData.month).trim();
        String year = String.valueOf(bodyTempData.year).trim();

        // Parts are joined without zero padding, so day 5 and month 3 give "5-3-" followed by the
        // year.
        String date = String.valueOf(bodyTempData.day).trim() + "-" + String.valueOf(bodyTempData.month).trim() + "-" + String.valueOf(bodyTempData.year).trim();

        // For position 3, 3 % 2 = 1 selects text_view_bg_color.
        holder.mainLayout.setBackgroundResource(rowColors[i % rowColors.length]);
        holder.dateText.setText(date);
        holder.celsiusText.setText(cels);
        holder.fahrenheitText.setText(fahr);
        holder.pulseText.setText(pulse);


    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so no binding happens.
        return arrayTempData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type, so all rows share one layout.
        return super.getItemViewType(position);
    }


    public static class ContactViewHolder extends RecyclerView.ViewHolder {

        LinearLayout mainLayout;
        TextView dateText;
        TextView celsiusText;
        TextView fahrenheitText;
        TextView pulseText;


        public ContactViewHolder(View itemView) {
            super(itemView);

            // These IDs must exist in row_analyze_data, or the fields stay null and binding fails.
            mainLayout= itemView.findViewById(R.id.analyze_row_lin_main);
            dateText = itemView.findViewById(R.id.analyze_row_txt_date);
            celsiusText = itemView.findViewById(R.id.analyze_row_txt_cel);
            fahrenheitText = itemView.findViewById(R.id.analyze_row_txt_fah);
            pulseText=itemView.findViewById(R.id.analyze_row_txt_pulse);

        }
    }
}
