// Stand-in for the image picker library: the builder keeps the options the app sets and
// forResult() opens MatisseActivity, which lets the system picker choose the images and returns
// them as file paths (copies in the app's cache) for obtainPathResult(). The picker's own grid,
// camera capture and filters are not drawn or applied.
package com.zhihu.matisse;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    static final String EXTRA_MAX_SELECTABLE = "extra_max_selectable";
    /** The listener of the picker that is open (one picker at a time, as on screen). */
    static OnSelectedListener onSelectedListener;

    private final Fragment fragment;

    private Matisse(Fragment fragment) {
        this.fragment = fragment;
    }

    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment);
    }

    public static List<String> obtainPathResult(Intent data) {
        // The library reads the extra straight from data, but here null data or a missing extra
        // gives an empty list.
        ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
        return paths == null ? new ArrayList<>() : paths;
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(this);
    }

    public static final class SelectionCreator {
        private final Matisse matisse;
        private int maxSelectable = 1;
        private OnSelectedListener selectedListener;

        SelectionCreator(Matisse matisse) {
            this.matisse = matisse;
        }

        public SelectionCreator countable(boolean countable) {
            return this;
        }

        public SelectionCreator capture(boolean enable) {
            return this;
        }

        public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
            return this;
        }

        public SelectionCreator maxSelectable(int maxSelectable) {
            // There is no check here, while the library rejects a value below one with
            // IllegalArgumentException.
            this.maxSelectable = maxSelectable;
            return this;
        }

        public SelectionCreator addFilter(Filter filter) {
            return this;
        }

        public SelectionCreator gridExpectedSize(int size) {
            return this;
        }

        public SelectionCreator restrictOrientation(int orientation) {
            return this;
        }

        public SelectionCreator thumbnailScale(float scale) {
            return this;
        }

        public SelectionCreator imageEngine(GlideEngine imageEngine) {
            return this;
        }

        public SelectionCreator setOnSelectedListener(OnSelectedListener listener) {
            selectedListener = listener;
            return this;
        }

        public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
            return this;
        }

        public SelectionCreator originalEnable(boolean enable) {
            return this;
        }

        public SelectionCreator maxOriginalSize(int size) {
            return this;
        }

        public SelectionCreator autoHideToolbarOnSingleTap(boolean enable) {
            return this;
        }

        public SelectionCreator setOnCheckedListener(OnCheckedListener listener) {
            return this;
        }

        public void forResult(int requestCode) {
            // The listener is called once, after the pick, while the library calls it as items are
            // checked in its grid.
            onSelectedListener = selectedListener;
            Intent intent = new Intent(matisse.fragment.requireContext(), MatisseActivity.class)
                    .putExtra(EXTRA_MAX_SELECTABLE, maxSelectable);
            matisse.fragment.startActivityForResult(intent, requestCode);
        }
    }

    static void notifySelected(List<Uri> uris, List<String> paths) {
        if (onSelectedListener != null) {
            onSelectedListener.onSelected(uris, paths);
        }
    }
}
