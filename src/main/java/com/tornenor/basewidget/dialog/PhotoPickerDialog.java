/*
 * Shows a full-width sheet at the bottom of the screen with two text choices and a cancel row. The
 * caller passes the two labels to the constructor. The listener and mode must be set before the
 * dialog is shown, because onCreate reads mode and binds the clicks only once. Each choice closes
 * the dialog and then calls its listener method; cancel only closes it.
 */
package com.tornenor.basewidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.tornenor.basewidget.R;

/**
 * A two-item bottom choice with a cancel row (mode 0) or without it (mode 1).
 */
public class PhotoPickerDialog extends Dialog {

    public interface OnWindowItemClickListener {
        /**
         * The first item.
         */
        void takePhoto();

        /**
         * The second item.
         */
        void pickAlbumImage();
    }

    private final String firstItem;
    private final String secondItem;
    private OnWindowItemClickListener listener;
    /**
     * Read only in onCreate. Any value other than 1, including the default 0, keeps the cancel
     * row.
     */
    private int mode;

    public PhotoPickerDialog(Context context, String firstItem, String secondItem) {
        super(context);
        this.firstItem = firstItem;
        this.secondItem = secondItem;
    }

    public void setOnWindowItemClickListener(OnWindowItemClickListener listener) {
        this.listener = listener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because a window feature cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_photo_picker);
        Window window = getWindow();
        // Color 0 is fully transparent, so only the layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(Gravity.BOTTOM);
        // Full width and only as tall as the content, held at the bottom by the gravity above.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView first = (TextView) findViewById(R.id.tv_first_item);
        TextView second = (TextView) findViewById(R.id.tv_second_item);
        TextView cancel = (TextView) findViewById(R.id.tv_cancel);
        first.setText(firstItem);
        second.setText(secondItem);
        first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so the dialog is gone before the listener acts. The listener
                // must be set before a choice is tapped.
                dismiss();
                listener.takePhoto();
            }
        });
        second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.pickAlbumImage();
            }
        });
        cancel.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
