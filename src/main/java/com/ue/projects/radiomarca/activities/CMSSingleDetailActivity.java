package com.ue.projects.radiomarca.activities;

import android.os.Bundle;

import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.fragments.NoticiaDetailFragment;
import com.ue.projects.radiomarca.utils.Utils;

/**
 * One article opened by its URL (a link in the app, a related article, a push notification): the
 * article fragment loads it from arg_url_cms_item; arg_from says where it was opened from.
 */
public class CMSSingleDetailActivity extends BaseActivity {

    public static final String ARG_URL_CMS_ITEM = "arg_url_cms_item";
    public static final String ARG_FROM = "arg_from";
    private static final String TAG_CONTENT_FRAGMENT = "tag_content_fragment";

    @Override
    protected int getMainLayout() {
        return R.layout.activity_single_cms_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        if (getSupportFragmentManager().findFragmentByTag(TAG_CONTENT_FRAGMENT) == null) {
            // The article is read in its JSON form, as the pager's pages read theirs.
            String url = Utils.htmlToJsonNoticia(this, getIntent().getStringExtra(ARG_URL_CMS_ITEM));
            String from = getIntent().getStringExtra(ARG_FROM);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.noticias_detail_activity_content,
                            NoticiaDetailFragment.newInstance(null, url, null, null, true, null, from),
                            TAG_CONTENT_FRAGMENT)
                    .commit();
            CMSDetailActivity.countNoticiaRead(this);
        }
    }

    @Override
    public void refreshData() {
    }
}
