package com.tornenor.wuxian.browser.view.fragment.page;

import com.google.gson.reflect.TypeToken;
import com.tornenor.wuxian.browser.model.http.response.bean.ArticleBean;

import java.util.List;

/**
 * The type of a cached article list (List of ArticleBean) for Gson.
 */
class ArticleListType extends TypeToken<List<ArticleBean>> {
}
