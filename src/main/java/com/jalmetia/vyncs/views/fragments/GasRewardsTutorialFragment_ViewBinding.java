/*
 * Assigns the tutorial fragment's pager, indicator and two navigation buttons from the inflated
 * view, and nulls them again on unbind. unbind may run only once, because it clears target and a
 * second call throws.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

import me.relex.circleindicator.CircleIndicator;

public class GasRewardsTutorialFragment_ViewBinding implements Unbinder {
    private GasRewardsTutorialFragment target;


    public GasRewardsTutorialFragment_ViewBinding(GasRewardsTutorialFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the quoted
        // text names the field in that error.
        target.tutorialPager = Utils.findRequiredViewAsType(source, R.id.tutorial_pager, "field 'tutorialPager'", ViewPager.class);
        target.circlePageIndicator = Utils.findRequiredViewAsType(source, R.id.circle_indicator, "field 'circlePageIndicator'", CircleIndicator.class);
        target.nextButton = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'nextButton'", Button.class);
        target.prevButton = Utils.findRequiredViewAsType(source, R.id.prev_btn, "field 'prevButton'", Button.class);
    }


    @Override
    public void unbind() {
        GasRewardsTutorialFragment target = this.target;
        // Because target is cleared right after this check, a second unbind fails here instead of
        // nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tutorialPager = null;
        target.circlePageIndicator = null;
        target.nextButton = null;
        target.prevButton = null;
    }
}
