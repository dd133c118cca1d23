/*
 * Inflates a menu-styled list of text options and routes taps through DropDownItemClickListener to
 * the registered DropDownItemSelectListener. The option array is chosen once, in the constructor.
 * Because type is fixed at 1, it is always Dictionaries.sortOptions.
 */
package com.draroren.carwashcustomer.ui.widget;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.draroren.carwashcustomer.Dictionaries;
import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.ui.widget.adapter.TextOptionAdapter;

public class DropDownMenu extends RelativeLayout {

    private static final String TAG = DropDownMenu.class.getSimpleName();

    private TextOptionAdapter adapter;

    private ListView listView;

    private Context context;

    /**
     * Holds the text of the last option picked. DropDownItemClickListener writes it only while a
     * listener is set.
     */
    String selectedItem = "item1";

    private int type = 1;

    DropDownItemSelectListener itemListener;

    public DropDownMenu(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.dropdownmenu, this, true);

        setBackgroundDrawable(getResources().getDrawable(
                R.drawable.menu_bg));

        listView = (ListView) findViewById(R.id.dropdownmenu_listview);

        // Stays empty unless a known type picks an option set, so the adapter never receives null.
        String[] strs = new String[0];
        Log.i(TAG, "type----------->" + type);
        if (type == 1) {
            strs = Dictionaries.sortOptions;
        }
        adapter = new TextOptionAdapter(context, strs);
        adapter.setTextSize(17.0F);
        listView.setAdapter(adapter);
        // The same array goes to the click listener so that positions map to the texts shown.
        adapter.setOnItemSelectedListener(new DropDownItemClickListener(this, strs));
    }

    public final void setOnItemSelectedListener(
            DropDownItemSelectListener listener) {
        itemListener = listener;
    }

}
