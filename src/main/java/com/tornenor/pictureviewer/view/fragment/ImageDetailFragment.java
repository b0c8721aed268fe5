/*
 * Downloads one image with a shared OkHttp client, decodes it into the page's ImageView and keeps
 * the raw bytes so the page can be redrawn and saved without a second download. newInstance stores
 * the URL in the arguments, and onCreateView reads it back. onCreateView then either redraws from
 * the kept bytes or shows the placeholder and starts loadImage. The network callback hands its
 * result to the main thread, where showImage decodes it and falls back to showError when there are
 * no bytes or they do not decode. saveImage writes the kept bytes to disk, so it succeeds only
 * after a load has completed.
 */
package com.tornenor.pictureviewer.view.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.tornenor.pictureviewer.R;
import com.tornenor.pictureviewer.util.PictureConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One page of the picture viewer: downloads and shows its image, keeping the bytes.
 */
public class ImageDetailFragment extends Fragment {
    /**
     * Drawables for loading and failure, set by ImagePagerActivity.start; 0 for none.
     */
    public static int defaultImage;
    public static int errorImage;

    /**
     * One client serves every page, so all downloads share its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private String imageUrl;
    private ImageView imageView;
    /**
     * Raw bytes of the last successful download. They stay null until one arrives and are set back
     * to null when decoding fails; a view recreated for the same fragment instance is filled from
     * them without a new request.
     */
    private byte[] imageBytes;

    public static ImageDetailFragment newInstance(String imageUrl) {
        Bundle args = new Bundle();
        args.putString("url", imageUrl);
        ImageDetailFragment fragment = new ImageDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments survive fragment re-creation, so the URL is available again after a restore,
        // while imageBytes starts over as null.
        imageUrl = getArguments().getString("url");
        imageView = (ImageView) inflater.inflate(R.layout.image_detail_fragment, container, false);
        if (imageBytes != null) {
            showImage();
        } else {
            if (defaultImage != 0) {
                imageView.setImageResource(defaultImage);
            }
            loadImage();
        }
        return imageView;
    }

    private void loadImage() {
        // OkHttp runs its callbacks on its own threads, so both outcomes are posted through this
        // main-thread handler before they touch the view or imageBytes.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        CLIENT.newCall(new Request.Builder().url(imageUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showError();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status yields null, which showImage turns into the error image, just
                // like a network failure.
                final byte[] bytes = response.isSuccessful() ? response.body().bytes() : null;
                // The body has already been read fully or not at all, so closing here releases the
                // connection in both cases.
                response.close();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Written only on the main thread, the same thread that reads it in
                        // showImage.
                        imageBytes = bytes;
                        showImage();
                    }
                });
            }
        });
    }

    private void showImage() {
        // Decodes on every call. For example, a 200 response whose body is HTML decodes to null
        // and ends in the error branch.
        Bitmap bitmap = imageBytes == null ? null : BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        if (bitmap == null) {
            // Clearing the bytes makes saveImage report failure instead of writing data that is
            // not an image, and makes a recreated view download again.
            imageBytes = null;
            showError();
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }

    private void showError() {
        // With errorImage at 0, the view keeps whatever it already shows, such as the placeholder.
        if (errorImage != 0) {
            imageView.setImageResource(errorImage);
        }
    }

    /**
     * Writes the image into the pictures folder under PictureConfig.cacheDir and tells the user.
     */
    public void saveImage() {
        // No bytes yet (still loading, failed or not decodable), so there is nothing to write.
        if (imageBytes == null) {
            Toast.makeText(getActivity(), R.string.pic_save_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), PictureConfig.cacheDir);
        // The file name is the URL's last path segment, so ".../photos/cat.jpg" gives "cat.jpg". A
        // URL with no path segment falls back to "image", and saving the same name again
        // overwrites the file.
        String name = Uri.parse(imageUrl).getLastPathSegment();
        File file = new File(dir, name == null ? "image" : name);
        try {
            // The result of mkdirs is ignored. If the folder cannot be made, the FileOutputStream
            // constructor throws and the failure toast is shown.
            dir.mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(imageBytes);
            } finally {
                // Closed in finally, so the stream is released even when write throws.
                out.close();
            }
            Toast.makeText(getActivity(), getString(R.string.pic_save_success, file.getPath()), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(getActivity(), R.string.pic_save_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
