/*
 * Base fragment for a swipeable page sequence with next, previous and skip buttons. Subclasses
 * supply the page layouts, the ViewPager, the optional buttons and indicator, and a listener, and
 * onViewCreated wires them together. A private PagerAdapter inflates one view per layout id. Each
 * page change calls updatePageButtons, which resets button visibility, text and click handlers for
 * the first, middle or last page and binds any button inside the page. Completion and page-button
 * clicks go out through VyncsPagerListener, and the abstract accessors are called again on each
 * page change rather than cached.
 */
package com.jalmetia.vyncs.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalmetia.vyncs.R;

import me.relex.circleindicator.CircleIndicator;

public abstract class VyncsPagerFragment extends VyncsFragment {
    /**
     * Created in onViewCreated. updatePageButtons reads its count to detect the last page, so page
     * updates depend on onViewCreated having run first.
     */
    private VyncsPagerAdapter adapter;

    public abstract Button nextButton();

    public abstract Button previousButton();

    public abstract Button skipButton();

    public abstract ViewPager viewPager();

    /**
     * Layout resource ids, one per page in order. Null or empty gives the adapter zero pages.
     */
    public abstract int[] layouts();

    /**
     * Id of a button inside the given page's layout that should report onPageButtonClick. Zero or
     * less means the page has no such button.
     */
    public abstract int pageButtonId(int page);

    public abstract VyncsPagerListener pagerListener();

    public abstract CircleIndicator indicator();

    /**
     * Label for the next button on the last page. It is read through getContext(), so it needs the
     * fragment to have a context.
     */
    public String startText() {
        return getContext().getString(R.string.start);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new VyncsPagerAdapter(getContext(), layouts());

        // Without a ViewPager nothing is wired and updatePageButtons is never called.
        if (viewPager() != null) {
            ViewPager viewpager = viewPager();
            CircleIndicator indicator = indicator();
            viewpager.setAdapter(adapter);

            if (indicator != null) {
                indicator.setViewPager(viewpager);
            }

            VyncsPagerListener listener = pagerListener();
            Button nextButton = nextButton();
            Button skipButton = skipButton();
            Button previousButton = previousButton();

            if (nextButton != null) {
                // These handlers are only a starting point: updatePageButtons replaces the next,
                // previous and skip handlers for each page it configures.
                nextButton.setOnClickListener(v -> viewpager.arrowScroll(View.FOCUS_RIGHT));
            }

            if (previousButton != null) {
                previousButton.setOnClickListener(v -> viewpager.arrowScroll(View.FOCUS_LEFT));
            }

            if (skipButton != null) {
                skipButton.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onComplete();
                    }
                });
            }

            // Only selection matters: each newly selected page re-runs the button setup.
            viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    updatePageButtons(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // The change listener is added after the adapter, so the starting page is configured
            // here directly.
            updatePageButtons(0);
        }
    }

    private static class VyncsPagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;
        private int[] layouts;

        private VyncsPagerAdapter(Context context, int[] layouts) {
            inflater = LayoutInflater.from(context);
            this.layouts = layouts;
        }

        /**
         * Inflates the page layout without attaching it, then adds it to the container. The
         * returned view is the key object that destroyItem and isViewFromObject receive later. A
         * position past the end of the array returns null and adds nothing.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;

            if (layouts != null && layouts.length > position) {
                view = inflater.inflate(layouts[position], container, false);
                container.addView(view);
            }

            return view;
        }

        @Override
        public int getCount() {
            return layouts != null ? layouts.length : 0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // its key.
            return view == object;
        }
    }

    /**
     * Rebinds the shared buttons for one page. With 3 pages, page 2 is last, so next shows
     * startText and calls done; page 0 hides previous and shows skip; page 1 shows all three. With
     * one page, page 0 is both first and last: the last-page branch wins and the isFirstPage check
     * hides previous. With zero pages the last index is -1, so page 0 takes the first-page branch.
     */
    private void updatePageButtons(int page) {
        final VyncsPagerListener listener = pagerListener();
        Button nextButton = nextButton();
        Button skipButton = skipButton();
        Button previousButton = previousButton();
        String startText = startText();
        boolean isFirstPage = page == 0, isLastPage = page == adapter.getCount() - 1;

        // The listener used by this click is the one pagerListener() returned when the page was
        // selected.
        if (pageButtonId(page) > 0) {
            Button pageButton = view.findViewById(pageButtonId(page));

            if (pageButton != null) {
                pageButton.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onPageButtonClick(page);
                    }
                });
            }
        }

        if (isLastPage) {
            if (nextButton != null) {
                nextButton.setVisibility(View.VISIBLE);
                nextButton.setText(startText);
                nextButton.setOnClickListener(v -> VyncsPagerFragment.this.done());
            }


            if (previousButton != null) {
                // Covers a single-page pager, where the last page is also the first.
                previousButton.setVisibility(isFirstPage ? View.INVISIBLE : View.VISIBLE);
                previousButton.setOnClickListener(v -> VyncsPagerFragment.this.previousPage());
            }

            if (skipButton != null) {
                // On the last page the next button already completes the flow, so skip is hidden.
                skipButton.setVisibility(View.INVISIBLE);
            }
        } else if (isFirstPage) {
            if (nextButton != null) {
                nextButton.setVisibility(View.VISIBLE);
                nextButton.setText(R.string.next);
                nextButton.setOnClickListener(v -> VyncsPagerFragment.this.nextPage());
            }

            if (previousButton != null) {
                previousButton.setVisibility(View.INVISIBLE);
            }

            if (skipButton != null) {
                skipButton.setVisibility(View.VISIBLE);
                skipButton.setOnClickListener(v -> VyncsPagerFragment.this.done());
            }
        } else {
            if (nextButton != null) {
                nextButton.setVisibility(View.VISIBLE);
                nextButton.setText(R.string.next);
                nextButton.setOnClickListener(v -> VyncsPagerFragment.this.nextPage());
            }

            if (previousButton != null) {
                previousButton.setVisibility(View.VISIBLE);
                previousButton.setOnClickListener(v -> VyncsPagerFragment.this.previousPage());
            }

            if (skipButton != null) {
                skipButton.setVisibility(View.VISIBLE);
                skipButton.setOnClickListener(v -> VyncsPagerFragment.this.done());
            }
        }
    }

    /**
     * arrowScroll moves one page in the given direction. A missing ViewPager makes this a no-op.
     */
    private void nextPage() {
        ViewPager viewPager = viewPager();

        if (viewPager != null) {
            viewPager.arrowScroll(View.FOCUS_RIGHT);
        }
    }

    private void previousPage() {
        ViewPager viewPager = viewPager();

        if (viewPager != null) {
            viewPager.arrowScroll(View.FOCUS_LEFT);
        }
    }

    private void done() {
        VyncsPagerListener listener = pagerListener();

        if (listener != null) {
            listener.onComplete();
        }
    }

    /**
     * onPageButtonClick receives the index of the page whose button was tapped. onComplete fires
     * from skip, or from next on the last page.
     */
    public interface VyncsPagerListener {
        void onPageButtonClick(int page);

        void onComplete();
    }
}
