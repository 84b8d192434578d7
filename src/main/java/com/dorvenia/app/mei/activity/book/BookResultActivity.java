package com.dorvenia.app.mei.activity.book;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.base.BaseActivity;

/**
 * Booking success page opened by CommitOrderCallback (request 1006). Its buttons close it with
 * result 1006, which the preview hands on so the booking screen reloads its time slots.
 */
public class BookResultActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_result;
    }

    @Override
    protected void loadData() {
        findViewById(R.id.tv_ok).setOnClickListener(new BookResultClickListener(this));
        findViewById(R.id.iv_back).setOnClickListener(new BookResultClickListener(this));
    }

    void reload() {
        setResult(1006);
        finish();
    }

    @Override
    public void onBackPressed() {
        reload();
    }
}
