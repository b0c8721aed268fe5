/*
 * Shows a swipeable full-screen gallery of image URLs, with one ImageDetailFragment per page, a
 * position indicator, a back control and a more control that opens a PhotoPickerDialog. Callers go
 * through start, which puts the URLs and the starting index into the Intent and copies display
 * options into static fields before launch. onCreate reads these back, builds the pager and
 * initializes Fresco with a 100 MB disk cache. The page in view survives recreation through
 * onSaveInstanceState, and the dialog callbacks act on whichever page the pager is showing.
 */
package com.tornenor.pictureviewer.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.util.ByteConstants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.tornenor.basewidget.dialog.PhotoPickerDialog;
import com.tornenor.pictureviewer.R;
import com.tornenor.pictureviewer.model.ImageViewerParams;
import com.tornenor.pictureviewer.util.PictureConfig;
import com.tornenor.pictureviewer.view.fragment.ImageDetailFragment;
import com.tornenor.pictureviewer.view.widget.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerActivity extends FragmentActivity implements PhotoPickerDialog.OnWindowItemClickListener {
    private static final String STATE_POSITION_KEY = "STATE_POSITION";
    public static final String INDEX_EXTRA = "image_index";
    public static final String URLS_EXTRA = "image_urls";

    /**
     * This is static, so the value set by start applies to every instance created afterwards.
     * onCreate reads it once to show or hide both the indicator and the more control.
     */
    private static boolean showControls = true;

    private int currentPosition;
    HackyViewPager pager;
    TextView indicatorText;
    private ImagePagerAdapter pagerAdapter;
    private LinearLayout moreLayout;
    private LinearLayout backLayout;
    private Context activityContext;
    PhotoPickerDialog shareDialog;


    /**
     * Sets the alpha of the whole window: 0.7 when dimmed, 1.0 otherwise. The attributes must be
     * written back with setAttributes before the change takes effect.
     */
    final void setDimmed(boolean isDimmed) {
        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (isDimmed) {
            lp.alpha = 0.7f;
        } else {
            lp.alpha = 1.0f;
        }
        getWindow().setAttributes(lp);
    }

    @Override
    public void pickAlbumImage() {

    }

    @Override
    public void takePhoto() {
        // Saving acts on the page currently in view; instantiateItem hands back the fragment shown
        // at that position, including one restored after recreation.
        ImageDetailFragment imageDetailFragment = (ImageDetailFragment) pagerAdapter.instantiateItem(pager, pager.getCurrentItem());
        // The cast holds because the adapter builds nothing but ImageDetailFragment instances.
        imageDetailFragment.saveImage();
    }


    private static final String TAG = "ImagePagerActivity";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_TRANSLUCENT_STATUS exists only from API 19, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.activity_image_detail_pager);
        activityContext = this;

        currentPosition = getIntent().getIntExtra(INDEX_EXTRA, 0);
        ArrayList<String> urls = getIntent().getStringArrayListExtra(URLS_EXTRA);
        pager = (HackyViewPager) findViewById(R.id.pager);
        pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), urls);
        pager.setAdapter(pagerAdapter);
        indicatorText = (TextView) findViewById(R.id.indicator);
        moreLayout = (LinearLayout) findViewById(R.id.ll_more);
        backLayout = (LinearLayout) findViewById(R.id.ll_back);
        // The indicator starts as page 1 of the adapter's count; with no URLs the count is 0.
        CharSequence text = getString(R.string.viewpager_indicator, 1, pager.getAdapter().getCount());
        indicatorText.setText(text);

        pager.setOnPageChangeListener(new IndicatorPageChangeListener(this));
        // A saved position overrides the Intent's index. It has to be read before setCurrentItem
        // below; for example, an Intent index of 0 with a saved 3 reopens page 3.
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt(STATE_POSITION_KEY);
        }

        backLayout.setOnClickListener(new BackClickListener(this));
        moreLayout.setOnClickListener(new MoreClickListener(this));
        pager.setCurrentItem(currentPosition);
        indicatorText.setVisibility(showControls ? View.VISIBLE : View.GONE);
        moreLayout.setVisibility(showControls ? View.VISIBLE : View.GONE);

        // 100 * ByteConstants.MB caps the disk cache at 100 megabytes, kept in a directory named
        // photo_fresco under the path that CacheDirSupplier provides.
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(this)
                .setMaxCacheSize(100 * ByteConstants.MB)
                .setBaseDirectoryName("photo_fresco").setBaseDirectoryPathSupplier(new CacheDirSupplier(this))
                .build();

        // RGB_565 uses two bytes per pixel instead of the four of ARGB_8888, which halves bitmap
        // memory at the cost of alpha. Downsampling lets the pipeline decode large images at a
        // reduced size.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setDownsampleEnabled(true)
                .setMainDiskCacheConfig(diskCacheConfig)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .build();
        Fresco.initialize(ImagePagerActivity.this, config);

        // Registering this activity as the OnWindowItemClickListener routes the dialog's item
        // callbacks to takePhoto and pickAlbumImage.
        shareDialog = new PhotoPickerDialog(activityContext, activityContext.getResources().getString(R.string.pic_save_image),
                activityContext.getResources().getString(R.string.pic_share_image));
        shareDialog.setOnDismissListener(new DialogDismissListener(this));
        shareDialog.setOnWindowItemClickListener(this);
        shareDialog.setMode(1);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_POSITION_KEY, pager.getCurrentItem());
    }

    /**
     * Builds every page fragment up front, one per URL in list order; a null URL list yields no
     * fragments and a count of 0. FragmentStatePagerAdapter calls getItem only for positions with
     * no live or restored fragment, and gets back the prebuilt instance.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {
        public List<Fragment> fragments = null;
        public List<String> urls;

        public ImagePagerAdapter(FragmentManager fm, List<String> images) {
            super(fm);
            this.urls = images;
            fragments = new ArrayList<Fragment>();
            for (String url : images == null ? new ArrayList<String>() : images) {
                Fragment fragment = ImageDetailFragment.newInstance(url);
                fragments.add(fragment);
            }
        }

        @Override
        public int getCount() {
            return urls == null ? 0 : urls.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * Values come from the static fields of ImageViewerParams. The URL list and index travel in
     * the Intent. The default image, error image, indicator flag and cache directory go into
     * static fields that the new activity and its fragments read, so they are set before
     * startActivity.
     */
    public static void start(Context context, ImageViewerParams params) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra(URLS_EXTRA, ImageViewerParams.imageUrls);
        intent.putExtra(INDEX_EXTRA, ImageViewerParams.index);

        ImageDetailFragment.defaultImage = ImageViewerParams.defaultImage;
        ImageDetailFragment.errorImage = ImageViewerParams.errorImage;

        showControls = ImageViewerParams.showIndicator;

        PictureConfig.cacheDir = ImageViewerParams.cacheDir;
        context.startActivity(intent);
    }


}
