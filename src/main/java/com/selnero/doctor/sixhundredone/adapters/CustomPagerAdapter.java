/*
 * Each page is an ImageView created in instantiateItem, added to the container and returned as
 * that page's key. That is why isViewFromObject compares by identity and destroyItem removes the
 * same object. Pages come from the images list, which is kept by reference, so the page count
 * follows it.
 */
package com.selnero.doctor.sixhundredone.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.utilities.Util;

import java.util.ArrayList;

/**
 * The pages of a message with several images: one image, loaded from its address, per page.
 */
public class CustomPagerAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<String> images;

    public CustomPagerAdapter(Context context, ArrayList<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Built in code with no layout; centre-crop fills the page and trims the overflow.
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Util.loadImage(image, images.get(position), R.drawable.placeholder);
        container.addView(image);
        // The view itself is the key the ViewPager later passes to isViewFromObject and
        // destroyItem.
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
