/*
 * Supplies a fixed sequence of seven guide images, one per page, each inflated from guide_item. A
 * tap anywhere on a page goes to GuideClickListener, which reads this adapter's context and casts
 * it to Activity, so the context must be the Activity showing the guide.
 */
package com.draroren.carwashcustomer.ui.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.draroren.carwashcustomer.R;

public final class GuideAdapter extends  BaseAdapter{
   
    Context context;
   
    private LayoutInflater inflater;
    /**
     * 图片播放
     */
    private static final int [] guideImages ={R.drawable.guide_0,R.drawable.guide_1,R.drawable.guide_2,R.drawable.guide_3,R.drawable.guide_4,R.drawable.guide_5,R.drawable.guide_6};

   
    public GuideAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    public int getCount() {
        // The array is a non-null constant, so the count is always 7.
        return guideImages != null ? guideImages.length : 0 ;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) 
            convertView = inflater.inflate(R.layout.guide_item, null);
        ImageView imageView = (ImageView)convertView.findViewById(R.id.guide_image);
        // The modulo keeps the index inside the array; for positions 0 to 6 it equals the
        // position.
        imageView.setImageResource(guideImages[position % guideImages.length]);
        // A new click listener is attached on every bind, replacing the one a recycled page had.
        convertView.setOnClickListener(new GuideClickListener(this));
        return convertView;
    }


}
