package com.dordevex.video.live.wallpaper.a.c;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the XTabLayout tab library (not served by any registry): a strip of tabs, each a
 * custom view or the page title, kept in step with a ViewPager. Only what the app calls.
 */
public class XTabLayout extends HorizontalScrollView {
	public static final int MODE_SCROLLABLE = 0;
	public static final int MODE_FIXED = 1;

	public final List<TabItem> tabs = new ArrayList<>();
	private final List<TabSelectedListener> listeners = new ArrayList<>();
	private final LinearLayout strip;
	private ViewPager viewPager;
	private TabItem selected;
	private int tabMode = MODE_FIXED;
	private PagerAdapter pagerAdapter;
	private final DataSetObserver adapterObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			populate();
		}
	};

	public XTabLayout(Context context) {
		this(context, null);
	}

	public XTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		strip = new LinearLayout(context);
		strip.setOrientation(LinearLayout.HORIZONTAL);
		addView(strip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setFillViewport(true);
	}

	public interface TabSelectedListener {
		void onTabSelected(TabItem tab);

		void onTabUnselected(TabItem tab);

		void onTabReselected(TabItem tab);
	}

	/** One tab: its custom view (or its text) shown in the strip. */
	public class TabItem {
		public View customView;
		public CharSequence text;
		public int position = -1;
		private View shown;

		public TabItem setCustomView(View view) {
			customView = view;
			update();
			return this;
		}

		/** Puts the current custom view (or the text) into the strip. */
		public void update() {
			View view = customView;
			if (view == null) {
				// Without a custom view, a tab is a plain TextView with fixed padding. The library
				// styles its own tab views from attributes.
				TextView label = new TextView(getContext());
				label.setText(text);
				label.setPadding(24, 12, 24, 12);
				view = label;
			}
			if (view.getParent() instanceof ViewGroup && view.getParent() != strip) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			int index = shown == null ? -1 : strip.indexOfChild(shown);
			if (shown != view) {
				if (index >= 0) {
					strip.removeViewAt(index);
				} else {
					index = Math.min(position, strip.getChildCount());
				}
				strip.addView(view, index, tabParams());
				shown = view;
			}
			view.setSelected(this == selected);
			view.setOnClickListener(v -> select(this));
		}
	}

	public void setTabMode(int mode) {
		tabMode = mode;
		for (TabItem tab : tabs) {
			if (tab.shown != null) {
				tab.shown.setLayoutParams(tabParams());
			}
		}
	}

	private LinearLayout.LayoutParams tabParams() {
		return tabMode == MODE_FIXED
				? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
				: new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public int getTabCount() {
		return tabs.size();
	}

	public TabItem getTabAt(int index) {
		return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
	}

	public TabItem newTab() {
		return new TabItem();
	}

	public void addTab(TabItem tab) {
		addTab(tab, tabs.isEmpty());
	}

	public void addTab(TabItem tab, boolean setSelected) {
		tab.position = tabs.size();
		tabs.add(tab);
		tab.update();
		if (setSelected) {
			select(tab);
		}
	}

	public void addOnTabSelectedListener(TabSelectedListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/** Builds one tab per page from the adapter's titles and follows the pager's page changes. */
	public void setupWithViewPager(ViewPager pager) {
		viewPager = pager;
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				TabItem tab = getTabAt(position);
				if (tab != null && tab != selected) {
					select(tab);
				}
			}
		});
		pager.addOnAdapterChangeListener((p, oldAdapter, newAdapter) -> setPagerAdapter(newAdapter));
		setPagerAdapter(pager.getAdapter());
	}

	private void setPagerAdapter(PagerAdapter newAdapter) {
		if (pagerAdapter != null) {
			pagerAdapter.unregisterDataSetObserver(adapterObserver);
		}
		pagerAdapter = newAdapter;
		if (newAdapter != null) {
			newAdapter.registerDataSetObserver(adapterObserver);
		}
		populate();
	}

	/** Rebuilds the tabs from the adapter, as the pager's data changed. */
	private void populate() {
		tabs.clear();
		strip.removeAllViews();
		selected = null;
		if (pagerAdapter == null) {
			return;
		}
		for (int i = 0; i < pagerAdapter.getCount(); i++) {
			TabItem tab = newTab();
			tab.text = pagerAdapter.getPageTitle(i);
			addTab(tab, false);
		}
		TabItem current = getTabAt(viewPager.getCurrentItem());
		if (current != null) {
			select(current);
		}
	}

	private void select(TabItem tab) {
		TabItem previous = selected;
		if (previous == tab) {
			for (TabSelectedListener listener : new ArrayList<>(listeners)) {
				listener.onTabReselected(tab);
			}
			return;
		}
		selected = tab;
		for (TabItem item : tabs) {
			if (item.shown != null) {
				item.shown.setSelected(item == tab);
			}
		}
		if (viewPager != null && tab.position >= 0 && viewPager.getCurrentItem() != tab.position) {
			viewPager.setCurrentItem(tab.position);
		}
		for (TabSelectedListener listener : new ArrayList<>(listeners)) {
			if (previous != null) {
				listener.onTabUnselected(previous);
			}
			listener.onTabSelected(tab);
		}
	}
}
