/*
 * Builds a full-width popup from popup_menu: a header with the signed-in user's avatar, nickname
 * and bean count, and below it a one-row grid built from parallel icon and title arrays. Item taps
 * go to the registered listener with the grid position, which equals the index into the arrays.
 * The header is filled at construction and changes only when refresh is called again.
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
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.helper.UserManager;
import com.tornenor.wuxian.browser.model.http.response.bean.UserBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The browser's menu: the signed-in user above a grid of items; a tap reports the index.
 */
public class MenuPopupWindow extends PopupWindow {
    private final Context context;
    private final SimpleDraweeView iv_avatar;
    private final TextView tv_nickname;
    private final TextView tv_bean;
    private OnWindowItemClickListener listener;

    public MenuPopupWindow(Context context, int[] icons, String[] titles) {
        // Focusable popup with full width and a height fitted to its content; the layout is
        // inflated with no parent, so its root layout params do not apply.
        super(LayoutInflater.from(context).inflate(R.layout.popup_menu, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.context = context;
        View content = getContentView();
        iv_avatar = (SimpleDraweeView) content.findViewById(R.id.iv_avatar);
        tv_nickname = (TextView) content.findViewById(R.id.tv_nickname);
        tv_bean = (TextView) content.findViewById(R.id.tv_bean);
        List<Map<String, Object>> items = new ArrayList<>();
        // titles needs at least as many entries as icons, or this loop throws
        // ArrayIndexOutOfBoundsException; any extra titles are ignored.
        for (int i = 0; i < icons.length; i++) {
            Map<String, Object> item = new HashMap<>();
            item.put("icon", icons[i]);
            item.put("title", titles[i]);
            items.add(item);
        }
        GridView grid = (GridView) content.findViewById(R.id.gv_menu);
        // One column per item puts all items in a single row.
        grid.setNumColumns(icons.length);
        grid.setAdapter(new SimpleAdapter(context, items, R.layout.item_menu,
                new String[]{"icon", "title"}, new int[]{R.id.iv_icon, R.id.tv_title}));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.OnWindowItemClick(position, view);
                }
            }
        });
        // An opaque white background together with outside touch lets a tap outside the popup
        // dismiss it.
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOutsideTouchable(true);
        refresh();
    }

    /**
     * Shows the stored user again (after sign-in, sign-out or a profile change).
     */
    public void refresh() {
        if (UserManager.getInstance(context).isLogin()) {
            UserBean user = UserManager.getInstance(context).getUser();
            iv_avatar.setImageURI(user.getAvatar());
            tv_nickname.setText(user.getNickname());
            // Fills the localized format string with the user's bean value.
            tv_bean.setText(String.format(context.getString(R.string.format_menu_bean), user.getBean()));
        } else {
            // The String cast picks the URI-string overload, which clears the avatar.
            iv_avatar.setImageURI((String) null);
            tv_nickname.setText(R.string.menu_not_login);
            tv_bean.setText("");
        }
    }

    public void setOnWindowItemClickListener(OnWindowItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnWindowItemClickListener {
        void OnWindowItemClick(int index, View v);
    }
}
