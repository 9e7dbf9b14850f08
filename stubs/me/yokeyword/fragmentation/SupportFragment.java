// Stand-in for the fragment navigation library: an androidx Fragment that is one screen of a stack.
// start() adds a screen over this one in the same container (back step), pop() returns; the
// visibility callbacks follow resume/pause, hide/show and the parent screen; a screen started for
// a result hands its setFragmentResult() to the caller's onFragmentResult() when it is popped.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragment extends Fragment implements ISupportFragment {
    protected SupportActivity _mActivity;

    private final SupportFragmentDelegate mDelegate = new SupportFragmentDelegate(this);
    private FragmentAnimator mFragmentAnimator;
    private boolean mSupportVisible;
    private boolean mLazyInitDone;
    private Bundle mSavedInstanceState;
    private Bundle mNewBundle;
    private SupportFragment mResultTarget;
    private int mRequestCode;
    private int mResultCode = RESULT_CANCELED;
    private Bundle mResultData;
    /** Added as a screen (root or started), not as a pager page; kept out of the arguments, which a screen may replace. */
    boolean mScreen;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves _mActivity null; the library throws from onAttach when the
        // activity is not one of its support activities.
        if (context instanceof SupportActivity) {
            _mActivity = (SupportActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && getUserVisibleHint() && isParentVisible()) {
            dispatchSupportVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchSupportVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed() && isParentVisible()) {
            dispatchSupportVisible(!hidden);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed() && !isHidden() && isParentVisible()) {
            dispatchSupportVisible(isVisibleToUser);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Popped (not torn down with the activity): the caller gets the result.
        if (isRemoving() && mResultTarget != null && mResultTarget.isAdded()) {
            mResultTarget.onFragmentResult(mRequestCode, mResultCode, mResultData);
        }
        mResultTarget = null;
    }

    private boolean isParentVisible() {
        Fragment parent = getParentFragment();
        if (parent instanceof SupportFragment) {
            return ((SupportFragment) parent).isSupportVisible();
        }
        return parent == null || !parent.isHidden();
    }

    private void dispatchSupportVisible(boolean visible) {
        if (mSupportVisible == visible) {
            return;
        }
        mSupportVisible = visible;
        if (visible) {
            if (!mLazyInitDone) {
                mLazyInitDone = true;
                onLazyInitView(mSavedInstanceState);
                onSupportVisible();
                // Called at once on first visibility, as this stub runs no enter animation; the
                // library calls it when the enter animation ends.
                onEnterAnimationEnd(mSavedInstanceState);
            } else {
                onSupportVisible();
            }
            if (mNewBundle != null) {
                Bundle bundle = mNewBundle;
                mNewBundle = null;
                onNewBundle(bundle);
            }
        } else {
            onSupportInvisible();
        }
        if (!isAdded()) {
            return;
        }
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment && child.isResumed() && !child.isHidden()
                    && child.getUserVisibleHint()) {
                ((SupportFragment) child).dispatchSupportVisible(visible);
            }
        }
    }

    // ---- navigation in the manager that holds this screen

    public void start(ISupportFragment toFragment) {
        SupportHelper.start(getParentFragmentManager(), getId(), toFragment);
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        if (toFragment instanceof SupportFragment) {
            ((SupportFragment) toFragment).mResultTarget = this;
            ((SupportFragment) toFragment).mRequestCode = requestCode;
        }
        start(toFragment);
    }

    /** Starts {@code toFragment} in place of this screen. */
    public void startWithPop(ISupportFragment toFragment) {
        FragmentManager fm = getParentFragmentManager();
        int containerId = getId();
        if (!SupportHelper.pop(fm)) {
            SupportHelper.commit(fm, fm.beginTransaction().remove(this));
        }
        SupportHelper.start(fm, containerId, toFragment);
    }

    /** Puts {@code toFragment} in this screen's container in place of what is there. */
    public void replaceFragment(ISupportFragment toFragment, boolean addToBackStack) {
        FragmentManager fm = getParentFragmentManager();
        String tag = toFragment.getClass().getName();
        FragmentTransaction ft = fm.beginTransaction().replace(getId(), SupportHelper.screen(toFragment), tag);
        if (addToBackStack) {
            ft.addToBackStack(tag);
        }
        SupportHelper.commit(fm, ft);
    }

    public void pop() {
        SupportHelper.pop(getParentFragmentManager());
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        SupportHelper.popTo(getParentFragmentManager(), targetFragmentClass, includeTargetFragment);
    }

    public ISupportFragment getTopFragment() {
        return SupportHelper.getTopFragment(getParentFragmentManager());
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportHelper.findFragment(getParentFragmentManager(), fragmentClass);
    }

    // ---- screens held by this one (child manager)

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        Fragment fragment = SupportHelper.screen(toFragment);
        FragmentManager fm = getChildFragmentManager();
        SupportHelper.commit(fm, fm.beginTransaction().add(containerId, fragment, fragment.getClass().getName()));
    }

    /** Adds all the screens (tabs) into the container and shows the one at {@code showPosition}. */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            Fragment fragment = SupportHelper.screen(toFragments[i]);
            ft.add(containerId, fragment, fragment.getClass().getName());
            if (i != showPosition) {
                ft.hide(fragment);
            }
        }
        SupportHelper.commit(fm, ft);
    }

    /** Shows {@code showFragment} and hides {@code hideFragment}, or every other held screen if that is null. */
    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction().show((Fragment) showFragment);
        if (hideFragment != null && hideFragment != showFragment) {
            ft.hide((Fragment) hideFragment);
        } else if (hideFragment == null) {
            for (Fragment f : fm.getFragments()) {
                if (f != showFragment && f instanceof ISupportFragment && f.getId() == ((Fragment) showFragment).getId()) {
                    ft.hide(f);
                }
            }
        }
        SupportHelper.commit(fm, ft);
    }

    public void popChild() {
        SupportHelper.pop(getChildFragmentManager());
    }

    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return SupportHelper.findFragment(getChildFragmentManager(), fragmentClass);
    }

    // ---- ISupportFragment

    @Override
    public SupportFragmentDelegate getSupportDelegate() {
        // This delegate carries no navigation, unlike the library's, through which the screen's
        // starts and pops run.
        return mDelegate;
    }

    @Override
    public ExtraTransaction extraTransaction() {
        // A fresh object with no options on each call; the library's ExtraTransaction is a builder
        // for tags, animations and shared elements that then starts or loads screens.
        return new ExtraTransaction();
    }

    @Override
    public void enqueueAction(Runnable runnable) {
        // Posted to the main looper just like post(); the library instead puts it in its queue of
        // navigation actions so that it runs in order with them.
        post(runnable);
    }

    @Override
    public void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onSupportVisible() {
    }

    @Override
    public void onSupportInvisible() {
    }

    @Override
    public boolean isSupportVisible() {
        return mSupportVisible;
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return _mActivity == null ? null : _mActivity.getFragmentAnimator();
    }

    @Override
    public FragmentAnimator getFragmentAnimator() {
        if (mFragmentAnimator == null) {
            mFragmentAnimator = onCreateFragmentAnimator();
        }
        return mFragmentAnimator;
    }

    @Override
    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        // Only stored, since no transaction here applies an animator; the library uses it for this
        // screen's enter and exit animations.
        mFragmentAnimator = fragmentAnimator;
    }

    @Override
    public void setFragmentResult(int resultCode, Bundle bundle) {
        mResultCode = resultCode;
        mResultData = bundle;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    @Override
    public void onNewBundle(Bundle args) {
    }

    /** The bundle is handed to onNewBundle() when this screen is next visible. */
    @Override
    public void putNewBundle(Bundle newBundle) {
        mNewBundle = newBundle;
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }
}
