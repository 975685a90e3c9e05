/*
 * Shows a single carousel news item on its own screen. It reads a title and a serialized
 * CarouselNews from the launching intent, then hands both to the Footer_Tab_Brilliant view, which
 * shows a back button and loads the content.
 */
package com.ixsafen.dznews.activity;

import android.os.Bundle;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.template.Footer_Tab_Brilliant;

import mobile.xinhuamm.model.CarouselNews;

public class BrilliantActivity extends BaseActivity {
    private Footer_Tab_Brilliant brilliantView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brilliant);
        // getExtras() is dereferenced without a check, so the launching intent must carry extras
        // or this line throws.
        long id = getIntent().getExtras().getLong("brilliant_id", 0);
        String title=getIntent().getExtras().getString("title");
        // The cast succeeds only if the "carouse" extra is a CarouselNews or absent; a missing
        // extra passes null to loadData.
        CarouselNews carouse= (CarouselNews) getIntent().getExtras().getSerializable("carouse");
        brilliantView= (Footer_Tab_Brilliant) findViewById(R.id.brilliantView);
        brilliantView.setTitle(title);
        brilliantView.showLeftBtn();
        brilliantView.loadData(carouse,title);
    }
}
