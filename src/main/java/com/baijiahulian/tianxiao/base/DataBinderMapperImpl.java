/*
 * Maps Android layout resource ids to the binding classes that wrap their inflated views, and maps
 * the tag strings on root views back to those layout ids. A lookup first turns an R.layout id into
 * a small code from 1 to 32 through layoutCodes. A switch on that code then checks the root view's
 * tag and constructs the one binding class paired with that layout. getLayoutId goes the other
 * way, from a tag to an R.layout id, through LayoutIdMap. The two static tables and the switch
 * must list the same 32 layouts, or a layout missing from one of them is not bound.
 * collectDependencies supplies one further mapper, from the base adapters library.
 */
package com.baijiahulian.tianxiao.base;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AddressItemBinding;
import unnamed.ActivityAddressListBinding;
import unnamed.CellRepoFileSelectedBinding;
import unnamed.CellSelectAddressBinding;
import unnamed.DataBinderMapper;
import android.databinding.DataBindingComponent;
import unnamed.FileItemBinding;
import unnamed.TxCellRepoFileBinding;
import unnamed.FileSelectedInfoBinding;
import unnamed.ImagePickerBinding;
import unnamed.ImagePreviewBinding;
import unnamed.LayoutPosterTemplate1ImageRowBinding;
import unnamed.ImageItemBinding;
import unnamed.TxActivityImageBrowserBindingImpl;
import unnamed.TxCellSimplePickerBinding;
import unnamed.LayoutPosterTemplate2ImageRowBinding;
import unnamed.ListDialogBinding;
import unnamed.ListViewBinding;
import unnamed.ListWithSelectedInfoBinding;
import unnamed.LocationEditBinding;
import unnamed.LocationListBinding;
import unnamed.TxLayoutCommentViewBindingImpl;
import unnamed.PhotoBrowserItemBinding;
import unnamed.RepoFileSelectedBinding;
import unnamed.TxFragmentSharePoster1Binding;
import unnamed.TxFragmentSharePoster2Binding;
import unnamed.SearchAddressBinding;
import unnamed.TemplateBinding;
import unnamed.TipListBinding;
import unnamed.TxActivityAudioPreviewBindingImpl;
import unnamed.TxDialogMultiPickerBinding;
import unnamed.VideoDownloadBinding;
import unnamed.TxFragmentShareDialogBindingImpl;
import unnamed.BubbleProgressBinding;

