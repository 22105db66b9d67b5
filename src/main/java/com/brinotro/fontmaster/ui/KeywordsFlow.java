/*
 * Frame layout that scatters up to ten keyword text views with random positions, colours and
 * sizes, and animates them in and out. addKeyword queues strings, and layoutKeywords places them
 * once the view has a size and needsLayout is set. animateOutAndRelayout sets that flag, animates
 * the current views toward the centre and lays out again. Keywords above and below the centre line
 * form two rows, and layoutRow pulls each one toward the middle. The animation objects are static,
 * so all instances share the ones created by the latest init.
 */
package com.brinotro.fontmaster.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.Random;
import java.util.Vector;

public class KeywordsFlow extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    private final static int ANIMATION_OUT = 2;
    private final static int ANIMATION_IN = 1;
    private final static int ANIMATION_IN_FROM_CENTER = 3;
    private final static int ANIMATION_OUT_TO_CENTER = 4;
    /**
     * Queued keyword strings, capped at ten by addKeyword.
     */
    private Vector keywords;
    private Random random;
    private int width;
    private int height;
    /**
     * Set only by animateOutAndRelayout and cleared by layoutKeywords. A size change in
     * onGlobalLayout therefore places keywords only after that method has run.
     */
    private boolean needsLayout;
    private long lastAnimTime;
    /**
     * 800 ms, used both as the animation length and as the minimum gap between relayouts.
     */
    private long duration;

    private int enterType;
    private int exitType;
    /**
     * Attached to each keyword view when layoutKeywords creates it, so it must be set before the
     * layout to take effect.
     */
    public OnClickListener keywordClickListener;

    private static ScaleAnimation scaleUpIn;
    private static ScaleAnimation scaleDownIn;
    private static AlphaAnimation fadeIn;
    private static ScaleAnimation scaleDownOut;
    private static ScaleAnimation scaleUpOut;
    private static AlphaAnimation fadeOut;
    private static Interpolator interpolator;

    public KeywordsFlow(Context context) {
        super(context);
        init();
    }

    public KeywordsFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KeywordsFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Clears only the queue; views already on screen stay until the next animateOutAndRelayout.
     */
    public final boolean clearKeywords() {
        if (keywords != null) {
            keywords.clear();
        }
        return true;
    }

    public final boolean animateOutAndRelayout(int delay) {
        final long now = System.currentTimeMillis();
        // Ignores calls within duration of the last layout: a call 500 ms later returns false.
        if ((now - lastAnimTime) > duration) {
            needsLayout = true;

            enterType = ANIMATION_IN;
            exitType = ANIMATION_OUT_TO_CENTER;
            // Walks the children backwards so that removeView does not shift indices not yet
            // visited. Views hidden by the previous exit are removed. The rest animate to the
            // centre, and HideViewListener hides them when they finish.
            for (int i = getChildCount() - 1; i >= 0; i--) {
                TextView keyword = (TextView)getChildAt(i);
                if (keyword.getVisibility() == GONE) {
                    removeView(keyword);
                } else {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) keyword.getLayoutParams();
                    // The centre is passed as width >> 1 and height >> 1; xy holds left, top and
                    // text width.
                    AnimationSet as = createAnimation(new int[]{lp.leftMargin, lp.topMargin, keyword.getWidth()}, width >> 1, height >> 1, exitType);
                    keyword.startAnimation(as);
                    as.setAnimationListener(new HideViewListener(keyword));
                }
            }
            // New views are created from the queue, and the old ones remain children until the
            // next call removes them.
            return layoutKeywords();
        } else {
            return false;
        }
    }

    public final boolean addKeyword(String keyword) {
        // Returns false once ten keywords are queued.
        return keywords.size() < 10 ? keywords.add(keyword) : false;
    }

    @Override
    public void onGlobalLayout() {
        final int w = getWidth();
        final int h = getHeight();
        // Lays out only when the size changes, which includes the first pass from zero.
        if (width != w || height != h) {
            width = w;
            height = h;
            layoutKeywords();
        }
    }

    private void init() {
        lastAnimTime = 0;
        duration = 800;
        random = new Random();
        keywords = new Vector(10);

        final ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnGlobalLayoutListener(this);

        interpolator = AnimationUtils.loadInterpolator(getContext(), android.R.anim.decelerate_interpolator);
        fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeOut = new AlphaAnimation(1.0f, 0.0f);
        // Enter animations scale from 2 or 0 down or up to normal size, and exit animations go to
        // 2 or 0. They scale about the view's top-left corner.
        scaleDownIn = new ScaleAnimation(2.0f, 1.0f, 2.0f, 1.0f);
        scaleUpOut = new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f);
        scaleUpIn = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f);
        scaleDownOut = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f);
    }

    /**
     * width and height here are the centre coordinates. Shift binds looser than + and -, so the IN
     * and OUT offsets are ((x + textWidth/2) - centreX) * 2: left 100, text 60, centre 240 gives
     * (130 - 240) * 2 = -220. The centre cases move the top-left corner exactly onto the centre.
     */
    private AnimationSet createAnimation(int[] xy, int width, int height, int type) {
        // true makes every child animation use the set's interpolator.
        AnimationSet as = new AnimationSet(true);
        as.setInterpolator(interpolator);
        TranslateAnimation ta;
        if (type == ANIMATION_IN) {
            as.addAnimation(fadeIn);
            as.addAnimation(scaleDownIn);
            ta = new TranslateAnimation(xy[0] + (xy[2] >> 1) - width << 1, 0,
                                    xy[1] - height << 1, 0);
            as.addAnimation(ta);
        } else if (type == ANIMATION_OUT) {
            as.addAnimation(fadeOut);
            as.addAnimation(scaleUpOut);
            ta = new TranslateAnimation(0, xy[0] + (xy[2] >> 1) - width << 1,
                                    0, xy[1] - height << 1);
            as.addAnimation(ta);
        } else if (type == ANIMATION_OUT_TO_CENTER) {
            as.addAnimation(fadeOut);
            as.addAnimation(scaleDownOut);
            ta = new TranslateAnimation(0, -xy[0] + width,
                                    0, -xy[1] + height);
            as.addAnimation(ta);
        } else if (type == ANIMATION_IN_FROM_CENTER) {
            as.addAnimation(fadeIn);
            as.addAnimation(scaleUpIn);
            ta = new TranslateAnimation(-xy[0] + width, 0,
                                    -xy[1] + height, 0);
            as.addAnimation(ta);
        }
        // AnimationSet passes this duration to each child, including the shared static ones.
        as.setDuration(duration);
        return as;
    }

    /**
     * Exchange sort of the first size views by tag[3], the distance from the centre line, with the
     * nearest first; entries past size are not touched.
     */
    private static void sortByCenterDistance(LinkedList l, int size) {
        for (int i = 0; i < size; i++) {
            for (int j = i + 1; j < size; j++) {
                if (((int[]) ((TextView) l.get(j)).getTag())[3] < ((int[]) ((TextView) l.get(i)).getTag())[3]) {
                    final TextView kwd = (TextView) l.get(i);
                    l.set(i, (TextView) l.get(j));
                    l.set(j, kwd);
                }
            }
        }
    }

    /**
     * Places one row, nearest to the centre first. The gap is the keyword's distance to the centre
     * line, or its distance to the nearest earlier keyword on the same side whose span overlaps
     * it. Any gap above ydelta is partly closed by moving the keyword toward the centre.
     */
    private void layoutRow(LinkedList views, final int width, final int height, final int ydelta) {
        final int total = views.size();
        sortByCenterDistance(views, total);
        for (int i = 0; i < total; i++) {
            final TextView keyword = (TextView) views.get(i);
            final int[] xy = (int[]) keyword.getTag();
            final int yc = xy[1] - height;
            int yt = Math.abs(yc);
            // find the nearest earlier keyword on the same side whose horizontal span overlaps
            this_row:
            for (int i1 = i - 1; i1 >= 0; i1--) {
                final int[] xy1 = (int[]) ((TextView) views.get(i1)).getTag();
                final int x1 = xy1[0];
                final int x2 = x1 + xy1[2];
                // A product of zero or less means the earlier keyword lies on the other side of
                // the centre line, or on it, so it is skipped.
                if (yc * (xy1[1] - height) <= 0) {
                    continue this_row;
                }
                boolean belongToSameRow = false;
                final int x3 = xy[0];
                final int x4 = xy[0] + xy[2];
                // The spans overlap when either end of one falls inside the other.
                if (x3 >= x1 && x3 <= x2) {
                    belongToSameRow = true;
                } else if (x4 >= x1 && x4 <= x2) {
                    belongToSameRow = true;
                } else if (x1 >= x3 && x1 <= x4) {
                    belongToSameRow = true;
                } else if (x2 >= x3 && x2 <= x4) {
                    belongToSameRow = true;
                }
                if (belongToSameRow) {
                    yt = Math.abs(xy[1] - xy1[1]);
                    break;
                }
            }

            // With yt 250 and ydelta 100, 150 remain, and the move is max(nextInt(150), 75),
            // between 75 and 149. yc / |yc| is the side's sign, so a keyword below the centre
            // moves up and one above moves down.
            if (yt > ydelta) {
                yt -= ydelta;
                final int y3 = Math.max(random.nextInt(yt), yt >> 1);
                xy[1] -= y3 * (yc / Math.abs(yc));
                xy[3] = Math.abs(xy[1] - height);
                // The move can change the order of the keywords already placed, so that prefix is
                // sorted again.
                sortByCenterDistance(views, i + 1);
            }

            final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.LEFT | Gravity.TOP;
            lp.leftMargin = xy[0];
            lp.topMargin = xy[1];
            addView(keyword, lp);

            keyword.startAnimation(createAnimation(xy, width, height, enterType));
        }
    }
    
    
    private boolean layoutKeywords() {
        if (width > 0 && height > 0 && keywords != null && keywords.size() > 0 && needsLayout) {
            needsLayout = false;
            lastAnimTime = System.currentTimeMillis();
            // These locals hold the centre point and shadow the fields; this.width and this.height
            // are still the full size.
            final int width = this.width >> 1;
            final int height = this.height >> 1;

            final int count = keywords.size();
            // Splits the view into count slots per axis, and each keyword draws a distinct x slot
            // and y slot at random. For height 800 and 8 keywords, slotHeight is 100; y slots are
            // 25, 125, ... 725.
            final int slotWidth = this.width / count;
            final int slotHeight = this.height / count;
            final LinkedList xs = new LinkedList();
            final LinkedList ys = new LinkedList();
            for (int i = 0; i < count; i++) {
                xs.add(i * slotWidth);
                ys.add(i * slotHeight + (slotHeight >> 2));
            }

            final LinkedList topRow = new LinkedList();
            final LinkedList bottomRow = new LinkedList();
            for (int i = 0; i < count; i++) {
                String k = (String) keywords.get(i);
                // The alpha is forced opaque, and the RGB value is drawn below 0x77ffff, so the
                // red byte never exceeds 0x77.
                int c = 0xff000000 | random.nextInt(0x77ffff);
                int[] xy = new int[4];
                // Removing each drawn slot means no x or y slot is used twice.
                xy[0] = (Integer) xs.remove(random.nextInt(xs.size()));
                xy[1] = (Integer) ys.remove(random.nextInt(ys.size()));
                // Text size from 18 to 30 sp.
                final int fontsize = random.nextInt(13) + 18;
                TextView keyword = new TextView(this.getContext());
                keyword.setOnClickListener(keywordClickListener);
                keyword.setText(k);
                keyword.setTextColor(c);
                keyword.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontsize);
                keyword.setShadowLayer(2, 2, 2, 0xff696969);
                keyword.setGravity(Gravity.CENTER);
                // Measured after setTextSize, so the width matches the chosen size.
                final int keywordWidth = (int) Math.ceil(keyword.getPaint().measureText(k));
                xy[2] = keywordWidth;
                // Keeps the text inside the right edge with a random margin. Needs slotWidth of at
                // least 2, and the branch below needs at least 1, or nextInt throws.
                if (xy[0] + keywordWidth > this.width - (slotWidth >> 1)) {
                    // With width 480 and 8 keywords, slotWidth is 60. A keyword at 420 with text
                    // 100 wide passes 450, so x becomes 480 - 100 - 60 + 0..29, that is 320 to
                    // 349. A keyword at x 0 moves to max(nextInt(60), 20), from 20 to 59.
                    xy[0] = this.width - keywordWidth - slotWidth + random.nextInt(slotWidth >> 1);
                } else if (xy[0] == 0) {
                    xy[0] = Math.max(random.nextInt(slotWidth), slotWidth / 3);
                }
                xy[3] = Math.abs(xy[1] - height);
                keyword.setTag(xy);

                // A keyword exactly on the centre line goes to the top row.
                if (xy[1] > height) {
                    bottomRow.add(keyword);
                } else {
                    topRow.add(keyword);
                }
            }
            // slotHeight is the gap layoutRow keeps between neighbours before pulling a keyword
            // inward.
            layoutRow(topRow, width, height, slotHeight);
            layoutRow(bottomRow, width, height, slotHeight);
            return true;
        } else {
            return false;
        }
    }
}
