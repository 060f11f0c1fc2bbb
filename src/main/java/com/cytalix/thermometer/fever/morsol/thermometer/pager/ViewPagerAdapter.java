/*
 * Shows the four weather pages from one shared WeatherInfoModel. instantiateItem inflates
 * thermo_page, fills its title, value and detail from the model's texts at that moment, and
 * returns the view itself as the page key, which isViewFromObject and destroyItem rely on. The
 * adapter keeps no copy of the texts, so a change to the model appears only after the pager is
 * told its data changed. A missing value shows as "--" and a missing detail as an empty line.
 */
package com.cytalix.thermometer.fever.morsol.thermometer.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.cytalix.thermometer.fever.morsol.R;

/** Pages 0 inside (with battery), 1 outside (with feels-like), 2 humidity, 3 wind. */
public class ViewPagerAdapter extends PagerAdapter {
    /**
     * Indexed by page position, and its length is the page count, so a new page needs a title here
     * and a branch in instantiateItem.
     */
    private static final int[] TITLES = {R.string.thermo_inside, R.string.thermo_outside,
            R.string.thermo_humidity, R.string.thermo_wind};
    private final Context context;
    private final WeatherInfoModel model;

    public ViewPagerAdapter(Context context, WeatherInfoModel model) {
        this.context = context;
        this.model = model;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.thermo_page, container, false);
        // The sign is appended to the inside and outside temperatures only, e.g. "21.5" with "°C"
        // shows as "21.5°C"; a null type appends nothing.
        String type = model.getType() == null ? "" : model.getType();
        String value, detail = null;
        if (position == 0) {
            // A null reading stays null instead of becoming "null°C", so the page falls back to
            // "--".
            value = model.getInside() == null ? null : model.getInside() + type;
            detail = model.getBattery();
        } else if (position == 1) {
            value = model.getOutside() == null ? null : model.getOutside() + type;
            detail = model.getFeelsLike();
        } else if (position == 2) {
            // Humidity and wind are shown exactly as stored, with no unit added and no detail
            // text.
            value = model.getHumidity();
        } else {
            value = model.getWindSpeed();
        }
        ((TextView) page.findViewById(R.id.page_title)).setText(TITLES[position]);
        ((TextView) page.findViewById(R.id.page_value)).setText(value == null ? "--" : value);
        ((TextView) page.findViewById(R.id.page_detail)).setText(detail);
        page.setTag(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view that instantiateItem returned, so removing it drops the page.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    // Every page is built again on notifyDataSetChanged, so it shows the model's current texts.
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
