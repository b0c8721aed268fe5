/*
 * Feedback screen that checks the text field and, if it holds any text besides spaces, thanks the
 * user, hides the keyboard and pops back. The typed text is only checked and is not used any
 * further.
 */
package com.tornenor.wuxian.browser.view.fragment.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tornenor.base.ui.BaseBackFragment;
import com.tornenor.wuxian.browser.R;

/**
 * Feedback: the server has no feedback call, so submit thanks and closes.
 */
public class FeedBackFragment extends BaseBackFragment {

    public static FeedBackFragment newInstance() {
        return new FeedBackFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        initToolbar(rootView.findViewById(R.id.toolbar));
        ((TextView) rootView.findViewById(R.id.tv_toolbar)).setText(R.string.feedback_title);
        final EditText et_feedback = rootView.findViewById(R.id.et_feedback);
        rootView.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so input of only spaces gets the empty-feedback toast and
                // the screen stays open.
                if (et_feedback.getText().toString().trim().isEmpty()) {
                    Toast.makeText(context, R.string.feedback_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(context, R.string.feedback_thanks, Toast.LENGTH_SHORT).show();
                // The keyboard is hidden before the pop, so it does not stay up over the previous
                // screen.
                hideSoftInput();
                pop();
            }
        });
    }
}
