/*
 * Focusable popup sized to its content that lists the search engines in the given order, each row
 * an icon and a name. A tap reports the row position, which is also the index into the engines
 * list. An empty list gives an empty popup.
 */
package com.tornenor.wuxian.browser.view.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.helper.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Drop-down list of the search engines; a tap reports the index.
 */
public class SelectEnginesPopupWindow extends PopupWindow {
    private OnWindowItemClickListener listener;

    public SelectEnginesPopupWindow(Context context, List<UserManager.SearchEngine> engines) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_engines, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        List<Map<String, Object>> items = new ArrayList<>();
        for (UserManager.SearchEngine engine : engines) {
            Map<String, Object> item = new HashMap<>();
            // The icon is a URI string; SimpleAdapter hands it to the image view's setImageURI.
            item.put("icon", engine.getIcon());
            // The adapter's from array maps the keys icon and name to iv_icon and tv_name in
            // item_engine.
            item.put("name", engine.getName());
            items.add(item);
        }
        ListView list = (ListView) getContentView().findViewById(R.id.lv_engines);
        list.setAdapter(new SimpleAdapter(context, items, R.layout.item_engine,
                new String[]{"icon", "name"}, new int[]{R.id.iv_icon, R.id.tv_name}));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps made before a listener is set are dropped.
                if (listener != null) {
                    listener.OnWindowItemClick(position, view);
                }
            }
        });
        // A white background plus outside touch means a tap outside dismisses the list.
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOutsideTouchable(true);
    }

    public void setOnWindowItemClickListener(OnWindowItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnWindowItemClickListener {
        void OnWindowItemClick(int index, View v);
    }
}
