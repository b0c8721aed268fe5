/*
 * Shows two grids of news categories: the user's own, loaded from UserManager, and the others
 * offered by the server. initData shows the stored list first and then fetches the server's
 * categories, so the user's grid appears even if the request fails. Tapping one of the user's
 * categories posts it on HomeFragment.cateChangeTag and closes the screen. Tapping another
 * category moves it into the user's list, saves that list and posts the whole new split on
 * allCateChangeTag. The name lists back the adapters, so every change to mine or more must be
 * followed by showCategories.
 */
package com.tornenor.wuxian.browser.view.fragment.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tornenor.base.ui.BaseBackFragment;
import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.data.remote.api.ApiClient;
import com.tornenor.wuxian.browser.data.remote.api.RxUtils;
import com.tornenor.wuxian.browser.event.model.AllCategoryEvent;
import com.tornenor.wuxian.browser.helper.UserManager;
import com.tornenor.wuxian.browser.model.http.response.bean.CategoryItemBean;
import com.tornenor.wuxian.browser.model.http.response.bean.NewsCategoryBean;
import com.tornenor.wuxian.browser.view.fragment.HomeFragment;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * The news categories: a tap on a tab goes to it, on another adds it to the tabs.
 */
public class CategoryFragment extends BaseBackFragment {
    /**
     * The user's categories in tab order; each index matches mineNames and the first grid's
     * positions.
     */
    private final List<CategoryItemBean> mine = new ArrayList<>();
    /**
     * Server categories that are not in mine; each index matches moreNames and the second grid's
     * positions.
     */
    private final List<CategoryItemBean> more = new ArrayList<>();
    private final List<String> mineNames = new ArrayList<>();
    private final List<String> moreNames = new ArrayList<>();
    /**
     * The adapters wrap the name lists directly, so refilling those lists and notifying is enough
     * to redraw the grids.
     */
    private ArrayAdapter<String> mineAdapter;
    private ArrayAdapter<String> moreAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_category;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        initToolbar(rootView.findViewById(R.id.toolbar));
        ((TextView) rootView.findViewById(R.id.tv_toolbar)).setText(R.string.category_title);
        mineAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, mineNames);
        moreAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, moreNames);
        GridView gv_my_category = rootView.findViewById(R.id.gv_my_category);
        GridView gv_more_category = rootView.findViewById(R.id.gv_more_category);
        gv_my_category.setAdapter(mineAdapter);
        gv_more_category.setAdapter(moreAdapter);
        gv_my_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position equals the index in mine, because showCategories builds
                // mineNames in the same order.
                EventBus.getDefault().post(mine.get(position), HomeFragment.cateChangeTag);
                pop();
            }
        });
        gv_more_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                addCategory(position);
            }
        });
    }

    /**
     * The user's tabs first, then the server's other categories.
     */
    @Override
    protected void initData() {
        mine.clear();
        mine.addAll(UserManager.getInstance(context).getCategories());
        showCategories();
        // On failure the stack trace is printed and the more grid stays as it was, which is empty
        // on the first load.
        ApiClient.getApi().getCategories()
                .compose(RxUtils.ioMain())
                .compose(RxUtils.handleResult())
                .subscribe(news -> {
                    more.clear();
                    // Default categories are added before extra ones, so the default entries come
                    // first in more.
                    addOthers(news.getDefaultX());
                    addOthers(news.getExtra());
                    showCategories();
                }, Throwable::printStackTrace);
    }

    private void addOthers(List<CategoryItemBean> categories) {
        // A missing list in the reply adds nothing.
        if (categories == null) {
            return;
        }
        for (CategoryItemBean category : categories) {
            // contains uses CategoryItemBean.equals, and the first occurrence is kept. Example:
            // mine holds A, default holds A and B, extra holds B and C; more becomes B, C.
            if (!mine.contains(category) && !more.contains(category)) {
                more.add(category);
            }
        }
    }

    private void addCategory(int position) {
        // Moves the tapped item to the end of mine, so it becomes the last tab. Example: mine A,B
        // and more C,D with a tap on position 1 gives mine A,B,D and more C.
        mine.add(more.remove(position));
        // The list is saved before the event, so anything that reloads from UserManager matches
        // what is posted.
        UserManager.getInstance(context).saveCategories(mine);
        // The event body is the JSON object {"news": …} built from a NewsCategoryBean that holds
        // mine as the default list and more as the extra list.
        NewsCategoryBean news = new NewsCategoryBean();
        news.setDefaultX(mine);
        news.setExtra(more);
        Gson gson = new Gson();
        JsonObject categoryBean = new JsonObject();
        categoryBean.add("news", gson.toJsonTree(news));
        EventBus.getDefault().post(new AllCategoryEvent(1000, categoryBean.toString()), HomeFragment.allCateChangeTag);
        showCategories();
    }

    /**
     * Rebuilds both name lists from the category lists, then notifies both adapters. It may only
     * run after initView, because the adapters are created there.
     */
    private void showCategories() {
        mineNames.clear();
        for (CategoryItemBean category : mine) {
            mineNames.add(category.getName());
        }
        moreNames.clear();
        for (CategoryItemBean category : more) {
            moreNames.add(category.getName());
        }
        mineAdapter.notifyDataSetChanged();
        moreAdapter.notifyDataSetChanged();
    }
}
