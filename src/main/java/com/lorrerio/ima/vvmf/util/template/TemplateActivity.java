package com.lorrerio.ima.vvmf.util.template;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lorrerio.ima.vvmf.BaseActivity;
import com.lorrerio.ima.vvmf.R;
import com.lorrerio.ima.vvmf.dashboard.view.DashboardActivity;

/**
 * The frame every screen sits in: a header, the screen's own content in contentFrame, and a footer
 * with back and home. Header and footer start hidden; screens show what they need.
 */
public class TemplateActivity extends BaseActivity {

    protected ViewGroup contentFrame;

    protected TextView backTv;

    protected Button homeBt;

    private View header;

    private View footer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template);
        contentFrame = findViewById(R.id.content_frame);
        header = findViewById(R.id.template_header);
        footer = findViewById(R.id.template_footer);
        backTv = findViewById(R.id.backTv);
        homeBt = findViewById(R.id.homeBt);
        footerFunc();
    }

    public void showHeader() {
        header.setVisibility(View.VISIBLE);
    }

    public void hideHeader() {
        header.setVisibility(View.GONE);
    }

    public void showFooter() {
        footer.setVisibility(View.VISIBLE);
    }

    public void hideFooter() {
        footer.setVisibility(View.GONE);
    }

    /**
     * Back goes to the previous screen; home opens the dashboard over the others and closes this
     * one.
     */
    protected void footerFunc() {
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        homeBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TemplateActivity.this, DashboardActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }
}
