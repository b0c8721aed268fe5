/*
 * Full-width grid popup of tools built from parallel icon and title arrays, with taps reported as
 * the grid position. The item maps are kept in a field and the adapter reads that same list, so
 * updateItem can change an icon in place and redraw.
 */
package com.tornenor.wuxian.browser.view.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.tornenor.wuxian.browser.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The browser's tool box: a grid of tools; a tap reports the index.
 */
public class MenuToolPopupWindow extends PopupWindow {
    private final List<Map<String, Object>> items = new ArrayList<>();
    private final SimpleAdapter adapter;
    private OnWindowItemClickListener listener;

    public MenuToolPopupWindow(Context context, int[] icons, String[] titles) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_menu_tool, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // titles must be at least as long as icons; one item per icon keeps grid positions equal
        // to the array indexes.
        for (int i = 0; i < icons.length; i++) {
            Map<String, Object> item = new HashMap<>();
            item.put("icon", icons[i]);
            item.put("title", titles[i]);
            items.add(item);
        }
        GridView grid = (GridView) getContentView().findViewById(R.id.gv_menu);
        grid.setNumColumns(icons.length);
        adapter = new SimpleAdapter(context, items, R.layout.item_menu,
                new String[]{"icon", "title"}, new int[]{R.id.iv_icon, R.id.tv_title});
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.OnWindowItemClick(position, view);
                }
            }
        });
        // A white background plus outside touch lets a tap outside close the popup.
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOutsideTouchable(true);
    }

    /**
     * Gives the tool with this title a new icon.
     */
    public void updateItem(int icon, String title) {
        // Every item whose title equals the argument gets the icon: with titles A, B, A,
        // updateItem(x, "A") changes positions 0 and 2, and an unknown title changes nothing. A
        // null title throws here.
        for (Map<String, Object> item : items) {
            if (title.equals(item.get("title"))) {
                item.put("icon", icon);
            }
        }
        // Because the adapter reads the same map list, this redraws the grid with the new icon.
        adapter.notifyDataSetChanged();
    }

    public void setOnWindowItemClickListener(OnWindowItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnWindowItemClickListener {
        void OnWindowItemClick(int index, View v);
    }
}
