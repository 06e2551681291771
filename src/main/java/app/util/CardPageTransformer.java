package app.util;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * The plan cards' carousel: the card in the middle is full size and the cards beside it shrink
 * towards MIN_SCALE and are drawn closer in, by up to a card margin, so their edges show.
 */
public class CardPageTransformer implements ViewPager.PageTransformer {

    static final float MIN_SCALE = 0.85f;
    static final int CARD_MARGIN_DP = 24;

    private final float margin;

    public CardPageTransformer(Context context) {
        margin = CARD_MARGIN_DP * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void transformPage(View page, float position) {
        float offset = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - MIN_SCALE) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setTranslationX(-Math.signum(position) * margin * offset);
    }
}
