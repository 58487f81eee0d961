/*
 * Shows one help question and its answer, taken from the Question and QuestionContent extras that
 * HelpActivity puts on the intent.
 */
package com.ixvirel.meyoo.ui.activity;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvirel.meyoo.BaseActivity;
import com.ixvirel.meyoo.R;

public class HelpDetailActivity extends BaseActivity {
    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @BindView(R.id.tv_questionContent)
    TextView tvQuestionContent;

    @Override
    public void setContent() {
        setContentView(R.layout.activity_help_detail);
        ButterKnife.bind(this);
    }

    @Override
    public void setView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set in onResume, so the text is applied again each time the screen comes back to the
        // front; a missing extra yields null, which TextView shows as empty.
        tvQuestion.setText(getIntent().getStringExtra("Question"));
        tvQuestionContent.setText(getIntent().getStringExtra("QuestionContent"));
    }
}
