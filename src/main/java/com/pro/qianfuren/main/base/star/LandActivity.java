/*
 * Shows either an animated sun demo or a group of planet views, chosen by the boolean "isDemo"
 * intent extra. For the demo, it loads the demo layout and starts a view animation on the sun
 * view. Otherwise it loads the star layout, and initData builds planet beans, wraps each in a
 * StarChildView, adds them to the StarGroupViewKotlin and starts it.
 */
package com.pro.qianfuren.main.base.star;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.pro.qianfuren.R;
import com.pro.qianfuren.main.base.star.entry.HomePlanetBean;
import com.pro.qianfuren.main.base.star.kotlinview.StarChildView;
import com.pro.qianfuren.main.base.star.kotlinview.StarGroupViewKotlin;

import java.util.ArrayList;
import java.util.List;

public class LandActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The default of true means an intent without the extra also takes the demo branch.
        if(getIntent().getBooleanExtra("isDemo",true)) {
            setContentView(R.layout.activity_land);
            View view = findViewById(R.id.sun_view);
            Animation animation = AnimationUtils.loadAnimation(this,R.anim.sun_anim);
            view.startAnimation(animation);
        }else {
            setContentView(R.layout.activity_land_star);
            initData();
        }
    }

    /**
     * Must run after setContentView(R.layout.activity_land_star), since it looks up starGroupView
     * in that layout; the cast requires that view to be a StarGroupViewKotlin.
     */
    private void initData() {
        List<HomePlanetBean> sources = new ArrayList<>();
        HomePlanetBean mercury = new HomePlanetBean("月球", R.drawable.planet_yueqiu_mormal, R.drawable.planet_yueqiu_activated, 500, true, true);
        HomePlanetBean venus = new HomePlanetBean("水星", R.drawable.planet_shuixing_normal, R.drawable.planet_shuixing_activated, 1000, true, true);
        HomePlanetBean earth = new HomePlanetBean("金星", R.drawable.planet_jinxing_normal, R.drawable.planet_jinxing_activated, 1500, true, true);
        HomePlanetBean mars = new HomePlanetBean("地球", R.drawable.planet_diqiu_normal, R.drawable.planet_diqiu_activated, 2000, true, true);
        HomePlanetBean jupiter = new HomePlanetBean("火星", R.drawable.planet_huoxing_normal, R.drawable.planet_huoxing_activated, 2500, true, true);
        HomePlanetBean saturn = new HomePlanetBean("木星", R.drawable.planet_muxing_normal, R.drawable.planet_muxing_activated, 3000, false, true);
        HomePlanetBean saturn1 = new HomePlanetBean("土星", R.drawable.planet_tuxing_normal, R.drawable.planet_tuxing_activated, 3500, true, true);
        HomePlanetBean uranus = new HomePlanetBean("天王星", R.drawable.planet_tianwangxing_normal, R.drawable.planet_tianwangxing_activated, 4000, true, true);
        HomePlanetBean neptune = new HomePlanetBean("海王星", R.drawable.planet_haiwangxing_normal, R.drawable.planet_haiwagnxing_activated, 4500, false, false);
        // The order of this list is the order in which the child views are added to the group.
        sources.add(mars);
        sources.add(jupiter);
        sources.add(saturn);
        sources.add(saturn1);
        sources.add(uranus);
        sources.add(neptune);
        StarGroupViewKotlin group = (StarGroupViewKotlin) findViewById(R.id.starGroupView);

        for (int i = 0; i < sources.size(); i++) {
            StarChildView view = new StarChildView(sources.get(i), this);
            // Each child gets wrap-content width and height (-2 is WRAP_CONTENT) inside the group.
            group.addView(view, new FrameLayout.LayoutParams(-2, -2));
        }
        // Layout is requested once, after all children are added rather than per child, and before
        // start() is called on the group.
        group.requestLayout();
        group.start();
    }
}