/**
 * Overrides the lookup methods of DataBinderMapper and holds no instance state, so every instance
 * reads the same static tables.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Translates an R.layout id into the dense code used by the switch in getDataBinder. Codes
     * start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 means the id is not
     * one of this mapper's layouts. The capacity of 32 matches the number of entries put below.
     */
    public static final SparseIntArray layoutCodes = new SparseIntArray(32);

    static {
        // Codes follow the alphabetical order of the layout names, and each must match the switch
        // case with the same number. For example, 16 for tx_cell_repo leads to case 16, which
        // builds FileItemBinding.
        layoutCodes.put(R.layout.tx_activity_address_add_edit, 1);
        layoutCodes.put(R.layout.tx_activity_address_list, 2);
        layoutCodes.put(R.layout.tx_activity_audio_preview, 3);
        layoutCodes.put(R.layout.tx_activity_image_browser, 4);
        layoutCodes.put(R.layout.tx_activity_image_picker, 5);
        layoutCodes.put(R.layout.tx_activity_image_preview, 6);
        layoutCodes.put(R.layout.tx_activity_repo_file, 7);
        layoutCodes.put(R.layout.tx_activity_repo_file_search, 8);
        layoutCodes.put(R.layout.tx_activity_repo_index, 9);
        layoutCodes.put(R.layout.tx_activity_select_address, 10);
        layoutCodes.put(R.layout.tx_activity_select_city, 11);
        layoutCodes.put(R.layout.tx_activity_share_poster, 12);
        layoutCodes.put(R.layout.tx_activity_video_picker, 13);
        layoutCodes.put(R.layout.tx_activity_video_player, 14);
        layoutCodes.put(R.layout.tx_cell_map_address, 15);
        layoutCodes.put(R.layout.tx_cell_repo, 16);
        layoutCodes.put(R.layout.tx_cell_repo_file, 17);
        layoutCodes.put(R.layout.tx_cell_repo_file_selected, 18);
        layoutCodes.put(R.layout.tx_cell_select_address, 19);
        layoutCodes.put(R.layout.tx_cell_simple_picker, 20);
        layoutCodes.put(R.layout.tx_dialog_multi_picker, 21);
        layoutCodes.put(R.layout.tx_dialog_single_picker, 22);
        layoutCodes.put(R.layout.tx_fragment_dialog_bubble_progress, 23);
        layoutCodes.put(R.layout.tx_fragment_image_preview, 24);
        layoutCodes.put(R.layout.tx_fragment_select_address_suggestion, 25);
        layoutCodes.put(R.layout.tx_fragment_share_dialog, 26);
        layoutCodes.put(R.layout.tx_fragment_share_poster1, 27);
        layoutCodes.put(R.layout.tx_fragment_share_poster2, 28);
        layoutCodes.put(R.layout.tx_item_image_browser, 29);
        layoutCodes.put(R.layout.tx_layout_comment_view, 30);
        layoutCodes.put(R.layout.tx_layout_poster_template1_image_row, 31);
        layoutCodes.put(R.layout.tx_layout_poster_template2_image_row, 32);
    }

    /**
     * Builds a fresh one-element list on each call, holding a new instance of the base adapters
     * mapper. No other mapper is named as a dependency here.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // The class is named with its full package because it shares its simple name with this
        // class.
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Builds the binding for a single root view. It returns null when layoutId is not in
     * layoutCodes. It throws when the layout is known but the view has no tag, or a tag other than
     * the expected string. Example: R.layout.tx_cell_repo maps to code 16, the tag must equal
     * "layout/tx_cell_repo_0", and a FileItemBinding over bindingComponent and view is returned.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // An unknown layoutId yields 0 here instead of an exception, and the next check relies on
        // that.
        int localizedLayoutId = layoutCodes.get(layoutId);
        if (localizedLayoutId > 0) {
            // The tag is read only for known layouts, so the views of other layouts are never
            // inspected.
            final Object tag = view.getTag();
            // A known layout whose root view has no tag cannot be matched to a binding. That is
            // treated as an error instead of a null result, unlike an unknown layoutId.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts exactly one tag and builds one binding class. The class names do
            // not always follow the layout names; for example, code 25 builds ListViewBinding.
            // The pairing must therefore be kept as written, not inferred from names.
            switch (localizedLayoutId) {
                // Putting the constant first in equals keeps the test false, not throwing, for any
                // tag object. A tag that is not a String simply fails the match.
                case  1: {
                    if ("layout/tx_activity_address_add_edit_0".equals(tag)) {
                        return new LocationEditBinding(bindingComponent, view);
                    }
                    // A non-matching tag, including the tag of another known layout, is rejected
                    // here instead of falling back to null. A caller who passes the wrong layoutId
                    // for a view therefore gets an error that shows the received tag.
                    throw new IllegalArgumentException("The tag for tx_activity_address_add_edit is invalid. Received: " + tag);
                }
                case  2: {
                    if ("layout/tx_activity_address_list_0".equals(tag)) {
                        return new ActivityAddressListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for tx_activity_address_list is invalid. Received: " + tag);
                }
                // Codes 3, 4, 26 and 30 construct classes whose names end in Impl. The other cases
                // construct the listed binding classes directly.
                case  3: {
                    if ("layout/tx_activity_audio_preview_0".equals(tag)) {
                        return new TxActivityAudioPreviewBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for tx_activity_audio_preview is invalid. Received: " + tag);
                }
                case  4: {
                    if ("layout/tx_activity_image_browser_0".equals(tag)) {
                        return new TxActivityImageBrowserBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for tx_activity_image_browser is invalid. Received: " + tag);
                }
                case  5: {
                    if ("layout/tx_activity_image_picker_0".equals(tag)) {
                        return new ImagePickerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for tx_activity_image_picker is invalid. Received: " + tag);
                }
                case  6: {
                    if ("layout/tx_activity_image_preview_0".equals(tag)) {
                        return new ImagePreviewBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for tx_activity_image_preview is invalid. Received: " + tag);
                }
                // Code 7, the repo file activity, builds RepoFileSelectedBinding, while code 18,
                // the selected repo file cell, builds CellRepoFileSelectedBinding. The two similar
                // names must not be swapped.
                case  7: {
                    if ("layout/tx_activity_repo_file_0".equals(tag)) {
                        return new RepoFileSelectedBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for tx_activity_repo_file is invalid. Received: " + tag);
                }
                // Code 8 builds FileSelectedInfoBinding and code 9 builds
                // ListWithSelectedInfoBinding, even though neither layout name mentions selected
                // info.
                case  8: {
                    if ("layout/tx_activity_repo_file_search_0".equals(tag)) {
                        return new FileSelectedInfoBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for tx_activity_repo_file_search is invalid. Received: " + tag);
                }
                case  9: {
                    if ("layout/tx_activity_repo_index_0".equals(tag)) {
                        return new ListWithSelectedInfoBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for tx_activity_repo_index is invalid. Received: " + tag);
                }
                case  10: {
                    if ("layout/tx_activity_select_address_0".equals(tag)) {
                        return new SearchAddressBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for tx_activity_select_address is invalid. Received: " + tag);
                }
                case  11: {
                    if ("layout/tx_activity_select_city_0".equals(tag)) {
                        return new LocationListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for tx_activity_select_city is invalid. Received: " + tag);
                }
                case  12: {
                    if ("layout/tx_activity_share_poster_0".equals(tag)) {
                        return new TemplateBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for tx_activity_share_poster is invalid. Received: " + tag);
                }
                // The video picker layout, code 13, builds TipListBinding, and the video player
                // layout, code 14, builds VideoDownloadBinding.
                case  13: {
                    if ("layout/tx_activity_video_picker_0".equals(tag)) {
                        return new TipListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for tx_activity_video_picker is invalid. Received: " + tag);
                }
                case  14: {
                    if ("layout/tx_activity_video_player_0".equals(tag)) {
                        return new VideoDownloadBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for tx_activity_video_player is invalid. Received: " + tag);
                }
                case  15: {
                    if ("layout/tx_cell_map_address_0".equals(tag)) {
                        return new AddressItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for tx_cell_map_address is invalid. Received: " + tag);
                }
                case  16: {
                    if ("layout/tx_cell_repo_0".equals(tag)) {
                        return new FileItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for tx_cell_repo is invalid. Received: " + tag);
                }
                case  17: {
                    if ("layout/tx_cell_repo_file_0".equals(tag)) {
                        return new TxCellRepoFileBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for tx_cell_repo_file is invalid. Received: " + tag);
                }
                case  18: {
                    if ("layout/tx_cell_repo_file_selected_0".equals(tag)) {
                        return new CellRepoFileSelectedBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for tx_cell_repo_file_selected is invalid. Received: " + tag);
                }
                case  19: {
                    if ("layout/tx_cell_select_address_0".equals(tag)) {
                        return new CellSelectAddressBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for tx_cell_select_address is invalid. Received: " + tag);
                }
                case  20: {
                    if ("layout/tx_cell_simple_picker_0".equals(tag)) {
                        return new TxCellSimplePickerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for tx_cell_simple_picker is invalid. Received: " + tag);
                }
                case  21: {
                    if ("layout/tx_dialog_multi_picker_0".equals(tag)) {
                        return new TxDialogMultiPickerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for tx_dialog_multi_picker is invalid. Received: " + tag);
                }
                // The single picker dialog, code 22, builds ListDialogBinding, while the multi
                // picker dialog, code 21, has its own TxDialogMultiPickerBinding.
                case  22: {
                    if ("layout/tx_dialog_single_picker_0".equals(tag)) {
                        return new ListDialogBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for tx_dialog_single_picker is invalid. Received: " + tag);
                }
                case  23: {
                    if ("layout/tx_fragment_dialog_bubble_progress_0".equals(tag)) {
                        return new BubbleProgressBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for tx_fragment_dialog_bubble_progress is invalid. Received: " + tag);
                }
                case  24: {
                    if ("layout/tx_fragment_image_preview_0".equals(tag)) {
                        return new PhotoBrowserItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for tx_fragment_image_preview is invalid. Received: " + tag);
                }
                case  25: {
                    if ("layout/tx_fragment_select_address_suggestion_0".equals(tag)) {
                        return new ListViewBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for tx_fragment_select_address_suggestion is invalid. Received: " + tag);
                }
                case  26: {
                    if ("layout/tx_fragment_share_dialog_0".equals(tag)) {
                        return new TxFragmentShareDialogBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for tx_fragment_share_dialog is invalid. Received: " + tag);
                }
                case  27: {
                    if ("layout/tx_fragment_share_poster1_0".equals(tag)) {
                        return new TxFragmentSharePoster1Binding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for tx_fragment_share_poster1 is invalid. Received: " + tag);
                }
                case  28: {
                    if ("layout/tx_fragment_share_poster2_0".equals(tag)) {
                        return new TxFragmentSharePoster2Binding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for tx_fragment_share_poster2 is invalid. Received: " + tag);
                }
                case  29: {
                    if ("layout/tx_item_image_browser_0".equals(tag)) {
                        return new ImageItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for tx_item_image_browser is invalid. Received: " + tag);
                }
                case  30: {
                    if ("layout/tx_layout_comment_view_0".equals(tag)) {
                        return new TxLayoutCommentViewBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for tx_layout_comment_view is invalid. Received: " + tag);
                }
                case  31: {
                    if ("layout/tx_layout_poster_template1_image_row_0".equals(tag)) {
                        return new LayoutPosterTemplate1ImageRowBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for tx_layout_poster_template1_image_row is invalid. Received: " + tag);
                }
                case  32: {
                    if ("layout/tx_layout_poster_template2_image_row_0".equals(tag)) {
                        return new LayoutPosterTemplate2ImageRowBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for tx_layout_poster_template2_image_row is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when layoutId is not in layoutCodes. Every code from 1 to 32 has a case
        // that either returns or throws inside the switch.
        return null;
    }

    /**
     * Overload for a binding built from several root views. It returns null for a null or empty
     * array and for an unknown layoutId. For a known layout it throws when the first view has no
     * tag, and otherwise also returns null, so none of the 32 layouts gets a binding through this
     * path.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Testing the length before indexing keeps views[0] below from throwing
        // ArrayIndexOutOfBoundsException on an empty array.
        if(views == null || views.length == 0) {
            return null;
        }
        // Same code lookup as the single-view overload, and a result of 0 skips the tag check
        // entirely.
        int localizedLayoutId = layoutCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is examined, and the tags of later views in the array are
            // never read.
            if (views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Reverse lookup from a root view tag to its R.layout id. It returns 0 for a null tag or for a
     * tag not in LayoutIdMap. Example: "layout/tx_cell_repo_0" gives R.layout.tx_cell_repo, which
     * getDataBinder then maps to code 16 and a FileItemBinding.
     */
    @Override
    public int getLayoutId(String tag) {
        // HashMap accepts a null key and would give null, and so 0, anyway. The early return just
        // skips the lookup and keeps the null case explicit.
        if (tag == null) {
            return 0;
        }
        // The lookup is an exact, case-sensitive string match, so a tag that differs in any
        // character, such as a suffix other than _0, is not found.
        Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
        // The null check guards the unboxing. A missing key gives null, which becomes 0 instead of
        // a NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Static nested holder for the tag-to-layout table. Its map is filled when LayoutIdMap itself
     * is first initialized, which the first lookup in getLayoutId triggers, not when the outer
     * class loads.
     */
    public static class LayoutIdMap {

        /**
         * Keys are the exact tag strings that getDataBinder compares against: "layout/" followed
         * by the layout name and "_0". Values are R.layout ids, the same ids that layoutCodes uses
         * as keys.
         */
        public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(32);

        static {
            // Every key here must equal the string tested in the matching switch case, and every
            // value must be a key of layoutCodes. Otherwise a tag resolved here would not lead
            // back to a binding.
            layoutIds.put("layout/tx_activity_address_add_edit_0", R.layout.tx_activity_address_add_edit);
            layoutIds.put("layout/tx_activity_address_list_0", R.layout.tx_activity_address_list);
            layoutIds.put("layout/tx_activity_audio_preview_0", R.layout.tx_activity_audio_preview);
            layoutIds.put("layout/tx_activity_image_browser_0", R.layout.tx_activity_image_browser);
            layoutIds.put("layout/tx_activity_image_picker_0", R.layout.tx_activity_image_picker);
            layoutIds.put("layout/tx_activity_image_preview_0", R.layout.tx_activity_image_preview);
            layoutIds.put("layout/tx_activity_repo_file_0", R.layout.tx_activity_repo_file);
            layoutIds.put("layout/tx_activity_repo_file_search_0", R.layout.tx_activity_repo_file_search);
            layoutIds.put("layout/tx_activity_repo_index_0", R.layout.tx_activity_repo_index);
            layoutIds.put("layout/tx_activity_select_address_0", R.layout.tx_activity_select_address);
            layoutIds.put("layout/tx_activity_select_city_0", R.layout.tx_activity_select_city);
            layoutIds.put("layout/tx_activity_share_poster_0", R.layout.tx_activity_share_poster);
            layoutIds.put("layout/tx_activity_video_picker_0", R.layout.tx_activity_video_picker);
            layoutIds.put("layout/tx_activity_video_player_0", R.layout.tx_activity_video_player);
            layoutIds.put("layout/tx_cell_map_address_0", R.layout.tx_cell_map_address);
            layoutIds.put("layout/tx_cell_repo_0", R.layout.tx_cell_repo);
            layoutIds.put("layout/tx_cell_repo_file_0", R.layout.tx_cell_repo_file);
            layoutIds.put("layout/tx_cell_repo_file_selected_0", R.layout.tx_cell_repo_file_selected);
            layoutIds.put("layout/tx_cell_select_address_0", R.layout.tx_cell_select_address);
            layoutIds.put("layout/tx_cell_simple_picker_0", R.layout.tx_cell_simple_picker);
            layoutIds.put("layout/tx_dialog_multi_picker_0", R.layout.tx_dialog_multi_picker);
            layoutIds.put("layout/tx_dialog_single_picker_0", R.layout.tx_dialog_single_picker);
            layoutIds.put("layout/tx_fragment_dialog_bubble_progress_0", R.layout.tx_fragment_dialog_bubble_progress);
            layoutIds.put("layout/tx_fragment_image_preview_0", R.layout.tx_fragment_image_preview);
            layoutIds.put("layout/tx_fragment_select_address_suggestion_0", R.layout.tx_fragment_select_address_suggestion);
            layoutIds.put("layout/tx_fragment_share_dialog_0", R.layout.tx_fragment_share_dialog);
            layoutIds.put("layout/tx_fragment_share_poster1_0", R.layout.tx_fragment_share_poster1);
            layoutIds.put("layout/tx_fragment_share_poster2_0", R.layout.tx_fragment_share_poster2);
            layoutIds.put("layout/tx_item_image_browser_0", R.layout.tx_item_image_browser);
            layoutIds.put("layout/tx_layout_comment_view_0", R.layout.tx_layout_comment_view);
            layoutIds.put("layout/tx_layout_poster_template1_image_row_0", R.layout.tx_layout_poster_template1_image_row);
            layoutIds.put("layout/tx_layout_poster_template2_image_row_0", R.layout.tx_layout_poster_template2_image_row);
        }
    }
}
