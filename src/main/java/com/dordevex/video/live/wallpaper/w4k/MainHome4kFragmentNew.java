/*
 * Shows the 4K wallpaper groups in a vertical list fed by the activity-scoped
 * WallPaper4kViewModel. initView must run before initData, because initData's observer writes into
 * the adapter and the empty-state views that initView set up. Each emitted list either hides the
 * empty-state block and fills the rows, or shows that block with a network error and a retry text.
 * Retry asks the remote repository to refresh, and the new list comes back through the same
 * observer.
 */
package com.dordevex.video.live.wallpaper.w4k;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ads.util.WallpaperGroup;
import app.ads.util.WallpaperItem;

import com.dordevex.video.live.wallpaper.R;
import com.dordevex.video.live.wallpaper.a.c.BaseFragment;
import com.dordevex.video.live.wallpaper.databinding.FragmentMain4kNewBinding;

import java.util.List;

/**
 * The 4K groups as rows (FragmentMain4kNewBinding, MainHome4kWallpaperAdapterNew): a group's
 * title opens its "more" screen, a wallpaper opens the detail pages of its group.
 */
public class MainHome4kFragmentNew extends BaseFragment<FragmentMain4kNewBinding> {
    public WallPaper4kViewModel viewModel;
    public MainHome4kWallpaperAdapterNew adapter;

    public static MainHome4kFragmentNew newInstance() {
        Bundle args = new Bundle();
        MainHome4kFragmentNew fragment = new MainHome4kFragmentNew();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        // Scoped to the activity, so this fragment shares the data source and repository with
        // every other user of WallPaper4kViewModel in the same activity.
        viewModel = new ViewModelProvider(requireActivity()).get(WallPaper4kViewModel.class);
        adapter = new MainHome4kWallpaperAdapterNew();
        adapter.listener = new MainHome4kWallpaperAdapterNew.GroupClickListener() {
            @Override
            public void onGroupClick(int position, WallpaperGroup<? extends WallpaperItem> group) {
                Intent intent = new Intent(requireActivity(), WallpaperMoreActivity.class);
                // Here "group_index" is the row's position. On the detail intent below, the same
                // key carries the item's position inside the group.
                intent.putExtra("group_index", position);
                intent.putExtra("group_name", group.getGroupName());
                startActivity(intent);
            }

            @Override
            public void onMaterialClick(int position, WallpaperGroup<? extends WallpaperItem> group,
                                        int materialPosition, WallpaperItem item) {
                // "group_id" carries the group's index, as the 4K list passes it.
                Intent intent = new Intent(requireActivity(), Wallpaper4kDetailVActivity.class);
                intent.putExtra("group_id", position);
                intent.putExtra("group_index", materialPosition);
                startActivity(intent);
            }
        };
        // The title text works as the retry button. It is only visible while the list is empty.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter(adapter);
        binding.titleText.setOnClickListener(this::onRetryClick);
    }

    @Override
    public void initData() {
        // With this fragment as the owner, the current list arrives once the fragment starts, and
        // every later change follows.
        viewModel.dataSource.getMaterialsLiveData().observe(this, this::onGroupsChanged);
    }

    public void onGroupsChanged(List<WallpaperGroup<? extends WallpaperItem>> groups) {
        // One visibility for the whole empty-state block: 3 groups give GONE, 0 give VISIBLE.
        // groups must be non-null, since size() is called on it.
        int visibility = groups.size() > 0 ? View.GONE : View.VISIBLE;
        binding.iconImage.setVisibility(visibility);
        binding.subtitleText.setVisibility(visibility);
        binding.titleText.setVisibility(visibility);
        binding.contentGroup.setVisibility(visibility);
        if (groups.size() == 0) {
            // Replaces the "entering" text that the retry click set, so a refresh that still
            // yields nothing shows the error again.
            binding.subtitleText.setText(R.string.net_error);
        }
        adapter.groups = groups;
        // A full rebind, because the whole list is swapped rather than edited.
        adapter.notifyDataSetChanged();
    }

    /**
     * Hides the retry text and asks the repository to load again; the groups then arrive through
     * initData's observer.
     */
    public void onRetryClick(View view) {
        // Hidden until the next emission, so retry can't be tapped again while loading. An empty
        // result makes onGroupsChanged show it again.
        binding.titleText.setVisibility(View.GONE);
        binding.subtitleText.setText(R.string.entering);
        viewModel.remoteRepository.refresh();
    }
}
